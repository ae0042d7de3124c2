package raltavo.zeemedia.wionews.model.home;

import java.util.ArrayList;

/**
 * The home feed's cricket card: a heading and its matches, one pager page each. match is null
 * when the JSON has no match list.
 */
public class CricketCard {

    private String card_heading;
    private ArrayList<Match> match;

    public String getCard_heading() {
        return card_heading;
    }

    public ArrayList<Match> getMatch() {
        return match;
    }
}

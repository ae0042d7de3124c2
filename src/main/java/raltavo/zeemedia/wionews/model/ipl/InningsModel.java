package raltavo.zeemedia.wionews.model.ipl;

/**
 * One innings of the score feed. Runs, wickets and overs are text, as the feed sends them.
 */
public class InningsModel {

    private String inning_id;
    private String run;
    private String wicket;
    private String over;

    public String getInning_id() {
        return inning_id;
    }

    public String getRun() {
        return run;
    }

    public String getWicket() {
        return wicket;
    }

    public String getOver() {
        return over;
    }
}

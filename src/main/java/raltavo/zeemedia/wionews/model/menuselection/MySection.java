package raltavo.zeemedia.wionews.model.menuselection;

import java.util.ArrayList;

/**
 * The section list response, also kept as JSON in the preferences for the user's own order and
 * selection. sections is null when the JSON has none.
 */
public class MySection {

    private String update_time;
    private ArrayList<Sections> sections;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public ArrayList<Sections> getSections() {
        return sections;
    }

    public void setSections(ArrayList<Sections> sections) {
        this.sections = sections;
    }
}

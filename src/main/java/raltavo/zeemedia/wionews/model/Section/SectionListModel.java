package raltavo.zeemedia.wionews.model.Section;

import java.util.ArrayList;

/**
 * The stored section list read back to find the section a story belongs to.
 */
public class SectionListModel {

    private ArrayList<Section> sections;

    public ArrayList<Section> getSections() {
        return sections;
    }
}

package raltavo.zeemedia.wionews.model;

/**
 * One tag of a story: its title and the URL of the tag's story list. isSelected is screen state,
 * not part of the JSON, and is false until set.
 */
public class Tags {

    private String title;
    private String sectionPageURL;
    private boolean isSelected;

    public String getTitle() {
        return title;
    }

    public String getSectionPageURL() {
        return sectionPageURL;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

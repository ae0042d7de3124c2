/*
 * Holds a summary heading and a list of tag strings; the getter returns the stored list, which is
 * null until set.
 */
package raltavo.zeemedia.wionews.model.home;

import java.util.ArrayList;

public class HomeSummaryModel {
    private String summaryHeading;
    private ArrayList<String> summaryTag;

    public String getSummaryHeading() {
        return summaryHeading;
    }

    public void setSummaryHeading(String summaryHeading) {
        this.summaryHeading = summaryHeading;
    }

    public ArrayList<String> getSummaryTag() {
        return summaryTag;
    }

    public void setSummaryTag(ArrayList<String> summaryTag) {
        this.summaryTag = summaryTag;
    }
}

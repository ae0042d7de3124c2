package raltavo.zeemedia.wionews.model.config;

/**
 * One tab of a channel's tab_ordering. layout names the kind of screen the tab shows, such as
 * HOME, BRIEF or LATEST.
 */
public class TabOrdering {

    private String tabName;
    private String tabUrl;
    private String layout;

    public String getTabName() {
        return tabName;
    }

    public String getTabUrl() {
        return tabUrl;
    }

    public String getLayout() {
        return layout;
    }
}

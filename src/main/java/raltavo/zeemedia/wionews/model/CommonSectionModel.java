/*
 * Holds an update-time string next to one CommonSectionNewsModel payload, through plain getters
 * and setters that store and return values as given.
 */
package raltavo.zeemedia.wionews.model;

public class CommonSectionModel {
    private String updated_time;
    private CommonSectionNewsModel section;

    public CommonSectionNewsModel getSection() {
        return section;
    }

    public void setSection(CommonSectionNewsModel section) {
        this.section = section;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }
}

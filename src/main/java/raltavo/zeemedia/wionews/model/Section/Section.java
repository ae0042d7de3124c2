/*
 * Holds one section's id, links, title, news type and its child Subsection list as a plain mutable
 * record. Every getter returns the stored field and every setter overwrites it, with no checks.
 * Any field reads null until it is set.
 */
package raltavo.zeemedia.wionews.model.Section;

import java.util.ArrayList;

public class Section {
    private String id;

    private String section_url;

    /**
     * Typed as ArrayList. setSub_sections stores the caller's list itself, so later changes to
     * that list show through getSub_sections, and the field stays null if never set.
     */
    private ArrayList<Subsection> sub_sections;

    private String thumbnail_url;

    private String title;

    private String news_type;

    private String section_s3_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSection_url() {
        return section_url;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getSection_s3_url() {
        return section_s3_url;
    }

    public void setSection_s3_url(String section_s3_url) {
        this.section_s3_url = section_s3_url;
    }


    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public ArrayList<Subsection> getSub_sections() {
        return sub_sections;
    }

    public void setSub_sections(ArrayList<Subsection> sub_sections) {
        this.sub_sections = sub_sections;
    }
}

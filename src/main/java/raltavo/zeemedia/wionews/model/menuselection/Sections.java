/*
 * Describes one menu section with its URLs, title, thumbnail, type and id. It may hold child
 * Sections of the same class, forming a tree of any depth. It also carries two view-side values, a
 * row selection flag and an int holder type id, alongside the section data.
 */
package raltavo.zeemedia.wionews.model.menuselection;

import java.util.ArrayList;

public class Sections {

    private String section_url;

    private String section_s3_url;
    private String news_type;
    private String title;
    private String thumbnail_url;
    private String id;

    /**
     * sub_sections is null for a section whose children were never set, so code walking the tree
     * must treat null as a leaf.
     */
    private ArrayList<Sections> sub_sections;
    /**
     * Starts true, unlike the other fields, so each new section counts as selected until
     * setRowSelect(false) is called.
     */
    private boolean isRowSelect = true;

    public ArrayList<Sections> getSub_sections() {
        return sub_sections;
    }

    public void setSub_sections(ArrayList<Sections> sub_sections) {
        this.sub_sections = sub_sections;
    }


    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getSection_url() {
        return section_url;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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


    public boolean isRowSelect() {
        return isRowSelect;
    }

    public void setRowSelect(boolean rowSelect) {
        isRowSelect = rowSelect;
    }

    private int holderTypeId;

    public int getHolderTypeId() {
        return holderTypeId;
    }

    public void setHolderTypeId(int holderTypeId) {
        this.holderTypeId = holderTypeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}

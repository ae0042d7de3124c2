/*
 * Holds one row's data: a name, a selection flag, an int id and row type, a news type and three
 * URL strings. All of them are read and replaced through plain accessors with no checks.
 */
package raltavo.zeemedia.wionews.model;

public class MenuAndSettingModel {
    private String rowName;
    /**
     * Primitive boolean, so a new row starts unselected (false).
     */
    private boolean rowSelect;
    /**
     * No uniqueness check happens here; a new instance reads 0, the same as any other row whose id
     * was never set.
     */
    private int uniqId;
    private String news_type;
    private String section_url;
    private String thumbnail_url;
    /**
     * Reads 0 until setRowType is called; its values are not checked here.
     */
    private int rowType;
    private String section_s3_url;

    public int getRowType() {
        return rowType;
    }

    public void setRowType( int rowType ) {
        this.rowType = rowType;
    }

    public String getRowName() {
        return rowName;
    }

    public void setRowName( String rowName ) {
        this.rowName = rowName;
    }

    public boolean isRowSelect() {
        return rowSelect;
    }

    public void setRowSelect( boolean rowSelect ) {
        this.rowSelect = rowSelect;
    }

    public int getUniqId() {
        return uniqId;
    }

    public void setUniqId( int uniqId ) {
        this.uniqId = uniqId;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type( String news_type ) {
        this.news_type = news_type;
    }

    public String getSection_url() {
        return section_url;
    }

    public void setSection_url( String section_url ) {
        this.section_url = section_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url( String thumbnail_url ) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getSection_s3_url() {
        return section_s3_url;
    }

    public void setSection_s3_url( String section_s3_url ) {
        this.section_s3_url = section_s3_url;
    }
}

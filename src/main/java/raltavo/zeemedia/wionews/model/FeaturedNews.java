/*
 * Carries the fields of one news item on top of BaseModel and cleans some of its text. Section,
 * title and content are cleaned in their setters and cleaned again in their getters, which write
 * the result back to the field. Section is upper-cased, every backslash is removed from the title,
 * and each backslash followed by an apostrophe in the content becomes an apostrophe. Time is
 * reshaped only for search data, and the other fields are stored and returned as given.
 */
package raltavo.zeemedia.wionews.model;

import raltavo.zeemedia.wionews.model.home.BaseModel;

public class FeaturedNews extends BaseModel {
    private String guid;
    private String id;
    private String title;
    private String content;
    private String thumbnail_url;
    private String thumbnail_id;
    private String time;
    private String section;
    private String news_type;
    private String section_url;
    /**
     * Read by setTime when it runs; setting this flag later leaves an already stored time
     * unchanged.
     */
    private boolean isSearchData;
    private boolean isAnyCategoryDisable;
    private String channelName;
    private String author_name;
    /**
     * Primitive booleans such as this one, isSelected, isSearchData and isAnyCategoryDisable all
     * start false.
     */
    private boolean isAdview;
    private boolean isSelected;
    private String section_name_english;
    /**
     * Primitive int, so it reads 0 until setNoofimages is called.
     */
    private int noofimages;
    private String url;
    private String websiteUrl;
    /**
     * Primitive int that reads 0 until setImagePosition is called.
     */
    private int imagePosition;
    private String indxingTitle;
    private String campaignId;

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId( String campaignId ) {
        this.campaignId = campaignId;
    }

    public String getIndxingTitle() {
        return indxingTitle;
    }

    public void setIndxingTitle( String indxingTitle ) {
        this.indxingTitle = indxingTitle;
    }

    public void setImagePosition( int imagePosition ) {
        this.imagePosition = imagePosition;
    }

    public boolean isAnyCategoryDisable() {
        return isAnyCategoryDisable;
    }

    public void setIsAnyCategoryDisable( boolean isAnyCategoryDisable ) {
        this.isAnyCategoryDisable = isAnyCategoryDisable;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl( String url ) {
        this.url = url;
    }

    public String getSection_name_english() {
        return section_name_english;
    }

    public void setSection_name_english( String section_name_english ) {
        this.section_name_english = section_name_english;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name( String author_name ) {
        this.author_name = author_name;
    }

    public void setIsSelected( boolean selected ) {
        isSelected = selected;
    }

    public int getNoofimages() {
        return noofimages;
    }

    public void setNoofimages( int noofimages ) {
        this.noofimages = noofimages;
    }

    public boolean isAdview() {
        return isAdview;
    }

    public void setIsAdview( boolean adview ) {
        isAdview = adview;
    }

    public String getSection() {
        // Upper-cases the value and stores it back on every call. A missing section stays null.
        return section = ( section != null ) ? section.toUpperCase() : section;
    }

    public void setSection( String section ) {
        // toUpperCase() with no argument uses the default locale, so "world" is stored as "WORLD";
        // null stays null.
        this.section = ( section != null ) ? section.toUpperCase() : section;
    }

    public String getSection_url() {
        return section_url;
    }

    public void setSection_url( String section_url ) {
        this.section_url = section_url;
    }

    public String getId() {
        return id;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public String getTitle() {
        if( title != null ) {
            // The literal is the regex for one backslash, so every backslash goes: a\'b becomes
            // a'b. Running it again on the stored value changes nothing, since no backslash is
            // left.
            title = title.replaceAll( "\\\\", "" );
        }
        return title;
    }

    public void setTitle( String title ) {
        this.title = ( title != null ) ? title.replaceAll( "\\\\", "" ) : title;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid( String guid ) {
        this.guid = guid;
    }

    public String getTime() {
        return time;
    }

    public void setTime( String time ) {
        // Only applies to search data: keeps the text before the first '+' and turns every 'T'
        // into a space, so "1T2+3" becomes "1 2". Call setIsSearchData first, or the time is
        // stored unchanged. A search time without '+' is stored unchanged too.
        this.time = ( isSearchData && time != null && time.contains( "+" ) ) ? time.substring( 0, time.indexOf( "+" ) ).replace( "T", " " ) : time;
    }

    public String getContent() {
        if( content != null ) {
            // The pattern matches a backslash directly followed by an apostrophe, so it\'s becomes
            // it's; the result is stored back, so each read runs the replacement again on what is
            // already there.
            content = content.replaceAll( "\\\\\'", "'" );
        }
        return content;
    }

    public void setContent( String content ) {
        // Setting null stores null; the getter then returns null without any replacement.
        this.content = ( content != null ) ? content.replaceAll( "\\\\\'", "'" ) : content;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type( String news_type ) {
        this.news_type = news_type;
    }

    public String getThumbnail_id() {
        return thumbnail_id;
    }

    public void setThumbnail_id( String thumbnail_id ) {
        this.thumbnail_id = thumbnail_id;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public boolean isSearchData() {
        return isSearchData;
    }

    public void setIsSearchData( boolean searchData ) {
        isSearchData = searchData;
    }

    public void setThumbnail_url( String thumbnail_url ) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName( String channelName ) {
        this.channelName = channelName;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl( String websiteUrl ) {
        this.websiteUrl = websiteUrl;
    }

    public int getImagePosition() {
        return imagePosition;
    }
}

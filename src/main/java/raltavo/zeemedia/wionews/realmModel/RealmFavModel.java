/*
 * Holds one bookmark as a Realm row: each field is a stored column, written through its setter and
 * read back through its getter. The class declares no constructor, so Realm builds rows with the
 * implicit no-argument one it requires.
 */
package raltavo.zeemedia.wionews.realmModel;

import io.realm.RealmObject;

/**
 * A bookmarked story, video or photo gallery. Each bookmark adds a row; removing one deletes the
 * row found by newsId. The favourites list shows the rows of the current language, newest
 * sysytemTimeNano first.
 */
public class RealmFavModel extends RealmObject {

    private String newsId;
    private String newsTitle;
    private String newsUrl;
    private String thumbNailUrl;
    /**
     * The story's section name and URL.
     */
    private String sessionNAme;
    private String sessionUrl;
    private String newsType;
    /**
     * timeStamp, isyoutube, numberOfImages and duration are all kept as String, not as numbers or
     * a boolean, so whatever text the caller sets is stored unchecked and any parsing happens
     * where the value is read.
     */
    private String timeStamp;
    /**
     * The only language field, so it is what ties a row to the language whose favourites list
     * shows it.
     */
    private String languageName;
    private String story_s3_url;
    private String videourl;
    private String websiteurl;
    private String isyoutube;
    private String numberOfImages;
    private String duration;
    /**
     * System.nanoTime() when the bookmark was saved; the list is sorted on it by this field name.
     */
    private long sysytemTimeNano;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getThumbNailUrl() {
        return thumbNailUrl;
    }

    public void setThumbNailUrl(String thumbNailUrl) {
        this.thumbNailUrl = thumbNailUrl;
    }

    public String getSessionNAme() {
        return sessionNAme;
    }

    public void setSessionNAme(String sessionNAme) {
        this.sessionNAme = sessionNAme;
    }

    public String getSessionUrl() {
        return sessionUrl;
    }

    public void setSessionUrl(String sessionUrl) {
        this.sessionUrl = sessionUrl;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getStory_s3_url() {
        return story_s3_url;
    }

    public void setStory_s3_url(String story_s3_url) {
        this.story_s3_url = story_s3_url;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getWebsiteurl() {
        return websiteurl;
    }

    public void setWebsiteurl(String websiteurl) {
        this.websiteurl = websiteurl;
    }

    public String getIsyoutube() {
        return isyoutube;
    }

    public void setIsyoutube(String isyoutube) {
        this.isyoutube = isyoutube;
    }

    public String getNumberOfImages() {
        return numberOfImages;
    }

    public void setNumberOfImages(String numberOfImages) {
        this.numberOfImages = numberOfImages;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * No getter exists; the value is read only through its field name in Realm sorts, so a row
     * saved without calling this keeps the long default 0.
     */
    public void setSysytemTimeNano(long sysytemTimeNano) {
        this.sysytemTimeNano = sysytemTimeNano;
    }
}

/*
 * Groups the content of one section payload: nine CommonNewsModel lists, a CampaignModel list, a
 * heading and two Integer counts. Each getter returns its field and each setter replaces it, with
 * no checks or copying. Anything never set stays null, so callers check before iterating or
 * unboxing.
 */
package raltavo.zeemedia.wionews.model;

import java.util.ArrayList;

public class CommonSectionNewsModel {
    private ArrayList<CommonNewsModel> moreNews;
    private ArrayList<CommonNewsModel> latestnews;
    private ArrayList<CommonNewsModel> briefnews;
    /**
     * Boxed Integer: null until setThreshold runs, and unboxing that null to int throws
     * NullPointerException.
     */
    private Integer threshold;
    private ArrayList<CommonNewsModel> news;
    private ArrayList<CommonNewsModel> sub_sections;
    private ArrayList<CommonNewsModel> featuredNews;
    private ArrayList<CommonNewsModel> photos;
    private ArrayList<CommonNewsModel> videos;
    private String heading;
    private ArrayList<CommonNewsModel> trending;
    private ArrayList<CampaignModel> campaigns;
    /**
     * Same as threshold: null until set, so check before using it as an int.
     */
    private Integer totalpage;

    /**
     * Returns the stored list itself, so items a caller adds or removes also change this object;
     * the other list getters work the same way.
     */
    public ArrayList<CommonNewsModel> getTrending() {
        return trending;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through every getter;
     * pass a new list to avoid sharing.
     */
    public void setTrending(ArrayList<CommonNewsModel> trending) {
        this.trending = trending;
    }

    public ArrayList<CommonNewsModel> getFeaturedNews() {
        return featuredNews;
    }

    public void setFeaturedNews(ArrayList<CommonNewsModel> featuredNews) {
        this.featuredNews = featuredNews;
    }

    public ArrayList<CommonNewsModel> getMoreNews() {
        return moreNews;
    }

    public void setMoreNews(ArrayList<CommonNewsModel> moreNews) {
        this.moreNews = moreNews;
    }

    public ArrayList<CommonNewsModel> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<CommonNewsModel> videos) {
        this.videos = videos;
    }

    public ArrayList<CommonNewsModel> getSub_sections() {
        return sub_sections;
    }

    public void setSub_sections(ArrayList<CommonNewsModel> sub_sections) {
        this.sub_sections = sub_sections;
    }

    public ArrayList<CommonNewsModel> getBriefnews() {
        return briefnews;
    }

    public void setBriefnews(ArrayList<CommonNewsModel> briefnews) {
        this.briefnews = briefnews;
    }

    public ArrayList<CommonNewsModel> getLatestnews() {
        return latestnews;
    }

    public void setLatestnews(ArrayList<CommonNewsModel> latestnews) {
        this.latestnews = latestnews;
    }

    public ArrayList<CommonNewsModel> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<CommonNewsModel> photos) {
        this.photos = photos;
    }

    public ArrayList<CommonNewsModel> getNews() {
        return news;
    }

    public void setNews(ArrayList<CommonNewsModel> news) {
        this.news = news;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }
}

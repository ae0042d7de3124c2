/*
 * Bundles what one news detail needs: a NewsDetailModel, a title header, a list of related
 * CommonNewsModel items and an int news type, each stored and returned as given.
 */
package raltavo.zeemedia.wionews.model;

import raltavo.zeemedia.wionews.model.newsdetailmodel.NewsDetailModel;

import java.util.ArrayList;

public class CustomNewsDetail {
    /**
     * Primitive int, so it reads 0 until setNewsType is called; no value is checked here.
     */
    private int newsType;
    private NewsDetailModel newsDetailModel;
    private String titleHeader;
    private ArrayList<CommonNewsModel> relatedNews;

    /**
     * Returns the stored list itself, and null until setRelatedNews is called.
     */
    public ArrayList<CommonNewsModel> getRelatedNews() {
        return relatedNews;
    }

    public void setRelatedNews( ArrayList<CommonNewsModel> relatedNews ) {
        this.relatedNews = relatedNews;
    }

    public NewsDetailModel getNewsDetailModel() {
        return newsDetailModel;
    }

    public void setNewsDetailModel( NewsDetailModel newsDetailModel ) {
        this.newsDetailModel = newsDetailModel;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType( int newsType ) {
        this.newsType = newsType;
    }

    public String getTitleHeader() {
        return titleHeader;
    }

    public void setTitleHeader( String titleHeader ) {
        this.titleHeader = titleHeader;
    }
}

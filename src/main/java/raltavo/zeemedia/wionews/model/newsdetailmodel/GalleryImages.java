package raltavo.zeemedia.wionews.model.newsdetailmodel;

import raltavo.zeemedia.wionews.model.home.BaseModel;

/**
 * One image of a photo gallery with its caption. Through BaseModel it carries the isAdView flag
 * that marks the ad page the gallery inserts.
 */
public class GalleryImages extends BaseModel {

    private String thumbnail_url;
    private String content;

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getContent() {
        return content;
    }
}

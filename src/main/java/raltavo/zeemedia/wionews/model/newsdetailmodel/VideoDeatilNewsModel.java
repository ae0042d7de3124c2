/*
 * Wraps a single CommonNewsModel as the video detail, which stays null until setVideoDetail is
 * called.
 */
package raltavo.zeemedia.wionews.model.newsdetailmodel;

import raltavo.zeemedia.wionews.model.CommonNewsModel;

public class VideoDeatilNewsModel {

    private CommonNewsModel videoDetail;

    public CommonNewsModel getVideoDetail() {
        return videoDetail;
    }

    public void setVideoDetail(CommonNewsModel videoDetail) {
        this.videoDetail = videoDetail;
    }
}

/*
 * Extends BaseModel with an update-time string, a list of LiveTvDetailModel entries, a list of
 * CommonNewsModel videos and a Google Mobile Ads NativeAd, each stored and returned as given.
 */
package raltavo.zeemedia.wionews.model;

import com.google.android.gms.ads.formats.NativeAd;

import raltavo.zeemedia.wionews.model.home.BaseModel;

import java.util.ArrayList;

public class LiveTvModel extends BaseModel {
    private String update_time;
    /**
     * Capitalised field name; setLiveTV can assign it without this. because the parameter differs
     * in case.
     */
    private ArrayList<LiveTvDetailModel> LiveTV;
    private ArrayList<CommonNewsModel> videos;
    /**
     * Nothing here creates or destroys the ad; it only keeps the reference passed to setNativeAd.
     */
    private NativeAd nativeAd;

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public ArrayList<CommonNewsModel> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<CommonNewsModel> videos) {
        this.videos = videos;
    }

    public ArrayList<LiveTvDetailModel> getLiveTV() {
        return LiveTV;
    }

    public void setLiveTV(ArrayList<LiveTvDetailModel> liveTV) {
        LiveTV = liveTV;
    }
}

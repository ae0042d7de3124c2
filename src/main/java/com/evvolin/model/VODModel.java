package com.evvolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the list that VODFullScreenActivity receives in its "vodList" extra and
 * VODPlayerManager plays in order.
 */
public class VODModel implements Parcelable {

    private String title;
    private String videoUrl;

    public VODModel(String title, String videoUrl) {
        this.title = title;
        this.videoUrl = videoUrl;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected VODModel(Parcel in) {
        title = in.readString();
        videoUrl = in.readString();
    }

    public static final Creator<VODModel> CREATOR = new Creator<VODModel>() {
        @Override
        public VODModel createFromParcel(Parcel in) {
            return new VODModel(in);
        }

        @Override
        public VODModel[] newArray(int size) {
            return new VODModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(videoUrl);
    }
}

package raltavo.zeemedia.wionews.model.tvshowsmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a show's videos list in the shows response. The screens load a show's episodes
 * from its showUrl instead, so no field of an entry is read and none is kept; the class is
 * Parcelable because TvShowsData parcels its list.
 */
public class Video implements Parcelable {

    public Video() {
    }

    protected Video(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}

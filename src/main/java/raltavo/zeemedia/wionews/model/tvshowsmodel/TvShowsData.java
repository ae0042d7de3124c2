/*
 * One TV show entry holding its id, name, thumbnail URL, show URL and video list, filled by Gson
 * from the matching JSON keys. Parcelable support writes the four strings and then the list, and
 * the Parcel constructor reads them back in that same order when CREATOR rebuilds the object.
 */
package raltavo.zeemedia.wionews.model.tvshowsmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TvShowsData implements Parcelable {

    @SerializedName("showId")
    @Expose
    private String showId;
    @SerializedName("showName")
    @Expose
    private String showName;
    @SerializedName("showThumbUrl")
    @Expose
    private String showThumbUrl;
    @SerializedName("showUrl")
    @Expose
    private String showUrl;
    @SerializedName("videos")
    @Expose
    private List<Video> videos = null;

    /**
     * Reads must follow the order in writeToParcel exactly; swapping two lines would silently put
     * one string into another field.
     */
    protected TvShowsData(Parcel in) {
        showId = (String) in.readValue(String.class.getClassLoader());
        showName = (String) in.readValue(String.class.getClassLoader());
        showThumbUrl = (String) in.readValue(String.class.getClassLoader());
        showUrl = (String) in.readValue(String.class.getClassLoader());
        // Starts from an empty list, so an unparcelled object never has null videos, unlike one
        // built by the no-arg constructor.
        videos = new ArrayList<>();
        in.readList(videos, Video.class.getClassLoader());
    }

    /**
     * Used by Gson; every field, videos included, stays null unless the JSON supplies it.
     */
    public TvShowsData() {
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowThumbUrl() {
        return showThumbUrl;
    }

    public void setShowThumbUrl(String showThumbUrl) {
        this.showThumbUrl = showThumbUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, letting readValue restore it, null included.
        dest.writeValue(showId);
        dest.writeValue(showName);
        dest.writeValue(showThumbUrl);
        dest.writeValue(showUrl);
        // Each Video element must be a type Parcel can write, or writing throws.
        dest.writeList(videos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TvShowsData> CREATOR = new Creator<TvShowsData>() {
        @Override
        public TvShowsData createFromParcel(Parcel in) {
            return new TvShowsData(in);
        }

        @Override
        public TvShowsData[] newArray(int size) {
            return new TvShowsData[size];
        }
    };


}

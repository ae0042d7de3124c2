/*
 * Top-level TV shows response: Gson fills the list from the "tv_shows_data" array, and Parcelable
 * support writes that list with writeList and rebuilds it through CREATOR and the Parcel
 * constructor.
 */
package raltavo.zeemedia.wionews.model.tvshowsmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TVShowsResModel implements Parcelable {

    @SerializedName("tv_shows_data")
    @Expose
    private List<TvShowsData> tvShowsData = null;

    /**
     * Gson uses this no-arg constructor, so when the JSON lacks the key the list stays empty
     * instead of null.
     */
    public TVShowsResModel() {
        tvShowsData = new ArrayList<>();
    }


    protected TVShowsResModel(Parcel in) {
        tvShowsData = new ArrayList<>();
        // Reads into a fresh list with TvShowsData's class loader, mirroring the single writeList
        // call in writeToParcel.
        in.readList(tvShowsData, TvShowsData.class.getClassLoader());
    }

    public List<TvShowsData> getTvShowsData() {
        return tvShowsData;
    }

    public void setTvShowsData(List<TvShowsData> tvShowsData) {
        this.tvShowsData = tvShowsData;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(tvShowsData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TVShowsResModel> CREATOR = new Creator<TVShowsResModel>() {
        @Override
        public TVShowsResModel createFromParcel(Parcel in) {
            return new TVShowsResModel(in);
        }

        @Override
        public TVShowsResModel[] newArray(int size) {
            return new TVShowsResModel[size];
        }
    };


}

/*
 * Builds one FragmentShows page per TvShowsData item, passing the item and its position through
 * fragment arguments. As a FragmentStatePagerAdapter it may destroy off-screen pages and rebuild
 * them here on demand.
 */
package raltavo.zeemedia.wionews.pageradapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import raltavo.zeemedia.wionews.activity.shows.FragmentShows;
import raltavo.zeemedia.wionews.model.tvshowsmodel.TvShowsData;

import java.util.List;

public class ShowsPagerAdapter extends FragmentStatePagerAdapter {
    private final String TAG = "ShowsPagerAdapter-->";

    private Context context;
    private List<TvShowsData> tvShowsList;

    public ShowsPagerAdapter(FragmentManager fm, List<TvShowsData> tvShowsList, Context context) {
        super(fm);
        this.context = context;
        this.tvShowsList = tvShowsList;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = new FragmentShows();
        // Data goes in the arguments Bundle rather than in fields because the framework saves and
        // restores arguments; putParcelable requires TvShowsData to be Parcelable, and the
        // receiving fragment must read the same two keys.
        Bundle args = new Bundle(2);
        args.putParcelable("TV_SHOW_MODEL", tvShowsList.get(position));
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return tvShowsList.size();
    }
}

/*
 * Maps each tab in a list of TabNameModel entries to a fragment chosen by the tab's UI type, so
 * one pager can mix fixed screens such as home, brief and favourites with section listings. The
 * page count is the list size, and pages are built lazily in getItem each time the state adapter
 * needs one, with a log line per call.
 */
package raltavo.zeemedia.wionews.pageradapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import raltavo.zeemedia.wionews.fragment.home.BriefNewsFragment;
import raltavo.zeemedia.wionews.fragment.home.FavNewsFragment;
import raltavo.zeemedia.wionews.fragment.home.FavPhotosFragment;
import raltavo.zeemedia.wionews.fragment.home.FavVideoFragment;
import raltavo.zeemedia.wionews.fragment.home.FragmentHomeNews;
import raltavo.zeemedia.wionews.fragment.home.FragmentLatestNews;
import raltavo.zeemedia.wionews.fragment.home.FragmentPhotoList;
import raltavo.zeemedia.wionews.fragment.home.FragmentVideoList;
import raltavo.zeemedia.wionews.fragment.home.MenuSectionCommonFragment;
import raltavo.zeemedia.wionews.model.TabNameModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;

import java.util.ArrayList;

public class TabsPagerAdapter extends FragmentStatePagerAdapter implements Constants, Constants.SelectChannelConstant {

    private final String TAG = "TabsPagerAdapter-->";
    Context context;
    ArrayList<TabNameModel> tabArray;

        public TabsPagerAdapter(FragmentManager fm, ArrayList<TabNameModel> tabArray,Context context) {
        super(fm);
        this.context=context;
        this.tabArray=tabArray;
    }

    @Override
    public Fragment getItem(int position) {
        AppLog.e(TAG,"getItem: position :: "+position+" :: tab name :: "+tabArray.get(position).getTabName()
                +" :: section_s3_url :: "+tabArray.get(position).getSection_s3_url());

        String UiTyep = tabArray.get(position).getUiType();

        // Matching is case-insensitive and starts from the literal, so a null UI type never throws
        // and falls through to the generic section fragment; for example "Latest" selects
        // FragmentLatestNews while "world" goes to MenuSectionCommonFragment.
        if ("HOME".equalsIgnoreCase(UiTyep)) {
            // Home, brief and the three favourite tabs get no arguments, so they take nothing from
            // the tab entry, not even its position.
            return new FragmentHomeNews();
        } else if ("BRIEF".equalsIgnoreCase(UiTyep)) {
            return new BriefNewsFragment();
        } else if ("LATEST".equalsIgnoreCase(UiTyep)) {
            FragmentLatestNews fragment = new FragmentLatestNews();
            // The latest-news tab receives its position, tab name and S3 URL under these exact
            // keys, which the fragment must read back with the same strings.
            Bundle args = new Bundle();
            args.putInt("position", position);
            args.putString("SECTION_NAME", tabArray.get(position).getTabName());
            args.putString("SECTION_S3_URL", tabArray.get(position).getSection_s3_url());
            fragment.setArguments(args);
            return fragment;
        } else if ("photogallery".equalsIgnoreCase(UiTyep)) {
            // Photo and video tabs use factory methods that take the context, both URLs, the tab
            // name and the position.
            return FragmentPhotoList.newInstance(context, tabArray.get(position).getSection_s3_url(), tabArray.get(position).getSectionUrl(), tabArray.get(position).getTabName(), position);
        } else if ("videos".equalsIgnoreCase(UiTyep)) {
            return FragmentVideoList.newInstance(context, tabArray.get(position).getSection_s3_url(), tabArray.get(position).getSectionUrl(), tabArray.get(position).getTabName(), position);
        } else if ("FAV_STORIES".equalsIgnoreCase(UiTyep)) {
            return new FavNewsFragment();
        } else if ("FAV_PHOTOS".equalsIgnoreCase(UiTyep)) {
            return new FavPhotosFragment();
        } else if ("FAV_VIDEOS".equalsIgnoreCase(UiTyep)) {
            return new FavVideoFragment();
        } else {
            // Any unrecognised UI type lands here, and this is the only branch that passes the
            // whole TabNameModel rather than just its name.
            return MenuSectionCommonFragment.newInstance(context, tabArray.get(position).getSection_s3_url(), tabArray.get(position).getSectionUrl(), tabArray.get(position), position);
        }

    }

    @Override
    public int getCount() {
        return tabArray.size();
    }
}

/*
 * Supplies one SubSectionFragment per entry of a sub-section list to a view pager, with the page
 * count equal to the list size. The list is held by reference, so it must not shrink while pages
 * are showing, and any change to it needs notifyDataSetChanged.
 */
package raltavo.zeemedia.wionews.pageradapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import raltavo.zeemedia.wionews.fragment.home.SubSectionFragment;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.Constants;

import java.util.ArrayList;

public class MenuSectionTapPager extends FragmentPagerAdapter implements Constants.SelectChannelConstant {
    Context context;
    ArrayList<CommonNewsModel> subSections;
    public MenuSectionTapPager(Context context, FragmentManager supportFragmentManager, ArrayList<CommonNewsModel> subSections) {
        super(supportFragmentManager);
        this.subSections=subSections;
        this.context=context;
    }

    public Fragment getItem(int position) {
        subSections.get(position).getTitle();

        // Each page gets the entry's S3 URL, section URL and section name plus its own position;
        // FragmentPagerAdapter calls this only when no fragment exists yet for that position.
        return  SubSectionFragment.newInstance(context,subSections.get(position).getSection_s3_url(), subSections.get(position).getSection_url(),subSections.get(position).getSection(),position);
    }

    @Override
    public int getCount() {
        return subSections.size();
    }
}

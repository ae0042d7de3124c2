/*
 * Supplies one SubSectionFragment per subsection to a ViewPager, building each one from the
 * entry's S3 URL, section URL, title and position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
 * only the fragment on screen is resumed and the others stay started.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import raltavo.zeemedia.wionews.fragment.home.SubSectionFragment;
import raltavo.zeemedia.wionews.model.menuselection.Sections;

import java.util.ArrayList;

public class SectionSubTapPager extends FragmentStatePagerAdapter {

    private ArrayList<Sections> subSections;
    private Context context;

    public SectionSubTapPager(Context context, @NonNull FragmentManager fm, ArrayList<Sections> subSections) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.subSections = subSections;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks for one.
        Sections sections = subSections.get(position);
        Fragment fragment = SubSectionFragment.newInstance(context, sections.getSection_s3_url(), sections.getSection_url(), sections.getTitle(), position);
        return fragment;
    }


    @Override
    public int getCount() {
        return subSections.size();
    }

    /**
     * Restoring does nothing and saveState returns null, so the fragment states kept by the base
     * adapter are not carried over a save and restore. Pages are rebuilt through getItem instead.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}

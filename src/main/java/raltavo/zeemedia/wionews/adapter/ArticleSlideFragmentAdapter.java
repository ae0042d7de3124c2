/*
 * Supplies a pager with one article page per entry of a string list, building each page through
 * FragmentArticleSlider.newInstance with its position and with the section name and origin label
 * given at construction.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import raltavo.zeemedia.wionews.fragment.FragmentArticleSlider;
import raltavo.zeemedia.wionews.model.CommonNewsModel;

import java.util.ArrayList;

public class ArticleSlideFragmentAdapter extends FragmentStatePagerAdapter {

    ArrayList<String> newsListArray;
    Context context;
    String comeFrom;
    private String sectionName;

    public ArticleSlideFragmentAdapter(FragmentManager fm, ArrayList<String> newsListArray, Context mContext, String sectionName, ArrayList<CommonNewsModel> recomendList, String comeFrom) {
        super(fm);
        this.sectionName = sectionName;
        this.context = mContext;
        this.newsListArray = newsListArray;
        this.comeFrom = comeFrom;
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes newsListArray directly, so it must stay below getCount; the state
        // adapter may destroy these fragments and build them again as the user pages.
        return FragmentArticleSlider.newInstance(context, newsListArray.get(position), position, sectionName, comeFrom);
    }

    @Override
    public int getCount() {
        return newsListArray.size();
    }
}

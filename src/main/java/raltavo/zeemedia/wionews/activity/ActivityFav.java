/*
 * Shows the user's saved favourites in three tabs (stories, photos, videos) using a ViewPager and
 * a TabLayout that follow each other both ways. The favourites are read from RealmController into
 * allFavArrayList. The public filter methods return parts of that list by news type. onResume
 * reloads the list and sets the adapter again, so the pages are rebuilt, and then returns to the
 * tab last chosen.
 */
package raltavo.zeemedia.wionews.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.TabNameModel;
import raltavo.zeemedia.wionews.pageradapter.TabsPagerAdapter;
import raltavo.zeemedia.wionews.prefs.MultipleLanguageVarable;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class ActivityFav extends BaseActivity {

	ZeeNewsTextView headerText;
	private TabsPagerAdapter mAdapter;
	private ViewPager viewPager;
	int lastPosition;
	/**
	 * Holds every favourite of every type; the filter methods below read it, and onResume replaces
	 * it.
	 */
	ArrayList<CommonNewsModel> allFavArrayList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fav_layout);
		trackScreenView(Util.getConcatString("My Favourite","",""));
		setHeaderToolBar(getIntent().getStringExtra("appinfoname"), false);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		allFavArrayList = RealmController.getInstance().getFavData();
		ArrayList<TabNameModel> listTab = new ArrayList<TabNameModel>();
		// The list is new, so this clear removes nothing.
		listTab.clear();
		setCommonTabName(listTab);



		TabLayout tabBar = (TabLayout) findViewById(R.id.tab_layout);
		// Tabs are added in listTab order, and the same list goes to the adapter, so tab i and
		// page i always match.
		for (TabNameModel tabNameModel : listTab) {
			String name = tabNameModel.getTabName();
			tabBar.addTab(tabBar.newTab().setText(name));
		}
		tabBar.setTabGravity(TabLayout.GRAVITY_FILL);
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager(), listTab, this);
		viewPager.setAdapter(mAdapter);
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
				tabBar));
		tabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
				lastPosition = tab.getPosition();
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}

		});
		// The limit equals the tab count (three here), so every page stays alive and is not
		// rebuilt when the user swipes.
		viewPager.setOffscreenPageLimit(tabBar.getTabCount());
	}

	/**
	 * The order of these adds sets the tab positions: stories at 0, photos at 1, videos at 2.
	 */
	private void setCommonTabName(ArrayList<TabNameModel> listTab) {
		TabNameModel favStoriesTab = new TabNameModel();
		favStoriesTab.setTabName(MultipleLanguageVarable.getInstance().favStoryTabName);
		favStoriesTab.setUiType("FAV_STORIES");
		listTab.add(favStoriesTab);

		TabNameModel favPhotosTab = new TabNameModel();
		favPhotosTab.setTabName(MultipleLanguageVarable.getInstance().favPhotoTabName);
		favPhotosTab.setUiType("FAV_PHOTOS");
		listTab.add(favPhotosTab);

		TabNameModel favVideosTab = new TabNameModel();
		favVideosTab.setTabName(MultipleLanguageVarable.getInstance().favVideoTabName);
		favVideosTab.setUiType("FAV_VIDEOS");
		listTab.add(favVideosTab);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The reload runs only when the earlier list was not null; clearing it first empties the
		// old list object.
		if (allFavArrayList != null) {
			allFavArrayList.clear();
			allFavArrayList = RealmController.getInstance().getFavData();
			for (CommonNewsModel commentNewsModel : allFavArrayList) {
				Log.d("CommentNewsModel", "Title:- " + commentNewsModel.getTitle());
			}
			if (allFavArrayList != null) {
				// Setting the same adapter again makes the pager rebuild its pages from the new
				// data; setCurrentItem then returns to the last tab the user chose.
				viewPager.setAdapter(mAdapter);
				viewPager.setCurrentItem(lastPosition);
			}
		}
	}

	/**
	 * Matching ignores case, so "photos" also picks items typed "Photos"; items whose type is null
	 * never match. A null newsType throws, and a null list gives null rather than an empty list.
	 */
	public ArrayList<CommonNewsModel> getFilterSelectNews(String newsType) {
		if (allFavArrayList == null) {
			return null;
		}
		ArrayList<CommonNewsModel> temp = new ArrayList<CommonNewsModel>();
		CommonNewsModel b;
		for (int i = 0; i < allFavArrayList.size(); i++) {
			b = allFavArrayList.get(i);
			if (newsType.equalsIgnoreCase(b.getNews_type())) {
				temp.add(b);
			}
		}
		return temp;
	}

	public ArrayList<CommonNewsModel> getFilterVideoNews() {
		if (allFavArrayList == null) {
			return null;
		}
		ArrayList<CommonNewsModel> temp = new ArrayList<CommonNewsModel>();
		CommonNewsModel b;
		for (int i = 0; i < allFavArrayList.size(); i++) {
			b = allFavArrayList.get(i);
			// Both "video" and "videos" count as video items, in any letter case.
			if ("videos".equalsIgnoreCase(b.getNews_type()) || "video".equalsIgnoreCase(b.getNews_type())) {
				temp.add(b);
			}
		}
		return temp;
	}

}

/*
 * Shows the photo stories held on the application object in a swipeable pager and reports each
 * story the reader lands on. onCreate picks the header title, reads the referral extras from the
 * intent, and then takes the shared list. Only a non-null, non-empty list gets an adapter and
 * tracking. The first story is reported directly because the page listener fires only on later
 * selections. Every page selected after that is reported with the same referral values.
 */
package raltavo.zeemedia.wionews.activity.photodetail;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.prefs.MultipleLanguageVarable;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;

import java.util.ArrayList;

/**
 * Pager over the photo list held on the application object. Each shown page is reported to screen
 * tracking and ZeeNewsLorneNia with the referral values taken from the launching intent.
 */
public class ActivityMultiplePhotoDetail extends BaseActivity {

    private final String TAG = "ActivityMultiplePhotoDetail-->>";
    String refferMedium;
    String refferOrigin;
    /**
     * Read from the "refferIndexing" extra and left at -1 when the intent lacks it.
     */
    int refferIndex;
    private ViewPager viewPager;

    private String headerTitle;
    /**
     * onCreate replaces this empty list with the list reference stored on the application object,
     * so both point at the same list.
     */
    private ArrayList<CommonNewsModel> allPhotoList = new ArrayList<>();
    private PhotoDetailFragmentPagerAdapter pagerAdapter;
    String comeFrom;
    private String sodyoNewsHeader;

    private String campaignId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_photo_detail);
        AppLog.e(TAG, "onCreate: ");
        headerTitle = MultipleLanguageVarable.getInstance().photos_text;
        // The Sodyo header replaces the photos text only when the flag is set and a language is
        // present.
        if (WionNewsApplication.getInstance().isComeForSodyo && WionNewsApplication.getInstance().sodyoNewsLanguage != null) {
            headerTitle = Util.getSodyoNewsPhotoHeader();
        }
        setHeaderToolBarPhotoVideoDetails(headerTitle, false, true);

        // Must run before the adapter is built, since the adapter and both trackers take these
        // referral fields.
        getIntentValues();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        allPhotoList = WionNewsApplication.getInstance().photoDetailList;
        if (allPhotoList != null && allPhotoList.size() > 0) {
            setViewPagerAndTracerScreen();
        }


    }

    private void getIntentValues() {
        Intent intent = getIntent();
        refferMedium = intent.getStringExtra("refferMedium");
        refferOrigin = intent.getStringExtra("refferOrigin");
        refferIndex = intent.getIntExtra("refferIndexing", -1);
        campaignId=intent.getStringExtra("campaignId");
        comeFrom = getIntent().getStringExtra("brief");
    }

    private void setViewPagerAndTracerScreen() {
        createAdapterSetViewPAger(allPhotoList);
        // Page 0 is shown when the adapter is attached without any onPageSelected call, so it is
        // tracked here by hand.
        CommonNewsModel newsModel = allPhotoList.get(0);
        trackScreenView(Util.getConcatString("Photo Gallery Detail:" + newsModel.getId(), newsModel.getSection(), ""));
        ZeeNewsLorneNia.newsTracker(newsModel.getId(), refferOrigin, refferMedium,refferIndex,campaignId);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes the same list given to the adapter, so the tracked story
                // matches the page on screen.
                CommonNewsModel newsModel = allPhotoList.get(position);
                trackScreenView(Util.getConcatString("Photo Gallery Detail:" + newsModel.getId(), newsModel.getSection(), ""));
                ZeeNewsLorneNia.newsTracker(newsModel.getId(), refferOrigin, refferMedium,refferIndex,campaignId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void createAdapterSetViewPAger(ArrayList<CommonNewsModel> photoDetailList) {
        pagerAdapter = new PhotoDetailFragmentPagerAdapter(this, getSupportFragmentManager(), photoDetailList, refferMedium, refferOrigin, refferIndex,campaignId);
        viewPager.setAdapter(pagerAdapter);
    }


}

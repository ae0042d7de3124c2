/*
 * Shows a swipeable pager of news stories. It starts from the story URL in the launching intent
 * and continues with stories from either a list passed in the intent or the application-wide list.
 * onCreate reads the extras and hooks the page listener. setSliderNews then copies the first batch
 * of qualifying stories into commonNewsModelArrayList_Temp, turns them into URLs in
 * slideNewsUrlList and hands that list to the adapter. Near the end of the loaded pages,
 * onPageSelected pulls the next batch from nextSourceIndex, and tempSize keeps page positions
 * aligned with Temp indices.
 */
package raltavo.zeemedia.wionews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.adapter.ArticleSlideFragmentAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import raltavo.zeemedia.wionews.view.CoachMarkNewsView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ArticleSlideActivity extends BaseActivity{
    ViewPager articleSlidePager;
    /**
     * detailNewsUrl is the first slide's story URL; comeFrom holds the "brief" extra and chooses
     * the story source in addNext10items, where "article" means the list from the intent.
     */
    public String detailNewsUrl,sectionName, comeFrom;//keyNewsDetailUrl
    TextView headerText;
    ArticleSlideFragmentAdapter mAdapter;
    public static final String TAG_FRAGMENT = "TAG_FRAGMENT";

    /**
     * Last page chosen in the pager; the two arrow methods step from it and the login dialog
     * receives it.
     */
    private int sliderCurrentPosition;
    /**
     * Story URLs the adapter pages through; entry 0 is detailNewsUrl whenever one was passed.
     */
    ArrayList<String> slideNewsUrlList;
    CoachMarkNewsView mCoachMarkNewsView;
    LinearLayout parentLayout;
    public String refferMedium,refferOrigin, campaignId;
    public int refferIndex;
    private String newYorkSource;
    private final String TAG = "ArticleSlideActivity -->>";

    private FrameLayout loginFramelayout;
    /**
     * Only gates the log line in articleSlideMoreNews; the request itself runs either way.
     */
    public boolean onlySingleTime = true;

    /**
     * Source list from the "nextList" extra, which is also the list handed to the adapter; it
     * stays empty when the extra is absent.
     */
    ArrayList<CommonNewsModel> commonNewsModelArrayList = new ArrayList<>();
    /**
     * Stories accepted so far, in source order, grown in batches by addNext10items.
     */
    ArrayList<CommonNewsModel> commonNewsModelArrayList_Temp = new ArrayList<>();

    /**
     * Stays -1 unless the intent carries "nextListIndex"; addMoreNewsRow only logs it.
     */
    Integer currentSelectedPosition = -1;
    /**
     * Temp size minus URL list size after the last append, used as an offset in the load trigger
     * of onPageSelected.
     */
    private int tempSize = 0;
    /**
     * Source index where the next batch starts scanning.
     */
    private int nextSourceIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before getAllValue so the launching story URL can be added to it.
        slideNewsUrlList = new ArrayList<>();
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
        // The layout must be set before getAllValue, which looks up the pager and coach mark
        // views, and setSliderNews needs both the pager and the lists getAllValue fills.
        setContentView(R.layout.article_slide_activity);
        getAllValue(getIntent());
        AppLog.e(TAG, "onCreate: detailNewsUrl :: " + detailNewsUrl);
        setSliderNews();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the login frame and pushes a login dialog into it only when no login_token is stored
     * and the recorded source is The New York Times, ignoring case; in every other case the frame
     * is hidden.
     */
    public void checkLoginStatus() {

        loginFramelayout = (FrameLayout) findViewById(R.id.login_frame);
        if (ZeeNewsPreferenceManager.getString("login_token", this) == null) {
            if (newYorkSource != null && newYorkSource.equalsIgnoreCase("The New York Times")) {
                loginFramelayout.setVisibility(View.VISIBLE);
                Util.pushLoginDaiogFragment(R.id.login_frame, TAG_FRAGMENT, this, "article", sliderCurrentPosition);
            } else {
                loginFramelayout.setVisibility(View.GONE);
            }
        } else {
            Log.e("LoginStatus", "User Already Logged");
            loginFramelayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onBackPressed() {
        // Closes the activity without running the base back handling.
        finish();
    }

    /**
     * Reads the referral, campaign and story extras, finds the pager and coach mark views, and
     * registers the page listener; it must run after setContentView.
     */
    private void getAllValue(Intent data) {

        refferMedium = data.getStringExtra("refferMedium");
        refferOrigin = data.getStringExtra("refferOrigin");
        refferIndex = data.getIntExtra("refferIndexing", -1);
        campaignId = data.getStringExtra("campaignId");

        detailNewsUrl = data.getStringExtra("keyNewsDetailUrl");
        comeFrom =data.getStringExtra("brief");
        sectionName = data.getStringExtra("keyTitle");
        articleSlidePager = findViewById(R.id.articleSlidePager);
        mCoachMarkNewsView = findViewById(R.id.mCoachMarkNewsView);
        // The launching story becomes the first slide whenever its URL was passed.
        if (detailNewsUrl != null)
            slideNewsUrlList.add(detailNewsUrl);

        if (getIntent().getSerializableExtra("nextList") != null) {
            commonNewsModelArrayList = (ArrayList<CommonNewsModel>) getIntent().getSerializableExtra("nextList");
        }

        if (getIntent().getIntExtra("nextListIndex", -1) != -1) {
            currentSelectedPosition = getIntent().getIntExtra("nextListIndex", -1);
            AppLog.e(TAG, "setSliderNews: slideNewsUrl list -->>POSITION " + currentSelectedPosition);
        }
        articleSlidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                sliderCurrentPosition = position;
                // Any page change counts as the first swipe, so the delayed hint in showSwipScreen
                // will not appear afterwards, and a visible hint is hidden.
                ZeeNewsPreferenceManager.putBoolean("KEY_FIRST_SWIPE", true, ArticleSlideActivity.this);
                if (mCoachMarkNewsView != null) {
                    mCoachMarkNewsView.setVisibility(View.GONE);
                }
                // Load the next batch when the user gets close to the end of the loaded items
                if (commonNewsModelArrayList_Temp.size() - (tempSize + 3) == position) {
                    // Example: with 10 stories in Temp and tempSize 0, this fires on page 7; the
                    // next batch fills Temp to 20 and URLs are appended from Temp index 10, the
                    // first new story.
                    addNext10items(nextSourceIndex);
                    // Continuing: if the URL list then holds 21 entries, tempSize becomes -1, so
                    // the next trigger is page 18 and the next append starts at Temp index 20.
                    addMoreNewsRow(commonNewsModelArrayList_Temp, position + 3 + tempSize);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Moves to the page after the last selected one.
     */
    public void slideLeftViewPager() {
        if (articleSlidePager != null)
            articleSlidePager.setCurrentItem(sliderCurrentPosition + 1);
    }

    /**
     * Moves to the page before the last selected one.
     */
    public void slideRighttViewPager() {
        if (articleSlidePager != null)
            articleSlidePager.setCurrentItem(sliderCurrentPosition - 1);
    }

    /**
     * Called only from the delayed check in showSwipScreen.
     */
    private void showCoachMark() {
        mCoachMarkNewsView.setVisibility(View.VISIBLE);
        mCoachMarkNewsView.startAnimation();
    }

    /**
     * Shows the swipe hint at most once per stored flag. It returns at once if KEY_FIRST_SWIPE is
     * set; otherwise, after five seconds, it checks again, because a swipe in between sets the
     * flag, and only then sets the flag and shows the hint.
     */
    public void showSwipScreen() {
        if (ZeeNewsPreferenceManager.getBooolean("KEY_FIRST_SWIPE", ArticleSlideActivity.this)) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ZeeNewsPreferenceManager.getBooolean("KEY_FIRST_SWIPE", ArticleSlideActivity.this)) {
                    ZeeNewsPreferenceManager.putBoolean("KEY_FIRST_SWIPE", true, ArticleSlideActivity.this);
                    showCoachMark();
                }

            }
        }, 5 * 1000);
    }

    /**
     * Builds the first batch and its URLs before creating the adapter, so the pager starts with
     * them. The delayed refresh then sets how many pages stay loaded.
     */
    private void setSliderNews() {
        AppLog.e(TAG, "setSliderNews: slideNewsUrlList list SIZE -->> " + slideNewsUrlList.size());
        addNext10items(0);

        addMoreNewsRow(commonNewsModelArrayList_Temp, detailNewsUrl, currentSelectedPosition);


        mAdapter = new ArticleSlideFragmentAdapter(getSupportFragmentManager(), slideNewsUrlList, this, sectionName, commonNewsModelArrayList, comeFrom);
        articleSlidePager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        adapterDataSetChanged();

    }

    /**
     * After one second, keeps up to three neighbouring pages loaded, or as many as the list holds
     * when it has three or fewer (two URLs give a limit of 2), then refreshes the adapter.
     */
    private void adapterDataSetChanged() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (slideNewsUrlList != null && slideNewsUrlList.size() > 3 && articleSlidePager != null) {
                    articleSlidePager.setOffscreenPageLimit(3);
                } else if (slideNewsUrlList != null && articleSlidePager != null) {
                    articleSlidePager.setOffscreenPageLimit(slideNewsUrlList.size());
                }
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();

            }
        }, 1 * 1000);


    }

    /**
     * Scans the source from temp_count. It copies into Temp each story whose S3 URL, its own or
     * one built from its id, is non-empty and whose type is news, and it counts entries with a
     * null id in commonNewsAdsCount. Example: starting with 7 stories, the scan stops at the third
     * accepted one (10); starting with 10, it stops at 20. If the source runs out first,
     * nextSourceIndex ends at the source size.
     */
    private void addNext10items(int temp_count) {
        int startSize = commonNewsModelArrayList_Temp.size();

        // Any value of comeFrom other than "article" reads from the application-wide list instead.
        if(comeFrom.equalsIgnoreCase("article")){
            for (int i = temp_count; i < commonNewsModelArrayList.size(); i++) {
                if (!TextUtils.isEmpty(commonNewsModelArrayList.get(i).getStory_s3_url() == null ?
                        WionNewsLiveApiUrl.getStoryS3Url(
                                commonNewsModelArrayList.get(i).getId()) :
                        commonNewsModelArrayList.get(i).getStory_s3_url())&& commonNewsModelArrayList.get(i).getNews_type().equalsIgnoreCase("news")) {

                    commonNewsModelArrayList_Temp.add(commonNewsModelArrayList.get(i));
                }

                if(commonNewsModelArrayList.get(i).getId()==null){
                    WionNewsApplication.commonNewsAdsCount++;
                }
                // Recorded for every scanned index, including skipped ones, so the next call
                // resumes right after the last item looked at.
                nextSourceIndex = i + 1;
                // The batch ends once an added item brings the Temp size to a multiple of 10 (10, 20, ...).
                if (commonNewsModelArrayList_Temp.size() > startSize && commonNewsModelArrayList_Temp.size() % 10 == 0) {
                    break;
                }

            }
        }else {
            for (int i = temp_count; i < WionNewsApplication.commonNewsModelArrayList.size(); i++) {
                if (!TextUtils.isEmpty(WionNewsApplication.commonNewsModelArrayList.get(i).getStory_s3_url() == null ?
                        WionNewsLiveApiUrl.getStoryS3Url(
                                WionNewsApplication.commonNewsModelArrayList.get(i).getId()) :
                        WionNewsApplication.commonNewsModelArrayList.get(i).getStory_s3_url())&& WionNewsApplication.commonNewsModelArrayList.get(i).getNews_type().equalsIgnoreCase("news")) {

                    commonNewsModelArrayList_Temp.add(WionNewsApplication.commonNewsModelArrayList.get(i));
                }
                if(WionNewsApplication.commonNewsModelArrayList.get(i).getId()==null){
                    WionNewsApplication.commonNewsAdsCount++;
                }
                nextSourceIndex = i + 1;
                if (commonNewsModelArrayList_Temp.size() > startSize && commonNewsModelArrayList_Temp.size() % 10 == 0) {
                    break;
                }

            }
        }

    }


    /**
     * The log line depends on onlySingleTime and the network check, but the GET request is issued
     * in every case.
     */
    public void articleSlideMoreNews(String articleSlideMoreNewsurl, int requestCode, boolean showBusy) {
        if (onlySingleTime && Util.isNetworkAvailables(ArticleSlideActivity.this)) {
            AppLog.e(TAG, "articleSlideMoreNews: requestCode ::" + requestCode + " :: url :: " + articleSlideMoreNewsurl);
        }
        executeGetRequest(articleSlideMoreNewsurl, requestCode, showBusy);
    }

    /**
     * Records the story's source and re-evaluates the login overlay; a null model, or one without
     * a source, changes nothing.
     */
    public void displayssologin(CommonNewsModel commonNewsModel, int pos) {
        if (commonNewsModel != null) {
            if (commonNewsModel.getSource() != null) {
                Log.e("NEWYORk", ">>>" + commonNewsModel.getSource() + ":" + pos);
                newYorkSource = commonNewsModel.getSource();
                checkLoginStatus();
            }

        }
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {

        // For NEWS_DETAIL_REQUEST_CODE, the busy indicator stops only when a response body
        // arrives. Always returns true.
        if (requestCode == NEWS_DETAIL_REQUEST_CODE) {
            try {
                if (response != null) {
                    AppLog.e(TAG, "onResponse: NEWS_DETAIL_REQUEST_CODE:: " + requestCode + " :: url :: " + url);
                    stopBusy();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * Appends URLs for each news-type item of the given list except the one matching
     * detailNewsUrl, ignoring case, so the launch story is not repeated. Unlike the batch version,
     * it leaves tempSize at 0, so the first trigger is three pages before the end of Temp.
     */
    public void addMoreNewsRow(ArrayList<CommonNewsModel> commonNewsModelArrayList, String currentDetailNewsUrl, Integer currentSelectedPos) {

        AppLog.e(TAG, "setSliderNews: slideNewsUrl list -->>addMorenews " + commonNewsModelArrayList.size() + " selected " + currentSelectedPos);
        ArrayList<CommonNewsModel> commonNewsModelArrayListTemp = new ArrayList<>();
        for (int i = 0; i < commonNewsModelArrayList.size(); i++) {
            CommonNewsModel commonNewsModel = commonNewsModelArrayList.get(i);
            String storyS3url = commonNewsModel.getStory_s3_url() == null ? WionNewsLiveApiUrl.getStoryS3Url(commonNewsModel.getId()) : commonNewsModel.getStory_s3_url();
            // Skip the story that is already shown as the first slide
            if (detailNewsUrl == null || !detailNewsUrl.equalsIgnoreCase(storyS3url)) {
                commonNewsModelArrayListTemp.add(commonNewsModel);
                if (storyS3url != null && !TextUtils.isEmpty(storyS3url) && commonNewsModel.getNews_type().equalsIgnoreCase("news")) {
                    slideNewsUrlList.add(storyS3url);
                }
            }

        }


        AppLog.e(TAG, "-------------------------------------------");
        AppLog.e(TAG, "addMoreNewsRow: slideNewsUrlList list SIZE -->> " + slideNewsUrlList.size());
        AppLog.e(TAG, "-------------------------------------------");
    }


    /**
     * Covers indices start to size-1. For example, start 10 and size 20 add items 10 to 19.
     */
    private void addMoreNewsRow(ArrayList<CommonNewsModel> commonNewsModelArrayList, int start_position) {
        AppLog.e(TAG, "addMoreNewsRow: ");
        for (int i = start_position; i < commonNewsModelArrayList.size(); i++) {

            CommonNewsModel commonNewsModel = commonNewsModelArrayList.get(i);
            String storyS3url = commonNewsModel.getStory_s3_url() == null ? WionNewsLiveApiUrl.getStoryS3Url(commonNewsModel.getId()) : commonNewsModel.getStory_s3_url();
            if (storyS3url != null && !TextUtils.isEmpty(storyS3url) && commonNewsModel.getNews_type().equalsIgnoreCase("news")) {
                slideNewsUrlList.add(storyS3url);
            }

        }

        AppLog.e(TAG, "-------------------------------------------");
        AppLog.e(TAG, "addMoreNewsRow: slideNewsUrlList list SIZE -->> " + slideNewsUrlList.size());
        AppLog.e(TAG, "addMoreNewsRow: slideNewsUrlList list SIZE -->>Temp " + commonNewsModelArrayList_Temp.size());
        // Zero when the launch story sits inside Temp and each Temp story has one URL, -1 when the
        // launch story came from outside Temp; onPageSelected adds it to both its trigger and its
        // start position.
        tempSize = commonNewsModelArrayList_Temp.size() - slideNewsUrlList.size();
        AppLog.e(TAG, "addMoreNewsRow: slideNewsUrlList list SIZE -->>Final List" + WionNewsApplication.commonNewsModelArrayList.size());
        AppLog.e(TAG, "addMoreNewsRow: slideNewsUrlList list -->> " + slideNewsUrlList);
        AppLog.e(TAG, "-------------------------------------------");
        // mAdapter must already exist here; this holds because this method runs only from page
        // selections, after setSliderNews has set the adapter.
        mAdapter.notifyDataSetChanged();
        // Repeats the delayed offscreen-limit and refresh step of adapterDataSetChanged after each
        // new batch.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (slideNewsUrlList != null && slideNewsUrlList.size() > 3 && articleSlidePager != null) {
                    articleSlidePager.setOffscreenPageLimit(3);
                } else if (slideNewsUrlList != null && articleSlidePager != null) {
                    articleSlidePager.setOffscreenPageLimit(slideNewsUrlList.size());
                }
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();

            }
        }, 1 * 1000);


    }

    public String getSectionName() {
        return sectionName;
    }
}

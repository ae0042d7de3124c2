/*
 * Shows one news story as a page inside ArticleSlideActivity. It reads the story URL, section
 * name, page position and origin from its arguments, loads a sticky banner, then requests the
 * story detail through executeGetRequest. onResponse dispatches on the request code. The detail
 * response builds the article body, tags and header, then either requests the section's more-news
 * list, which in turn triggers trending, or goes straight to trending when comeFrom is "article".
 * The trending response adds trending stories and the comment layout, so views are appended to
 * parentLayout in the order the responses arrive. commonNewsModel, set from the detail response,
 * feeds screen tracking, the SSO prompt and the comment layout.
 */
package raltavo.zeemedia.wionews.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ArticleSlideActivity;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.fragment.home.CustomDialog;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.CommonSectionNewsModel;
import raltavo.zeemedia.wionews.model.Tags;
import raltavo.zeemedia.wionews.model.newsdetailmodel.NewsDetailModel;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.rating.RatingUtils;
import raltavo.zeemedia.wionews.utillity.AddArticleCustomViewCopy;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentArticleSlider extends BaseFragment {

    private final String TAG = "FragmentArticleSlider -->>";
    CommonNewsModel commonNewsModel;
    public WebView mylocalWebView;

    private LinearLayout parentLayout;
    private LinearLayout errorLayout;
    private String storyS3Url, sectionName;
    private ArticleSlideActivity articleSlideActivity;
    private View included;
    private int pageIndex;
    private String comeFrom;
    private AddArticleCustomViewCopy articleCustomViewCopy;
    private RelativeLayout mainRLayout;

    /**
     * Bundle keys here must match the ones read back in onAttach. The explicit gc call is only a
     * request to the runtime before another page is built.
     */
    public static Fragment newInstance(Context ctx, String url, int pageId, String sectionName, String comeFrom) {
        Runtime.getRuntime().gc();
        Bundle bundle = new Bundle();
        bundle.putString("story_url", url);
        bundle.putString("SECTION_NAME", sectionName);
        bundle.putInt("position", pageId);
        bundle.putString("comeFrom", comeFrom);
        return instantiate(ctx, FragmentArticleSlider.class.getName(), bundle);
    }

    /**
     * The context must be an ArticleSlideActivity, because it is cast both to BaseActivity and to
     * ArticleSlideActivity. Arguments are read here rather than in onCreate, so they are ready
     * before onActivityCreated issues the request.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            mActivity = (BaseActivity) context;
            articleSlideActivity = (ArticleSlideActivity) context;
            // Each attach gets its own view builder, and every later add* call appends through it
            // into parentLayout.
            articleCustomViewCopy = new AddArticleCustomViewCopy();
            if (getArguments() != null) {
                storyS3Url = getArguments().getString("story_url");
                sectionName = getArguments().getString("SECTION_NAME");
                // A missing position falls back to 0, the only page that shows the SSO prompt as
                // soon as its detail loads.
                pageIndex = getArguments().getInt("position", 0);
                comeFrom = getArguments().getString("comeFrom");
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_slider, container, false);
        included = view.findViewById(R.id.included);
        if (mActivity != null) {
            // Asks the host to show an interstitial each time this page's view is created, not
            // once per activity.
            mActivity.displayInterestialAdsByRemoteConfig();
        }
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentLayout =  view.findViewById(R.id.parentLayout);
        errorLayout = (LinearLayout) view.findViewById(R.id.errorLayout);

        mainRLayout = view.findViewById(R.id.mainRLayout);

        // Content starts visible and the error view hidden; onResponse and onErrorResponse swap
        // the two for the detail request only.
        errorLayout.setVisibility(View.GONE);
        mainRLayout.setVisibility(View.VISIBLE);


        // The ad container is nested inside the bottomAdsLayout include and starts hidden until a
        // banner is loaded into it.
        adsLayout =(FrameLayout) view.findViewById(R.id.bottomAdsLayout).findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.GONE);


        view.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.black));
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The banner loads only when the application instance, its channel and the 320x50 sticky
        // ad unit id are all present; otherwise the page runs without it.
        if(WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance() != null){
            if (WionNewsApplication.getInstance().myChannel != null){
                if (WionNewsApplication.getInstance().myChannel.getWionews_AOS_AS_Sticky_320x50()!=null){
                    AdsUtil.load320X50BannerAds(mActivity,this, WionNewsApplication.getInstance().myChannel.getWionews_AOS_AS_Sticky_320x50(),320,50, -500);
                }
            }
        }
        AppLog.e(TAG, "onActivityCreated: sectionName :: "+sectionName+" :: storyS3Url :: "+storyS3Url);
        if (storyS3Url != null) {
            // 31: news detail request
            if(!((ArticleSlideActivity)mActivity).onlySingleTime){
                articleDetailRequest(storyS3Url, NEWS_DETAIL_REQUEST_CODE, true);
            }else {
                articleDetailRequest(storyS3Url, NEWS_DETAIL_REQUEST_CODE,false);
            }
        }
        // Reports activity to RatingUtils with the value 1; the share and comment taps below pass
        // 5.
        RatingUtils.checkAndSetAppActivityRate(articleSlideActivity, 1);

    }

    private void articleDetailRequest(String url, int requestCode, boolean showProgress) {
        AppLog.e(TAG, "articleDetailRequest: requestCode :: "+requestCode+" :: url :: "+url);
        executeGetRequest(url, requestCode, showProgress);

    }

    private void trendingStoriesRequest(String url, int requestCode, boolean showProgress) {
        AppLog.e(TAG, "trendingStoriesRequest: url -->> "+url);
        executeGetRequest(url, requestCode, showProgress);

    }

    /**
     * Always returns true. For the detail code, addNewsDetailRow must run first because it sets
     * commonNewsModel, which the related-stories call and the SSO prompt read. Any exception
     * there, such as a payload without newsDetail, stops the busy indicator and shows the error
     * layout. An OutOfMemoryError is only logged and leaves the views as they were. In the other
     * branches, exceptions are only printed, so a failed related-news parse also skips the chained
     * trending request.
     */
    @Override
    public boolean onResponse(int requestCode, String url, JSONObject jsonObject) {
        // 31: news detail, 36: trending stories, 32: related news
        if (requestCode == NEWS_DETAIL_REQUEST_CODE&& jsonObject!=null) {
            try {
                AppLog.e(TAG, "onResponse: NEWS_DETAIL_REQUEST_CODE "+" :: requestCode :: "+requestCode+" :: url :: "+url);
                errorLayout.setVisibility(View.GONE);
                mainRLayout.setVisibility(View.VISIBLE);
                addNewsDetailRow(jsonObject, requestCode);
                stopBusy();

                //addtag details
                newsTagdetails(jsonObject,requestCode);

                ((ArticleSlideActivity)mActivity).showSwipScreen();

                addArticleRelatedStories(commonNewsModel);

                // Only the first page prompts at load time, and only while visible; other pages
                // prompt from setUserVisibleHint or onResume once their story is loaded.
                if (pageIndex==0&&getUserVisibleHint()) {
                    ((ArticleSlideActivity) mActivity).displayssologin(commonNewsModel,pageIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
                stopBusy();
                mainRLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            } catch (OutOfMemoryError error) {
                AppLog.e(TAG, "onResponse: ", error);
            }
        } else {
                try {
                    if (requestCode == TRENDING_STORIES_REQUEST_CODE && jsonObject!=null ) {
                        AppLog.e(TAG, "onResponse: TRENDING_STORIES_REQUEST_CODE "+" :: requestCode :: "+requestCode+" :: url :: "+url);
                        JSONObject jObj3 = jsonObject.getJSONObject("section");
                        CommonSectionNewsModel commonSectionNewsModel =gson.fromJson(jObj3.toString(),CommonSectionNewsModel.class);
                        ArrayList<CommonNewsModel> newsArrayList = commonSectionNewsModel.getTrending();
                        // A null heading falls back to the fixed label "TRENDING NEWS".
                        String heading = commonSectionNewsModel.getHeading();
                        if(heading!=null){
                            addTrendingNews(newsArrayList, heading);
                        }else {
                            addTrendingNews(newsArrayList, "TRENDING NEWS");
                        }
                        stopBusy();
                        return true;
                    }
                    else if (requestCode == RELATED_NEWS_REQUEST&& jsonObject!=null) {
                        AppLog.e(TAG,"onResponse: "+"RELATED_NEWS_REQUEST:: "+" "+ requestCode+" :: url :: "+url);
                        JSONObject jObj1 = jsonObject.getJSONObject("section");
                        CommonSectionNewsModel commonSectionNewsModel =
                                gson.fromJson(jObj1.toString(),CommonSectionNewsModel.class);
                        ArrayList<CommonNewsModel> newsList = commonSectionNewsModel.getMoreNews();
                        if (newsList != null && newsList.size() > 0) {
                            articleCustomViewCopy.addRelatedStories(parentLayout, mActivity, newsList);

                        }
                        // Trending is chained after related stories so its block, and the comment
                        // layout after it, lands below them in parentLayout.
                        trendindNewsApiCall();
                        stopBusy();
                    }
            }catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError error) {
                AppLog.e(TAG, "onResponse: ", error);
            }
        }
        return true;
    }

    /**
     * comeFrom must be non-null, because equalsIgnoreCase is called on it. When the page does not
     * come from "article" and there is no section URL or no network, neither related nor trending
     * is requested, so the comment layout is never added.
     */
    private void addArticleRelatedStories(CommonNewsModel newsModel) {
        if (!comeFrom.equalsIgnoreCase("article")) {
            String sectionUrl = newsModel.getSection_s3_url();
            if (sectionUrl != null && sectionUrl.length() > 0) {
                if (Util.isNetworkAvailables(articleSlideActivity)) {
                    AppLog.e(TAG, "articleSlideMoreNews: requestCode ::32 :: url :: "+sectionUrl);
                    executeGetRequest(sectionUrl,RELATED_NEWS_REQUEST,false);

                }
            }
        } else {
            trendindNewsApiCall();
        }
    }

    /**
     * When the application is flagged isComeForSodyo, its sodyoTrendingNews URL replaces the
     * default trending URL. A null or empty result skips the request entirely.
     */
    private void trendindNewsApiCall() {
        AppLog.e(TAG, "trendindNewsApiCall: ");
        String trendingUrl = WionNewsLiveApiUrl.getTrendingNewsUrl();
        if (WionNewsApplication.getInstance()!=null && WionNewsApplication.getInstance().isComeForSodyo) {
            trendingUrl = WionNewsApplication.getInstance().sodyoTrendingNews;
        }
        if (!TextUtils.isEmpty(trendingUrl)) {
            trendingStoriesRequest(trendingUrl, TRENDING_STORIES_REQUEST_CODE, true);
        }
    }

    /**
     * Only a failed detail request switches to the error layout and resets the header to the app
     * title. Passing null for the title and URL hides the share icon. Failures of related or
     * trending requests leave the loaded article on screen. A null activity here throws inside the
     * try and is only logged.
     */
    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error) {
        super.onErrorResponse(requestCode, url, error);
        AppLog.e(TAG, "onErrorResponse: VolleyError :: ", error);
        try {
            AppLog.e(TAG, "onErrorResponse: error msg :: " + error.getMessage());
            AppLog.e(TAG,"onErrorResponse: "+"NEWS_DETAIL_REQUEST_CODE :: "+requestCode+" :: url :: "+url);
            if (requestCode ==  NEWS_DETAIL_REQUEST_CODE) {
                stopBusy();
                mainRLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                setHeaderToolBar(getActivity().getString(R.string.wion_txt),null,null);

            }
        } catch (Exception e) {
            AppLog.e(TAG, "onErrorResponse: Exception :: ", e);
        }
    }

    /**
     * The comment layout is appended even when the trending list is null or empty, always after
     * any trending block.
     */
    private void addTrendingNews(ArrayList<CommonNewsModel> newsList, String headerString) {
        AppLog.e(TAG, "addTrendingNews: headingText :: "+headerString );
        if (newsList != null && newsList.size() > 0) {
            AddArticleCustomViewCopy.addTrendingStories(parentLayout, newsList, mActivity,headerString);
        }
        articleCustomViewCopy.addCommentLayout(parentLayout, mActivity, commonNewsModel);

    }

    /**
     * commonNewsModel is assigned before anything else reads it. A null getNewsDetail throws on
     * the next line and is handled by onResponse's catch.
     */
    private void addNewsDetailRow(JSONObject jsonObject, int requestCode) {
        AppLog.e(TAG, "addNewsDetailRow: requestCode :: "+requestCode );
        NewsDetailModel newsModel = gson.fromJson(jsonObject.toString(),NewsDetailModel.class);
        commonNewsModel = newsModel.getNewsDetail();
        setHeaderToolBar(Util.nullToConvertString(newsModel.getNewsDetail().getSection()),newsModel.getNewsDetail().getTitle(),newsModel.getNewsDetail().getWebsiteurl());

        // Screen tracking here only fires for the page currently shown; hidden pages track later
        // in setUserVisibleHint.
        if (getUserVisibleHint()) {
            mActivity.trackScreenView(Util.getConcatString("Article Detail:"+newsModel.getNewsDetail().getId(), sectionName, ""));
        }
        ZeeNewsLorneNia.newsTracker(newsModel.getNewsDetail().getId(), articleSlideActivity.refferOrigin, articleSlideActivity.refferMedium, articleSlideActivity.refferIndex, articleSlideActivity.campaignId);
        // For pages opened from "brief", stores true in preferences under the story's S3 URL as
        // the key.
        if ("brief".equalsIgnoreCase(articleSlideActivity.comeFrom)) {
            ZeeNewsPreferenceManager.putBoolean(newsModel.getNewsDetail().getStory_s3_url(), true, mActivity);
        }
        if (newsModel !=null) {
            articleCustomViewCopy.addArticleDetail(parentLayout, newsModel, mActivity, this);
        }
    }

    private void newsTagdetails(JSONObject jsonObject,int requestCode)
    {
        AppLog.e(TAG,"TagStories:"+" requestCode :: "+requestCode );
        // The payload is parsed a second time just for tags. If getTags() returns null, no tag
        // views are added.
        NewsDetailModel newsModel = gson.fromJson(jsonObject.toString(),NewsDetailModel.class);
       ArrayList<Tags> taglist=newsModel.getTags();
        Log.d("taglist",String.valueOf(taglist));
        if (taglist != null && taglist.size()>0) {
            articleCustomViewCopy.addtagDetail(parentLayout, mActivity, taglist);

        }



    }

    /**
     * The ViewPager calls this as pages change. A page becoming visible with a loaded story
     * retracks the screen, resumes its WebView and shows the SSO prompt. Any other case pauses the
     * WebView, including a visible page whose story has not loaded yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && commonNewsModel != null) {
            String s2 = Util.nullToConvertString(commonNewsModel.getSection());
            mActivity.trackScreenView(Util.getConcatString("Article Detail:"+commonNewsModel.getId(), s2, ""));
            if (mylocalWebView != null) {
                mylocalWebView.onResume();
            }
            ((ArticleSlideActivity)mActivity).displayssologin(commonNewsModel,pageIndex);
        } else if(mylocalWebView != null) {
            mylocalWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        // Repeats the SSO prompt when the host resumes, but only for the visible page with a
        // loaded story.
        if(getUserVisibleHint() && commonNewsModel != null) {
            ((ArticleSlideActivity)mActivity).displayssologin(commonNewsModel,pageIndex);
        }
        super.onResume();
    }

    /**
     * Returns early once detached, since getString and getResources would need an attached
     * fragment. An empty sectionName replaces the given title with the app name. A heading of one
     * character or null leaves the header text unchanged. The heading is uppercased before
     * Html.fromHtml, so entities in it are decoded for display.
     */
    private void setHeaderToolBar(String title,final String newsTitle , final String websiteurl) {
        AppLog.e(TAG, "setHeaderToolBar: "+" :: BEFORE CHECK :: sectionHeading :: "+title+" :: newsTitle :: "+newsTitle);
        if(isDetached())
            return;
        String sectionHeading = title;
        if(TextUtils.isEmpty(sectionName)){
            sectionHeading = getString(R.string.wion_txt);
            AppLog.e(TAG, "setHeaderToolBar: "+" :: AFTER CHECK :: sectionHeading :: "+sectionHeading+" :: newsTitle :: "+newsTitle);
        }
        ZeeNewsTextView headerText = (ZeeNewsTextView) included.findViewById(R.id.headerText);
        if(sectionHeading!=null && sectionHeading.length()>1){
            headerText.setText(Html.fromHtml(sectionHeading.toUpperCase()));
        }
        ImageView leftHeaderIcon = (ImageView) included.findViewById(R.id.leftHeaderIcon);
        leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow));
        ImageView rightHeaderIcon =(ImageView) included.findViewById(R.id.rightHeaderIcon);
        rightHeaderIcon.setVisibility(View.VISIBLE);
        ImageView commentIcon = (ImageView) included.findViewById(R.id.commentIcon);
        // The comment icon is hidden in every case here, though its touch handler is still
        // installed.
        commentIcon.setVisibility(View.GONE);
        leftHeaderIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(mActivity!=null){
                    // If a CustomDialog is registered under "TAG_FRAGMENT", back finishes the
                    // whole activity instead of popping a single step.
                    Fragment result = mActivity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT");
                    if(result instanceof CustomDialog){
                        mActivity.finish();
                    }
                    else
                        mActivity.onBackPressed();
                }
            }
        });
        commentIcon .setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // Consuming ACTION_DOWN keeps the following events coming. The action runs on UP
                // or SCROLL.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                }else if(event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_SCROLL){


                    RatingUtils.checkAndSetAppActivityRate(mActivity, 5);
                    mActivity.openCommentActivity(mActivity, websiteurl, "News Article Screen");
                }
                return true;
            }
        });
        rightHeaderIcon.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // DOWN falls through to return true, which consumes it so that UP is still
                // delivered; sharing then runs on UP or SCROLL and only when a URL exists.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                }else if(event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_SCROLL){
                    if(!TextUtils.isEmpty(websiteurl)){
                        Util.shareUrl(mActivity, websiteurl, newsTitle);
                        RatingUtils.checkAndSetAppActivityRate(mActivity, 5);
                    }

                }
                return true;
            }
        });
        // INVISIBLE keeps the share icon's space in the header, so the layout does not shift when
        // a story has no website URL.
        if(TextUtils.isEmpty(websiteurl)){
            rightHeaderIcon.setVisibility(View.INVISIBLE);
            commentIcon .setVisibility(View.GONE);
        }
        included.setVisibility(View.VISIBLE);
    }




}

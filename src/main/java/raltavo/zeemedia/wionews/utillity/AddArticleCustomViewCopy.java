/*
 * Builds the article-detail screen piece by piece by inflating layouts and appending them to
 * LinearLayouts the caller passes in: the story row (header, bookmark toggle, highlight bullets
 * and the HTML body in a WebView), a comment entry, a tag strip, related and trending story lists,
 * and banner ads. The instance ad methods request banners through AdsUtil with slot codes 0, 1 and
 * 2. Each one assigns its placeholder field before the load call, so that onAdLoadSuccess can use
 * the code to pick the FrameLayout that receives the returned ad view. Links tapped inside the
 * article WebView go through MyWebViewClient, which either fetches story data and opens the in-app
 * detail screen or falls back to WebViewActivity. Static helpers size images to the device width
 * and build rotated, type-filtered lists for paging.
 */
package raltavo.zeemedia.wionews.utillity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WebViewActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.RelatedNewsScrollAdapter;
import raltavo.zeemedia.wionews.adapter.RelatedStoriesAdapter;
import raltavo.zeemedia.wionews.adapter.TagStoriesAdapter;
import raltavo.zeemedia.wionews.fragment.FragmentArticleSlider;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.Tags;
import raltavo.zeemedia.wionews.model.newsdetailmodel.NewsDetailModel;
import raltavo.zeemedia.wionews.net.NewtWorkCall;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.prefs.ModeColor;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.rating.RatingUtils;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.listener.OnAdsLoadedListener;
import raltavo.zeemedia.wionews.view.CirclePageIndicator;
import raltavo.zeemedia.wionews.view.LinearLayoutManagerWrapper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class AddArticleCustomViewCopy implements Constants, Constants.GAEvent, OnAdsLoadedListener {

    private static final String TAG = "AddArticleCustomViewCopy-->>";
    /**
     * Holds the article row inflated by the latest addArticleDetail call; each call replaces it,
     * while the other add methods use their own local views.
     */
    private View itemView;
    /**
     * The three FrameLayouts are ad placeholders that onAdLoadSuccess matches to slot codes: this
     * one is slot 0, the next is slot 1 and adsLayout2 is slot 2.
     */
    private FrameLayout adsLayout1;
    private FrameLayout afterStoryAdsLayout;
    private FrameLayout adsLayout2;
    /**
     * Shared by every instance and every MyWebViewClient; each intercepted story link replaces it
     * with a new request.
     */
    static NewtWorkCall newtWorkCall;


    /**
     * Chooses the filled or empty bookmark drawable from the per-article boolean stored in
     * preferences under the article id; any exception is printed and the icon keeps its current
     * image.
     */
    private static void setFavIcon(CommonNewsModel commonNewsModel1, Context context, ImageView bookMarkIcon) {
        try {
            if (ZeeNewsPreferenceManager.getBooolean(commonNewsModel1.getId(), context)) {
                bookMarkIcon.setImageResource(R.drawable.article_fav_fill_icon_new);
            } else {
                bookMarkIcon.setImageResource(R.drawable.article_fav_empty_icon_new);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the highlight list from scratch, since removeAllViews runs first, so a repeated
     * call never duplicates bullets; each entry is trimmed and kept only when more than one
     * character remains, e.g. " - " trims to "-" and is skipped.
     */
    private static void addSummaryPoint(LinearLayout linerLayout, String[] highlight_apps_summary, Context context, ImageView dividerIcon) {
        linerLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        // One params object is shared by every bullet row; the same top margin is written to it on
        // each pass, so the rows end up with identical spacing.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ZeeNewsTextView summaryText;
        ImageView redDotImageView;
        for (int i = 0; i < highlight_apps_summary.length; i++) {
            String summaryTxt = highlight_apps_summary[i].trim();
            if (summaryTxt != null && !TextUtils.isEmpty(summaryTxt) && summaryTxt.length() > 1) {
                View itemView = inflater.inflate(R.layout.article_detail_bullet_point, null);
                 summaryText = (ZeeNewsTextView) itemView.findViewById(R.id.summaryTextArticle);
                redDotImageView = (ImageView) itemView.findViewById(R.id.redDotImageView);

                // Reads the text size that addArticleDetail stores as a default before it
                // schedules this method, so the value is non-zero there.
                int textSize = ZeeNewsPreferenceManager.getInt("textSize", context);
                summaryText.setCustomDroidText(summaryTxt, ModeColor.getInstance(context).textColor, ModeColor.getInstance(context).bgColor, textSize, Typeface.BOLD);

                // The top margin is the float from Util.convertPixelToDP(18, context), truncated
                // to int by the cast.
                float densisty = Util.convertPixelToDP(18, context);
                params.setMargins(0, (int) densisty, 0, 0);
                itemView.setLayoutParams(params);

                // A row is attached only when the text view really holds more than one character;
                // the divider is then shown, and it keeps its inflated visibility when no bullet
                // is added.
                if (summaryText.getText().length() > 1) {
                    summaryText.setCustomDroidText(summaryTxt, ModeColor.getInstance(context).textColor, ModeColor.getInstance(context).bgColor, textSize, Typeface.BOLD);
                    summaryText.setLineSpacing(1.0f, 1.2f);
                    AppLog.e(TAG, "summaryText TEXT-LENGTH = " + summaryText.getText().length());
                    redDotImageView.setVisibility(View.VISIBLE);
                    linerLayout.addView(itemView);
                    dividerIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Steps run in order: inflate the row, request ad slot 0, settle the text size, load the HTML
     * body, request ad slot 1, schedule the highlights, fill in the header and bookmark, then
     * append the row; the casts below require context to be a BaseActivity.
     */
    public void addArticleDetail(LinearLayout MainLinearLayout, NewsDetailModel newsDetailModel, Activity context,  FragmentArticleSlider articleSlider) {
        final CommonNewsModel commonNewsModel = newsDetailModel.getNewsDetail();
        // Inflated with no parent, so the row takes its layout params from MainLinearLayout only
        // when it is added at the end.
        itemView = LayoutInflater.from(context).inflate(R.layout.article_news_detail_row, null);
        itemView.setBackgroundColor(Color.parseColor(ModeColor.getInstance(context).grayBlackBg));
        ProgressBar progressBar2 = (ProgressBar) itemView.findViewById(R.id.progressBarWebView);


        try {
            // The placeholder stays GONE until onAdLoadSuccess receives slot 0; the last argument
            // of the load call is that slot code.
            adsLayout1 = (FrameLayout) itemView.findViewById(R.id.adsLayout);
            adsLayout1.setVisibility(View.GONE);
            String apadKey = WionNewsApplication.getInstance().myChannel.getWionews_AOS_AS_ATF_320x50();
            AdsUtil.load320X50BannerAds(context, this, apadKey, 320, 50, 0);
        } catch (Exception e) {
            AppLog.e(TAG, "bindActivityAds300X250VH: ", e);
            adsLayout1.setVisibility(View.GONE);
        }

        // Converts the dimension from pixels back to dp before passing it to
        // Util.loadDataOnWebviewWithUrl, e.g. 48 px at density 2.0 gives 24.
        float widthInPx = context.getResources().getDimension(R.dimen.news_detail_line_height);
        int width = (int) (widthInPx / context.getResources().getDisplayMetrics().density);
        int textSize = ZeeNewsPreferenceManager.getInt("textSize", context);
        // A stored size of 0 means no preference has been saved yet, so the medium size is used
        // and persisted; later reads in addSummaryPoint then get that value too.
        if (textSize == 0) {
            textSize = WionNewsApplication.getInstance().MEDIUM_TEXT_SIZE;
            ZeeNewsPreferenceManager.putInt("textSize", WionNewsApplication.getInstance().MEDIUM_TEXT_SIZE, context);
        }
        WebView webView = (WebView) itemView.findViewById(R.id.webView);
        // Gives the fragment a handle to this WebView; each call overwrites it with the newest
        // article's view.
        articleSlider.mylocalWebView = webView;
        Util.loadDataOnWebviewWithUrl(webView, commonNewsModel.getContent(), textSize, width, ModeColor.getInstance(context).theme, ModeColor.getInstance(context).bgColor);
        // The client hides progressBar2 once the page finishes and intercepts every link tap in
        // the article body.
        webView.setWebViewClient(new MyWebViewClient(progressBar2));

        try {
            // Slot 1 carries the 300x250 unit; like slot 0 it stays hidden unless the ad loads.
            afterStoryAdsLayout = (FrameLayout) itemView.findViewById(R.id.afterStoryLinearLayout);
            afterStoryAdsLayout.setVisibility(View.GONE);
            String apadKey = WionNewsApplication.getInstance().myChannel.getWionews_AOS_AS_ATF_300x250();
            AdsUtil.loadBannerAds(context, this, apadKey, 300, 250, 1);
        } catch (Exception e) {
            AppLog.e(TAG, "bindActivityAds300X250VH: ", e);
            afterStoryAdsLayout.setVisibility(View.GONE);
        }

        LinearLayout topLayout = (LinearLayout) itemView.findViewById(R.id.topLayout);
        ImageView secondSummaryDividerIcon = (ImageView) itemView.findViewById(R.id.secondSummaryDividerIcon);

        LinearLayout cardLayout = (LinearLayout) itemView.findViewById(R.id.cardLayout);
        cardLayout.setBackgroundColor(Color.parseColor(ModeColor.getInstance(context).bgColor));

        LinearLayout articleSummaylayout = (LinearLayout) itemView.findViewById(R.id.articleSummaylayout);
        // Highlights are posted to the activity handler with a 100 ms delay, so they are filled in
        // after this method returns and the row is already attached; nothing is scheduled for a
        // null or empty array.
        if (commonNewsModel.getHighlights_app() != null && commonNewsModel.getHighlights_app().length > 0) {
            ((BaseActivity) context).handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addSummaryPoint(articleSummaylayout, commonNewsModel.getHighlights_app(), context, secondSummaryDividerIcon);
                }
            }, 100);
        }

        ImageView articleImage = (ImageView) itemView.findViewById(R.id.articleImage);

        // The author image is loaded only when its URL is non-empty; otherwise no request is made
        // for it here.
        if (commonNewsModel.getAuthor_image() != null && commonNewsModel.getAuthor_image().length() > 0) {
            GlideController.displayCircularImage(context, commonNewsModel.getAuthor_image(), R.drawable.default_author, articleImage);
        }
        ZeeNewsTextView articleTitle = (ZeeNewsTextView) itemView.findViewById(R.id.articleTitle);
        ZeeNewsTextView mediaName = (ZeeNewsTextView) itemView.findViewById(R.id.mediaName);
        ZeeNewsTextView articleTime = (ZeeNewsTextView) itemView.findViewById(R.id.articleTime);
        ImageView bookMarkIcon = (ImageView) itemView.findViewById(R.id.bookMarkIcon);
        ZeeNewsTextView advertisementText = (ZeeNewsTextView) itemView.findViewById(R.id.advertisementText);
        LinearLayout favLayout = (LinearLayout) itemView.findViewById(R.id.favLayout);
        // The preference flag keyed by article id decides the action: adding sets the flag, saves
        // the article, refreshes the icon, shows a toast and feeds the rating counter; removing
        // shows a toast, deletes the stored favourite, clears the flag and refreshes the icon.
        bookMarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ZeeNewsPreferenceManager.getBooolean(commonNewsModel.getId(), context)) {
                    ZeeNewsPreferenceManager.putBoolean(commonNewsModel.getId(), true, context);
                    Util.saveNewsBookMark(commonNewsModel);
                    setFavIcon(commonNewsModel, context, bookMarkIcon);
                    Util.showAddBookMarkToast(context);
                    RatingUtils.checkAndSetAppActivityRate(context, 5);
                } else {
                    Util.showRemoveBookMarkToast(context);
                    RealmController.getInstance().removeFavData(commonNewsModel.getId());
                    ZeeNewsPreferenceManager.putBoolean(commonNewsModel.getId(), false, context);
                    setFavIcon(commonNewsModel, context, bookMarkIcon);
                }
            }
        });
        // Sets the icon's starting state before any tap, from the same preference flag the click
        // handler toggles.
        setFavIcon(commonNewsModel, context, bookMarkIcon);
        GlideController.displayFeaturedBigImage(context, commonNewsModel.getThumbnail_url(), articleImage);
        articleTitle.setCustomDroidText(commonNewsModel.getTitle(), ModeColor.getInstance(context).textColor, ModeColor.getInstance(context).bgColor, Typeface.BOLD);

        // The author takes priority over the source; when both are empty, mediaName keeps its
        // inflated text.
        if (!TextUtils.isEmpty(commonNewsModel.getAuthor())) {
            mediaName.setCustomDroidText(commonNewsModel.getAuthor(), ModeColor.getInstance(context).aurthorText, ModeColor.getInstance(context).bgColor, Typeface.NORMAL);
        } else if (!TextUtils.isEmpty(commonNewsModel.getSource())) {
            mediaName.setCustomDroidText(commonNewsModel.getSource(), ModeColor.getInstance(context).aurthorText, ModeColor.getInstance(context).bgColor, Typeface.NORMAL);
        }
        ImageView dividerImage = (ImageView) itemView.findViewById(R.id.dividerImage);
        articleTime.setCustomDroidText(Util.getArticleTimeScreen(commonNewsModel.getTimestamp()), ModeColor.getInstance(context).aurthorText, ModeColor.getInstance(context).bgColor, Typeface.BOLD);

        // Appended last so the row enters the hierarchy fully configured; only the delayed
        // highlights are filled in afterwards.
        MainLinearLayout.addView(itemView);
    }

    /**
     * Adds a black-backed sticky banner row whose placeholder is stored in adsLayout2 and
     * requested as slot 2.
     */
    public void addLastBannerAds(LinearLayout adsLinearLayout, BaseActivity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ads_320_x_50_layout, null);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
        adsLayout2 = (FrameLayout) view.findViewById(R.id.adsLayout);
        adsLayout2.setVisibility(View.GONE);
        adsLinearLayout.addView(view);
        // If the application instance is missing, an empty ad id is passed on to AdsUtil.
        String adId = WionNewsApplication.getInstance() != null ? WionNewsApplication.getInstance().myChannel.getWionews_AOS_AS_Sticky_320x50() : "";
        AdsUtil.load320X50BannerAds(context, this, adId, 320, 50, 2);
    }

    @Override
    public void onAdLoadSuccess(boolean isSuccess, int statusCode, PublisherAdView publisherAdView) {
        AppLog.e(TAG, "onAdLoadSuccess: isLoaded :: " + isSuccess + " :: position :: " + statusCode);

        if (statusCode == 0) {
            try {
                if (adsLayout1 != null) {
                    adsLayout1.setVisibility(View.VISIBLE);
                    adsLayout1.addView(publisherAdView);
                } else {
                    adsLayout1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                AppLog.e(TAG, "onAdLoadSuccess: Exception :: ", e);
            }
        } else if (statusCode == 1) {
            try {
                if (afterStoryAdsLayout != null) {
                    afterStoryAdsLayout.setVisibility(View.VISIBLE);
                    afterStoryAdsLayout.addView(publisherAdView);
                } else {
                    afterStoryAdsLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                AppLog.e(TAG, "onAdLoadSuccess: Exception :: ", e);
            }
        } else if (statusCode == 2) {
            try {
                if (adsLayout2 != null) {
                    adsLayout2.setVisibility(View.VISIBLE);
                    adsLayout2.addView(publisherAdView);
                } else {
                    adsLayout2.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                AppLog.e(TAG, "onAdLoadSuccess: Exception :: ", e);
            }
        }
    }

    @Override
    public void onAdFailed(int errorCode, PublisherAdView publisherAdView, String errorMessage) {

    }

    /**
     * Holds the article's progress bar so it can be hidden when the page load ends.
     */
    public static class MyWebViewClient extends WebViewClient {
        ProgressBar progressBar;

        public MyWebViewClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            final String url = request.getUrl().toString();
            AppLog.e(TAG, "shouldOverrideUrlLoading: url :: " + url);
            final Context context = view.getContext();
            String s3_URL = Util.getStoryS3Url(url, context);
            if (context != null && s3_URL != null) {
                newtWorkCall = new NewtWorkCall(new NewtWorkCall.NetworkCallListner() {
                    @Override
                    public CommonNewsModel getNewsDetail(CommonNewsModel commonArticleModel1) {
                        if (context != null && commonArticleModel1 != null) {
                            ArrayList<CommonNewsModel> newsList = new ArrayList<CommonNewsModel>();
                            newsList.add(commonArticleModel1);
                            ((BaseActivity) context).openAllDetailNews(context, commonArticleModel1, "FavouriteNews", newsList, 0, "WEB_VIEW", commonArticleModel1.getSection(), 0, newsList);
                        } else {
                            openWebViewActivity(context, url);
                        }
                        return null;
                    }
                });
                newtWorkCall.execute(s3_URL);
            } else if (context != null) {
                openWebViewActivity(context, url);
            }
            // Returned even when context is null, so a link that cannot be handled does nothing.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar is hidden on the first finished page; this class never makes it visible
            // again.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the link in WebViewActivity under the "extra_url" extra and attaches screen-tracking
     * tags to the same intent.
     */
    private static void openWebViewActivity(Context context, String url) {
        AppLog.e(AddArticleCustomViewCopy.TAG, "openWebViewActivity: url :: " + url);
        Intent intent = new Intent(context, WebViewActivity.class);
        ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Web View", "Article Detail", "Web Link");
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    /**
     * Creates its own 300x250 PublisherAdView instead of going through AdsUtil and the slot
     * callback. The listener fills or clears talPublisherLinearLayout together with its label. If
     * building the request throws, the container is cleared and the label hidden on the UI thread.
     */
    public static void setBannerAfterStoryInfo(String adKey, final LinearLayout talPublisherLinearLayout, final ZeeNewsTextView adText, final Activity context) {
        AppLog.e(TAG, "setBannerAfterStoryInfo: adKey :: " + adKey);
        try {
            final PublisherAdView mPublisherAdView = new PublisherAdView(context);
            mPublisherAdView.setAdSizes(new AdSize(300, 250));
            mPublisherAdView.setAdUnitId(adKey);
            final PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            mPublisherAdView.loadAd(adRequest);
            mPublisherAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    super.onAdClosed();
                    AppLog.e(TAG, "onAdClosed: ");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    AppLog.e(TAG, "onAdFailedToLoad: ");
                    // A failed load empties and hides the container and hides the "advertisement"
                    // label, so no blank 300x250 gap is left behind.
                    if(talPublisherLinearLayout!=null) {
                        talPublisherLinearLayout.removeAllViews();
                        talPublisherLinearLayout.setVisibility(View.GONE);
                        adText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    AppLog.e(TAG, "onAdLeftApplication: ");

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    AppLog.e(TAG, "onAdOpened: ");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AppLog.e(TAG, "onAdLoaded: ");
                    // Clearing first means a reload replaces the previous ad view and does not
                    // stack a second one under it.
                    talPublisherLinearLayout.removeAllViews();
                    talPublisherLinearLayout.addView(mPublisherAdView);
                    adText.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            AppLog.e(TAG, "setBannerAfterStoryInfo: ", e);
            context.runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                          if (talPublisherLinearLayout != null) {
                                              talPublisherLinearLayout.removeAllViews();
                                          }
                                          adText.setVisibility(View.GONE);
                                      }
                                  }
            );
        }
    }

    /**
     * The whole comment row is clickable; each tap feeds the rating counter, but the comment
     * screen opens only when the article has a website URL.
     */
    public void addCommentLayout(LinearLayout MainLinearLayout, final BaseActivity context, final CommonNewsModel commonNewsModel) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.article_comment_layout, null);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RatingUtils.checkAndSetAppActivityRate(context, 5);
                if (commonNewsModel != null && commonNewsModel.websiteurl != null) {
                    String url = commonNewsModel.websiteurl;
                    context.openCommentActivity(context, url, "News Article Screen");
                }
            }
        });
        MainLinearLayout.addView(itemView);
    }

    /**
     * Appends a separator, a header carrying headingText (passed through Util.nullToConvertString)
     * and one title row per item, in list order.
     */
    public static void addTrendingStories(LinearLayout trendingNewsRootView, ArrayList<CommonNewsModel> trendingNewsArray, final Activity context, String headingText) {
        AppLog.e(TAG, "addTrendingStories: headingText :: " + headingText);
        trendingNewsRootView.addView(LayoutInflater.from(context).inflate(R.layout.article_detail_trending_seprator, null));

        LayoutInflater inflater = LayoutInflater.from(context);
        View subItemView = inflater.inflate(R.layout.article_trending_news_header_layout, null);
        ZeeNewsTextView newsTtileTxt = (ZeeNewsTextView) subItemView.findViewById(R.id.newsTitleTxt);
        newsTtileTxt.setText(Util.nullToConvertString(headingText));
        trendingNewsRootView.addView(subItemView);

        for (int k = 0; k < trendingNewsArray.size(); k++) {
            // Copies the loop index into a final local so the click listener can capture the
            // tapped position.
            final int finalI = k;
            final CommonNewsModel cModel = trendingNewsArray.get(k);
            View itemView = inflater.inflate(R.layout.article_trending_news_row_new, null);
            ZeeNewsTextView articleTitle = (ZeeNewsTextView) itemView.findViewById(R.id.articleTitle);
            articleTitle.setText(Html.fromHtml(Util.nullToConvertString(cModel.getTitle())));
            trendingNewsRootView.addView(itemView);
            LinearLayout newsLLayout = (LinearLayout) itemView.findViewById(R.id.newsLLayout);
            newsLLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens the details with getFilterList applied from the tapped index, so
                    // paging starts at that story and only covers items of the same news type; an
                    // item with no news type does nothing.
                    if (cModel.getNews_type() != null) {
                        ((BaseActivity) context).openAllDetailNews(context, cModel, "", getFilterList(cModel.getNews_type(), trendingNewsArray, finalI), 0, "Article Detail", "Trending News", finalI, trendingNewsArray);
                    }
                }
            });
        }
    }

    /**
     * Shows the tags in a horizontally scrolling RecyclerView; the row is attached before its
     * adapter is set.
     */
    public void addtagDetail(LinearLayout MainLinearLayout, Activity context, ArrayList<Tags> tagsArraylist) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.tag_story_layout, null);
        MainLinearLayout.addView(itemView);
        RecyclerView recyclerview = (RecyclerView) itemView.findViewById(R.id.tagRecycleView);
        TagStoriesAdapter videoarticlestoriesAdapter = new TagStoriesAdapter(context, tagsArraylist);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(videoarticlestoriesAdapter);
    }

    /**
     * Builds a horizontal related-stories carousel; the touch listener below stops vertical
     * scrolling parents from stealing horizontal swipes.
     */
    public void addRelatedStories(LinearLayout MainLinearLayout, BaseActivity context, ArrayList<CommonNewsModel> realtedStoriesArraylist) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.article_related_stories, null);
        RecyclerView recyclerview = (RecyclerView) itemView.findViewById(R.id.relatedstories_rv);
        // The recycled view pool is emptied before a new adapter is attached, so no recycled
        // holder is carried over into this list.
        recyclerview.getRecycledViewPool().clear();
        RelatedStoriesAdapter videoarticlestoriesAdapter = new RelatedStoriesAdapter(realtedStoriesArraylist, context);
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(videoarticlestoriesAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false));
        videoarticlestoriesAdapter.notifyDataSetChanged();
        MainLinearLayout.addView(itemView);
        recyclerview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {
                // On ACTION_DOWN the parent is told not to intercept the rest of the gesture;
                // returning false lets the child item views still receive taps.
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Handle RecyclerView tap events.
                return false;
            }

            @Override
            public void onTouchEvent(final RecyclerView rv, final MotionEvent e) {
                return;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(final boolean disallow) {
                return; // not used
            }
        });
    }

    /**
     * Adds one row per item. The first row shows the "more stories" heading. Rows at indexes 4 and
     * 9 (the 5th and 10th items) get a mid-article 300x250 ad, so a 7-item list has one ad and a
     * 3-item list has none. Tapping any row opens the full list at position 0.
     */
    public static void addRelatedNews(LinearLayout MainLinearLayout, ArrayList<CommonNewsModel> nextTenNewsArray, final Activity context) {
        AppLog.e(TAG, "addRelatedNews: ");
        for (int i = 0; i < nextTenNewsArray.size(); i++) {
            final CommonNewsModel cModel = nextTenNewsArray.get(i);
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.article_news_detail_related_news_row, null);
            ImageView articleImage = (ImageView) itemView.findViewById(R.id.articleImage);
            ZeeNewsTextView articleTitle = (ZeeNewsTextView) itemView.findViewById(R.id.articleTitle);
            LinearLayout moreStoriesLayout = (LinearLayout) itemView.findViewById(R.id.moreStoriesLayout);
            ZeeNewsTextView moresStoresText = (ZeeNewsTextView) itemView.findViewById(R.id.moresStoresText);
            LinearLayout afterStoryLayout = (LinearLayout) itemView.findViewById(R.id.afterStoryLinearLayout);
            ZeeNewsTextView advertisementText = (ZeeNewsTextView) itemView.findViewById(R.id.advertisementText);
            LinearLayout newsLayout = (LinearLayout) itemView.findViewById(R.id.newsLLayout);
            if (i == 0) {
                moreStoriesLayout.setVisibility(View.VISIBLE);
            }
            // The heading typeface is set on every row, though the heading is only made visible on
            // the first.
            moresStoresText.setTypeface(WionNewsApplication.getInstance().rRtypeFace, Typeface.BOLD);
            // Sets the image bounds before the load so the image area has its final height from
            // the start.
            setArticleNewsImageParam(articleImage, context);
            GlideController.displayFeaturedBigImage(context, cModel.getThumbnail_url(), articleImage);
            String titleTxt = Util.nullToConvertString(cModel.getTitle());
            articleTitle.setText(Html.fromHtml(titleTxt));
            articleTitle.setTypeface(WionNewsApplication.getInstance().droidTypeFace, Typeface.BOLD);

            MainLinearLayout.addView(itemView);
            if (i == 4 || i == 9) {
                setBannerAfterStoryInfo(WionNewsApplication.getInstance().myChannel.getArticleMiddle300x250(), afterStoryLayout, advertisementText, context);
            } else {
                afterStoryLayout.setVisibility(View.GONE);
                advertisementText.setVisibility(View.GONE);
            }
            newsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) context).openAllDetailNews(context, cModel, "", nextTenNewsArray, 0, "", "", 0, nextTenNewsArray);
                }
            });
        }
    }

    /**
     * Width is the device width minus the twelve_dp dimension and height is width / 1.77; e.g.
     * deviceWidth 1080 and a 36 px margin give width 1044 and height 589 (1044 / 1.77 = 589.8,
     * truncated).
     */
    private static void setArticleNewsImageParam(ImageView articleImage, Context context) {
        AppLog.e(TAG, "setArticleNewsImageParam: ");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margins = (int) context.getResources().getDimension(R.dimen.twelve_dp);
        int imageNewdWidth = WionNewsApplication.getInstance().deviceWidth - margins;
        params.width = imageNewdWidth;
        double imageRatio = 1.77;
        params.height = (int) (imageNewdWidth / imageRatio);
        articleImage.setLayoutParams(params);
    }

    public static void getHeight169RatioForFullWidthWithSomeMargin(ViewGroup newsImageLayout, final Context context) {
        AppLog.e(TAG, "getHeight169RatioForFullWidthWithSomeMargin: ");
        // Height is (deviceWidth minus 20 dp in pixels) times 9/16 while the width stays the full
        // device width; e.g. 1080 px at density 3.0 gives (1080 - 60) × 0.5625 = 573.75, stored as
        // 573. The group must already have layout params.
        int width = 20;
        float reduceWidth = Util.convertDpToPixel(width, context);
        double imageRatio = 16;
        double aspectRatio = 9;
        double newHeight1 = (WionNewsApplication.getInstance().deviceWidth - reduceWidth) * (aspectRatio / imageRatio);
        ViewGroup.LayoutParams params = newsImageLayout.getLayoutParams();
        params.height = (int) (newHeight1);
        params.width = WionNewsApplication.getInstance().deviceWidth;
        newsImageLayout.setLayoutParams(params);
    }

    /**
     * Builds the AdLoader on a new thread for both app-install and content native ads, with video
     * not muted at start. Either result hops to the UI thread, raises the adapter's item count by
     * one and hands the ad to the adapter together with the pager and its indicator. A failed load
     * only prints the error code.
     */
    private static void addGoogelNativeAdToRelatedNews(final String googleNativeAdId, final RelatedNewsScrollAdapter relatedStoryAdapter, ArrayList<CommonNewsModel> nextTenNewsArray, final Activity activity, final CirclePageIndicator circlePageIndicator, final ViewPager viewPagerRelatedStory) {
        AppLog.e(TAG, "addGoogelNativeAdToRelatedNews: adId :: " + googleNativeAdId);
        if (activity != null) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NativeAppInstallAd.OnAppInstallAdLoadedListener addListenerCall = new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                            @Override
                            public void onAppInstallAdLoaded(final NativeAppInstallAd nativeAppInstallAd) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        relatedStoryAdapter.setTotalItemCount(1);
                                        relatedStoryAdapter.adNativeAd(nativeAppInstallAd, circlePageIndicator, viewPagerRelatedStory);
                                    }
                                });
                            }
                        };

                        NativeContentAd.OnContentAdLoadedListener addListenerCall2 = new NativeContentAd.OnContentAdLoadedListener() {

                            @Override
                            public void onContentAdLoaded(final NativeContentAd ad) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        relatedStoryAdapter.setTotalItemCount(1);
                                        relatedStoryAdapter.adNativeAd(ad, circlePageIndicator, viewPagerRelatedStory);
                                    }
                                });
                            }
                        };

                        VideoOptions videoOptions = new VideoOptions.Builder()
                                .setStartMuted(false)
                                .build();


                        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                                .setVideoOptions(videoOptions)
                                .build();


                        AdLoader adLoader = new AdLoader.Builder(activity, googleNativeAdId)
                                .forAppInstallAd(addListenerCall)
                                .forContentAd(addListenerCall2)
                                .withNativeAdOptions(adOptions)
                                .withAdListener(new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        System.out.print(i);
                                    }
                                }).build();

                        adLoader.loadAd(new PublisherAdRequest.Builder().build());
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a rotated list: items from startIndex to the end come first, then items from 0 up to
     * startIndex, keeping only those whose news type matches section (case-insensitive) and that
     * are not ad rows. E.g. types [A, B, A, A], startIndex 2 and section "a" give items 2, 3, 0.
     * section must be non-null, and startIndex must not exceed the list size.
     */
    public static ArrayList<CommonNewsModel> getFilterList(String section, ArrayList<CommonNewsModel> fullNewslist, int startIndex) {
        ArrayList<CommonNewsModel> newFilteredlist = new ArrayList<CommonNewsModel>();
        CommonNewsModel commonNewsModel;
        for (int i = startIndex, len = fullNewslist.size(); i < len; i++) {
            commonNewsModel = fullNewslist.get(i);
            if (section.equalsIgnoreCase(commonNewsModel.getNews_type()) && !commonNewsModel.isAdView) {
                newFilteredlist.add(commonNewsModel);
            }
        }
        for (int i = 0; i < startIndex; i++) {
            commonNewsModel = fullNewslist.get(i);
            if (section.equalsIgnoreCase(commonNewsModel.getNews_type()) && !commonNewsModel.isAdView) {
                newFilteredlist.add(commonNewsModel);
            }
        }
        return newFilteredlist;
    }
}

/*
 * Builds the article-detail screen's views in code. addArticleDetail inflates one article row and
 * fills it with the title, author, time, image, highlight bullets and the HTML body in a WebView.
 * It also wires the bookmark toggle, requests a 300x250 banner below the story, appends the row to
 * the parent layout and, once the article image scrolls into view, asks the hosting
 * ActivityNewsDetail for the next story. addNextStoryLayout and addRelatedNews append a next-story
 * teaser and a related-news pager into layouts owned by ActivityNewsDetail, and the pager loads
 * one native ad the first time a page is selected. Every method is static and keeps no state of
 * its own; several cast the passed context to BaseActivity or ActivityNewsDetail, and colours come
 * from ModeColor.
 */
package raltavo.zeemedia.wionews.utillity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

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
import raltavo.zeemedia.wionews.activity.ActivityNewsDetail;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WebViewActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.RelatedNewsScrollAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.newsdetailmodel.NewsDetailModel;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.prefs.ModeColor;
import raltavo.zeemedia.wionews.prefs.MultipleLanguageVarable;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.view.CirclePageIndicator;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds only static helpers; implementing Constants and Constants.GAEvent puts their constants in
 * scope without qualification.
 */
public class AddArticleCustomView implements Constants, Constants.GAEvent {

    /**
     * Stops links tapped inside the article body from navigating the embedded WebView, hands each
     * one to WebViewActivity instead, and hides the supplied progress bar when a page load
     * finishes.
     */
    public static class MyWebViewClient extends WebViewClient {
        /**
         * Spinner owned by the article row; this client only ever hides it, in onPageFinished.
         */
        ProgressBar progressBar;

        public MyWebViewClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Context context = view.getContext();
            // Both branches return true, so the embedded WebView never loads the tapped link
            // itself; when the view has no context the tap is simply dropped.
            if (context != null) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // Screen-tracking extras are added to the same intent that carries the target URL
                // under the "extra_url" key.
                ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Web View", "Article Detail", "Web Link");
                intent.putExtra("extra_url", url);
                context.startActivity(intent);
                return true;
            } else {
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every load in this WebView, including the initial article HTML, so the
            // spinner disappears once the body has rendered.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Requires the passed Activity to be both a BaseActivity (for its handler) and an
     * ActivityNewsDetail (for nextNewsRequest), because the casts below throw ClassCastException
     * otherwise. The row is fully bound before it is added to parentLayout, and the next-story
     * trigger is registered only after that.
     */
    public static void addArticleDetail(final LinearLayout parentLayout, NewsDetailModel newsDeatilModel, final Activity context) {


        final CommonNewsModel cModel;

        cModel = newsDeatilModel.getNewsDetail();
        // Inflating with a null parent means the XML root's layout_* attributes are not applied;
        // parentLayout.addView later gives the row that parent's default layout params.
        final View view = LayoutInflater.from(context).inflate(R.layout.article_news_detail_row, null);
        view.setBackgroundColor(Color.parseColor(ModeColor.getInstance(context).grayBlackBg));
        LinearLayout topLayout = view.findViewById(R.id.topLayout);
        final ImageView secondSummaryDividerIcon = view.findViewById(R.id.secondSummaryDividerIcon);
        final ProgressBar progressBar = view.findViewById(R.id.progressBarWebView);
        LinearLayout cardLayout = view.findViewById(R.id.cardLayout);
        cardLayout.setBackgroundColor(Color.parseColor(ModeColor.getInstance(context).bgColor));
        int childCount = parentLayout.getChildCount();

        final LinearLayout articleSummaylayout = view.findViewById(R.id.articleSummaylayout);
        // Highlight bullets are bound 100 ms later through the activity's handler, after this
        // method has added the row. A null or empty highlights array leaves the summary layout and
        // its divider exactly as inflated.
        if (cModel.getHighlights_app() != null && cModel.getHighlights_app().length > 0) {
            ((BaseActivity) context).handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addSummaryPoint(articleSummaylayout, cModel.getHighlights_app(), context, secondSummaryDividerIcon);
                }
            }, 100);
        }
        final ImageView articleImage = view.findViewById(R.id.articleImage);
        // The default icon shows until Glide replaces it with the thumbnail below.
        Util.setDefaultIcon(articleImage, false);
        ZeeNewsTextView title = view.findViewById(R.id.articleTitle);
        ZeeNewsTextView author = view.findViewById(R.id.mediaName);
        ZeeNewsTextView articleTime = view.findViewById(R.id.articleTime);
        final ZeeNewsTextView menuIcon = view.findViewById(R.id.bookMarkText);
        final LinearLayout favLayout = view.findViewById(R.id.favLayout);
        final ImageView bookMarkIcon = view.findViewById(R.id.bookMarkIcon);
        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bookmark state is a boolean preference keyed by the article id. The first tap
                // stores true and saves the model through Util.saveNewsBookMark; the next tap
                // removes the Realm entry and stores false. setFavIcon re-reads that preference,
                // so the preference must be written before setFavIcon is called.
                if (!ZeeNewsPreferenceManager.getBooolean(cModel.getId(), context)) {
                    ZeeNewsPreferenceManager.putBoolean(cModel.getId(), true, context);
                    Util.saveNewsBookMark(cModel);
                    setFavIcon(cModel, context, bookMarkIcon);
                    Toast.makeText(context, MultipleLanguageVarable.getInstance().bookMarkAddNews, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, MultipleLanguageVarable.getInstance().bookMarkRemoveNews, Toast.LENGTH_SHORT).show();
                    RealmController.getInstance().removeFavData(cModel.getId());
                    ZeeNewsPreferenceManager.putBoolean(cModel.getId(), false, context);
                    setFavIcon(cModel, context, bookMarkIcon);
                }
            }
        });

        // The icon is a separate clickable child, so without this forwarding a tap on it would not
        // toggle the bookmark.
        bookMarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon forwards to favLayout's click handling.
                favLayout.performClick();
            }
        });

        // Sets the initial icon from the stored preference, so an article bookmarked earlier opens
        // with the filled icon.
        setFavIcon(cModel, context, bookMarkIcon);

        final ImageView dividerImage = view.findViewById(R.id.dividerImage);

        final WebView webView = view.findViewById(R.id.webView);
        LinearLayout afterStoryLayout = view.findViewById(R.id.afterStoryLinearLayout);

        String url = newsDeatilModel.getNewsDetail().getWebsiteurl();
        String title1 = newsDeatilModel.getNewsDetail().getTitle();

        GlideController.displayFeaturedBigImage(context, cModel.getThumbnail_url(), articleImage);

        title.setCustomDroidText(cModel.getTitle(), ModeColor.getInstance(context).textColor, ModeColor.getInstance(context).bgColor, Typeface.BOLD);
        author.setCustomDroidText(cModel.getAuthor(), ModeColor.getInstance(context).aurthorText, ModeColor.getInstance(context).bgColor, Typeface.NORMAL);
        // The divider between author and time is hidden when there is no author name, so no orphan
        // separator is drawn.
        if (TextUtils.isEmpty(cModel.getAuthor())) {
            dividerImage.setVisibility(View.GONE);
        }

        articleTime.setCustomDroidText(Util.getArticleTimeScreen(cModel.getTimestamp()), ModeColor.getInstance(context).aurthorText, ModeColor.getInstance(context).bgColor, Typeface.NORMAL);

        // A stored size of 0 means the preference was never set. First use persists
        // MEDIUM_TEXT_SIZE, so later reads, including the summary bullets, get the same non-zero
        // value.
        int textSize = ZeeNewsPreferenceManager.getInt("textSize", context);
        if (textSize == 0) {
            textSize = WionNewsApplication.getInstance().MEDIUM_TEXT_SIZE;
            ZeeNewsPreferenceManager.putInt("textSize", WionNewsApplication.getInstance().MEDIUM_TEXT_SIZE, context);
        }

        // Converts the line-height dimension from pixels back to dp by dividing by the screen
        // density; for example, 36 px at density 2.0 gives 18, which is passed to the HTML loader
        // as an int.
        float lineHeight = context.getResources().getDimension(R.dimen.news_detail_line_height) / context.getResources().getDisplayMetrics().density;
        Util.loadDataOnWebviewWithUrl(webView, cModel.getContent(), textSize, (int) lineHeight, ModeColor.getInstance(context).theme, ModeColor.getInstance(context).bgColor);

        // Link taps in the body go to WebViewActivity and the spinner is hidden on load finish, as
        // handled by MyWebViewClient.
        webView.setWebViewClient(new MyWebViewClient(progressBar));

        // The banner's ad unit id comes from the channel configuration; afterStoryLayout is filled
        // on success and cleared on failure.
        setBannerAfterStoryInfo(WionNewsApplication.getInstance().myChannel.getArticleMiddle300x250(), afterStoryLayout, context);

        // The row must be attached before the scroll listener below, since visibility checks on a
        // detached image are meaningless.
        parentLayout.addView(view);
        // Request the next story once the article image becomes visible
        articleImage.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override public void onScrollChanged() {
                Rect scrollBounds = new Rect();

                // getLocalVisibleRect returns true while any part of the image is on screen. The
                // listener removes itself before calling nextNewsRequest, so each article row
                // triggers at most one next-story request.
                if (articleImage.getLocalVisibleRect(scrollBounds)) {
                    String unitName = cModel.getTitle();
                    int childCount = parentLayout.getChildCount();
                    if (childCount > 0) {
                        articleImage.getViewTreeObserver().removeOnScrollChangedListener(this);
                        ((ActivityNewsDetail) context).nextNewsRequest();
                    }

                }

            }
        });
    }

    /**
     * Shows the filled icon when the bookmark preference for this article id is true and the
     * outline icon otherwise; any exception is printed and leaves the icon unchanged.
     */
    private static void setFavIcon(CommonNewsModel cModel, Context context, ImageView bookMarkIcon) {
        try {
            if (ZeeNewsPreferenceManager.getBooolean(cModel.getId(), context)) {
                bookMarkIcon.setImageResource(R.drawable.fav_blue_fill);
            } else {
                bookMarkIcon.setImageResource(R.drawable.fav_blue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the layout first, so running it again does not duplicate bullets. Each point is
     * trimmed, and only points longer than one character become bullet rows. For example, {" A ",
     * "Two words"} gives "A" (length 1, skipped) and one bullet for "Two words". The divider is
     * shown as soon as one bullet is added.
     */
    private static void addSummaryPoint(LinearLayout articleSummaylayout, String[] summaryPoints, Context context, ImageView dividerImage) {

        articleSummaylayout.removeAllViews();

        // One LayoutParams object is shared by every bullet row, so all of them get the same
        // 18-unit top margin set inside the loop.
        LinearLayout.LayoutParams summaryParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < summaryPoints.length; i++) {
            String summary = summaryPoints[i].trim();
            if (summary != null && !TextUtils.isEmpty(summary) && summary.length() > 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.article_detail_bullet_point, null);
                ZeeNewsTextView summaryText = view.findViewById(R.id.summaryTextArticle);
                ImageView redDot = view.findViewById(R.id.redDotImageView);
                // The bullets use the text-size preference directly, which addArticleDetail has
                // already initialised to a non-zero value.
                int textSize = ZeeNewsPreferenceManager.getInt("textSize", context);
                summaryText.setCustomDroidText(summary, ModeColor.getInstance(context).textColor, ModeColor.getInstance(context).bgColor, textSize, Typeface.BOLD_ITALIC);
                summaryParam.setMargins(0, (int) Util.convertPixelToDP(18, context), 0, 0);
                view.setLayoutParams(summaryParam);
                // The length test is made on the text the view holds after setCustomDroidText, not
                // on the raw string, before the row is added.
                if (summaryText.getText().length() > 1) {

                    summaryText.setCustomDroidText(summary, ModeColor.getInstance(context).textColor, ModeColor.getInstance(context).bgColor, textSize, Typeface.BOLD_ITALIC);
                    summaryText.setLineSpacing(1, 1.2f);
                    Log.d("summaryText", "TEXT-LENGTH = " + summaryText.getText().length());
                    redDot.setVisibility(View.VISIBLE);
                    articleSummaylayout.addView(view);
                    dividerImage.setVisibility(View.VISIBLE);

                }

            }
        }
    }

    /**
     * Gives the first item both a top and a bottom margin and every later item only a bottom
     * margin, so the gap above the list appears once. For example, margin 10 gives (0,10,0,10) for
     * i=0 and (0,0,0,10) for i=2.
     */
    private static void setSummaryMargin(LinearLayout.LayoutParams params, int i, int margin) {
        if (i == 0) {
            params.setMargins(0, margin, 0, margin);
        } else {
            params.setMargins(0, 0, 0, margin);
        }
    }

    /**
     * Inflates the share and comment strip and appends it to cardLayout. The comment label is
     * filled asynchronously by setCommentButtonText from the article URL, and both buttons use
     * touch listeners rather than click listeners so they can show a pressed style.
     */
    private static void addShareLayout(final CommonNewsModel cModel, LinearLayout cardLayout, final String websiteurl, final String newsTitle, final Context context) {
        final View shareView = LayoutInflater.from(context).inflate(R.layout.article_share_layout, null);
        final LinearLayout shareALayout = shareView.findViewById(R.id.shareALayout);
        final ZeeNewsTextView shareAText = shareView.findViewById(R.id.shareAText);
        final ImageView shareIcon = shareView.findViewById(R.id.shareIcon);

        final LinearLayout commentLayout = shareView.findViewById(R.id.commentLayout);
        final ZeeNewsTextView commentText = shareView.findViewById(R.id.commentText);
        setCommentButtonText(cModel.getWebsiteurl(), commentText);
        final ImageView commentMsgButton = shareView.findViewById(R.id.commentMsgButton);

        // ACTION_DOWN switches to the pressed style and returns true, so this view receives the
        // rest of the gesture. UP, SCROLL or CANCEL restores the normal style.
        commentLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    commentLayout.setBackgroundResource(R.drawable.shap_white_border_blue_bg);
                    commentText.setTextColor(context.getResources().getColor(R.color.white));
                    commentMsgButton.setImageResource(R.drawable.comment_white_icon);
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_SCROLL || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    commentLayout.setBackgroundResource(R.drawable.shap_blue_border_transprenc_rectangle);
                    commentText.setTextColor(context.getResources().getColor(R.color.blue_text_color));
                    commentMsgButton.setImageResource(R.drawable.msg_icon);

                    // A cancelled gesture, such as one taken over by a scrolling parent, restores
                    // the style without opening the comment screen.
                    if (event.getAction() != MotionEvent.ACTION_CANCEL)
                        ((BaseActivity) context).openCommentActivity(context, websiteurl, "News Article Screen");

                }
                return true;
            }
        });

        // Uses the same pressed and released pattern as the comment button; a release shares the
        // article only when the website URL is non-empty.
        shareALayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    shareALayout.setBackgroundResource(R.drawable.shap_white_border_blue_bg);
                    shareAText.setTextColor(context.getResources().getColor(R.color.white));
                    shareIcon.setImageResource(R.drawable.share_blue_fill);

                } else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_SCROLL || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    shareALayout.setBackgroundResource(R.drawable.shap_blue_border_transprenc_rectangle);
                    shareAText.setTextColor(context.getResources().getColor(R.color.blue_text_color));
                    shareIcon.setImageResource(R.drawable.share_white_fill);

                    if (event.getAction() != MotionEvent.ACTION_CANCEL && !TextUtils.isEmpty(websiteurl))
                        Util.shareUrl(context, websiteurl, newsTitle);
                }
                return true;
            }
        });

        cardLayout.addView(shareView);
    }

    /**
     * Requires context to be an ActivityNewsDetail and appends the teaser to its nextStorylayout.
     * The margins 14, 40, 14 and 20 are passed as raw pixel values.
     */
    public static void addNextStoryLayout(CommonNewsModel cModel, final Context context) {
        LinearLayout.LayoutParams storyParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(context).inflate(R.layout.article_next_story_row, null);
        view.setBackgroundColor(Color.parseColor(ModeColor.getInstance(context).grayBlackBg));

        ZeeNewsTextView nextStoryTitle = view.findViewById(R.id.nextStoryTitle);
        ZeeNewsTextView nextText = view.findViewById(R.id.nextStoryText);
        nextText.setTypeface(nextText.getTypeface(), Typeface.BOLD);
        ImageView newsImage = view.findViewById(R.id.nextStoryIcon);
        Util.setDefaultIcon(newsImage, true);
        GlideController.displayFeaturedBigImage(context, cModel.getThumbnail_url(), newsImage);
        nextStoryTitle.setCustomDroidText(cModel.getTitle(), ModeColor.getInstance(context).textColor, ModeColor.getInstance(context).rowBgColor, Typeface.NORMAL);
        storyParam.setMargins(14, 40, 14, 20);
        view.setLayoutParams(storyParam);
        // This later call replaces the mode colour set right after inflating, so the teaser always
        // ends up with the gray_light background.
        view.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        ((ActivityNewsDetail) context).nextStorylayout.addView(view);
    }

    /**
     * Requires an ActivityNewsDetail context and appends a horizontally paged "RELATED NEWS" block
     * to its ralatedLayout. A native ad is requested once, the first time the user changes page.
     */
    public static void addRelatedNews(final ArrayList<CommonNewsModel> relatedArrayList, final Activity context) {
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(context).inflate(R.layout.home_video_layout, null);
        view.setBackgroundColor(Color.parseColor(ModeColor.getInstance(context).grayBlackBg));
        final ViewPager videoScrollpager = view.findViewById(R.id.videoScrollpager);
        LinearLayout topLayout = view.findViewById(R.id.topLayout);
        topLayout.setBackgroundColor(Color.parseColor(ModeColor.getInstance(context).grayBlackBg));
        final CirclePageIndicator pagerIndicater = view.findViewById(R.id.pagerIndicater);
        ZeeNewsTextView headerText = view.findViewById(R.id.headerText);
        ImageView headerLine = view.findViewById(R.id.headerLine);
        headerLine.setVisibility(View.INVISIBLE);
        headerText.setCustomRRText("RELATED NEWS", ModeColor.getInstance(context).textColor, ModeColor.getInstance(context).grayBlackBg, Typeface.BOLD);
        headerText.setVisibility(View.VISIBLE);

        final RelatedNewsScrollAdapter relatedNewsScrollAdapter = new RelatedNewsScrollAdapter(context, relatedArrayList);

        // On the first page selection this listener starts one native ad load and then removes
        // itself, so later swipes do not request more ads.
        videoScrollpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                String adId = WionNewsApplication.getInstance().myChannel.getRosNativeVideo();
                addGoogelNativeAdToRelatedNews(adId, relatedNewsScrollAdapter, relatedArrayList, context, pagerIndicater, videoScrollpager);
                videoScrollpager.removeOnPageChangeListener(this);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

        videoScrollpager.setAdapter(relatedNewsScrollAdapter);
        // The offscreen limit equals the list size, so with 5 related items the pager keeps all 5
        // pages created instead of recycling them.
        videoScrollpager.setOffscreenPageLimit(relatedArrayList.size());
        Util.setStockColor(pagerIndicater, context);
        // The indicator is sized from the article count; when the ad arrives, it is passed to the
        // adapter together with this indicator and pager.
        pagerIndicater.setViewPager(relatedArrayList.size(), videoScrollpager);


        // The pager starts with padding on the right side; the indicator listener below switches
        // sides.
        setViewPagerParam(params, videoScrollpager, context, false);

        ((ActivityNewsDetail) context).ralatedLayout.addView(view);
        pagerIndicater.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                int childCount = videoScrollpager.getChildCount();
                if (position == childCount - 1) {
                    setViewPagerParam(params, videoScrollpager, context, true);

                } else {
                    setViewPagerParam(params, videoScrollpager, context, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Sets the pager height to PAGER_TAB_SIZE, six_dp margins, the gray_light background and
     * PAGER_TAB_PADDING on one horizontal side only. setLeftPadded chooses the left side;
     * otherwise the right side is padded and the left padding is set to 0.
     */
    private static void setViewPagerParam(FrameLayout.LayoutParams params, ViewPager videoScrollpager, Context context, boolean setLeftPadded) {

        params.height = WionNewsApplication.getInstance().PAGER_TAB_SIZE;
        int marginLeft = (int) context.getResources().getDimension(R.dimen.six_dp);
        int marginTop = (int) context.getResources().getDimension(R.dimen.six_dp);
        int paddingRight = WionNewsApplication.getInstance().PAGER_TAB_PADDING;
        int paddingLeft = WionNewsApplication.getInstance().PAGER_TAB_PADDING;
        // setMargins takes left, top, right and bottom; both variables hold six_dp, so every side
        // gets the same margin whatever the order.
        params.setMargins(marginTop, marginTop, marginLeft, marginLeft);
        if (setLeftPadded) {
            videoScrollpager.setPadding(paddingLeft, 0, 0, 0);
        } else {
            videoScrollpager.setPadding(0, 0, paddingRight, 0);
        }
        videoScrollpager.setBackgroundResource(R.color.gray_light);
        // The same params object is reused on every page change, so this call is what re-applies
        // the updated values to the pager.
        videoScrollpager.setLayoutParams(params);
    }

    /**
     * The ad view is added to the layout only once loadAd succeeds; removeAllViews runs first, so
     * the banner is the layout's only child. A load failure clears the layout, so no empty slot
     * remains after the story.
     */
    public static void setBannerAfterStoryInfo(String adId, final LinearLayout publisherLinearLayout, Activity activity) {
        try {
            final PublisherAdView mPublisherAdView = new PublisherAdView(activity);
            mPublisherAdView.setAdSizes(new AdSize(300, 250));
            mPublisherAdView.setAdUnitId(adId);

            PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();

            mPublisherAdView.loadAd(adRequestBuilder.build());
            mPublisherAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Unlike onAdLoaded, this callback checks for a null layout before clearing
                    // it.
                    if (publisherLinearLayout != null) {
                        publisherLinearLayout.removeAllViews();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    publisherLinearLayout.removeAllViews();
                    publisherLinearLayout.addView(mPublisherAdView);
                }
            });
        } catch (Exception e) {
            // Any exception while creating or configuring the ad view clears the layout, posted to
            // the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (publisherLinearLayout != null)
                        publisherLinearLayout.removeAllViews();
                }
            });
        }
    }

    /**
     * Builds and starts the AdLoader on a new thread; does nothing when activity is null.
     * Whichever native format loads, app-install or content, is posted to the UI thread and handed
     * to the adapter after setTotalItemCount(1). A load failure only prints the error code,
     * leaving the pager unchanged.
     */
    private static void addGoogelNativeAdToRelatedNews(final String adId, final RelatedNewsScrollAdapter relatedNewsScrollAdapter, final ArrayList<CommonNewsModel> relatedArrayList, final Activity activity, final CirclePageIndicator circlePageIndicator, final ViewPager videoScrollpager) {
        if (activity != null) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NativeAppInstallAd.OnAppInstallAdLoadedListener appInstalled = new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                            @Override
                            public void onAppInstallAdLoaded(final NativeAppInstallAd appInstallAd) {
                                // Adapter and pager changes are posted to the UI thread because
                                // the ad callback result must reach views owned by the activity.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        relatedNewsScrollAdapter.setTotalItemCount(1);
                                        relatedNewsScrollAdapter.adNativeAd(appInstallAd, circlePageIndicator, videoScrollpager);
                                    }
                                });
                            }
                        };

                        NativeContentAd.OnContentAdLoadedListener contentAd = new com.google.android.gms.ads.formats.NativeContentAd.OnContentAdLoadedListener() {
                            @Override
                            public void onContentAdLoaded(final NativeContentAd contentAd) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        relatedNewsScrollAdapter.setTotalItemCount(1);
                                        relatedNewsScrollAdapter.adNativeAd(contentAd, circlePageIndicator, videoScrollpager);
                                    }
                                });
                            }
                        };
                        // Video creatives in the native ad start with sound on.
                        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
                        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                                .setVideoOptions(videoOptions)
                                .build();

                        AdLoader builder = new AdLoader.Builder(activity, adId)
                                .forAppInstallAd(appInstalled)
                                .forContentAd(contentAd).withNativeAdOptions(adOptions)
                                .withAdListener(new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        System.out.print(errorCode);
                                    }
                                }).build();
                        // The loader is built for both native formats, so either kind can fill the
                        // single request.
                        builder.loadAd(new PublisherAdRequest.Builder().build());
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * On a new thread, requests the Graph API with the article URL appended and reads
     * share.comment_count from the JSON response. For example, a count of 3 produces "3 Comments -
     * Join the discussion", while a count of 0 keeps the label as inflated. A non-200 response
     * sets the plain label, and any exception, including a missing "share" object, is only logged.
     */
    private static void setCommentButtonText(final String fbLink, final ZeeNewsTextView commentText) {


        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    final JSONObject json;
                    String facebookUrl = "https://graph.facebook.com/" + fbLink;
                    URL url = new URL(facebookUrl);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    // Caches are disabled, so each request fetches a current comment count.
                    con.setUseCaches(false);
                    con.connect();
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // The whole body is read into a string before the connection is closed and
                        // parsed.
                        String jsonResponse = getString(con.getInputStream());
                        con.disconnect();
                        json = new JSONObject(jsonResponse);
                        JSONObject share = json.getJSONObject("share");
                        int commentCount = 0;
                        if (share != null) {
                            commentCount = share.getInt("comment_count");
                        }
                        String ss = commentCount + " Comments - Join the discussion";
                        if (commentCount > 0) {
                            commentText.setText(Html.fromHtml(Util.nullToConvertString(ss)));
                        }
                    } else {
                        con.disconnect();
                        commentText.setText("Comments - Join the discussion");
                    }
                } catch (Exception e) {
                    Log.e("lorneNiaScreenTracker=", e.toString());
                }
            }
        };
        thread.start();

    }

    /**
     * Reads the stream line by line and joins the lines with no separator; for example,
     * "{\n\"a\":1}" becomes "{\"a\":1}". It decodes with the platform's default charset, and a
     * read error ends the loop silently, returning whatever text was read so far.
     */
    public static String getString(InputStream in) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
            String bfreStr;
            while ((bfreStr = bufferedReader.readLine()) != null) {
                stringBuilder.append(bfreStr);
            }
        } catch (Exception e) {}
        return stringBuilder.toString();
    }
}

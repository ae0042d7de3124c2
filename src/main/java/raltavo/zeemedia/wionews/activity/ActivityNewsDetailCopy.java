/*
 * Shows one news article screen. onCreate inflates the layout and passes the launching Intent to
 * getAllValue, which stores the referral extras, finds the container views, builds the header
 * toolbar and, when a detail URL was passed, sends the detail request through executeGetRequest.
 * The reply reaches onResponse or onErrorResponse. A successful reply is parsed into
 * NewsDetailModel, and its title and website URL go into fields that the toolbar's share and
 * comment touch handlers read later, so those taps do nothing until a response has filled
 * websiteurl.
 */
package raltavo.zeemedia.wionews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.android.volley.VolleyError;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.newsdetailmodel.NewsDetailModel;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.AddArticleCustomViewCopy;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class ActivityNewsDetailCopy extends BaseActivity {

    TextView headerText;
    /**
     * Referral position from the refferIndexing extra, or -1 when that extra is absent.
     */
    int refferIndex;
    /**
     * Set only from the parsed detail response; share and comment taps are ignored while it is
     * null or empty.
     */
    String websiteurl;
    String newsTitle;
    LinearLayout parentLayout;
    ZeeNewsTextView commentNumber;
    NestedScrollView nestedScrollView;

    /**
     * Story URL from the keyNewsDetailUrl extra; no request is sent when it is null, and
     * related-story filtering compares candidates against it.
     */
    String detailNewsUrl;
    /**
     * Value of the brief extra; when it equals brief, ignoring case, the story is marked read
     * after parsing.
     */
    String comeFrom;
    String refferMedium;
    String refferOrigin;
    String campaignId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_article_slider);
        getAllValue(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Tracking extras come from the intent parameter, while the URL, source and title come from
     * getIntent(); when called from onCreate both are the same Intent.
     */
    public void getAllValue(Intent intent) {
        refferMedium = intent.getStringExtra("refferMedium");
        refferOrigin = intent.getStringExtra("refferOrigin");
        refferIndex = intent.getIntExtra("refferIndexing", -1);
        campaignId = intent.getStringExtra("campaignId");

        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);

        detailNewsUrl = getIntent().getStringExtra("keyNewsDetailUrl");
        comeFrom = getIntent().getStringExtra("brief");

        // The toolbar and its touch handlers are built before the request, so the header exists
        // whether or not the request succeeds.
        setHeaderToolBar(getIntent().getStringExtra("keyTitle"));

        if (detailNewsUrl != null)
            mySelectionRequest(detailNewsUrl, NEWS_DETAIL_REQUEST_CODE, false);
    }


    /*---------------- STARTING NEWS DETAIL PART  ----------------*/


    public void mySelectionRequest(String url, int requestType, boolean newRequest) {
        executeGetRequest(url, requestType, newRequest);
    }

    @Override
    public boolean onResponse(int requestCode, String response, JSONObject jsonObject) {
        // NEWS_DETAIL_REQUEST_CODE is the request code this screen uses for the detail request.
        // onErrorResponse checks the same code.
        if (requestCode == NEWS_DETAIL_REQUEST_CODE) {
            // A null JSON object is not parsed and shows no toast.
            if (jsonObject != null) {
                try {
                    addNewsDetailRow(jsonObject, requestCode);
                    // stopBusy runs here once parsing and tracking finish; the catch below also runs it.
                    stopBusy();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    stopBusy();
                    showToastMessge(getResources().getString(R.string.Story_detail_not_found));
                }
            }
        }
        // Returns true for every request code and every outcome.
        return true;
    }


    private void addNewsDetailRow(JSONObject jsonObject, int id) {
        // If getNewsDetail() returns null, the calls below throw, and onResponse catches that and
        // shows the not-found toast.
        NewsDetailModel newsDetailModel = gson.fromJson(jsonObject.toString(), NewsDetailModel.class);

        String sec = Util.nullToConvertString(newsDetailModel.getNewsDetail().getSection());

        newsTitle = newsDetailModel.getNewsDetail().getTitle();
        websiteurl = newsDetailModel.getNewsDetail().getWebsiteurl();

        // The screen name starts with Article Detail: plus the story id, so id 123 gives Article
        // Detail:123, which Util.getConcatString combines with the section.
        trackScreenView(Util.getConcatString("Article Detail:" + newsDetailModel.getNewsDetail().getId(), sec, ""));
        //-------- PI STATS ----------//
        ZeeNewsLorneNia.newsTracker(newsDetailModel.getNewsDetail().getId(), refferOrigin, refferMedium, refferIndex, campaignId);
        // Mark the brief story as read
        if ("brief".equalsIgnoreCase(comeFrom)) {
            // The preference key is the story's S3 URL, so the read flag is stored per story.
            ZeeNewsPreferenceManager.putBoolean(newsDetailModel.getNewsDetail().getStory_s3_url(), true, this);
        }
    }

     /*---------------- ENDING NEWS DETAIL PART  ----------------*/


    private void addRelatedNewsRow(ArrayList<CommonNewsModel> newsModelList) {
        // Keeps up to 10 stories in random order, skipping any whose URL matches detailNewsUrl
        // ignoring case. The shuffle reorders the caller's list in place. With 25 inputs and one
        // match, the first 10 non-matching items after the shuffle are kept and the loop stops
        // early. If nothing is kept, no related view is added.
        ArrayList<CommonNewsModel> shuffleNewsModel = new ArrayList<>();
        Collections.shuffle(newsModelList);
        for (int i = 0; i < newsModelList.size(); i++) {
            CommonNewsModel modelList = newsModelList.get(i);
            if (!detailNewsUrl.equalsIgnoreCase(modelList.getStory_s3_url())) {
                shuffleNewsModel.add(modelList);
                if (shuffleNewsModel.size() == 10)
                    break;
            }
        }
        Log.d("RANDOM", "-------------------------------------------");
        if (shuffleNewsModel.size() > 0)
            AddArticleCustomViewCopy.addRelatedNews(parentLayout, shuffleNewsModel, this);
    }

    @Override
    public void onErrorResponse(int requestCode, String response, VolleyError volleyError) {
        // The busy indicator is cleared for any failed request, but the toast appears only for the
        // detail request.
        stopBusy();

        if (requestCode == NEWS_DETAIL_REQUEST_CODE) {
            showToastMessge(getResources().getString(R.string.Story_detail_not_found));
        }
    }

    private void setHeaderToolBar(String headerNameinsert) {
        View include = findViewById(R.id.included);
        ZeeNewsTextView headerText = include.findViewById(R.id.headerText);
        commentNumber = include.findViewById(R.id.commentNumber);

        // A null title, or one of a single character, keeps the layout's default header text.
        // Longer titles are upper-cased first and then parsed as HTML.
        if (headerNameinsert != null && headerNameinsert.length() > 1)
            headerText.setText((Html.fromHtml(headerNameinsert.toUpperCase())));

        ImageView imageInCenter = include.findViewById(R.id.leftHeaderIcon);
        imageInCenter.setImageDrawable(getResources().getDrawable(R.drawable.back_icon));

        ImageView rightLogo = include.findViewById(R.id.rightHeaderIcon);
        rightLogo.setVisibility(View.VISIBLE);

        final ImageView comment = include.findViewById(R.id.commentIcon);
        comment.setVisibility(View.VISIBLE);
        comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN claims the gesture so the matching ACTION_UP
                // reaches this listener; the comment screen opens on release.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(websiteurl)) {
                    openCommentActivity(ActivityNewsDetailCopy.this, websiteurl, "News Article Screen");
                }
                return true;
            }
        });

        rightLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Sharing waits for the detail response to set websiteurl, and it passes along
                    // the title from that same response.
                    if (!TextUtils.isEmpty(websiteurl))
                        Util.shareUrl(ActivityNewsDetailCopy.this, websiteurl, newsTitle);
                }
                return true;
            }
        });
    }

    /**
     * Fetches the Graph API object for urlE on a new thread and reads share.comment_count. The
     * label is written only when the count is positive and commentNumber exists, so a count of
     * zero leaves its current text. A non-200 reply just disconnects. Any exception, including a
     * missing share key, is logged and leaves the label unchanged.
     */
    private void setCommentButtonText(final String urlE) {
        Thread th = new Thread() {
            @Override
            public void run() {

                try {
                    String url = "https://graph.facebook.com/" + urlE;
                    HttpURLConnection urlConnection = (HttpURLConnection) (new URL(url).openConnection());
                    urlConnection.setUseCaches(false);
                    urlConnection.connect();
                    if (urlConnection.getResponseCode() == 200) {

                        // The body is read completely before disconnect is called.
                        String fullResponse = getString(urlConnection.getInputStream());
                        urlConnection.disconnect();
                        JSONObject jsonObject = new JSONObject(fullResponse);
                        JSONObject shareObject = jsonObject.getJSONObject(
                                "share");
                        int comment_count = 0;
                        if (shareObject != null) {
                            comment_count = shareObject.getInt("comment_count");
                        }
                        String str = "" + comment_count;
                        if (comment_count > 0 && commentNumber != null)
                            commentNumber.setText(Html.fromHtml(str));
                    } else {
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {
                    Log.e("lorneNiaScreenTracker=", e.toString());
                }

            }

        };
        th.start();
    }


    /**
     * Joins the stream's lines with their line breaks dropped, which does not affect JSON parsing.
     * A read error returns whatever had been read up to that point.
     */
    public static String getString(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(inputStream));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }

}

/*
 * Shows one news article and can load further articles below it. onCreate passes the intent to
 * getAllValue, which requests the URL from "keyNewsDetailUrl" with code 31. The response is parsed
 * by Gson into a NewsDetailModel, tracked, and handed to AddArticleCustomView. Code 33 fetches the
 * next URL from the totalNewsUrls queue, and its response also redraws the related news. A failed
 * 31 or 33 request moves on to the next queued URL.
 */
package raltavo.zeemedia.wionews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.android.volley.VolleyError;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.newsdetailmodel.NewsDetailModel;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.AddArticleCustomView;
import raltavo.zeemedia.wionews.utillity.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONObject;

public class ActivityNewsDetail extends BaseActivity {

    /**
     * These public layouts are not assigned in this class. The related and next-story views are
     * redrawn only after something sets them.
     */
    public LinearLayout nextStorylayout;
    public LinearLayout ralatedLayout;
    ArrayList<String> urlArrayList = new ArrayList<>();
    String detailNewsUrl;
    LinearLayout parentLayout;
    TextView headerText;
    String comeFrom;
    /**
     * Queue of further article URLs. nextNewsRequest takes the head.
     */
    ArrayList<String> totalNewsUrls;
    ArrayList<CommonNewsModel> relatedSectionList;
    NestedScrollView nestedScrollView;
    String refferMedium, refferOrigin, campaignId;
    /**
     * Holds -1 when the "refferIndexing" extra is absent. The referral values and campaignId are
     * passed to the tracker for every loaded article.
     */
    int refferIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_article_slider);
        getAllValue(getIntent());
    }

    public void getAllValue(Intent intent) {

        refferMedium = intent.getStringExtra("refferMedium");
        refferOrigin = intent.getStringExtra("refferOrigin");
        refferIndex = intent.getIntExtra("refferIndexing", -1);
        campaignId = intent.getStringExtra("campaignId");
        // The queue is reset on each call.
        totalNewsUrls = new ArrayList<String>();
        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        detailNewsUrl = getIntent().getStringExtra("keyNewsDetailUrl");
        comeFrom = getIntent().getStringExtra("brief");
        String title = getIntent().getStringExtra("keyTitle");
        setHeaderToolBar(title, false);

        // With no URL, no request is made and only the header is shown.
        if (detailNewsUrl != null) {
            mySelectionRequest(detailNewsUrl, 31, false);
        }


        // After 500 ms, scrolls the content back to the top.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.smoothScrollTo(-1, 0);
                nestedScrollView.pageScroll(View.FOCUS_UP);
            }
        }, 500);
    }

    public void nextNewsRequest() {
        if (totalNewsUrls != null && totalNewsUrls.size() > 0) {
            // remove(Object) drops the first equal entry, which is this head, so later duplicates
            // stay queued.
            String nextUrl = totalNewsUrls.get(0);
            mySelectionRequest(nextUrl, 33, true);
            totalNewsUrls.remove(nextUrl);
        }

    }

    public void mySelectionRequest(String url, int requestCode, boolean isShowProgressbar) {
        executeGetRequest(url, requestCode, isShowProgressbar);
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        stopBusy();
        // Other request codes and null responses are ignored.
        if (requestCode == 31 && null != response) {
            addNewsDetailRow(url, response, requestCode);
        } else if (requestCode == 33 && null != response) {
            addNewsDetailRow(url, response, requestCode);
            showRelatedNews();

        }
        return true;
    }

    private void addNewsDetailRow(String fUrl, JSONObject response, int requestCode) {
        NewsDetailModel newsDetailModel = gson.fromJson(response.toString(), NewsDetailModel.class);
        String sectionName = Util.nullToConvertString(newsDetailModel.getNewsDetail().getSection());
        // The screen name is "Article Detail:" plus the article id, joined with the section. A
        // null section is first converted by Util.nullToConvertString.
        String newsDetail = Util.getConcatString("Article Detail:" + newsDetailModel.getNewsDetail().getId(), sectionName, "");
        trackScreenView(newsDetail);
        ZeeNewsLorneNia.newsTracker(newsDetailModel.getNewsDetail().getId(), refferOrigin, refferMedium, refferIndex, campaignId);

        // When opened with the "brief" extra set to "brief", stores true in preferences under the
        // story's URL.
        if ("brief".equalsIgnoreCase(comeFrom)) {
            ZeeNewsPreferenceManager.putBoolean(newsDetailModel.getNewsDetail().getStory_s3_url(), true, ActivityNewsDetail.this);
        }

        if (newsDetailModel != null) {

            setValuesInArrayList(newsDetailModel);
            newsDetailModel.getNewsDetail().getSection_s3_url();

        }
    }

    /**
     * Queues every related story whose URL differs from fUrl, ignoring case. Duplicates are kept.
     */
    private void addRelatedNewsRow(JSONObject response, String fUrl) {
        for (int i = 0; i < relatedSectionList.size(); i++) {
            CommonNewsModel newsModel = relatedSectionList.get(i);
            if (!fUrl.equalsIgnoreCase(newsModel.getStory_s3_url())) {
                totalNewsUrls.add(newsModel.getStory_s3_url());
            }
        }
        showRelatedNews();
    }

    private void showRelatedNews() {
        ArrayList<CommonNewsModel> relatedSectionList1 = new ArrayList<>();


        // The shuffle reorders relatedSectionList in place, so each call shows a different pick of
        // at most five. With three items, all three are shown.
        Collections.shuffle(relatedSectionList);

        for (int i = 0; i < relatedSectionList.size(); i++) {
            relatedSectionList1.add(relatedSectionList.get(i));
            if (relatedSectionList1.size() == 5) {
                break;
            }
        }

        if (null != ralatedLayout) {
            ralatedLayout.removeAllViews();
            AddArticleCustomView.addRelatedNews(relatedSectionList1, this);
        }

    }

    /**
     * A null result means the random pick matched urllist, ignoring case. The list must be
     * non-empty, because nextInt rejects a bound of 0.
     */
    private CommonNewsModel getUniqueObject(Random random, String urllist) {

        int index = random.nextInt(relatedSectionList.size());
        CommonNewsModel val = relatedSectionList.get(index);
        if (val.getStory_s3_url().equalsIgnoreCase(urllist)) {
            return null;
        }
        return val;

    }

    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error) {
        stopBusy();
        // A failed article moves on to the next queued URL. Only a failure of the first article
        // shows a toast.
        if (requestCode == 31 || requestCode == 33) {
            nextNewsRequest();
        }
        if (requestCode == 31) {
            showToastMessge(getResources().getString(R.string.Story_detail_not_found));
        }
    }

    private void setValuesInArrayList(NewsDetailModel newsDetailModel) {
        // Redraws the next-story block when it is set, then hands the article to
        // AddArticleCustomView with parentLayout.
        if (null != nextStorylayout) {
            nextStorylayout.removeAllViews();
            AddArticleCustomView.addNextStoryLayout(newsDetailModel.getNewsDetail(), this);
        }
        AddArticleCustomView.addArticleDetail(parentLayout, newsDetailModel, this);
    }

    private void setRelatedArrayList(ArrayList<CommonNewsModel> realtedNews, ArrayList<String> realtedNewsUrl) {
        if (null != ralatedLayout) {
            ralatedLayout.removeAllViews();
            AddArticleCustomView.addRelatedNews(getFiveNews(realtedNews, realtedNewsUrl), this);
        }

    }

    /**
     * Keeps the input order, skips stories whose URL is in realtedNewsUrl (exact match; a null
     * list filters nothing), and stops at five. For A to G with B excluded, it returns A, C, D, E
     * and F.
     */
    private ArrayList<CommonNewsModel> getFiveNews(ArrayList<CommonNewsModel> realtedNews, ArrayList<String> realtedNewsUrl) {
        ArrayList<CommonNewsModel> realtedNews1 = new ArrayList<>();

        for (int i = 0; i < realtedNews.size(); i++) {
            CommonNewsModel commonNewsModel = realtedNews.get(i);
            if (realtedNewsUrl == null || !realtedNewsUrl.contains(commonNewsModel.getStory_s3_url()))
                realtedNews1.add(commonNewsModel);
            if (realtedNews1.size() == 5) {
                break;
            }
        }

        return realtedNews1;
    }

    /**
     * The Handler runs on the calling thread's Looper. The target is the child at position + 1, so
     * position 0 scrolls to the second child. An out-of-range index gives a null view, and no
     * scroll happens.
     */
    public void someScroll(final int position) {

        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override

            public void run() {
                View view = null;

                if (parentLayout != null && parentLayout.getChildCount() > 0) {
                    view = parentLayout.getChildAt(position + 1);
                }

                if (view != null) {
                    int y = (int) view.getY();
                    nestedScrollView.smoothScrollTo(0, y);

                }
            }
        });


    }


}

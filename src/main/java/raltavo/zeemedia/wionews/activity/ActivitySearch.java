/*
 * Runs a paged search for the text passed in the launching Intent and shows the results in a
 * RecyclerView, with a count line above it. searchCompleteUrl ends in "&page=", and
 * serachNewsRequest appends currentPage to each request. Replies with request code 5 reach
 * onResponse, which appends their news to searchNewsList. viewTypeList runs parallel to that list:
 * one 1 for each news row, plus a trailing 0 while onLoadMore waits for the next page.
 * mIsShowProgressbar (false once a load-more has started) and isPullToRefresh tell the reply and
 * error paths whether to drop that row or clear the lists first.
 */
package raltavo.zeemedia.wionews.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.adapter.new_adapter.ActivitySearchAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.CommonSectionNewsModel;
import raltavo.zeemedia.wionews.rating.RatingUtils;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;
import raltavo.zeemedia.wionews.view.CustomLinearLayoutManager;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * This Activity use to display search result
 */
public class ActivitySearch extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener{

    /*Tag*/
    private final String TAG=ActivitySearch.class.getSimpleName()+"-->>";

    /*Views*/
    private RecyclerView serachNewsRecycleView;
    private ZeeNewsTextView resultText;
    private SwipeRefreshLayout swipRefreshLayout;

    /*Url*/
    private String searchCompleteUrl;

    /*Model list*/
    private ArrayList<CommonNewsModel> searchNewsList;

    /*ViewType List*/
    private List<Integer> viewTypeList;

    /*AdapterM MOdel*/
    private ActivitySearchAdapter searchAdapter;

    /*boolean*/
    private boolean mIsShowProgressbar = true, isPullToRefresh = false;

    /*Int Value*/
    private int currentPage = 0, totalPage, threshold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_layout);
        trackScreenView(Util.getConcatString("Search", "",
                ""));
        initViews();
        // This must run before the first request, because it builds searchCompleteUrl.
        filterIntentValues();
        viewTypeList = new ArrayList<>();
        searchNewsList = new ArrayList<>();
        serachNewsRecycleView.setLayoutManager(new CustomLinearLayoutManager(this));
        searchAdapter = new ActivitySearchAdapter(viewTypeList, searchNewsList, serachNewsRecycleView);
        serachNewsRecycleView.setAdapter(searchAdapter);
        searchAdapter.setOnLoadMoreListener(this);
        searchAdapter.setLoaded(false);
        // searchCompleteUrl is built by string concatenation, so it is not null once
        // filterIntentValues has run; the first page requested is 0.
        if(searchCompleteUrl != null)
            serachNewsRequest(searchCompleteUrl,
                    5, false);
        RatingUtils.checkAndSetAppActivityRate(this, 5);
    }

    /**
     * This method use to filter search values by activity's Intent
     */
    private void filterIntentValues(){
        String searchUrl=WionNewsLiveApiUrl.getSearchUrl();
        String searchText=getIntent().getStringExtra("searchText");
        // For example, "world news" is encoded to "world%20news", giving a URL that ends in
        // "world%20news&page=". Each request then adds the page number.
        searchCompleteUrl=searchUrl+Uri.encode(searchText)+"&page=";
        AppLog.e(TAG,"filterIntentValues: searchUrl :: "+searchUrl);
        AppLog.e(TAG,"filterIntentValues: searchText :: "+searchText);
        AppLog.e(TAG,"filterIntentValues: searchComleteUrl :: "+searchCompleteUrl);
        setHeaderToolBar(searchText,false);
    }

    /**
     * This method use to initialize views
     */
    private void initViews(){
        swipRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipRefreshLayout);
        swipRefreshLayout.setOnRefreshListener(this);
        serachNewsRecycleView=(RecyclerView)findViewById(R.id.serchNewsRecycleView);
        resultText=(ZeeNewsTextView)findViewById(R.id.resultText);
        Util.hideKeyboard(ActivitySearch.this);
    }

    /**
     * This method provide to send request
     * on server and handle response
     * @param apiUrl Api url
     *
     * @param requestCode request code of request.
     * @param isStopBussy
     */
    public void serachNewsRequest(String apiUrl, int requestCode, boolean isStopBussy) {
        // currentPage is read at call time, so callers must set it first; page 0 gives
        // "...&page=0".
        apiUrl = apiUrl + currentPage;
        AppLog.e(TAG, "serachNewsRequest: APP_INFO_REQUEST_CODE :: " + requestCode + " :: url :: " + apiUrl);
        executeGetRequest(apiUrl, requestCode, isStopBussy);
    }

    /**
     * Get a callback according to category.
     *
     * @param requestCode Request Code Of Request
     * @param response    JsonObject Response
     * @return true full parse and false.
     */
    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        // The busy state is stopped for every reply, whatever its request code.
        stopBusy();
        if(requestCode == 5 && response != null) {
            AppLog.e(TAG, "onResponse: APP_INFO_REQUEST_CODE :: " + requestCode + " :: url :: " + url);
            try{
                CommonSectionNewsModel mCommonSectionNewsModel = gson.fromJson(response.toString(), CommonSectionNewsModel.class);
                if(mCommonSectionNewsModel != null && mCommonSectionNewsModel.getNews() != null){
                    // This has its own try, so missing paging fields are only logged and the news
                    // is still added.
                    try {
                        totalPage = mCommonSectionNewsModel.getTotalpage();
                        threshold = mCommonSectionNewsModel.getThreshold();
                    } catch (Exception e){ AppLog.e(TAG, "gsonParsing: ", e); }

                    // A load-more is in flight, so the trailing 0 progress row is removed before
                    // new rows are appended.
                    if(!mIsShowProgressbar) {
                        viewTypeList.remove(viewTypeList.size()-1);
                        searchAdapter.notifyItemRemoved(viewTypeList.size());
                        searchAdapter.setLoaded(false);
                    }
                    // On pull-to-refresh the old results are cleared only once new data arrives,
                    // so they stay on screen while the request runs.
                    if(isPullToRefresh && swipRefreshLayout.isRefreshing()) {
                        searchNewsList.clear();
                        viewTypeList.clear();
                        isPullToRefresh = false;
                        swipRefreshLayout.setRefreshing(false);
                    }
                    // One view type is added per news item, keeping viewTypeList the same length
                    // as searchNewsList.
                    increaseViewTypeList(mCommonSectionNewsModel.getNews().size());
                    searchNewsList.addAll(mCommonSectionNewsModel.getNews());
                    resultText.setText(searchNewsList.size() + " " + getResources().getString(R.string.results_showing_text));
                    searchAdapter.notifyDataSetChanged();
                    searchAdapter.setLoaded(false);

                    AppLog.e(TAG, "onResponse :: totalpage :: " + totalPage + " ::  currentPage :: " + currentPage);
                    AppLog.e(TAG, "onResponse: currentPage :: " + currentPage + " :: mIsShowProgressbar :: " + mIsShowProgressbar
                            + " :: isPullToRefresh :: " + isPullToRefresh);
                } else {
                    // Null news keeps the current list, refreshes the count text and ends any pending load.
                    resultText.setText(searchNewsList.size() + " " + getResources().getString(R.string.results_showing_text));
                    finishPendingLoad();
                }
            } catch (Exception e){
                resultText.setText(searchNewsList.size() + " " + getResources().getString(R.string.results_showing_text));
                finishPendingLoad();
                AppLog.e(TAG, "onResponse: ", e);
            }
        }
        // Returns true for every reply, including replies with other request codes.
        return true;
    }

    /**
     * This method provide feature on error response
     * @param requestCode: Request Code of request
     * @param url: Url where error occurred
     * @param error: Error occurred.
     */
    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error) {
        super.onErrorResponse(requestCode, url, error);
        AppLog.e(TAG, "onErrorResponse: requestCode :: " + requestCode + " :: url :: " + url);
        AppLog.e(TAG, "onErrorResponse: ", error);
        if(requestCode == 5) {
            resultText.setText(searchNewsList.size() + " " + getResources().getString(R.string.results_showing_text));
            if(!mIsShowProgressbar) {
                viewTypeList.remove(viewTypeList.size() - 1);
                searchAdapter.notifyItemRemoved(viewTypeList.size());
                searchAdapter.setLoaded(false);
                // The page number is stepped back, so the next load-more asks for the same page
                // again.
                currentPage = currentPage - 1;
            }
            // The row was already removed above, so the check inside for a trailing 0 stops a news
            // row from being removed as well.
            finishPendingLoad();
        }
    }

    /**
     * This method provide to increase view type list size for load more
     * on recycle view
     * @param increaseItemCount: Size of the list news.
     */
    private void increaseViewTypeList(int increaseItemCount){
        for(int i = 0 ; i < increaseItemCount ; i++){
            // 1 marks a news row; 0 marks the progress row that onLoadMore adds.
            viewTypeList.add(1);
        }
    }

    /**
     * Removes the load-more progress row if present and stops the refresh indicator.
     */
    private void finishPendingLoad() {
        // Removes the last entry only if it is the 0 progress row, so calling this when no
        // load-more is pending leaves the news rows alone.
        if(!mIsShowProgressbar && !viewTypeList.isEmpty() && viewTypeList.get(viewTypeList.size() - 1) == 0) {
            viewTypeList.remove(viewTypeList.size() - 1);
            searchAdapter.notifyItemRemoved(viewTypeList.size());
        }
        searchAdapter.setLoaded(false);
        if(isPullToRefresh) {
            isPullToRefresh = false;
            swipRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * This method use to implement swipe refresh layout
     */
    @Override
    public void onRefresh() {
        // A refresh starts again at page 0, and mIsShowProgressbar is set to true so the reply
        // does not remove a progress row.
        currentPage = 0;
        isPullToRefresh = true;
        mIsShowProgressbar = true;
        swipRefreshLayout.setRefreshing(true);
        AppLog.e(TAG, "onRefresh: currentPage :: " + currentPage + " :: mIsShowProgressbar :: "
                + mIsShowProgressbar + " :: isPullToRefresh :: " + isPullToRefresh);
        serachNewsRequest(searchCompleteUrl,
                5, false);
    }

    @Override
    public void onLoadMore() {
        AppLog.e(TAG, "onLoadMore: currentPage :: " + currentPage + " :: mIsShowProgressbar :: " + mIsShowProgressbar);
        // Each reply and error path later calls setLoaded(false), ending this state.
        searchAdapter.setLoaded(true);
        // For example, with totalPage 2, load-more requests page 1 and then page 2, and after that
        // adds nothing.
        if(totalPage > currentPage) {
            currentPage = currentPage + 1;
            // progress bar row while the next page loads
            viewTypeList.add(0);
            // Posted to the RecyclerView so that the insert notification and the request run after
            // the current callback, not during it.
            serachNewsRecycleView.post(new Runnable() {
                @Override
                public void run() {
                    searchAdapter.notifyItemInserted(viewTypeList.size() - 1);
                    // Set before the request, so its reply knows a progress row must be removed.
                    mIsShowProgressbar = false;
                    serachNewsRequest(searchCompleteUrl,
                            5, true);
                }
            });
        }
    }
}

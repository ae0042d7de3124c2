/*
 * Base fragment that sends GET requests through the application's shared Volley queue, falls back
 * to the Volley cache when offline, and shows a progress dialog while a foreground request runs.
 * The three-argument executeGetRequest stores the background flag, the two-argument one picks
 * cache or network, and the private one sends the request and clears the flag again. Responses and
 * errors come back through listeners built with this fragment as their target, so subclasses
 * override the onResponse forms they need; here those only log and return false. It also resets
 * paging and ad counters on pull-to-refresh and places a loaded banner ad into adsLayout.
 */
package raltavo.zeemedia.wionews.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.net.ResponseListener;
import raltavo.zeemedia.wionews.net.ZeeNewsErrorResponseListener;
import raltavo.zeemedia.wionews.net.ZeeNewsResponseListener;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.listener.OnAdsLoadedListener;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaseFragment extends Fragment implements  ResponseListener, Constants, SwipeRefreshLayout.OnRefreshListener, OnAdsLoadedListener
{
    private final String TAG = "BaseFragment-->>";
    public static final int DIALOG_LOADING = 1000;
    /**
     * Created anew by onCreateDialog on every showBusy call; stopBusy and closeDialog dismiss
     * whichever instance is current.
     */
    ProgressDialog pd;
    public BaseActivity mActivity;
    public Gson gson = new Gson();
    /**
     * Created with no looper argument, so posted runnables run on the looper of the thread that
     * constructs the fragment, normally the main thread; showBusy and stopBusy rely on this to
     * touch the dialog.
     */
    Handler handler = new Handler();
    protected int fragmentPosition;
    protected String sectionName, sectionUrl;
    public   RecyclerView recycleView;
    protected SwipeRefreshLayout swipRefreshLayout;
    protected ArrayList<CommonNewsModel> newsList;
    protected ZeeNewsTextView messageText;
    protected FrameLayout adsLayout;
    protected Map<Integer, PublisherAdView> adViewMap;
    /**
     * onRefresh resets currentPage, adCounter and intermediateAdsCounter to 0; totalPage and
     * threshold are only read here, through their getters.
     */
    protected int totalPage, threshold, currentPage = 0, adCounter = 0, intermediateAdsCounter = 0;
    protected List<Integer> viewTypeList;
    /**
     * One-shot flag: set by the three-argument executeGetRequest and cleared once the next request
     * is sent or the offline path is taken, so a later two-argument call shows the busy dialog by
     * default.
     */
    boolean isRequestInBackground ;
    protected boolean mIsShowProgressbar = true;
    protected boolean isPullToRefresh = false;
    /**
     * Stores the flag before delegating, because the network check and the private sender read it
     * from the field, not from a parameter.
     */
    public void executeGetRequest(String url, int requestCode, boolean isRequestInBackground)
    {
        this.isRequestInBackground = isRequestInBackground;
        executeGetRequest(url, requestCode);
    }


    /**
     * Offline, the cache is tried with isNetworkAvailable false, so a cache miss ends with no
     * request, no dialog and no callback. Online, the request goes straight to the network without
     * a cache lookup.
     */
    public void executeGetRequest(String url, int requestCode)
    {
        if (!Util.isNetworkAvailables(mActivity))
        {
            usedCachedReuest(url, requestCode, false);
            isRequestInBackground = false;
            return;
        }
        executeGetRequest(requestCode, url);
    }

    /**
     * Looks up the cache entry keyed by the URL and replays its bytes, decoded as UTF-8, through a
     * fresh response listener as if they had just arrived. On a miss the network is used only when
     * isNetworkAvailable is true. A decoding failure or running out of memory while building the
     * string is logged and nothing is delivered.
     */
    public void usedCachedReuest(String url, int requestCode, boolean isNetworkAvailable)
    {
        AppLog.e(TAG, "usedCachedReuest: requestCode :: " + requestCode + ":: isNetworkAvailable :: " +
                isNetworkAvailable + " :: url :: " + url);
        Cache.Entry entry = WionNewsApplication.getInstance().getRequestQueue().getCache().get(url);
        if (entry != null)
        {
            AppLog.e(TAG, "usedCachedReuest: USING CACHE");
            try
            {
                String data = new String(entry.data, "UTF-8");
                ZeeNewsResponseListener responseListener = new ZeeNewsResponseListener(requestCode, url, this);
                responseListener.onResponse(data);
            } catch (UnsupportedEncodingException e)
            {
                AppLog.e(TAG, "usedCachedReuest: ", e);
            }
            catch (OutOfMemoryError e)
            {
                AppLog.e(TAG, "usedCachedReuest: ", e);
            }

        } else
        {
            if (isNetworkAvailable)
            {
                AppLog.e(TAG, "usedCachedReuest: USING NETWORK");
                executeGetRequest(requestCode, url);
            }
        }
    }

    /**
     * Shows the busy dialog unless the background flag is set, then queues the request with both
     * listeners pointing back at this fragment.
     */
    private void executeGetRequest(int requestCode, String url)
    {
        AppLog.e(TAG, "executeGetRequest: requestCode :: " + requestCode + ":: " +
                "isRequestInBackground :: " + isRequestInBackground + " :: url :: " + url);
        if (!isRequestInBackground)
        {
            showBusy();
        }
        ZeeNewsResponseListener responseListener = new ZeeNewsResponseListener(requestCode, url, this);
        ZeeNewsErrorResponseListener errorResponseListener = new ZeeNewsErrorResponseListener(requestCode, url, this);
        StringRequest request = new StringRequest(Request.Method.GET, url, responseListener, errorResponseListener);
        // The response is not stored in the Volley cache. usedCachedReuest finds what the
        // read-offline download and the activities' requests stored there.
        request.setShouldCache(false);
        // The socket timeout comes from the application; the retry count and backoff multiplier
        // are Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(WionNewsApplication.getInstance().MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        WionNewsApplication.getInstance().addToRequestQueue(request);
        isRequestInBackground = false;
    }



    public void post(Runnable runnable)
    {
        handler.post(runnable);
    }

    /**
     * The dialog work is posted to the handler so it runs on that looper. onCreateDialog dismisses
     * any showing dialog and replaces pd, so the isShowing check is made against the new instance;
     * any exception is logged.
     */
    @SuppressWarnings("deprecation")
    public void showBusy()
    {
        post(new Runnable()
        {
            public void run()
            {
                try
                {

                    onCreateDialog(BaseFragment.DIALOG_LOADING);
                    if(pd != null && !pd.isShowing())
                    {
                        pd.show();
                    }
                }
                catch (Exception e)
                {
                    AppLog.e(TAG, "showBusy:: run:: ", e);
                }
            }
        });
    }

    public void stopBusy()
    {
        post(new Runnable()
        {
            public void run()
            {
                closeDialog(BaseFragment.DIALOG_LOADING);
            }
        });
    }

    /**
     * dialogId is not consulted: the current pd is dismissed if it is showing, and an error while
     * dismissing is only logged.
     */
    public void closeDialog(int dialogId)
    {

        try
        {
            if (pd != null && pd.isShowing())
            {
                pd.dismiss();
            }
        }
        catch (Exception e)
        {
            AppLog.e(TAG, "closeDialog: ", e);
        }
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response)
    {
        AppLog.e(TAG, "onResponse:  (JSONObject) requestCode :: " + requestCode + " :: url :: " + url);
        return false;
    }

    @Override
    public boolean onResponse(int requestCode, String url, String response)
    {
        AppLog.e(TAG, "onResponse: (String) requestCode :: " + requestCode + " :: url :: " + url);
        return false;
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response, View view)
    {
        AppLog.e(TAG, "onResponse:  (JSONObject, View) requestCode :: " + requestCode + " :: url :: " + url);
        return false;
    }

    /**
     * Only 301 and 307 are followed: the Location header becomes a new foreground request with the
     * same request code, which passes through the offline check again. An error without a network
     * response makes the status read throw, and that is logged by the catch like any other
     * failure.
     */
    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error)
    {
        try
        {
            AppLog.e(TAG, "onErrorResponse: VolleyError :: ", error);
            AppLog.e(TAG, "onErrorResponse: requestCode :: " + requestCode + " :: url :: " + url);
            int statusCode = error.networkResponse.statusCode;
            if (statusCode == 301 || statusCode == 307)
            {
                if(!TextUtils.isEmpty(url) && url.contains("http"))
                {
                    String searchCompleteUrl =  error.networkResponse.headers.get("Location");
                    AppLog.e(TAG, "onErrorResponse: searchCompleteUrl :: " + searchCompleteUrl);
                    executeGetRequest(searchCompleteUrl, requestCode, false);
                }
            }
        } catch (Exception e)
        {
            AppLog.e(TAG, "onErrorResponse: ", e);
        }
    }

    /**
     * Only DIALOG_LOADING builds a dialog; any other id returns the current pd, which may be null.
     */
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id)
    {
        if (id == BaseFragment.DIALOG_LOADING)
        {

            if(pd != null && pd.isShowing())
            {
                pd.dismiss();
            }
            pd = new ProgressDialog(mActivity,R.style.MyTheme);
            pd.setCancelable(true);

            // Back while the dialog is shown does more than cancel it: the dialog is dismissed,
            // deleteRequestQueue is called on the application and the host activity finishes, and
            // returning true stops the key from going further.
            pd.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        pd.dismiss();
                        WionNewsApplication.getInstance().deleteRequestQueue();
                        mActivity.finish();
                        return true;
                    }
                    return false;
                }
            });

            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            return pd;
        }
        return pd;
    }


    /**
     * Only resets paging and ad state and shows the refresh spinner; no request is sent here.
     * swipRefreshLayout must already be set or this throws.
     */
    @Override
    public void onRefresh()
    {
        adCounter = 0;
        intermediateAdsCounter = 0;
        currentPage = 0;
        isPullToRefresh = true;
        mIsShowProgressbar = true;
        swipRefreshLayout.setRefreshing(true);
        AppLog.e(TAG, "onRefresh: currentPage :: " + currentPage + " :: mIsShowProgressbar :: " + mIsShowProgressbar +
                " :: isPullToRefresh :: " + isPullToRefresh + " :: fragmentPosition :: " + fragmentPosition);
    }


    /**
     * Replaces whatever adsLayout holds with the given ad view and shows it; a null adsLayout, or
     * an ad view that already has a parent, throws and is only logged.
     */
    @Override
    public void onAdLoadSuccess(boolean isLoaded, int adId, PublisherAdView publisherAdView)
    {
        AppLog.e(TAG, "onAdLoadSuccess: isLoaded :: " + isLoaded + " :: position :: " + adId);
        try
        {
            adsLayout.removeAllViews();
            adsLayout.addView(publisherAdView);
            adsLayout.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            AppLog.e(TAG, "onAdLoadSuccess: Exception :: ", e);
        }
    }

    /**
     * A failed ad is only logged; adsLayout keeps its current content and visibility.
     */
    @Override
    public void onAdFailed(int position, PublisherAdView view, String adUnit)
    {
        AppLog.e(TAG, "onAdFailed: position :: " + position + " :: adUnitId :: " + adUnit);

    }

    public Map<Integer, PublisherAdView> getAdViewMap() {
        return adViewMap;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getThreshold()
    {
        return threshold;
    }

    public int getIntermediateAdsCounter() {
        return intermediateAdsCounter;
    }

    public void setIntermediateAdsCounter(int intermediateAdsCounter)
    {
        this.intermediateAdsCounter = intermediateAdsCounter;
    }


}

/*
 * Gives the app's screens a common base activity: on create it records screen tracking from the
 * intent's referral extras, hides the keyboard and colours the status bar, and every forward
 * navigation gets a slide transition. GET requests first try the request queue's cache by URL and
 * go to the network only on a miss while online. Results come back through onResponse and
 * onErrorResponse, which close the busy dialog for subclasses that override them, and errors
 * either follow a 301 or 307 redirect or fall back to the cache. One ProgressDialog held in pd is
 * shown and closed through a main-thread Handler, so busy calls run in the order they were made.
 * The many open methods build intents with referral extras, some passing lists through
 * WionNewsApplication fields; the rest covers list rotation, ad banners, analytics and
 * interstitial ad gating from stored preferences.
 */
package raltavo.zeemedia.wionews.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.ads.AdChoicesView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import raltavo.zeemedia.wionews.LoginActivity;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.photodetail.ActivityMultiplePhotoDetail;
import raltavo.zeemedia.wionews.activity.shows.ActivityShows;
import raltavo.zeemedia.wionews.activity.videodetail.ActivityVideoDetail2;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.FeaturedNews;
import raltavo.zeemedia.wionews.model.MenuAndSettingModel;
import raltavo.zeemedia.wionews.model.home.BreakingNewsModel;
import raltavo.zeemedia.wionews.net.ResponseListener;
import raltavo.zeemedia.wionews.net.ZeeNewsErrorResponseListener;
import raltavo.zeemedia.wionews.net.ZeeNewsJsonResponseListener;
import raltavo.zeemedia.wionews.net.ZeeNewsResponseListener;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.prefs.MultipleLanguageVarable;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.AppExceptionHelper;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionFireBaseUtils;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import raltavo.zeemedia.wionews.utillity.listener.OnAdsLoadedListener;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses inherit the request callbacks, the pull-to-refresh listener and the ad listener from
 * here; they override onResponse and onErrorResponse and fill the paging and list fields to add
 * their own handling.
 */
public class BaseActivity extends AppCompatActivity implements ResponseListener,
        Constants,
        Constants.GAZeeScreenName,
        Constants.GAEvent,
        Constants.SelectChannelConstant,
        SwipeRefreshLayout.OnRefreshListener,
        OnAdsLoadedListener {
    private static final String TAG = "BaseActivity -->>";
    /**
     * Drawer, its two lists and the menu icons, all stored by setDrawerLayout; the drawer listener
     * reads both lists when the drawer closes, so they must be set before then.
     */
    DrawerLayout dl;
    ListView menuListView;
    ListView cateGoryListView;
    ImageView leftMenu, categoryImageView;
    /**
     * Analytics tracker taken from the application in onCreate; trackScreenView fetches it again
     * if it is still null, while trackEvent skips the analytics hit when it is null.
     */
    private Tracker mTracker;
    public static final String APPS_FLYER_DEVELOPMENT_KEY = "";
    public static final int DIALOG_LOADING = 1000;
    /**
     * Created during construction, which for an activity happens on the main thread, so every
     * runnable given to post, postDeylayed, postDelayed and postLayoutToHandler runs there in the
     * order it was queued.
     */
    public Handler handler = new Handler();
    public Map<String, PublisherAdView> mPubliserAdMap = new HashMap<String, PublisherAdView>();
    protected HashMap<String, Boolean> selectedCategoryHashMap = new HashMap<String, Boolean>();
    /**
     * Delay used by postDeylayed; at zero that method only queues the runnable behind work already
     * posted instead of running it at once.
     */
    public static final int HANDLER_POST_DELAYED = 0;
    public static String USER_NAME = "";
    /**
     * True only for the span of the three-argument executeGetRequest; while set, the private
     * request builder does not show the busy dialog.
     */
    boolean isRequestInBackground;

    protected Gson gson = new Gson();
    /**
     * Gson target type for ArrayList<CommonNewsModel>; onCreate builds it from an anonymous
     * TypeToken subclass so the element type survives erasure.
     */
    Type commonListType;
    /**
     * The ProgressDialog the busy methods show and dismiss; onCreateDialog replaces it on each
     * call, so closeDialog can only reach the latest instance.
     */
    ProgressDialog pd = null;
    String emailPattern = "[home-zA-Z0-9._-]+@[home-zA-Z]+\\.+[home-z]+";
    Toast toast;
    private AdChoicesView adChoicesView;
    protected FrameLayout adsLayout;

    /**
     * Items of the current screen; filterNewsTypeOpenDetailActivity passes it to the article
     * screen as the list to page through.
     */
    protected ArrayList<CommonNewsModel> newsList;
    protected RecyclerView recycleView;
    protected SwipeRefreshLayout swipRefreshLayout;
    protected Map<Integer, PublisherAdView> adViewMap;

    protected List<Integer> viewTypeList;

    /**
     * Paging state for list screens: onRefresh puts currentPage back to 0, and totalPage and
     * threshold are only read through their getters in this class.
     */
    protected int currentPage = 0, fragmentPosition, totalPage, threshold;
    /**
     * Ad position counters; onRefresh resets both to 0 and intermediateAdsCounter can also be set
     * from outside through its setter.
     */
    protected int adCounter = 0, intermediateAdsCounter = 0;
    protected boolean mIsShowProgressbar = true, isPullToRefresh = false;
    protected String sectionUrl;
    protected String sectionName;
    public GoogleApiClient mGoogleApiClient;
    /**
     * Static, so one array is shared by every instance of every subclass.
     */
    public static int[] menuImageArray;
    String[] menuNameArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the shared Tracker instance.
        WionNewsApplication application = WionNewsApplication.getInstance();
        mTracker = application.getDefaultTracker();
        // Reads the refferContentID, refferOrigin, refferMedium, isComeForPush and campaignId
        // extras of the launching intent, the keys that openAppInfoActivity, openLiveTVActivity
        // and openNotificationHubActivity put on their intents.
        lorneNiaScreenTracker(getIntent());
        // If no view has focus yet, getCurrentFocus returns null and hideKeyboard falls back to
        // hiding the keyboard through the window's soft input mode.
        hideKeyboard();
        changeWindowStatuBarColor();

        // Built here once per activity and kept for later Gson parsing of news lists.
        commonListType = new TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
    }

    /**
     * The string goes into the "article" extra; getArticleIntent and checkArticleandFinishActivity
     * read the same key, and startHomeActivityFromLogin chooses its target by its value.
     */
    public void loginNavigation(String str) {
        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
        intent.putExtra("article", str);
        startActivity(intent);
    }

    /**
     * Finishes only when the "article" extra is exactly "article" or "menu"; any other value, a
     * missing extra or a null intent leaves the activity open.
     */
    public void checkArticleandFinishActivity(Intent getIntent) {
        if (getIntent != null && getIntent.getStringExtra("article") != null) {
            String fromArticle = getIntent.getStringExtra("article");
            if (fromArticle != null && (fromArticle.equals("article") || fromArticle.equals("menu"))) {
                finish();
            }
        }
    }
    /**
     * Returns an empty string rather than null when the intent or the extra is missing, so callers
     * can compare the result with equals directly.
     */
    public String getArticleIntent(Intent getIntent) {
        String fromArticle = "";
        if (getIntent != null && getIntent.getStringExtra("article") != null) {
            fromArticle = getIntent.getStringExtra("article");
        }
        return fromArticle;
    }

    /**
     * Makes one screen-tracking call per created screen; ArticleSlideActivity and
     * ActivityMultiplePhotoDetail record nothing here, and a null intent records nothing either.
     */
    public void lorneNiaScreenTracker(Intent intent) {
        if (intent != null) {
            if (this instanceof ArticleSlideActivity || this instanceof ActivityMultiplePhotoDetail) {
                // these screens track themselves
            } else {
                try {
                    String refferContentID = intent.getStringExtra("refferContentID");
                    String refferOrigin = intent.getStringExtra("refferOrigin");
                    String refferMedium = intent.getStringExtra("refferMedium");
                    boolean iscomePush = intent.getBooleanExtra("isComeForPush", false);
                    // The splash check comes first, so a splash screen is recorded as a direct
                    // entry even when its intent carries push extras.
                    if (this instanceof ActivitySplash) {
                        ZeeNewsLorneNia.screenTracker("ActivitySplash", "Direct", null);
                    } else if (iscomePush) {
                        // For a push launch the campaign id is passed both as the third and as the
                        // fifth argument, with refferContentID first and 0 in between.
                        String campaignId = intent.getStringExtra("campaignId");
                        ZeeNewsLorneNia.newsTracker(refferContentID, "pushNotification", campaignId, 0, campaignId);
                    } else {
                        // Any other screen passes the three referral extras as read; an extra that
                        // was never set arrives as null.
                        ZeeNewsLorneNia.screenTracker(refferContentID, refferOrigin, refferMedium);
                    }
                } catch (Exception e) {
                    // Any exception from the tracking calls is logged and printed, so it does not
                    // stop onCreate.
                    Log.d("lorneNiaScreenTracker", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }


    private void changeWindowStatuBarColor() {
        AppLog.e(TAG, "changeWindowStatuBarColor: ");
        // setStatusBarColor exists only from API 21, and the window must draw the system bar
        // backgrounds for the colour to show; older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
    }

    /**
     * Must run before the drawer is used: it stores the views the listener needs, makes the left
     * icon toggle the left drawer and adds the close listener.
     */
    public void setDrawerLayout(DrawerLayout dlayout, ListView listView, ImageView imageView, ImageView categoryImageView, ListView lsCategory, LinearLayout linearLayout, Button button) {
        menuListView = listView;
        cateGoryListView = lsCategory;
        dl = dlayout;
        leftMenu = imageView;
        this.categoryImageView = categoryImageView;

        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles: an open left drawer closes and a closed one opens, so repeated taps
                // alternate.
                if (dl.isDrawerOpen(Gravity.LEFT)) {
                    dl.closeDrawer(Gravity.LEFT);
                } else {
                    dl.openDrawer(Gravity.LEFT);
                }
            }
        });
        // Each call adds another listener, so calling setDrawerLayout twice runs the close
        // handling twice.
        dl.addDrawerListener(new RightMenuListener());
    }

    /**
     * Only the close event does work: both lists scroll back to their first row, so the next
     * opening starts at the top.
     */
    private class RightMenuListener implements DrawerLayout.DrawerListener {

        @Override
        public void onDrawerClosed(View arg0) {
            AppLog.e(TAG, "onDrawerClosed: ");
            cateGoryListView.setSelection(0);
            menuListView.setSelection(0);
        }

        @Override
        public void onDrawerOpened(View arg0) {

        }

        @Override
        public void onDrawerSlide(View arg0, float arg1) {

        }

        @Override
        public void onDrawerStateChanged(int arg0) {

        }


    }


    /**
     * Posted through the main-thread handler, so it may be called from any thread; the toast is
     * built with the application context, and a NullPointerException while showing it is handed to
     * AppExceptionHelper.
     */
    public void showToastMessge(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
                } catch (NullPointerException e) {
                    AppExceptionHelper.handleNullPointerException(TAG, e);
                }
            }
        });
    }

    /**
     * Shared by onBackPressed, which passes null; the view argument is not read. Runs the normal
     * back handling first, then closes the busy dialog, clears the request queue through
     * WionNewsApplication and plays the reverse of the forward slide. Any exception is logged.
     */
    public void performBackAction(View v) {

        AppLog.e(TAG, "performBackAction: ");

        try {
            // Calls the framework's onBackPressed directly, because this class's onBackPressed
            // would call back into this method and loop.
            super.onBackPressed();
            stopBusy();
            WionNewsApplication.getInstance().deleteRequestQueue();
            // overridePendingTransition applies to the finish or start that has just run, so it
            // must follow super.onBackPressed rather than precede it.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } catch (Exception e) {
            AppLog.e(TAG, "performBackAction: ", e);
        }
    }

    /**
     * Every startActivity in this class and its subclasses gets the slide-in-from-right
     * transition, including context.startActivity calls whose context is one of these activities;
     * startActivityWithoutAnimation and launchWahCricketIntent call super.startActivity to skip
     * it.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        AppLog.e(TAG, "startActivity: ");
        try {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            AppLog.e(TAG, "startActivity: ", e);
        }
    }

    /**
     * Bypasses the override above, so the system default transition is used.
     */
    public void startActivityWithoutAnimation(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back key presses get the same cleanup and animation as an in-layout back button.
        performBackAction(null);
    }

    /**
     * Builds a fresh cancellable ProgressDialog for DIALOG_LOADING each time and stores it in pd;
     * other ids go to the framework. showBusy calls this method directly rather than through
     * showDialog, so the framework does not manage these dialogs.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_LOADING) {
            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(true);
            // Back while loading does more than cancel: it dismisses the dialog, clears the
            // request queue and finishes the activity, returning true so the key is consumed.
            // Other keys return false and behave normally.
            pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        pd.dismiss();
                        WionNewsApplication.getInstance().deleteRequestQueue();
                        finish();
                        return true;
                    }
                    return false;
                }
            });
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            return pd;
        }
        return super.onCreateDialog(id);
    }

    /**
     * Queues on the main-thread handler; runnables run in posting order, which keeps a showBusy
     * followed by stopBusy from leaving the dialog open.
     */
    public void post(Runnable r) {
        handler.post(r);
    }

    /**
     * Uses HANDLER_POST_DELAYED, which is zero, so this behaves like post.
     */
    public void postDeylayed(Runnable r) {
        handler.postDelayed(r, HANDLER_POST_DELAYED);
    }

    public void postDelayed(Runnable r, int delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    /**
     * runOnUiThread runs the block at once when already on the UI thread and posts it otherwise.
     */
    public void hideKeyboard() {
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // getCurrentFocus returns null when no view has focus, which makes
                    // getWindowToken throw; the catch below handles that case.
                    InputMethodManager mgr = (InputMethodManager) getSystemService(getBaseContext().INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    // Fallback for any failure above: the window is told to keep the soft keyboard
                    // hidden.
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }

            }
        });

    }

    /**
     * Each call closes the dialog still showing and builds a new ProgressDialog through
     * onCreateDialog, so pd holds the only one shown and one stop closes it.
     */
    public void showBusy() {

        // Runs on the main thread in posting order, so a stopBusy posted after this call always
        // runs after it.
        post(new Runnable() {

            @Override
            public void run() {
                try {
                    closeDialog(DIALOG_LOADING);
                    onCreateDialog(DIALOG_LOADING);
                    pd.show();
                } catch (Exception e) {
                    AppLog.e(TAG, "showBusy :: run:: ", e);
                }
            }
        });

    }

    /**
     * Posted rather than run directly, so it runs after any showBusy posted earlier and can be
     * called from any thread.
     */
    public void stopBusy() {
        post(new Runnable() {

            @Override
            public void run() {
                closeDialog(DIALOG_LOADING);
            }
        });

    }

    /**
     * The id is not compared; this always dismisses pd if it exists and is showing, and logs any
     * error from dismissing.
     */
    public void closeDialog(int id) {
        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
            AppLog.e(TAG, "closeDialog: ", e);
        }
    }

    /**
     * Only the exact empty string is rejected: "   " counts as valid, and a null value throws
     * NullPointerException from equals.
     */
    public boolean isValid(String value) {
        AppLog.e(TAG, "isValid: editTextValue :: " + value);
        if (value.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Matches the whole string against the platform's Patterns.EMAIL_ADDRESS; a value with no dot
     * in the part after the @ does not match and returns false.
     */
    public boolean isValidEmail(String email) {
        boolean isValidEmail = false;

        boolean validEmail = false;

        Pattern emailPattern1 = Patterns.EMAIL_ADDRESS;

        validEmail = emailPattern1.matcher(email).matches();

        if (validEmail) {

            isValidEmail = true;
        }

        return isValidEmail;
    }

    /**
     * Public entry for GET requests. Both branches go through usedCachedReuest, so the cache is
     * always tried first; the network flag only decides whether a cache miss goes on to a real
     * request. An OutOfMemoryError raised on this path is logged instead of ending the app.
     */
    public void executeGetRequest(String url, int requestCode) {
        AppLog.e(TAG, "executeGetRequest: requestCode :: " + requestCode + " :: url :: " + url);

        try {
            final boolean isNetworkAvailable = Util.isNetworkAvailables(this);
            if (!isNetworkAvailable) {
                usedCachedReuest(url, requestCode, false);
            } else {
                usedCachedReuest(url, requestCode, true);
            }

        } catch (OutOfMemoryError error) {
            AppLog.e(TAG, "executeGetRequest: ", error);
        }

    }


    /**
     * Builds and queues the network request; it differs from the public overload only by argument
     * order, with requestCode first. The response and error listeners get the same requestCode and
     * url and this activity as their ResponseListener.
     */
    private void executeGetRequest(int requestCode, String url) {
        AppLog.e(TAG, "executeGetRequest: requestCode :: " + requestCode + ":: isRequestInBackground :: " + isRequestInBackground + " :: url :: " + url);
        // The busy dialog is shown only for foreground requests; onResponse or onErrorResponse
        // closes it.
        if (!isRequestInBackground)
            showBusy();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new ZeeNewsResponseListener(requestCode, url, this), new ZeeNewsErrorResponseListener(requestCode, url, this)) {
            // Runs on a Volley worker thread. On success it keeps the parsed cache entry, or
            // builds one from the raw bytes and headers when none was produced, and decodes the
            // body as UTF-8 whatever charset the headers name, so a body without a charset header
            // is not read as ISO-8859-1.
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                AppLog.e(TAG, "parseNetworkResponse: ");
                Response<String> response2 = super.parseNetworkResponse(response);

                if (response2.isSuccess()) {
                    String parsed = "";


                    // ttl is an absolute time in epoch milliseconds: with now at 1,000,000,000 the
                    // entry's ttl becomes 1,003,600,000.
                    long now = System.currentTimeMillis();
                    Cache.Entry entry = response2.cacheEntry;
                    if (entry == null) {
                        entry = new Cache.Entry();
                        entry.data = response.data;
                        entry.responseHeaders = response.headers;
                    }
                    // keep the response in the cache for one hour
                    entry.ttl = now + 3600000l;
                    try {
                        // If decoding throws, parsed stays an empty string and an empty success is
                        // still delivered.
                        parsed = new String(entry.data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        AppLog.e(TAG, "parseNetworkResponse: ", e);
                    }
                    return Response.success(parsed, entry);
                } else {
                    // Failed parses are returned unchanged so Volley routes them to the error
                    // listener.
                    return response2;
                }

            }
        };

        // With caching off, Volley sends this request straight to its network queue instead of
        // first looking in its cache.
        stringRequest.setShouldCache(false);
        // One retry with backoff multiplier 1: the retry's timeout grows by the current timeout
        // times 1, so a 10,000 ms first attempt gets 20,000 ms on the retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(WionNewsApplication.getInstance().MY_SOCKET_TIMEOUT_MS, 1, 1f));
        WionNewsApplication.getInstance().addToRequestQueue(stringRequest);
        // The background flag is cleared here, and the public three-argument overload also clears
        // it after dispatch, so a cached answer does not leave it set.
        isRequestInBackground = false;
    }

    /**
     * A cache hit is delivered synchronously on the calling thread to a new
     * ZeeNewsResponseListener, without the busy dialog and without checking whether the entry has
     * expired. A miss starts a network request only when isNetwoekAvailable is true; offline, a
     * miss produces no callback at all.
     */
    public void usedCachedReuest(final String url, final int requestCode, final boolean isNetwoekAvailable) {
        AppLog.e(TAG, "usedCachedReuest: requestCode :: " + requestCode + " :: isNetworkAvailable :: " + isNetwoekAvailable + " :: url :: " + url);
        Cache.Entry entry = WionNewsApplication.getInstance().getRequestQueue().getCache().get(url);
        if (entry != null) {
            try {
                // Decoded as UTF-8, the same charset parseNetworkResponse uses.
                String data = new String(entry.data, "UTF-8");
                new ZeeNewsResponseListener(requestCode, url, this).onResponse(data);
            } catch (UnsupportedEncodingException e) {
                AppLog.e(TAG, "usedCachedReuest: ", e);
            }
        } else {
            if (isNetwoekAvailable)
                executeGetRequest(requestCode, url);
        }
    }

    /**
     * Sends params as a JSON object body, each map value becoming a JSON string. The JSON response
     * goes to onResponse with a JSONObject and errors to onErrorResponse, both of which close the
     * busy dialog shown here unless isInbackground is true. No retry policy is set, so Volley's
     * default applies.
     */
    public void executePostRequest(String url, int requestCode, HashMap<String, String> params, boolean isInbackground) {
        if (!isInbackground)
            showBusy();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                url, new JSONObject(params), new ZeeNewsJsonResponseListener(requestCode, url, this), new ZeeNewsErrorResponseListener(requestCode, url, this)) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }

            // The request carries exactly one header from this method, Content-Type:
            // application/json.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        WionNewsApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * The flag covers only the synchronous part of the call: showBusy is skipped if the request
     * reaches the network, and the flag is reset afterwards so later calls show the dialog again.
     */
    public void executeGetRequest(String url, int requestCode, boolean isRequestInBackground) {
        this.isRequestInBackground = isRequestInBackground;
        executeGetRequest(url, requestCode);
        this.isRequestInBackground = false;
    }

    /**
     * Base handling closes the busy dialog and returns false; an override that does not call super
     * leaves the dialog open.
     */
    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        stopBusy();
        return false;
    }

    /**
     * Closes the busy dialog and returns false; true comes back only if stopBusy itself throws.
     */
    @Override
    public boolean onResponse(int requestCode, String url, String response) {
        try {
            stopBusy();

        } catch (Exception e) {
            return true;
        }


        return false;
    }

    /**
     * Closes the dialog first, then either follows a redirect or falls back to the cache;
     * exceptions and OutOfMemoryError are logged, not rethrown.
     */
    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error) {


        stopBusy();
        AppLog.e(TAG, "onErrorResponse: requestCode :: " + requestCode + " :: url ::  " + url);
        try {
            // 301 and 307 carry the new address in the Location header. The redirect is followed
            // only when the original url is non-empty and contains "http"; otherwise the error
            // ends without a cache fallback.
            if (error != null && error.networkResponse != null
                    && (error.networkResponse.statusCode == 301 || error.networkResponse.statusCode == 307)) {
                // follow the redirect
                if (!TextUtils.isEmpty(url) && url.contains("http")) {
                    String searchCompleteUrl = error.networkResponse.headers.get("Location");
                    AppLog.e(TAG, "onErrorResponse: searchCompleteUrl :: " + searchCompleteUrl);
                    // Resent through the three-argument overload with the same requestCode and in
                    // the foreground, so the cache is tried first and the busy dialog shows again
                    // on a network request.
                    executeGetRequest(searchCompleteUrl, requestCode, false);
                }
            } else {
                if (error != null && error.networkResponse != null) {
                    new String(error.networkResponse.data);
                }
                // Every other error, including timeouts with no networkResponse, is answered from
                // the cache with the network flag off: a hit reaches the response listener and a
                // miss ends with no further callback.
                usedCachedReuest(url, requestCode, false);
            }
        } catch (Exception e) {
            AppLog.e(TAG, "onErrorResponse: ", e);
        } catch (OutOfMemoryError error1) {
            AppLog.e(TAG, "onErrorResponse: ", error1);
        }
    }

    /**
     * Keeps the text after the first ^: "E12^Wrong password" gives "Wrong password", "a^b^c" gives
     * "b^c", and text without ^ is returned unchanged. A null error throws NullPointerException.
     */
    public String getValidMessage(String error) {
        if (error.contains("^")) {
            return error.substring(error.indexOf("^") + 1);
        } else {
            return error;
        }
    }

    /**
     * Builds a standard banner inside a new LinearLayout that starts hidden; the layout becomes
     * visible only when the ad has loaded. Any exception while building it is swallowed.
     */
    protected void setBottomBannerInfo(String bottomBannerURL) {

        try {
            final LinearLayout publisherLinearLayout = new LinearLayout(this);
            publisherLinearLayout.removeAllViews();
            publisherLinearLayout.setVisibility(View.GONE);
            PublisherAdView mPublisherAdView = new PublisherAdView(this);
            mPublisherAdView.setAdSizes(AdSize.BANNER);
            mPublisherAdView.setAdUnitId("");
            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
            publisherLinearLayout.addView(mPublisherAdView);
            mPublisherAdView.loadAd(builder.build());
            mPublisherAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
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
                    if (publisherLinearLayout != null) {
                        publisherLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Opens another installed app by package name, or its store page when the package has no
     * launch intent or the lookup throws.
     */
    public void startNewActivity(String packageName) {
        Intent intent;
        try {
            intent = getPackageManager()
                    .getLaunchIntentForPackage(packageName);

            launchWahCricketIntent(packageName, intent);

        } catch (Exception e) {
            launchWahCricketIntent(packageName, null);
        }
    }

    /**
     * Uses super.startActivity, so neither the app launch nor the store page gets the slide
     * animation.
     */
    private void launchWahCricketIntent(String packageName, Intent intent) {
        AppLog.e(TAG, "launchWahCricketIntent: packageName :: " + packageName);
        if (intent == null) {
            // app not installed, open its store page
            intent = new Intent(Intent.ACTION_VIEW);
            // A null intent means the package could not be launched, so the market scheme's
            // details page for that package id is opened instead.
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }
        super.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Dispatches on substrings of the lowercased news type in a fixed order: "video", so "videos"
     * matches; then "gallery", so "photogallery" matches; then "live"; anything else is treated as
     * an article. A type containing both "video" and "live" goes to the video path.
     */
    public void performNewsSelection(FeaturedNews featuredNews, int position, int nextListIndex, int refferOrigin) {
        try {
            if (featuredNews.getNews_type().toLowerCase().contains("Video".toLowerCase())) {
                performVideoDetailSelection(featuredNews.getUrl(), position, nextListIndex, refferOrigin, featuredNews.getIndxingTitle(), featuredNews.getCampaignId());
            } else if (featuredNews.getNews_type().toLowerCase().contains("gallery".toLowerCase())) {
                performImageGalleryDetailSelection(featuredNews.getUrl(), position, nextListIndex, refferOrigin, featuredNews.getIndxingTitle(), featuredNews.getCampaignId());
            }else if (featuredNews.getNews_type().toLowerCase().contains("Live".toLowerCase())){
                performLiveTV(featuredNews.getCampaignId());
            } else {
                performNewsDetailSelection(featuredNews.getId(), position, nextListIndex, refferOrigin, featuredNews.getIndxingTitle(), featuredNews.getCampaignId());
            }
        } catch (Exception e) {
            // Any exception, including a null news type, falls back to the article path with the
            // same arguments.
            performNewsDetailSelection(featuredNews.getId(), position, nextListIndex, refferOrigin, featuredNews.getIndxingTitle(), featuredNews.getCampaignId());
        }
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
    }

    /**
     * Opens ActivitySplash with no extras; the script argument is not put on the intent.
     */
    public void performLiveTV(String script) {
        startActivity(new Intent(BaseActivity.this, ActivitySplash.class));
    }

    /**
     * Opens ActivitySplash with no extras, like the other selection targets below.
     */
    public void performFilmyMonkeyNewsDetailSelection(final String url, final int indexoftsfragment, String title, String imageUrl) {
        startActivity(new Intent(BaseActivity.this, ActivitySplash.class));
    }

    /**
     * Opens ActivitySplash; the url, indexes, title and campaign are not put on the intent.
     */
    public void performNewsDetailSelection(final String url, final int indexoftsfragment, int indexingPosition, int refferOrigin, String title, String campaign) {
        AppLog.e(TAG, "performNewsDetailSelection: ");

        startActivity(new Intent(BaseActivity.this, ActivitySplash.class));
    }


    /**
     * Opens ActivitySplash; none of the arguments are put on the intent.
     */
    public void performVideoDetailSelection(final String url, final int indexoftsfragment, int refferIndexing, int refferOrigin, String title, String campaign) {
        AppLog.e(TAG, "performVideoDetailSelection: ");

        startActivity(new Intent(BaseActivity.this, ActivitySplash.class));
    }

    /**
     * Opens ActivitySplash; none of the arguments are put on the intent.
     */
    public void performImageGalleryDetailSelection(final String url, final int indexoftsfragment, int refferIndexing, int refferOrigin, String title, String campaign) {
        AppLog.e(TAG, "performImageGalleryDetailSelection: ");

        startActivity(new Intent(BaseActivity.this, ActivitySplash.class));
    }

    public void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made explicitly by the user, which the system may
        // decline.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the busy dialog and builds a JSON object with eight fields read from featuredNews;
     * exceptions while reading them are printed and swallowed.
     */
    public void addBookMarks(FeaturedNews featuredNews) {
        try {
            showBusy();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", featuredNews.getId());
            jsonObject.put("title", featuredNews.getTitle());
            jsonObject.put("thumbnailUrl", featuredNews.getThumbnail_url());
            jsonObject.put("url", featuredNews.getUrl());
            jsonObject.put("section", featuredNews.getSection());
            jsonObject.put("sectionUrl", featuredNews.getSection_url());
            jsonObject.put("newsType", featuredNews.getNews_type());
            jsonObject.put("time", featuredNews.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the panel with a white background and the bottom_top animation, and shows the backing
     * layout at once without animation.
     */
    public void showFontStyleScreen(View v, LinearLayout layout) {
        Animation animation;
        v.setVisibility(View.VISIBLE);
        v.setBackgroundColor(Color.WHITE);
        animation = AnimationUtils.loadAnimation(this, R.anim.bottom_top);
        v.startAnimation(animation);
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the top_bottom animation, but both views are set to GONE only 3 seconds later through
     * postLayoutToHandler; a show within those 3 seconds is undone when the queued runnable fires.
     */
    public void hideFontStyleScreen(final View v, final LinearLayout layout) {
        Animation animation;
        animation = AnimationUtils.loadAnimation(this, R.anim.top_bottom);
        v.startAnimation(animation);
        postLayoutToHandler(v, layout);


    }

    /**
     * The delay is fixed at 3000 ms, and nothing in this class removes the queued runnable once
     * posted.
     */
    public void postLayoutToHandler(final View layout, final View transparentLineayLayout) {
        AppLog.e(TAG, "postLayoutToHandler: ");
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                layout.setVisibility(View.GONE);
                transparentLineayLayout.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Hides the layout and resets both share icons before opening the chooser.
     * changeSmallShareIcon must not be null, while the layout and the big icon may be.
     */
    public void shareNews(String shareUrl, String title, LinearLayout layout, ImageView changeSmallShareIcon, ImageView changeBigShareIcon) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        changeSmallShareIcon.setImageResource(R.mipmap.ic_launcher);
        if (changeBigShareIcon != null) {
            changeBigShareIcon.setImageResource(R.mipmap.ic_launcher);
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The shared text is the title, then "\r\r\n\n", the URL, another "\r\r\n\n" and a fixed
        // suffix, so title, URL and suffix are separated by blank lines.
        sendIntent.putExtra(Intent.EXTRA_TEXT, title + "\r" + "\r\n\n" + shareUrl + "\r" + "\r\n\n" + "-Shared via Zee News App ");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Goes through the overridden startActivity, so the chooser opens with the slide
        // animation.
        startActivity(Intent.createChooser(sendIntent, "Share Text"));
    }

    /**
     * Builds the name and sends hits on a new background thread per call; a null or empty name
     * sends nothing. For example comeFrom 4 with modeOfPush "Breaking" and screenName "Home "
     * gives "Breaking Notification:Home ".
     */
    public void trackScreenView(final String screenName) {
        AppLog.w(TAG, "trackScreenView: screenName :: " + screenName);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(screenName)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // comeFrom 5 prefixes "Notification Hub:" and comeFrom 4 prefixes the push
                        // mode plus " Notification:", or only "Notification:" when the mode is
                        // null; other values add no prefix.
                        if (WionNewsApplication.getInstance().comeFrom == 5) {
                            stringBuilder.append("Notification Hub:");
                        } else if (WionNewsApplication.getInstance().comeFrom == 4) {
                            if (WionNewsApplication.getInstance().modeOfPush != null) {
                                stringBuilder.append(WionNewsApplication.getInstance().modeOfPush + " Notification:");
                            } else {
                                stringBuilder.append("Notification:");
                            }
                        }
                        stringBuilder.append(screenName);
                        // Get tracker.
                        if (mTracker == null) {
                            // Lazily fetched because this runs on its own thread and mTracker may
                            // still be null here.
                            mTracker = WionNewsApplication.getInstance().getDefaultTracker();
                        }
                        // Set screen name.
                        mTracker.setScreenName(stringBuilder.toString());
                        // Send a screen view.
                        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        // Every screen view is followed by an event carrying custom dimension 1
                        // set to "premiumUser".
                        mTracker.send(new HitBuilders.EventBuilder().setCustomDimension(1, "premiumUser").build());
                        Log.d("GA_TrackScreen", "|SCREEN-NAME|:" + stringBuilder);

                        FirebaseAnalytics analytics = WionNewsApplication.getInstance().getFirebaseAnalytics();
                        // setCurrentScreen only records calls made on the main thread.
                        runOnUiThread(() -> analytics.setCurrentScreen(BaseActivity.this, stringBuilder.toString(), null));
                        AppLog.e("FB_ScreeenView",stringBuilder.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }

    /**
     * Synchronized on the activity, so concurrent callers send one at a time. The label is set
     * only when non-null and the value only when non-zero, so a value of 0 is never sent.
     */
    public synchronized void trackEvent(String category,
                                        String action,
                                        String label, long value) {
        Log.d("trackEvent", "category :" + category
                + "|action:" + action
                + "|label:" + label
                + "|value:" + value);

        // Firebase receives the action as the event name with this empty Bundle; 4 is only the
        // Bundle's initial capacity.
        Bundle params = new Bundle(4);

        if (mTracker != null) {
            try {

                // Build and send an Event.
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setCategory(category);
                builder.setAction(action);
                if (label != null) {
                    builder.setLabel(label);
                }
                if (value != 0)
                    builder.setValue(value);
                mTracker.send(builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The Firebase event is logged whether or not mTracker exists.
        if (WionNewsApplication.getInstance() != null) {
            FirebaseAnalytics firebaseAnalytics = WionNewsApplication.getInstance().getFirebaseAnalytics();
            firebaseAnalytics.logEvent(action, params);
        }
    }


    /**
     * Fills the live row from the first two list items: index 0 is the current show and index 1
     * the next one. A one-item list fills only the current show, and a null or empty list leaves
     * both rows unchanged. Any exception, such as a missing view id, is swallowed.
     */
    public void setLiveTvRowData(final Context context, ArrayList<CommonNewsModel> homeDataList, View view) {
        try {
            ZeeNewsTextView liveShowName = (ZeeNewsTextView) view.findViewById(R.id.liveShowName);
            ZeeNewsTextView liveShowTime = (ZeeNewsTextView) view.findViewById(R.id.liveShowTime);
            ZeeNewsTextView nextShowName = (ZeeNewsTextView) view.findViewById(R.id.nextShowName);
            ZeeNewsTextView nextShowTime = (ZeeNewsTextView) view.findViewById(R.id.nextShowTime);
            if (homeDataList != null && homeDataList.size() > 0) {
                CommonNewsModel commonNewsModel = homeDataList.get(0);
                // Util.nullToConvertString is applied to each title and time before they are shown
                // and kept in the fields.
                currentShow = Util.nullToConvertString(commonNewsModel.getShowTitle());
                currentShowTime = Util.nullToConvertString(commonNewsModel.getShowTime());
                liveShowName.setText(currentShow);
                liveShowTime.setText(currentShowTime);
            }
            if (homeDataList != null && homeDataList.size() > 1) {
                CommonNewsModel commonNewsModel = homeDataList.get(1);
                nextShow = Util.nullToConvertString(commonNewsModel.getShowTitle());
                nextShowTim = Util.nullToConvertString(commonNewsModel.getShowTime());
                nextShowName.setText(nextShow);
                nextShowTime.setText(nextShowTim);
            }
            // Tapping opens live TV unless the given context is already the live TV screen, where
            // the tap does nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(context instanceof ActivityLiveTvVideoNew)) {
                        openLiveTVActivity(false, "Home", "Live Tv Row", null);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Current and next show texts kept from the last setLiveTvRowData call.
     */
    String currentShow, nextShow, currentShowTime, nextShowTim;

    /**
     * Resets paging and ad counters and sets the refresh flags; the reload itself is not started
     * here. swipRefreshLayout must be set first, or this throws NullPointerException. The log
     * always shows currentPage 0, since it runs after the reset.
     */
    @Override
    public void onRefresh() {
        adCounter = 0;
        intermediateAdsCounter = 0;
        currentPage = 0;
        isPullToRefresh = true;
        mIsShowProgressbar = true;
        swipRefreshLayout.setRefreshing(true);
        AppLog.e(TAG, "onRefresh: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
    }


    /**
     * Replaces whatever adsLayout holds with the loaded ad; the boolean and position are only
     * logged. A null adsLayout, or an ad view that already has a parent, raises an exception that
     * is logged.
     */
    @Override
    public void onAdLoadSuccess(boolean ads, int pos, final PublisherAdView ad) {
        AppLog.e(TAG, "onAdLoadSuccess: isLoaded :: " + ads + " :: position :: " + pos);
        try {
            adsLayout.removeAllViews();
            adsLayout.addView(ad);
            adsLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppLog.e(TAG, "onAdLoadSuccess: Exception :: ", e);
        }

    }

    public void getDataAvailableForUrl(String snackBarMessage) {
    }


    /**
     * Failures are only logged; adsLayout keeps its current content.
     */
    @Override
    public void onAdFailed(int pos, PublisherAdView ad, String adCode) {
        AppLog.e(TAG, "onAdFailed: position :: " + pos + " :: adUnitId :: " + adCode);
    }

    public Map<Integer, PublisherAdView> getAdViewMap() {
        return adViewMap;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getIntermediateAdsCounter() {
        return intermediateAdsCounter;
    }

    public void setIntermediateAdsCounter(int intermediateAdsCounter) {
        this.intermediateAdsCounter = intermediateAdsCounter;
    }

    /**
     * Returns the list rotated to start at position, with ad rows dropped: [A, B, ad, C, D] at
     * position 3 gives [C, D, A, B]. A position equal to the size keeps the original order; a
     * position above the size or below 0 throws IndexOutOfBoundsException, and a null element
     * throws NullPointerException.
     */
    public static ArrayList<CommonNewsModel> getVideoList(ArrayList<CommonNewsModel> commonNewsModels, int position) {
        AppLog.e(TAG, "getVideoList: ");
        ArrayList<CommonNewsModel> commonNewsModelArrayList = new ArrayList<>();
        CommonNewsModel commonNewsModel;
        int commonNewsModelsize = commonNewsModels.size();
        for (int i = position; i < (commonNewsModelsize); i++) {
            commonNewsModel = commonNewsModels.get(i);
            if (!commonNewsModel.isAdView) {
                commonNewsModelArrayList.add(commonNewsModel);
            }

        }

        for (int i = 0; i < position; i++) {
            commonNewsModel = commonNewsModels.get(i);
            if (!commonNewsModel.isAdView) {
                commonNewsModelArrayList.add(commonNewsModel);
            }
        }
        return commonNewsModelArrayList;
    }

    /**
     * Same rotation and ad filter as getVideoList, with position also logged.
     */
    public static ArrayList<CommonNewsModel> getArrVideoList(ArrayList<CommonNewsModel> commonNewsModels, int position) {
        AppLog.e(TAG, "getArrVideoList: position :: " + position);
        ArrayList<CommonNewsModel> commonNewsModelArrayList = new ArrayList<>();
        CommonNewsModel commonNewsModel;
        int commonNewsModelsize = commonNewsModels.size();
        for (int i = position; i < (commonNewsModelsize); i++) {
            commonNewsModel = commonNewsModels.get(i);
            if (!commonNewsModel.isAdView) {
                commonNewsModelArrayList.add(commonNewsModel);
            }

        }

        for (int i = 0; i < position; i++) {
            commonNewsModel = commonNewsModels.get(i);
            if (!commonNewsModel.isAdView) {
                commonNewsModelArrayList.add(commonNewsModel);
            }
        }
        return commonNewsModelArrayList;
    }

    /*
     * Used to returns breakingnews
     * */
    public static ArrayList<CommonNewsModel> getBreakingNewsList(ArrayList<BreakingNewsModel> BreakingNews, int position) {
        // Same rotation for breaking news; each BreakingNewsModel is assigned to a CommonNewsModel
        // variable, so it must be a CommonNewsModel subtype and the result holds the same objects.
        AppLog.e(TAG, "getBreakingNewsList: position :: " + position);
        ArrayList<CommonNewsModel> commonNewsModelArrayList = new ArrayList<CommonNewsModel>();
        CommonNewsModel commonNewsModel;
        int commonNewsModelsize = BreakingNews.size();
        for (int i = position; i < (commonNewsModelsize); i++) {
            commonNewsModel = BreakingNews.get(i);
            if (!commonNewsModel.isAdView) {
                commonNewsModelArrayList.add(commonNewsModel);
            }

        }

        for (int i = 0; i < position; i++) {
            commonNewsModel = BreakingNews.get(i);
            if (!commonNewsModel.isAdView) {
                commonNewsModelArrayList.add(commonNewsModel);
            }
        }
        return commonNewsModelArrayList;
    }

    /*
     * Used to returns lisst
     * */
    public ArrayList<CommonNewsModel> getFilterVideoList(String storyType, ArrayList<CommonNewsModel> homeFragmentList, int position) {
        // Rotates as getVideoList does, keeping only non-ad items whose news type equals storyType
        // ignoring case. With storyType "videos", [news A, video B, video C] at position 2 gives
        // [C, B]. A null news type never matches, but a null element throws.
        AppLog.e(TAG, "getFilterVideoList: position:: " + position);
        ArrayList<CommonNewsModel> commonNewsModelArrayList = new ArrayList<>();
        CommonNewsModel commonNewsModel;
        int commonNewsModelsize = homeFragmentList.size();
        for (int i = position; i < (commonNewsModelsize); i++) {
            commonNewsModel = homeFragmentList.get(i);
            if (storyType.equalsIgnoreCase(commonNewsModel.getNews_type())) {
                if (!commonNewsModel.isAdView) {
                    commonNewsModelArrayList.add(commonNewsModel);
                }
            }

        }

        for (int i = 0; i < position; i++) {
            commonNewsModel = homeFragmentList.get(i);
            if (storyType.equalsIgnoreCase(commonNewsModel.getNews_type())) {
                if (!commonNewsModel.isAdView) {
                    commonNewsModelArrayList.add(commonNewsModel);
                }
            }
        }
        return commonNewsModelArrayList;
    }


    /*
    * Used to returns breakingnews
    * */

    public ArrayList<CommonNewsModel> getFilterBreakingNews(String storyType, ArrayList<BreakingNewsModel> BreakingNews, int position) {
        // Same filter and rotation as getFilterVideoList, but null elements and null news types
        // are skipped instead of throwing.
        AppLog.e(TAG, "getFilterBreakingNews: position :: " + position);
        ArrayList<CommonNewsModel> commonNewsModelArrayList = new ArrayList<CommonNewsModel>();
        CommonNewsModel commonNewsModel;
        int commonNewsModelsize = BreakingNews.size();
        for (int i = position; i < (commonNewsModelsize); i++) {
            commonNewsModel = BreakingNews.get(i);
            if (commonNewsModel != null && commonNewsModel.getNews_type() != null) {
                if (storyType.equalsIgnoreCase(commonNewsModel.getNews_type())) {
                    if (!commonNewsModel.isAdView) {
                        commonNewsModelArrayList.add(commonNewsModel);
                    }
                }
            }

        }

        for (int i = 0; i < position; i++) {
            commonNewsModel = BreakingNews.get(i);
            if (commonNewsModel != null && commonNewsModel.getNews_type() != null) {
                if (storyType.equalsIgnoreCase(commonNewsModel.getNews_type())) {
                    if (!commonNewsModel.isAdView) {
                        commonNewsModelArrayList.add(commonNewsModel);
                    }
                }
            }
        }
        return commonNewsModelArrayList;
    }
  /*
    * Used to returns lisst
    * */

    public ArrayList<CommonNewsModel> getFilterList(String storyType, ArrayList<CommonNewsModel> homeFragmentList, int position) {
        // Same null-tolerant filter and rotation over a CommonNewsModel list;
        // filterNewsTypeOpenDetailActivity uses it for video and photo taps.
        AppLog.e(TAG, "getFilterList: position :: " + position);
        ArrayList<CommonNewsModel> commonNewsModelArrayList = new ArrayList<CommonNewsModel>();
        CommonNewsModel commonNewsModel;
        int commonNewsModelsize = homeFragmentList.size();
        for (int i = position; i < (commonNewsModelsize); i++) {
            commonNewsModel = homeFragmentList.get(i);
            if (commonNewsModel != null && commonNewsModel.getNews_type() != null) {
                if (storyType.equalsIgnoreCase(commonNewsModel.getNews_type())) {
                    if (!commonNewsModel.isAdView) {
                        commonNewsModelArrayList.add(commonNewsModel);
                    }
                }
            }

        }

        for (int i = 0; i < position; i++) {
            commonNewsModel = homeFragmentList.get(i);
            if (commonNewsModel != null && commonNewsModel.getNews_type() != null) {
                if (storyType.equalsIgnoreCase(commonNewsModel.getNews_type())) {
                    if (!commonNewsModel.isAdView) {
                        commonNewsModelArrayList.add(commonNewsModel);
                    }
                }
            }
        }

        return commonNewsModelArrayList;
    }

    public void finishActivity(View view) {
        finish();
    }


    public void startRegistrationActivity(Context context) {
            // Opens login with the slide animation and finishes this screen, so back from login
            // does not return here.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();

    }

    /**
     * Three outcomes by the "article" extra: "article" only finishes, going back to whatever
     * opened login; "menu" opens the menu screen with CLEAR_TOP and leaves this one open; anything
     * else, including no extra, starts home in a new cleared task and finishes.
     */
    public void startHomeActivityFromLogin(Context context, boolean isForDeeplink, Intent intent) {

        if (getArticleIntent(intent).equals("article")) {
            finish();
        }
        else if(getArticleIntent(intent).equals("menu")){
            Intent menuAndSettingIntent = new Intent(context, ActivityMenuAndSetting.class);
            menuAndSettingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
            context.startActivity(menuAndSettingIntent);

        }
        else {
            Intent homeIntent = new Intent(context, ActivityHome.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task before home
            // starts, so back from home leaves the app.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(homeIntent);
            finish();
        }

    }

    /**
     * Passes section_url as "deeplinking" and the isFromDeeplink flag; tracking extras are added
     * only for menu and splash callers.
     */
    public void startHomeActivity(Context context, String section_url, boolean isFromDeeplink) {
        Intent intent = new Intent(context, ActivityHome.class);

        intent.putExtra("deeplinking", section_url);
        if (context instanceof ActivityMenuAndSetting) {
            ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Home ", "Menu ActivitySetting", "Change Section List");
        } else if (context instanceof ActivitySplash) {
            ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Home ", "ActivitySplash", null);
        }

        // CLEAR_TOP closes the activities above an ActivityHome already in the stack; with the
        // standard launch mode that instance is itself recreated with this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isFromDeeplink", isFromDeeplink);
        context.startActivity(intent);

    }

    /**
     * Routes by the exact news type ignoring case: "video" or "videos", "photogallery" and "news";
     * any other type opens nothing. Arguments are positional: model lands in the "brief" extra and
     * refferOrigin and refferMedium in the extras of the same names. For video and photo,
     * refferIndexing becomes the "position" extra and pos is not put on the intent.
     */
    public void openAllDetailNews(Context context, CommonNewsModel commonNewsModel, String model, ArrayList<CommonNewsModel> list, int refferIndexing, String refferOrigin, String refferMedium, int pos, ArrayList<CommonNewsModel> commonNewsModelArrayList) {
        AppLog.e(TAG, "openAllDetailNews: ");
        if ("video".equalsIgnoreCase(commonNewsModel.getNews_type()) || "videos".equalsIgnoreCase(commonNewsModel.getNews_type())) {
            openVideoDetailActivity2(context, model, list, refferIndexing, commonNewsModel.getCampaignId(), refferOrigin, refferMedium, pos);
        } else if ("photogallery".equalsIgnoreCase(commonNewsModel.getNews_type())) {
            openPhotoDetailActivity(context, model, list, refferIndexing, commonNewsModel.getCampaignId(), refferOrigin, refferMedium, pos);
        } else if ("news".equalsIgnoreCase(commonNewsModel.getNews_type())) {
            // The article is loaded from the S3 URL built from the item id, and the article screen
            // gets commonNewsModelArrayList, not list, as its list to page through.
            String s3NewsDetailUrl = WionNewsLiveApiUrl.getStoryS3Url(commonNewsModel.getId());
            openNewsDetailActivity(context, s3NewsDetailUrl, model, commonNewsModel.getSection(), commonNewsModel.getCampaignId(), refferOrigin, refferMedium, pos, commonNewsModelArrayList);

        }
    }

    /**
     * position is the zero-based index in the list and refferIndexing its one-based rank: position
     * 4 gives nextListIndex 4 and refferIndexing 5. The list travels as a Serializable extra, so
     * its items must be serializable when the intent is delivered. This activity's startActivity
     * is used, so the slide animation applies.
     */
    public void openNewsDetailActivity(Context context, String s3NewsDetailUrl, String refferOrigin, String keyTitle, String campaignId, String homeFragment, String sectionName, int position, ArrayList<CommonNewsModel> keyCommonNewsModelList) {
        AppLog.e(TAG, "openNewsDetailActivity: ArticleSlideActivity :: " + "s3NewsDetailUrl -->> " + s3NewsDetailUrl);
        Intent intent = new Intent(context, ArticleSlideActivity.class);
        intent.putExtra("keyNewsDetailUrl", s3NewsDetailUrl);
        intent.putExtra("brief", refferOrigin);
        intent.putExtra("keyTitle", keyTitle);
        intent.putExtra("nextList", keyCommonNewsModelList);
        intent.putExtra("nextListIndex", position);
        intent.putExtra("refferIndexing", position + 1);
        intent.putExtra("refferOrigin", homeFragment);
        intent.putExtra("refferMedium", sectionName);
        intent.putExtra("campaignId", campaignId);
        // CLEAR_TOP closes any activities above an ArticleSlideActivity already in the stack and
        // reuses that place instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
    }

    /**
     * Same extras as openNewsDetailActivity, but the URL is built here from commonNewsModel,
     * campaignId is an int extra, keyTitle carries a list, and no flags are set, so each call
     * stacks a new article screen.
     */
    public void openNewsDetailActivityFromRelated(Context context, CommonNewsModel commonNewsModel, String refferOrigin, ArrayList<CommonNewsModel> keyTitle, int campaignId, String homeFragment, String sectionName, int position, ArrayList<CommonNewsModel> keyCommonNewsModelList) {
        String s3NewsDetailUrl = WionNewsLiveApiUrl.getStoryS3Url(commonNewsModel.getId());
        AppLog.e(TAG, "openNewsDetailActivity: ArticleSlideActivity :: " + "s3NewsDetailUrl -->> " + s3NewsDetailUrl);
        Intent intent = new Intent(this, ArticleSlideActivity.class);
        intent.putExtra("keyNewsDetailUrl", s3NewsDetailUrl);
        intent.putExtra("brief", refferOrigin);
        intent.putExtra("keyTitle", keyTitle);
        intent.putExtra("nextList", keyCommonNewsModelList);
        intent.putExtra("nextListIndex", position);
        intent.putExtra("refferIndexing", position + 1);
        intent.putExtra("refferOrigin", homeFragment);
        intent.putExtra("refferMedium", sectionName);
        intent.putExtra("campaignId", campaignId);
        startActivity(intent);
    }

    /*
    * openPhotoDetailActivity
    * */

    private void openPhotoDetailActivity(Context context, String refferOrigin, ArrayList<CommonNewsModel> keyTitle, int item, String campaignId, String homeFragment, String sectionName, int position) {
        // The list goes through WionNewsApplication.photoDetailList rather than the intent, so the
        // photo screen must read it there, and a second call before it does replaces it. item
        // becomes "position" and item + 1 "refferIndexing".
        AppLog.e(TAG, "openPhotoDetailActivity: ActivityMultiplePhotoDetail :: ");
        WionNewsApplication.getInstance().photoDetailList = keyTitle;
        Intent intent = new Intent(context, ActivityMultiplePhotoDetail.class);
        intent.putExtra("position", item);
        intent.putExtra("refferIndexing", item + 1);
        intent.putExtra("refferOrigin", homeFragment);
        intent.putExtra("refferMedium", sectionName);
        intent.putExtra("brief", refferOrigin);
        intent.putExtra("campaignId", campaignId);
        // When context is one of these activities, this dispatches to the overridden startActivity
        // and gets the slide animation.
        context.startActivity(intent);
    }

    /**
     * The first string goes into "keyTitle" and the second into "keyUrl"; no network check is made
     * here.
     */
    public void openTagNewsList(Context context, String urlString, String titleText, String data) {
        AppLog.e(TAG, "openTagnewslist: list :: " + "titleText :: " + urlString + " :: sectionNewsUrl :: " + titleText);
        Intent intent = new Intent(context, ActivityMenuAllSectionNews.class);
        intent.putExtra("keyTitle", urlString);
        intent.putExtra("keyUrl", titleText);
        context.startActivity(intent);
    }

    private void openVideoDetailActivity2(Context context, String refferOrigin, ArrayList<CommonNewsModel> keyTitle, int item, String campaignId, String homeFragment, String sectionName, int position) {
        AppLog.e(TAG, "openVideoDetailActivity2: ActivityVideoDetail2 :: ");
        WionNewsApplication.getInstance().videoPlayList = keyTitle;
        Intent intent = new Intent(context, ActivityVideoDetail2.class);
        intent.putExtra("position", item);
        intent.putExtra("refferIndexing", item + 1);
        intent.putExtra("refferOrigin", homeFragment);
        intent.putExtra("refferMedium", sectionName);
        intent.putExtra("brief", refferOrigin);
        intent.putExtra("campaignId", campaignId);
        context.startActivity(intent);
    }

/*
* Section Listing
*
* */

    public void openMenuAllSelectionNews(Context context, String urlString, String titleText, String piLabel) {
        // Offline it shows a toast and opens nothing. As in openTagNewsList, the first string goes
        // into "keyTitle" and the second into "keyUrl"; piLabel is used only for the tracking
        // extras when called from ActivityHome.
        AppLog.e(TAG, "openMenuAllSelectionNews: ActivityMenuAllSectionNews :: " + "titleText :: " + urlString + " :: sectionNewsUrl :: " + titleText);
        if (!Util.isNetworkAvailables(context)) {
            showToastMessge("Internet connection not available");
            return;
        }
        Intent intent = new Intent(context, ActivityMenuAllSectionNews.class);
        intent.putExtra("keyTitle", urlString);
        intent.putExtra("keyUrl", titleText);
        if (context instanceof ActivityHome) {
            ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Section Listing", "Home", piLabel);
        } else if (context instanceof ActivityMenuAndSetting) {
            ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Section Listing", "Menu ActivitySetting", "Section Name");
        }
        context.startActivity(intent);
    }

    /**
     * Passes the row name, both section URLs and the news type of the menu row; the tracking
     * extras always name the menu as the origin.
     */
    public void openMenuVideoPhotoList(Context context, MenuAndSettingModel commonNewsModel, String refferContentID) {
        AppLog.e(TAG, "openMenuVideoPhotoList: MenuVideoPhotosNewsList :: ");
        if (!Util.isNetworkAvailables(context)) {
            showToastMessge("Internet connection not available");
            return;
        }
        Intent intent = new Intent(context, ActivityMenuVideoPhotosList.class);
        intent.putExtra("SECTION_NAME", commonNewsModel.getRowName());
        intent.putExtra("SECTION_S3_URL", commonNewsModel.getSection_s3_url());
        intent.putExtra("SECTION_URL", commonNewsModel.getSection_url());
        intent.putExtra("keyNewsType", commonNewsModel.getNews_type());

        ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Section Listing", "Menu ActivitySetting", "Section Name");
        context.startActivity(intent);
    }

    /**
     * Home variant: urlString becomes the section name and the main section S3 URL is sent as
     * SECTION_URL; no SECTION_S3_URL extra is set.
     */
    public void openMenuVideoPhotoList(Context context, String urlString, CommonNewsModel commonNewsModel, String refferContentID) {
        AppLog.e(TAG, "openMenuVideoPhotoList: MenuVideoPhotosNewsList :: " + "title :: " + urlString);
        if (!Util.isNetworkAvailables(context)) {
            showToastMessge("Internet connection not available");
            return;
        }
        Intent intent = new Intent(context, ActivityMenuVideoPhotosList.class);
        intent.putExtra("SECTION_NAME", urlString);
        intent.putExtra("SECTION_URL", commonNewsModel.getMain_section_s3_url());
        intent.putExtra("keyNewsType", commonNewsModel.getNews_type());
        ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Section Listing", "Home", "Home Section Name");
        context.startActivity(intent);
    }

    /**
     * Home summery news activity
     */
    public void openHomeSummaryNews(Context context, CommonNewsModel commonNewsModel, ArrayList<CommonNewsModel> commonNewsModelArrayList) {
        // Both the list and the tapped item are handed over through WionNewsApplication fields, so
        // the summary screen reads them there and a later call replaces them.
        AppLog.e(TAG, "openHomeSummaryNews: ActivityHomeSummary ::");
        WionNewsApplication.getInstance().summaryArrayList = commonNewsModelArrayList;
        WionNewsApplication.getInstance().summaryCmodel = commonNewsModel;
        Intent intent = new Intent(context, ActivityHomeSummary.class);
        if (context instanceof ActivityHome)
            ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Home Summary", "Home", "Summary Icon");
        else if (context instanceof ActivityMenuAllSectionNews)
            ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Home Summary", "Section Listing", "Summary Icon");
        context.startActivity(intent);
    }

    public void openNotificationSettingScren() {
        AppLog.e(TAG, "openNotificationSettingScren: ActivityNotificationsSettings :: ");
        // Tracking extras name the settings screen as origin; the overridden startActivity adds
        // the slide animation.
        Intent intent = new Intent(this, ActivityNotificationsSettings.class);
        ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Notification ActivitySetting", "ActivitySetting", "Notification Row");
        startActivity(intent);
    }

    public void openReadOffLineSettingScren() {
        AppLog.e(TAG, "openReadOffLineSettingScren: ");
        // Same pattern as the notification settings opener, with the Read Offline labels.
        Intent intent = new Intent(this, ActivityReadOffline.class);
        ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Read Offline", "ActivitySetting", "Read Offline Row");
        startActivity(intent);
    }

    /**
     * From the splash screen it also sets "comeforsplash" to true; from the menu screen only the
     * tracking extras differ.
     */
    public void openSelectChannelScreen(Context context) {
        AppLog.e(TAG, "openSelectChannelScreen: ");
        Intent intent = new Intent(this, SelectChannel.class);
        if (context instanceof ActivitySplash) {
            intent.putExtra("comeforsplash", true);
            ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Select Language", "ActivitySplash", null);
        } else if (context instanceof ActivityMenuAndSetting) {
            ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Select Language", "Menu ActivitySetting", "Channel Language");
        }
        startActivity(intent);
    }

    /**
     * Always tagged as opened from the menu screen.
     */
    public void openSettingScreen() {
        AppLog.e(TAG, "openSettingScreen: ");
        Intent intent = new Intent(this, ActivitySetting.class);
        ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "ActivitySetting", "Menu ActivitySetting", "ActivitySetting Row");
        startActivity(intent);
    }


    /**
     * Appends fromapp=yes with ? or & depending on whether loadUrl already has a query: "/story"
     * becomes "/story?fromapp=yes" and "/story?id=7" becomes "/story?id=7&fromapp=yes". A null
     * loadUrl throws NullPointerException.
     */
    public void openZeeNewsWebView(Context context, String loadUrl, String lorneNiaLabel, boolean isvisibleLaybackImag) {
        AppLog.e(TAG, "openZeeNewsWebView: url -->> " + loadUrl);
        if (loadUrl.indexOf('?') == -1) {
            loadUrl = loadUrl + "?fromapp=yes";
        } else {
            loadUrl = loadUrl + "&fromapp=yes";
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        // Tracking extras are added only for three caller types; ActivityAppInformation and
        // ArticleSlideActivity get the same labels, while ActivityHome passes lorneNiaLabel.
        if (context instanceof ActivityAppInformation)
            ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Web View", "Zee News Link", "Web Link");
        else if (context instanceof ArticleSlideActivity)
            ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Web View", "Zee News Link", "Web Link");
        else if (context instanceof ActivityHome)
            ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Web View", "Home", lorneNiaLabel);
        intent.putExtra("extra_url", loadUrl);
        // Carries isvisibleLaybackImag to the web view screen under the "webview_is_ipl_key"
        // extra.
        intent.putExtra("webview_is_ipl_key", isvisibleLaybackImag);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP returns to a menu screen already in the stack instead of stacking another;
     * tracking extras are set only when called from the media list screen.
     */
    public void openMenuAndSettingActivity(Context context) {
        AppLog.e(TAG, "openMenuAndSettingActivity: ");
        Intent intent = new Intent(this, ActivityMenuAndSetting.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (context instanceof ActivityMenuVideoPhotosList) {
            ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Menu ActivitySetting", "Section Listing", "Menu Icon");
        }
        startActivity(intent);
    }

    /**
     * Tagged as opened from the menu screen's feedback row.
     */
    public void openFeedBackScreen() {
        AppLog.e(TAG, "openFeedBackScreen: ");
        Intent intent = new Intent(this, Feedback.class);
        ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "FeedBack", "Menu ActivitySetting", "Feedback Row");
        startActivity(intent);
    }

    /**
     * open Live TV activity
     */
    public void openLiveTVActivity(boolean isComeForPush, String refferContenId, String refferOrigin, String campaignId) {
        // Checks the network with the base context first; offline it shows a toast and returns.
        // The "isComeForPush" and "campaignId" extras are added only for push launches; they are
        // the keys lorneNiaScreenTracker reads.
        AppLog.e(TAG, "openLiveTVActivity: iscomePush :: " + isComeForPush);
        if (!Util.isNetworkAvailables(getBaseContext())) {
            showToastMessge("Internet connection not available");
            return;
        }
        Intent intent = new Intent(this, ActivityLiveTvVideoNew.class);
        if (isComeForPush) {
            intent.putExtra("isComeForPush", isComeForPush);
            intent.putExtra("campaignId", campaignId);
        }
        ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Live Tv", refferContenId, refferOrigin);
        startActivity(intent);
    }

    /**
     * open fackBook comment Activity
     *
     * @param context
     * @param webSideUrl
     * @param piPostId
     */


    public void openCommentActivity(Context context, String webSideUrl, String piPostId) {
        // The network is checked before the null checks; with a connection but a null context or
        // URL nothing opens and no message is shown.
        AppLog.e(TAG, "openCommentActivity: webSideUrl :: " + webSideUrl);
        if (!Util.isNetworkAvailables(context)) {
            showToastMessge("Internet connection not available");
            return;
        }
        if (context != null && webSideUrl != null) {
            Intent intent = new Intent(context, ActivityFaceBookComment.class);
            ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Facebook Comment", piPostId, "Comment Icon");
            intent.putExtra("KEY_STORY_URL", webSideUrl);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike openLiveTVActivity, no network check is made before opening the hub.
     */
    public void openNotificationHubActivity(boolean isComeForPush, String refferContenId, String refferOrigin, String campaignId) {
        AppLog.e(TAG, "openNotificationHubActivity: iscomePush :: " + isComeForPush);
        Intent intent = new Intent(this, ActivityNotificationHub.class);
        if (isComeForPush) {
            intent.putExtra("isComeForPush", isComeForPush);
            intent.putExtra("campaignId", campaignId);
        }
        ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Notification Hub", refferContenId, refferOrigin);

        startActivity(intent);
    }

    /**
     * common method To show header view
     *
     * @param title
     */
    public void setHeaderToolBarBackMenu(String title, final Context context) {
        // Needs an included layout with id R.id.included containing headerText, leftHeaderIcon and
        // rightHeaderIcon; otherwise findViewById returns null and this throws. Shows the back
        // arrow and a hamburger that opens the menu screen; a null title leaves the header text
        // unchanged.
        AppLog.e(TAG, "setHeaderToolBarBackMenu: headingText :: " + title);
        View view = findViewById(R.id.included);
        TextView txvTtile = (ZeeNewsTextView) view.findViewById(R.id.headerText);

        final ImageView imvLeftBcak = (ImageView) view.findViewById(R.id.leftHeaderIcon);
        imvLeftBcak.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow));
        imvLeftBcak.setVisibility(View.VISIBLE);

        final ImageView imvSignIn = (ImageView) view.findViewById(R.id.rightHeaderIcon);

        imvSignIn.setImageDrawable(getResources().getDrawable(R.drawable.hamburger));

            imvSignIn.setVisibility(View.VISIBLE);

        imvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenuAndSettingActivity(context);
            }
        });


        if (title != null) {
            txvTtile.setText(title.toUpperCase());
        }
    }

    /**
     * The right icon also shows the back arrow and finishes the activity when tapped; isAds alone
     * decides whether it is visible. Titles of length 0 or 1 are not set, and longer ones are
     * upper-cased and then parsed as HTML, so "a" leaves the old text and "world" shows WORLD.
     */
    public void setHeaderToolBar(String title, boolean isAds) {
        AppLog.e(TAG, "setHeaderToolBar: ");
        View view = findViewById(R.id.included);
        ZeeNewsTextView txvTtile = (ZeeNewsTextView) view.findViewById(R.id.headerText);
        final ImageView imvLeftBcak = (ImageView) view.findViewById(R.id.leftHeaderIcon);
        imvLeftBcak.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow));
        final ImageView imvSignIn = (ImageView) view.findViewById(R.id.rightHeaderIcon);
        imvSignIn.setVisibility(View.VISIBLE);
        imvSignIn.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow));
        if (isAds) {
            imvSignIn.setVisibility(View.VISIBLE);
        } else {
            imvSignIn.setVisibility(View.GONE);
        }

        imvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (title != null && title.length() > 1) {
            txvTtile.setText(Html.fromHtml(title.toUpperCase()));
        }
    }

    /**
     * Hides the live TV shortcut when isAdsVideo is false but still wires it to open live TV; any
     * error is printed and the header stays as far as it got.
     */
    public void setHeaderToolBarPhotoVideoDetails(String title, boolean isAds, boolean isAdsVideo) {
        AppLog.e(TAG, "setHeaderToolBar: ");
        try {

            View view = findViewById(R.id.included);
            ZeeNewsTextView txvTtile = (ZeeNewsTextView) view.findViewById(R.id.headerText);
            final ImageView imvLeftBcak = (ImageView) view.findViewById(R.id.leftHeaderIcon);
            imvLeftBcak.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow));
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.liveTVlayout);
            if (!isAdsVideo) linearLayout.setVisibility(View.GONE);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLiveTVActivity(false, "Home", "Live Tv Row", null);
                }
            });
            if (title != null && title.length() > 1) {
                txvTtile.setText(Html.fromHtml(title.toUpperCase()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a 300×250 ad and moves it into publisherLinearLayout only after it loads, clearing
     * the container when loading fails or building the ad throws.
     */
    public void setBannerAfterStoryInfo(String bottomBannerURL, final LinearLayout publisherLinearLayout) {

        try {
            final PublisherAdView mPublisherAdView = new PublisherAdView(this);
            mPublisherAdView.setAdSizes(new AdSize(300, 250));
            mPublisherAdView.setAdUnitId("YOUR_AD_UNIT_ID");
            mPublisherAdView.loadAd(new PublisherAdRequest.Builder().build());

            mPublisherAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (publisherLinearLayout != null)
                        publisherLinearLayout.removeAllViews();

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
            if (publisherLinearLayout != null)
                publisherLinearLayout.removeAllViews();
        }
    }

    /**
     * These are the three extras lorneNiaScreenTracker reads when the opened screen is created.
     */
    public void openAppInfoActivity(Intent intent, String refferContentID, String refferOrigin, String refferMedium) {
        // Starts through the overridden startActivity, so the slide animation applies.
        AppLog.e(TAG, "openAppInfoActivity: ");
        intent.putExtra("refferContentID", refferContentID);
        intent.putExtra("refferOrigin", refferOrigin);
        intent.putExtra("refferMedium", refferMedium);
        startActivity(intent);
    }

    /**
     * Rows typed photogallery or videos open the media list; any other type, including null, opens
     * the section news list. Both targets check the network again before opening.
     */
    public void openMenuSectionListActivityNew(Context context, MenuAndSettingModel menuAndSettingModel) {
        AppLog.e(TAG, "openMenuSectionListActivityNew: ");
        if (!Util.isNetworkAvailables(context)) {
            showToastMessge("Internet connection not available");
            return;
        } else {

            String storyType = menuAndSettingModel.getNews_type();
            if (storyType != null && (storyType.equalsIgnoreCase("photogallery") || storyType.equalsIgnoreCase("videos"))) {
                openMenuVideoPhotoList(context, menuAndSettingModel, "menuList");
            } else {
                openMenuAllSelectionNews(context, menuAndSettingModel.getRowName(), menuAndSettingModel.getSection_url(), "News");
            }
        }
    }

    /**
     * For videos and photogallery the list passed on is the rotated, type-filtered view of
     * currentList starting at comeforPos; other types pass currentList unchanged. comeforPos is
     * used both as the index and the position, newsList is the article screen's list, and a null
     * news type throws NullPointerException.
     */
    public void filterNewsTypeOpenDetailActivity(CommonNewsModel Model, ArrayList<CommonNewsModel> currentList, int comeforPos) {
        AppLog.e(TAG, "filterNewsTypeOpenDetailActivity: " + comeforPos);
        if (Model.getNews_type().equalsIgnoreCase("videos") ||
                Model.getNews_type().equalsIgnoreCase("photogallery")) {
            openAllDetailNews(this, Model, "SectionNews", getFilterList(Util.nullToConvertString(Model.getNews_type()), currentList, comeforPos), comeforPos, "Home", Model.getSection(), comeforPos, newsList);
        } else {
            openAllDetailNews(this, Model, "SectionNews", currentList, comeforPos, "Home", Model.getSection(), comeforPos, newsList);
        }

    }

    /**
     * Only "videos" items open the shows screen; the list goes through
     * WionNewsApplication.showsList, and other types do nothing.
     */
    public void openActivityShowsList(CommonNewsModel commonNewsModel, ArrayList<CommonNewsModel> commonNewsModelArrayList, int position) {
        if (commonNewsModel.getNews_type().equalsIgnoreCase("videos")) {
            WionNewsApplication.getInstance().showsList = commonNewsModelArrayList;
            Intent intent = new Intent(this, ActivityShows.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("IS_COME_FROM_HOME", true);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }


    /**
     * HOME, BRIEF and LATEST in any case, and "photogallery", map to fixed labels with a trailing
     * space, passed to Util.getConcatString with two empty strings; any other name is passed as
     * given. The tracker separately gets "Home_" plus the raw name, so "latest" gives
     * "Home_latest".
     */
    public void implementTrackScreen(String sectionName) {

        if ("HOME".equalsIgnoreCase(sectionName)) {
            trackScreenView(Util.getConcatString("Home ", "", ""));
        } else if ("BRIEF".equalsIgnoreCase(sectionName)) {
            trackScreenView(Util.getConcatString("Brief ", "", ""));
        } else if ("LATEST".equalsIgnoreCase(sectionName)) {
            trackScreenView(Util.getConcatString("Latest ", "", ""));
        } else if ("photogallery".equalsIgnoreCase(sectionName)) {
            trackScreenView(Util.getConcatString("Photos ", "", ""));
        } else {
            trackScreenView(Util.getConcatString(sectionName, "", ""));
        }

        ZeeNewsLorneNia.screenTracker("Home", "Home", "Home_" + sectionName);

    }

    public void openActivityShows(Context context) {
        AppLog.e(TAG, "openActivityShows: ");
        // CLEAR_TOP returns to a shows screen already in the stack instead of stacking another.
        Intent intentMenu = new Intent(context, ActivityShows.class);
        intentMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentMenu);
    }

    public void copyClevertapId() {
        // Copies the CleverTap id of the default instance to the clipboard under the label
        // "CleverTapId".
        String cleverTapID = CleverTapAPI.getDefaultInstance(getApplicationContext()).getCleverTapID();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("CleverTapId", cleverTapID);
        clipboard.setPrimaryClip(clip);
    }

    public void removeStoreValues () {
        // Deletes seven stored Realm collections through RealmController, sets four preferences
        // back to true, then drops the MultipleLanguageVarable instance.
        RealmController.getInstance().deleteNotification();
        RealmController.getInstance().deleteMySelection();
        RealmController.getInstance().deleteReadOffLine();
        RealmController.getInstance().deleteHomeJsonData();
        RealmController.getInstance().deleteBriefData();
        RealmController.getInstance().deleteLatestNews();
        RealmController.getInstance().deletePhotoGalleryListData();
        ZeeNewsPreferenceManager.putBoolean("allnotification", true, this);
        ZeeNewsPreferenceManager.putBoolean("offlineSaving", true, this);
        ZeeNewsPreferenceManager.putBoolean("wifiNetwork", true, this);
        ZeeNewsPreferenceManager.putBoolean("mobileNetwork", true, this);
        MultipleLanguageVarable.removeInstance();
    }

    /**
     * Resets the screen count to 1 and sets "show_interstitalad" before showing, so from then on
     * displayInterestialAdsByRemoteConfig only counts screens. A failure while displaying is
     * printed.
     */
    public void showInterstitialAds() {

        if (WionNewsApplication.getInstance() != null) {
            WionNewsApplication.getInstance().INTERESTITAL_ADS_COUNT = 1;
            ZeeNewsPreferenceManager.putBoolean("show_interstitalad", true, this);
        }
        try {
            Util.displayInterstialAd(this);
        } catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Shows an ad once the screen count reaches the stored threshold. With screencount 3 and the
     * count reset to 1: the first call raises it to 2, the second to 3, and the third shows the ad
     * when the value flag is set and forAll is set or the region matches. A threshold of -1 means
     * the count only grows.
     */
    public void displayInterestialAdsByRemoteConfig() {

        if (WionNewsApplication.getInstance() != null && !ZeeNewsPreferenceManager.getBooolean("show_interstitalad", this) && ZeeNewsPreferenceManager.getInt("prefinterstialads_screencount", this) != -1 && WionNewsApplication.getInstance().INTERESTITAL_ADS_COUNT >= ZeeNewsPreferenceManager.getInt("prefinterstialads_screencount", this)) {
            if (ZeeNewsPreferenceManager.getBooolean("prefinterstialads_value", this)) {
                if (ZeeNewsPreferenceManager.getBooolean("prefinterstialads_forall", this)) {
                    showInterstitialAds();
                } else {
                    // Without forAll, the stored region must be exactly "EUROP" for the ad to
                    // show.
                    if (ZeeNewsPreferenceManager.getString("region", this) != null && ZeeNewsPreferenceManager.getString("region", this).equals("EUROP")) {
                        showInterstitialAds();
                    }
                }
            }
        } else {
            // The count grows only when the show condition fails; when it holds but the flags
            // block the ad, the count stays as it is.
            if (WionNewsApplication.getInstance() != null) {
                WionNewsApplication.getInstance().INTERESTITAL_ADS_COUNT = WionNewsApplication.getInstance().INTERESTITAL_ADS_COUNT + 1;
            }
        }

    }

    /*
    * Get jsonfireBase interestial Ads info
    * */
    public void getJsonFireBaseInterestialAdsInfo() {
        // Copies the remote-config JSON into preferences: "value" and "forAll" are true only for
        // the exact string "true", and an empty "screenCount" stores -1. Missing keys leave
        // earlier stored values in place.
        String sharedreferencVal = WionFireBaseUtils.getInterestitialAds();
        try {
            JSONObject rootObject = new JSONObject(sharedreferencVal);
            if (rootObject.has("value")) {
                String valValues = rootObject.getString("value");
                if (!valValues.isEmpty() && valValues.equals("true")) {
                    ZeeNewsPreferenceManager.putBoolean("prefinterstialads_value", true, this);
                } else {
                    ZeeNewsPreferenceManager.putBoolean("prefinterstialads_value", false, this);
                }
            }
            if (rootObject.has("forAll")) {
                String forAllValues = rootObject.getString("forAll");
                if (!forAllValues.isEmpty() && forAllValues.equals("true")) {
                    ZeeNewsPreferenceManager.putBoolean("prefinterstialads_forall", true, this);
                } else {
                    ZeeNewsPreferenceManager.putBoolean("prefinterstialads_forall", false, this);
                }
            }
            if (rootObject.has("screenCount")) {
                String screenCount = rootObject.getString("screenCount");
                if (!screenCount.isEmpty()) {
                    // A non-numeric screenCount throws NumberFormatException, which the
                    // JSONException handler below does not catch.
                    ZeeNewsPreferenceManager.putInt("prefinterstialads_screencount", Integer.parseInt(screenCount), this);
                } else {
                    ZeeNewsPreferenceManager.putInt("prefinterstialads_screencount", -1, this);
                }
            }

            if (WionNewsApplication.getInstance() != null) {
                // Restarts counting after every successful parse, so a new threshold is measured
                // from 1.
                WionNewsApplication.getInstance().INTERESTITAL_ADS_COUNT = 1;
            }


        } catch (JSONException e) {
            // Invalid JSON is only printed; the screen count is then not reset.
            e.printStackTrace();
        }
    }

    /**
     * Base handling of the view-bearing callback returns false and does not close the busy dialog.
     */
    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response, View view) {
        return false;
    }
}

/*
 * Serves as the shared base for the sign-in screens. It sends JSON requests through Volley, shows
 * a loading dialog while they run, moves the user between the sign-in, sign-up, forgot-password
 * and home screens, and reports screen views and events to Google Analytics and Firebase
 * Analytics. Each request carries an integer requestType and its URL into SSOJsonResponseListener
 * or SSONewsErrorResponseListener. Those listeners call back the onResponse or onErrorResponse
 * methods here, which subclasses override to read the result. showBusy and stopBusy post their
 * work to one main-thread handler, so they take effect in the order they are called. The "article"
 * extra is passed along from screen to screen and decides where startHomeActivity goes.
 */
package com.solrevex.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.solrevex.R;
import com.solrevex.netw.SSOJsonResponseListener;
import com.solrevex.netw.SSONewsErrorResponseListener;
import com.solrevex.netw.SSOResponseListener;
import com.solrevex.utility.SSOPreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements SSOResponseListener so the request listeners can hand results back to this activity.
 * Subclasses override the callbacks and tell their calls apart by requestType.
 */
public class SSOBaseActivity extends AppCompatActivity implements SSOResponseListener {
    private static final String TAG = "BaseActivity -->>";

    /**
     * Fetched lazily by trackScreenView and cached here. trackEvent sends to Google Analytics only
     * once this is set.
     */
    private Tracker mTracker;
    /**
     * Dialog id passed between showBusy, onCreateDialog and closeDialog. onCreateDialog builds the
     * progress dialog only for this id.
     */
    public static final int DIALOG_LOADING = 1000;
    /**
     * The progress dialog most recently built. Each showBusy replaces it, and closeDialog and the
     * back-key listener act on it.
     */
    ProgressDialog pd = null;
    /**
     * Created with no looper argument, so it is bound to the thread that constructs the activity
     * (the main thread). Posted runnables run there one at a time in order.
     */
    public Handler handler = new Handler();

    public static final int RC_SIGN_IN = 109;


    /**
     * Endpoints are public static but not final, so any code can repoint them before a request is
     * built.
     */
    public static String LOGIN = "https://user.sso-accounts.example/api/v1/sso/login";
    public static String REGISTRATION = "https://user.sso-accounts.example/api/v1/user/registers";
    public static String REGISTRATION_VERIFY = "https://user.sso-accounts.example/api/v1/user/verifyregisteruser";
    public static String FORGETPASSWORD_SEND = "https://user.sso-accounts.example/api/v1/user/forgetpassword";
    public static String FORGETPASSWORD_VERIFY = "https://user.sso-accounts.example/api/v1/user/verifyotp";
    public static String USERDETAILS = "https://user.sso-accounts.example/api/v1/user/loggedin";


    public static final String SSO_PARAM_ACCESS_TOKEN = "YOUR_SSO_ACCESS_TOKEN";
    public static final String SSO_PARAM_SOURCE = "YOUR_SSO_SOURCE";     //Source for the Sso Module from where you are calling

    /**
     * Shared by subclasses to map response JSON onto model classes such as AuthorizeResponseData.
     */
    protected Gson gson = new Gson();

    /**
     * The platform calls this overload only for activities declared to persist across reboots. The
     * usual onCreate(Bundle) is inherited unchanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    /**
     * Save data Preferance
     *
     * @param key
     * @param value
     * @param mContext
     */
    public static void setLoginUserDetails(String key, String value, Context mContext) {
        // checkRegisterdNow later reads the key login_userdetails from this same store.
        SSOPreferenceManager.putString(key, value, mContext);
    }


    /**
     * @param URL             Api hit Url
     * @param requestType     Pass Request Type in integer
     * @param params          Json Object Parameters
     * @param showProgressBar Not used; the progress dialog is always shown
     */
    public void executePostRequest(String URL, final int requestType, HashMap<String, String> params, boolean showProgressBar) {
        // showBusy only posts its work, so the dialog appears after this method returns, when the
        // request is already queued.
        showBusy();
        // Each map entry becomes a string field of the body, e.g. {otp=1234} is sent as
        // {"otp":"1234"}.
        JSONObject jsonObject = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                URL,
                jsonObject,
                new SSOJsonResponseListener(requestType, URL, this),
                new SSONewsErrorResponseListener(requestType, URL, this)) {
            // Delegates to the default JSON parsing. A body that is not a JSON object becomes a
            // parse error and reaches the error listener.
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }

            // Replaces the default headers, so this request adds only Content-Type.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // Sets a 15000 ms first timeout, one retry and multiplier 1.0. Volley adds timeout ×
        // multiplier on a retry, so the second try waits 30000 ms, about 45 s in all before
        // onErrorResponse.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // Queued on the shared queue held by SSOSingleton. The back-key handler in onCreateDialog
        // deletes that queue.
        SSOSingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * @param URL             Pass String URL value For API get Response
     * @param requestType     Pass Request Type in integer
     * @param showProgressBar Not used; the progress dialog is always shown
     */
    public void executeGetRequest(String URL, final int requestType, final boolean showProgressBar) {
        // Same flow as executePostRequest, but with no body.
        showBusy();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                URL,
                null,
                new SSOJsonResponseListener(requestType, URL, this),
                new SSONewsErrorResponseListener(requestType, URL, this)) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        SSOSingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Each base callback only closes the dialog and returns false. A subclass override that skips
     * super has to call stopBusy itself to close the dialog.
     */
    @Override
    public boolean onResponse(int requestType, String callUrl, JSONObject response) {
        stopBusy();
        return false;
    }

    @Override
    public boolean onResponse(int requestType, String callUrl, String response) {
        stopBusy();
        return false;
    }

    @Override
    public boolean onResponse(int requestType, String callUrl, JSONObject parsedResponse, View view) {
        stopBusy();
        return false;
    }

    /**
     * Closes the dialog after any failure. Subclasses show the server message first and then call
     * this.
     */
    @Override
    public void onErrorResponse(int requestType, String callUrl, VolleyError error) {
        stopBusy();

    }


    /**
     * Set Header toolbar values in this method
     *
     * @param header
     * @param isShowIcon
     */
    public void setHeaderToolBar(String header, boolean isShowIcon) {
        // The layout must include a view with id included that holds headerText, leftHeaderIcon
        // and rightHeaderIcon. Otherwise findViewById returns null and the calls below throw.
        View headerView = findViewById(R.id.included);
        TextView headerText = headerView.findViewById(R.id.headerText);

        ImageView backArrowImage = headerView.findViewById(R.id.leftHeaderIcon);
        // Both icons get the back_arrow drawable. Only the right one gets a click handler, and
        // that handler closes the screen.
        backArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow));
        ImageView rightIcon = headerView.findViewById(R.id.rightHeaderIcon);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow));
        // isShowIcon alone decides the right icon's final visibility. GONE also frees its space.
        if (isShowIcon) {
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The header is upper-cased, then parsed as HTML. Null or a single character leaves the
        // current text in place, e.g. "A" is skipped while "Ab" shows as AB.
        if (header != null) {
            if (header.length() > 1) {
                headerText.setText(Html.fromHtml(header.toUpperCase()));
            }
        }

    }

    public static String getUUID(Context mContext) {
        // Returns the platform's ANDROID_ID from Settings.Secure as-is.
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    public void checkRegisterdNow() {
        // Closes this screen only when details are stored under login_userdetails and
        // SSOSingleton's isRegisterdNow flag is set. navigateSignUpScreen clears that flag.
        if (SSOPreferenceManager.getString("login_userdetails", SSOBaseActivity.this) != null && SSOSingleton.getInstance(SSOBaseActivity.this).isRegisterdNow) {
            finish();
        }
    }


    /**
     * With isClosePage true, extra "article" just finishes, and "menu" opens the menu screen with
     * CLEAR_TOP and leaves this one open. Any other case opens home as a fresh task and finishes.
     * For example, "menu" with isClosePage false goes home.
     */
    public void startHomeActivity(final Context context, boolean isClosePage, Intent intent) {
        try {
            if (getArticleIntent(intent).equals("article") && isClosePage) {
                finish();
            } else if (getArticleIntent(intent).equals("menu") && isClosePage) {

                // Target classes are looked up by name at runtime. If one is absent, the
                // ClassNotFoundException below is printed and no screen opens.
                Intent intent1 = new Intent(SSOBaseActivity.this, Class.forName("raltavo.zeemedia.wionews.activity.ActivityMenuAndSetting"));
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
            } else {
                Intent intent1 = new Intent(SSOBaseActivity.this, Class.forName("raltavo.zeemedia.wionews.activity.ActivityHome"));
                // NEW_TASK with CLEAR_TASK removes every activity in the task before home starts,
                // so back cannot return to the sign-in screens.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent1);
                finish();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Returns the "article" extra of the intent, or an empty string
    public String getArticleIntent(Intent intent) {
        // Never returns null, so startHomeActivity can call equals on the result directly.
        if (intent != null) {
            if (intent.getStringExtra("article") != null) {
                return intent.getStringExtra("article");
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public void post(Runnable r) {
        // Runs r later on the handler's thread, even when called from that thread.
        handler.post(r);
    }

    public void showBusy() {

        // Posted to the main-thread handler, so it may be called from any thread. The dialog
        // appears only after the caller returns. Each call closes the dialog still showing and
        // builds a new one through onCreateDialog, so pd always refers to the only one shown.
        post(new Runnable() {
            public void run() {
                try {
                    closeDialog(DIALOG_LOADING);
                    onCreateDialog(DIALOG_LOADING);
                    // isFinishing skips showing the dialog on a screen that is already closing.
                    if ((pd != null) && (!isFinishing())) {
                        pd.show();
                    }
                } catch (Exception e) {
                    Log.e("TAG", "showBusy :: run:: ", e);
                }
            }
        });
    }

    public void stopBusy() {
        // Posted to the same handler as showBusy. A stopBusy called after a showBusy therefore
        // runs after it and closes the dialog that showBusy built.
        post(new Runnable() {
            public void run() {
                closeDialog(DIALOG_LOADING);
            }
        });
    }


    /**
     * Called directly by showBusy rather than through showDialog, so the platform does not cache
     * the result. Each call makes a new dialog and stores it in pd.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_LOADING) {
            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(true);
            // The back key while loading dismisses the dialog, asks SSOSingleton to delete its
            // request queue and finishes the screen. Returning true consumes the key.
            pd.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        pd.dismiss();
                        SSOSingleton.getInstance(getApplicationContext()).deleteRequestQueue();
                        finish();
                        return true;
                    }
                    // Other keys fall through to the dialog's default handling.
                    return false;
                }
            });

            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            return pd;
        }
        return super.onCreateDialog(id);
    }

    /**
     * Close Dialog
     */
    public void closeDialog(int id) {
        // Acts on pd whatever id is passed. pd stays set after dismissal until the next showBusy
        // replaces it, and any failure to dismiss is only logged.
        try {
            if (pd != null) {
                if (pd.isShowing())
                    pd.dismiss();
            }
        } catch (Exception e) {
            Log.e("TAG", "closeDialog: ", e);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    // This is used to navigate the useer sign up screen
    public void navigateSignUpScreen(String privacy, String terms) {
        // Clearing the flag stops checkRegisterdNow from closing screens until something sets the
        // flag again.
        SSOSingleton.getInstance(this).isRegisterdNow = false;
        Intent homeintent = new Intent(this, UserRegistration.class);
        homeintent.putExtra("sso_terms", terms);
        homeintent.putExtra("sso_privacy", privacy);
        // Forwards the article extra so startHomeActivity on a later screen routes the same way.
        homeintent.putExtra("article", getArticleIntent(getIntent()));

        startActivity(homeintent);
        finish();
    }

    // This is used to navigate the user Sign In screen
    public void userNavigatetoLoginScreen(String privacy, String terms) {
        Intent homeintent = new Intent(this, UserLoginActivity.class);
        homeintent.putExtra("sso_terms", terms);
        homeintent.putExtra("sso_privacy", privacy);
        homeintent.putExtra("article", getArticleIntent(getIntent()));
        startActivity(homeintent);
        finish();
    }

    // This is used to navigate for forgot Screen
    public void userNavigationForgotScreen() {
        Intent forgotIntent = new Intent(this, UserForgotPassword.class);
        // This screen is not finished, so back from the forgot-password flow returns here. No
        // extras are passed.
        startActivity(forgotIntent);

    }


    public void trackScreenView(final String screenName) {
        Log.w(TAG, "trackScreenView: screenName :: " + screenName);
        // A new thread is started on every call. A null or empty screenName sends nothing.
        Thread newThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Set screen name.
                    // Where path is a String representing the screen name.
                    if (!TextUtils.isEmpty(screenName)) {
                        String name = screenName;
                        // The tracker is fetched once and cached in mTracker, which trackEvent
                        // also needs.
                        if (mTracker == null) {
                            mTracker = SSOSingleton.getInstance(SSOBaseActivity.this.getApplicationContext()).getDefaultTracker(SSOBaseActivity.this.getApplicationContext());
                        }
                        mTracker.setScreenName(name);
                        // Send a screen view.
                        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        // Each screen view is followed by an event that carries custom dimension 1
                        // set to premiumUser.
                        mTracker.send(new HitBuilders.EventBuilder().setCustomDimension(1, "premiumUser").build());
                        Log.d("GA_TrackScreen", "|SCREEN-NAME|:" + name);
                        FirebaseAnalytics mFirebaseAnalytics = SSOSingleton.getInstance(getApplicationContext()).getFirebaseAnalytics();
                        // setCurrentScreen only records calls made on the main thread.
                        runOnUiThread(() -> mFirebaseAnalytics.setCurrentScreen(SSOBaseActivity.this, name, null));
                        Log.e("FB_ScreeenView", name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        newThread.start();
    }


    /**
     * Synchronized on the activity, so concurrent calls run one at a time. The Google Analytics
     * event goes out only after trackScreenView has set mTracker. A label is set only when
     * non-null and a value only when count is non-zero, so a count of 0 sends no value.
     */
    public synchronized void trackEvent(String trackName, String eventCategory, String label,
                                        long count) {

        Log.d("trackEvent", "category :" + trackName + "|action:" + eventCategory +
                "|label:" + label + "|value:" + count);

        final Bundle params = new Bundle(4);
        if (mTracker != null) {
            try {

                // Build and send an Event.
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setCategory(trackName);
                builder.setAction(eventCategory);
                if (label != null) {
                    builder.setLabel(label);
                }
                if (count != 0) {
                    builder.setValue(count);
                }
                mTracker.send(builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Firebase gets eventCategory as the event name, along with the params bundle built above.
        if (SSOSingleton.getInstance(this) != null) {
            FirebaseAnalytics firebaseAnalytics = SSOSingleton.getInstance(this).getFirebaseAnalytics();
            firebaseAnalytics.logEvent(eventCategory, params);
        }
    }
}

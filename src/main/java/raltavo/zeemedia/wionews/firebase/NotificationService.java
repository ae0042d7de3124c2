/*
 * Keeps a live cricket scorecard in an ongoing foreground notification and refreshes it by polling
 * a JSON score feed. The "startforeground" action builds the RemoteViews and their button
 * PendingIntents in showNotification, then starts a fetch through Volley. A JSON response is
 * parsed into IplCricketModel, saved to preferences for sharing, drawn by setData and re-posted by
 * notificationBuilder. A live response or any error schedules the next fetch on the shared
 * handler, so polling forms a delayed chain. The notification's buttons start this same service
 * with refresh, share and stop actions, and isDestroyed with the cleared handler drops work that
 * arrives after shutdown.
 */
package raltavo.zeemedia.wionews.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.ipl.IplCricketModel;
import raltavo.zeemedia.wionews.net.ResponseListener;
import raltavo.zeemedia.wionews.net.ZeeNewsErrorResponseListener;
import raltavo.zeemedia.wionews.net.ZeeNewsResponseListener;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionFireBaseUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Implements ResponseListener so the Volley listeners built in executeGetRequest can hand results
 * back to this service. Of its three onResponse overloads, only the JSONObject one does any work.
 */
public class NotificationService extends Service implements ResponseListener {
    private final String LOG_TAG = "NotificationService";
    /**
     * Used both for the channel made in createNotificationChannel and for the builders in
     * notificationBuilder, so the foreground notification posts to that channel on Android O and
     * later.
     */
    public static final String CHANNEL_ID = "ForegroundServiceChannel";
    /**
     * Created by showNotification and written on every setData pass; bigViews is the expanded
     * layout with the buttons, and smallView is the collapsed one.
     */
    RemoteViews bigViews, smallView;
    /**
     * Score feed fetched by every poll, refresh and first-response follow-up.
     */
    String iplUrl = "https://scoreapi.news.example/v1/ipl-2020-live-match.json";
    /**
     * Rebuilt from scratch on every notificationBuilder call and posted again under the same id.
     */
    Notification status;
    boolean firstTimeApiRequest = false;
    /**
     * Counts JSON score responses. Only the first one, when it is still 0, triggers the extra
     * fetch 200 ms later in onResponse.
     */
    int notificationApiHitCount = 0;
    /**
     * Last formatted "run-wicket / overs" text for each side, kept between calls. shareIntent
     * falls back to these values, "-" at first, when the cached model has no innings for a side.
     */
    String firstInningScore_share = "-", secondInningScore_share = "-";
    /**
     * Tap target for the whole notification, created in showNotification and passed to
     * notificationBuilder after every render.
     */
    PendingIntent pendingIntent;
    /**
     * Wicket count last seen for the current inning. checkWicketDoenNext compares new counts
     * against it to decide whether to play the wicket sound.
     */
    int previousWicket;
    /**
     * False until the first wicket count has been stored, so the first score read after start only
     * sets the baseline and plays no sound.
     */
    boolean isWicketInitialize=false;
    boolean isRefrshPress=false;
    /**
     * Built with no Looper argument, so it posts to the thread that creates the service, the main
     * thread. All timed fetches go through it, which lets onDestroy cancel them in one call.
     */
    Handler handler = new Handler();
    /**
     * Checked in both response paths because Volley callbacks can still arrive after stopSelf;
     * without it a late response would post the notification and schedule new polls again.
     */
    boolean isDestroyed = false;

    public NotificationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // Set before removing callbacks so that responses still in flight stop rescheduling work.
        isDestroyed = true;
        // A null token removes every pending Runnable on this handler, including the timed poll
        // and the 200 ms follow-up.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY restarts can redeliver a null intent, and this check ignores them.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("startforeground")) {
                // The channel must exist before showNotification and the first startForeground on
                // Android O and later. A second "startforeground" creates it again under the same
                // id.
                createNotificationChannel();
                showNotification();
                // The start sound plays unless the caller sets the silent extra to true. A missing
                // extra or a false value both play it.
                if(!intent.hasExtra("is_silent_ipl_notification") ||
                        !intent.getBooleanExtra("is_silent_ipl_notification",false)){
                    playNotificationSound();
                }
                // The notification is only posted once this fetch's response reaches setData,
                // because notificationBuilder is the only place that calls startForeground.
                callcricketScoreApi(iplUrl, IPL_CRICKET_SCORE_REQUEST_CODE);
            } else if (intent.getAction().equals("action.livecommentary")) {
                Log.i(LOG_TAG, "LIVE_COMMENTARY_ACTION");
            } else if (intent.getAction().equals("action.livescorecard")) {
                Log.i(LOG_TAG, "LIVE_SCORECARD_ACTION ");
            } else if (intent.getAction().equals("action.refreshscorecard")) {
                Log.i(LOG_TAG, "REFRESH_SCORECARD_ACTION ");
                // While a refresh fetch is pending, further refresh taps are dropped. The flag is
                // cleared by a live response or a failed fetch, which also skip scheduling a timed
                // fetch so the running poll is not doubled.
                if (!isRefrshPress){
                    isRefrshPress = true;
                    callcricketScoreApi(iplUrl, IPL_CRICKET_SCORE_REQUEST_CODE);
                }
            } else if (intent.getAction().equals("action.sharescorecard")) {
                Log.i(LOG_TAG, "SHARE_SCORECARD_ACTION ");
                // Runs on the main thread and launches the share sheet from the service, so the
                // intent it builds carries FLAG_ACTIVITY_NEW_TASK.
                shareIntent();
            } else if (intent.getAction().equals(
                    "actions.topforeground")) {
                Log.i(LOG_TAG, "Received Stop Foreground Intent");
                // true removes the notification as well. stopSelf then leads to onDestroy, which
                // cancels pending polls.
                stopForeground(true);
                stopSelf();
            }
        }
        // Asks the system to recreate the service if it is killed. A recreated start with a null
        // intent does nothing until another action arrives.
        return START_STICKY;
    }

    /**
     * Thin wrapper that swaps the argument order for executeGetRequest. Each call issues one GET
     * with no deduplication.
     */
    private void callcricketScoreApi(String iplUrl, int requestCode) {
        executeGetRequest(requestCode, iplUrl);
    }

    /**
     * Schedules exactly one delayed fetch. The chain continues only because that fetch's response
     * or error calls this method again.
     */
    private void callWithHandler() {
        Runnable r = new Runnable() {
            public void run() {
                callcricketScoreApi(iplUrl, IPL_CRICKET_SCORE_REQUEST_CODE);
            }
        };
        // The configured update time is treated as seconds. For example, a value of 30 delays the
        // fetch by 30 × 1000 = 30000 ms.
        handler.postDelayed(r, WionFireBaseUtils.getIplCardUpdateTime() * 1000);
    }

    /**
     * The action parameter is the URL to GET. Both listeners get the request code and URL and
     * route back to this service's onResponse and onErrorResponse.
     */
    private void executeGetRequest(final int requestCode, final String action) {
        AppLog.e(LOG_TAG, "executeGetRequest: requestCode :: " + requestCode + " :: url :: " + action);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, action,
                new ZeeNewsResponseListener(requestCode, action, this),
                new ZeeNewsErrorResponseListener(requestCode, action, this)) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Response<String> parsed = super.parseNetworkResponse(response);
                if (!parsed.isSuccess())
                    return parsed;

                long now = System.currentTimeMillis();
                Cache.Entry entry = parsed.cacheEntry;
                // When Volley gives no cache entry, one is built from the raw body and headers so
                // the decode below always has data.
                if (entry == null) {
                    entry = new Cache.Entry();
                    entry.data = response.data;
                    entry.responseHeaders = response.headers;

                }
                long cacheHitButRefreshed = 60 * 60 * 1000;
                long softExpire = now + cacheHitButRefreshed;
                entry.ttl = softExpire;
                String parsedString = "";
                try {
                    // If UTF-8 decoding fails, parsedString stays empty and an empty string is
                    // passed on as a success.
                    parsedString = new String(entry.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    AppLog.e(LOG_TAG, "parseNetworkResponse: ", e);
                }

                cacheHitButRefreshed = 25 * 1000;
                softExpire = now + cacheHitButRefreshed;
                // After both assignments the entry's ttl is now + 25000 ms. For example, now =
                // 1,000,000 gives a ttl of 1,025,000.
                entry.ttl = softExpire;

                return Response.success(parsedString, entry);
            }
        };
        stringRequest.setShouldCache(false);
        // Timeout comes from the application, or 15000 ms when there is none. It allows one retry
        // with Volley's default backoff multiplier.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                WionNewsApplication.getInstance() != null ? WionNewsApplication.getInstance().MY_SOCKET_TIMEOUT_MS
                        : 15000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        // If no application instance exists, the request is never queued, so neither callback
        // fires and the polling chain does not continue.
        if (WionNewsApplication.getInstance() != null)
            WionNewsApplication.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public boolean onResponse(int requestCode, String url, String response) {
        AppLog.e(LOG_TAG, "onResponse 1 " + requestCode + " :: url :: " + url);
        // String responses are only logged, and nothing is scheduled from here.
        return false;
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        AppLog.e(LOG_TAG, "onResponse 2 " + requestCode + " :: url :: " + url);
        try {
            // Only IPL_CRICKET_SCORE_REQUEST_CODE, the score feed, is handled. The model is cached
            // for sharing before it is rendered.
            if (requestCode == IPL_CRICKET_SCORE_REQUEST_CODE && !isDestroyed) {
                // Gson maps the JSON text onto the model. Missing fields stay null, and setData
                // and shareIntent check for that.
                IplCricketModel iplCricketModel = new Gson().fromJson(response.toString(), IplCricketModel.class);
                putDataInLocal(iplCricketModel);
                setData(iplCricketModel);
                // A finished match (not live) schedules nothing, so polling stops until a refresh
                // tap or a new start. When the fetch came from refresh, the flag is only cleared,
                // because the timed chain is already running.
                if (iplCricketModel.isIs_live()) {
                    if (isRefrshPress)
                        isRefrshPress = false;
                     else
                        callWithHandler();
                }

                // Only the very first response of the service's lifetime sends one quick follow-up
                // fetch 200 ms later. Every response then raises the count, so this never repeats.
                if (notificationApiHitCount < 1) {
                    Runnable r = new Runnable() {
                        public void run() {
                            callcricketScoreApi(iplUrl, IPL_CRICKET_SCORE_REQUEST_CODE);
                        }
                    };
                    handler.postDelayed(r, 200);
                }
                notificationApiHitCount++;
            }
        } catch (Exception ex) {
            // Parse or render failures are only printed. No next fetch is scheduled from this
            // response in that case.
            ex.printStackTrace();
        }
        return false;
    }


    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response, View nativeAdView) {
        AppLog.e(LOG_TAG, "onResponse 3 " + requestCode + " :: url :: " + url);
        // This overload is only logged and has no effect on the notification.
        return false;
    }

    @Override
    public void onErrorResponse(int requestCode, String call, VolleyError error) {
        AppLog.e(LOG_TAG, "onError 1 " + requestCode + " :: url :: " + call);
        // Unlike the success path, an error keeps polling without any live check, so a failing
        // feed is retried after each configured delay.
        if (requestCode == IPL_CRICKET_SCORE_REQUEST_CODE && !isDestroyed) {
            if (isRefrshPress)
                isRefrshPress = false;
            else
                callWithHandler();
        }
    }

    /**
     * Saves the model as JSON under "ipl_cache_data", which shareIntent reads back when the share
     * button is tapped. Serialization errors are only printed.
     */
    private void putDataInLocal(IplCricketModel iplCricketModel) {
        try {
            String str = new Gson().toJson(iplCricketModel);
            ZeeNewsPreferenceManager.putString("ipl_cache_data", str, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills both views from the model, then always re-posts the notification. notificationBuilder
     * sits outside the try, so a render that throws partway still posts whatever was written
     * before the failure.
     */
    private void setData(IplCricketModel cricketModel) {
        try {
            // Scores and flags are only written when at least one inning exists. Otherwise the
            // views keep their previous text and only the live and info rows below change.
            if (cricketModel != null && cricketModel.getInnings() != null && cricketModel.getInnings().size() > 0) {
                if (cricketModel.getTeam1_flag() != null) {
                    // The same flag URL loads twice with different corner values for the two
                    // layouts. The bitmap arrives asynchronously, after this pass has already
                    // posted the notification.
                    loadImageView(R.id.teamFirstFlagImg, cricketModel.getTeam1_flag(), bigViews, 38);
                    loadImageView(R.id.teamFirstFlagImg, cricketModel.getTeam1_flag(), smallView, 34);
                }
                if (cricketModel.getTeam2_flag() != null) {
                    loadImageView(R.id.teamSecondFlagImg, cricketModel.getTeam2_flag(), bigViews, 38);
                    loadImageView(R.id.teamSecondFlagImg, cricketModel.getTeam2_flag(), smallView, 34);
                }
                // Defaults shown for a side that has not batted yet, for example "0/0" and "0.0
                // Overs".
                String runFMobile = "0", wicketFMobile = "0";
                String runSMobile = "0", wicketSMobile = "0", oversFMobile = "0.0", oversSMobile = "0.0";
                // 1 when the first listed innings is inning "1", so the second listed one belongs to the other team
                int lastBattedTeam = 0;
                if (cricketModel.getInnings().size() > 0) {
                    // Runs the wicket-sound check before the scores are laid out. A null inning id
                    // makes the equals call below throw, which skips the rest of the score layout.
                    checkWicketDown(cricketModel);
                    if (cricketModel.getInnings().get(0).getInning_id().equals("1")) {
                        runFMobile = cricketModel.getInnings().get(0).getRun();
                        wicketFMobile = cricketModel.getInnings().get(0).getWicket();
                        oversFMobile = cricketModel.getInnings().get(0).getOver();
                        firstInningScore_share = runFMobile + "-" + wicketFMobile + " / " + oversFMobile;
                        lastBattedTeam = 1;
                    } else {
                        runSMobile = cricketModel.getInnings().get(0).getRun();
                        wicketSMobile = cricketModel.getInnings().get(0).getWicket();
                        oversSMobile = cricketModel.getInnings().get(0).getOver();
                        secondInningScore_share = runSMobile + "-" + wicketSMobile + " / " + oversSMobile;
                        lastBattedTeam = 0;
                    }
                }
                // Example: innings[0] has id "2" and run "80", wicket "2", over "10.1", while
                // innings[1] has run "150", wicket "4", over "20.0". Then lastBattedTeam is 0, the
                // second side shows 80/2 and the first side shows 150/4.
                if (cricketModel.getInnings().size() > 1) {
                    if (lastBattedTeam == 0) {
                        runFMobile = cricketModel.getInnings().get(1).getRun();
                        wicketFMobile = cricketModel.getInnings().get(1).getWicket();
                        oversFMobile = cricketModel.getInnings().get(1).getOver();
                        firstInningScore_share = runFMobile + "-" + wicketFMobile + " / " + oversFMobile;
                    } else {
                        runSMobile = cricketModel.getInnings().get(1).getRun();
                        wicketSMobile = cricketModel.getInnings().get(1).getWicket();
                        oversSMobile = cricketModel.getInnings().get(1).getOver();
                        secondInningScore_share = runSMobile + "-" + wicketSMobile + " / " + oversSMobile;
                    }

                }

                String text = runFMobile + "/" + wicketFMobile;
                SpannableString spannableString = new SpannableString(text);
                // For "150/4", runFMobile.length() is 3. The 1.5x size covers indices 0 to 4
                // ("150/"), gray covers 4 to 5 ("4"), and bold covers 0 to 3 ("150").
                spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, runFMobile.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ipl_gray)), runFMobile.length() + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, runFMobile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bigViews.setTextViewText(R.id.teamfirstScore, spannableString);
                bigViews.setTextViewText(R.id.teamfirstOvers, oversFMobile + " Overs");

                smallView.setTextViewText(R.id.teamfirstScore, spannableString);
                smallView.setTextViewText(R.id.teamfirstOvers, oversFMobile + " Overs");
                String text2 = runSMobile + "/" + wicketSMobile;
                SpannableString spannableString2 = new SpannableString(text2);
                // Same span layout for the second side. Defaults give "0/0" with 0 to 2 enlarged,
                // the final "0" gray and the first "0" bold.
                spannableString2.setSpan(new RelativeSizeSpan(1.5f), 0, runSMobile.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ipl_gray)), runSMobile.length() + 1, text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, runSMobile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bigViews.setTextViewText(R.id.teamSecondScore, spannableString2);
                bigViews.setTextViewText(R.id.teamSecondOvers, oversSMobile + " Overs");

                smallView.setTextViewText(R.id.teamSecondScore, spannableString2);
                smallView.setTextViewText(R.id.teamSecondOvers, oversSMobile + " Overs");
            }

            // A null model takes the non-live branch, which hides the live markers and then hides
            // the info row, because all its null checks fail.
            if (cricketModel != null && cricketModel.isIs_live()) {
                bigViews.setViewVisibility(R.id.noti_refresh, View.VISIBLE);
                bigViews.setViewVisibility(R.id.teamLiveStatus, View.VISIBLE);

                smallView.setViewVisibility(R.id.teamLiveStatus, View.VISIBLE);
                bigViews.setTextViewText(R.id.teamLiveStatus, "LIVE");
                smallView.setTextViewText(R.id.teamLiveStatus, "LIVE");
                bigViews.setViewVisibility(R.id.teamdotStatus, View.VISIBLE);
                smallView.setViewVisibility(R.id.teamdotStatus, View.VISIBLE);

                // While live, the toss text comes first, then the series title, and otherwise the
                // info row on the big view is hidden.
                if (cricketModel.getToss() != null && !TextUtils.isEmpty(cricketModel.getToss())) {
                    bigViews.setTextViewText(R.id.resultOrTossInfo, cricketModel.getToss());
                } else if (cricketModel.getSeries_short_title() != null && !TextUtils.isEmpty(cricketModel.getSeries_short_title())) {
                    bigViews.setTextViewText(R.id.resultOrTossInfo, cricketModel.getSeries_short_title());
                } else {
                    bigViews.setViewVisibility(R.id.resultOrTossInfo, View.INVISIBLE);
                }
            } else {
                bigViews.setViewVisibility(R.id.noti_refresh, View.INVISIBLE);
                bigViews.setViewVisibility(R.id.teamdotStatus, View.INVISIBLE);
                smallView.setViewVisibility(R.id.teamdotStatus, View.INVISIBLE);

                bigViews.setViewVisibility(R.id.teamLiveStatus, View.INVISIBLE);
                smallView.setViewVisibility(R.id.teamLiveStatus, View.INVISIBLE);

                // When not live, a non-empty result wins over toss and then series title.
                if (cricketModel != null && cricketModel.getResult() != null && !TextUtils.isEmpty(cricketModel.getResult())) {
                    bigViews.setTextViewText(R.id.resultOrTossInfo, cricketModel.getResult());
                } else if (cricketModel != null && cricketModel.getToss() != null && !TextUtils.isEmpty(cricketModel.getToss())) {
                    bigViews.setTextViewText(R.id.resultOrTossInfo, cricketModel.getToss());
                } else if (cricketModel != null && cricketModel.getSeries_short_title() != null && !TextUtils.isEmpty(cricketModel.getSeries_short_title())) {
                    bigViews.setTextViewText(R.id.resultOrTossInfo, cricketModel.getSeries_short_title());
                } else {
                    bigViews.setViewVisibility(R.id.resultOrTossInfo, View.INVISIBLE);
                }
            }
            // Each deep-link button is only wired when its URL is present. Otherwise any earlier
            // PendingIntent on that button stays in place.
            if (cricketModel != null && cricketModel.getFullscorecard_url() != null)
                fullscoreIntent(bigViews, cricketModel.getFullscorecard_url());

            if (cricketModel != null && cricketModel.getCommentary_url() != null)
                commentryIntent(bigViews, cricketModel.getCommentary_url());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Posts even when the model was null or rendering failed, using the pendingIntent created
        // in showNotification.
        notificationBuilder(pendingIntent);
    }

    /**
     * Loads the image through Glide as a center-cropped bitmap and rounds it with the given corner
     * value. The result is only stored on the RemoteViews object, so it shows once the
     * notification is next built and posted, usually on the next poll.
     */
    private void loadImageView(int imageid, String url, final RemoteViews remoteViews, final int roundCornerValue) {

        Glide.with(this)
                .asBitmap()
                .load(url)
                .centerCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap logoBitmap, @Nullable Transition<? super Bitmap> transition) {
                        Log.d(LOG_TAG, "Onresponse Ready");

                        // A null RemoteViews is skipped, so a load that completes without views
                        // does not throw.
                        if (remoteViews != null)
                            remoteViews.setImageViewBitmap(imageid, Util.getRoundedShape(logoBitmap, roundCornerValue));

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        Log.d(LOG_TAG, "onLoadCleared ");
                    }
                });
    }

    /**
     * Must run before any setData call, because setData writes into these views and
     * notificationBuilder reads pendingIntent. Each "startforeground" replaces the views, dropping
     * any flags or text set on the old ones.
     */
    private void showNotification() {

        smallView = new RemoteViews(getPackageName(), R.layout.ipl_noti_scorecard_small);
        bigViews = new RemoteViews(getPackageName(),
                R.layout.notification_scorecard);


        Intent notificationIntent = new Intent(this, ActivityHome.class);
        notificationIntent.setAction("action.main");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0 with flags 0. It stays distinct from the full-scorecard PendingIntent,
        // which also targets ActivityHome with code 0, because this intent carries the
        // "action.main" action.
        pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        Intent stopIntent = new Intent(this, NotificationService.class);
        stopIntent.setAction("actions.topforeground");
        // The three service PendingIntents all use request code 0. They stay separate because each
        // intent has a different action.
        PendingIntent pstopIntent = PendingIntent.getService(this, 0, stopIntent, 0);
        bigViews.setOnClickPendingIntent(R.id.exitNotiService, pstopIntent);

        Intent refreshIntent = new Intent(this, NotificationService.class);
        refreshIntent.setAction("action.refreshscorecard");
        PendingIntent pRefreshIntent = PendingIntent.getService(this, 0, refreshIntent, 0);
        // The refresh button is only made visible in setData while the match is live.
        bigViews.setOnClickPendingIntent(R.id.noti_refresh, pRefreshIntent);

        Intent shareNotiIntent = new Intent(this, NotificationService.class);
        shareNotiIntent.setAction("action.sharescorecard");
        PendingIntent psShareIntent = PendingIntent.getService(this, 0, shareNotiIntent, 0);
        bigViews.setOnClickPendingIntent(R.id.noti_share, psShareIntent);

    }

    private void notificationBuilder(PendingIntent pendingIntent) {
        // Both branches build an empty notification. All content comes from the field assignments
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            status = new Notification.Builder(this, CHANNEL_ID)
                    .build();
        } else {
            status = new NotificationCompat.Builder(this, CHANNEL_ID).build();
        }

        status.contentView = smallView;
        status.bigContentView = bigViews;
        // Sets the ongoing flag by plain assignment, replacing any flags the builder set.
        status.flags = Notification.FLAG_ONGOING_EVENT;
        status.icon = R.drawable.app_icon;
        status.contentIntent = pendingIntent;
        // Sound and vibration are cleared so the re-post after every poll is silent. The audible
        // cues come only from the MediaPlayer methods.
        status.sound = null;
        status.vibrate = null;
        // Re-posting under the same id 101 replaces the visible notification instead of adding a
        // new one on each poll.
        startForeground(101, status);
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            // The channel has no sound, so the channel itself stays silent. The start and wicket
            // sounds are played separately through MediaPlayer.
            serviceChannel.setSound(null, null);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    private void commentryIntent(RemoteViews remoteView, String deepLinkurl) {
        Intent homeIntent = new Intent(this, ActivityHome.class);
        homeIntent.putExtra("deeplinking", deepLinkurl);
        // The deep link and IPL webview flag reach ActivityHome as extras. The intent sets no
        // action, so request code 1 keeps it apart from the scorecard's.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.putExtra("isFromDynamicLink", true);
        homeIntent.putExtra("webview_is_ipl_key", true);

        remoteView.setOnClickPendingIntent(R.id.noti_score_commentry, PendingIntent.getActivity(this, 1, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * FLAG_UPDATE_CURRENT with request code 0 means each render replaces the extras of the earlier
     * PendingIntent, so a tap opens the latest full-scorecard URL.
     */
    private void fullscoreIntent(RemoteViews remoteView, String deeplinkUrl) {
        Intent homeIntent = new Intent(this, ActivityHome.class);
        homeIntent.putExtra("deeplinking", deeplinkUrl);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.putExtra("isFromDynamicLink", true);
        homeIntent.putExtra("webview_is_ipl_key", true);

        remoteView.setOnClickPendingIntent(R.id.noti_score_full, PendingIntent.getActivity(this, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Builds the share text from the model cached by putDataInLocal rather than from the views.
     * With no cache, or JSON that will not parse, the model is null and the share sheet opens with
     * an empty text and subject.
     */
    private void shareIntent() {
        IplCricketModel cricketModel = null;
        try {
            String str = ZeeNewsPreferenceManager.getString("ipl_cache_data", this);
            cricketModel = new Gson().fromJson(str, IplCricketModel.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String description = "";
        String tittle = "";
        if (cricketModel != null) {
            if (cricketModel.getSeries_short_title() != null)
                tittle = cricketModel.getSeries_short_title();
            String result = "";
            // An empty result falls through to the toss. If the toss is also null, the result line
            // stays empty.
            if (cricketModel.getResult() != null && !cricketModel.getResult().equals(""))
                result = cricketModel.getResult();
            else if (cricketModel.getToss() != null)
                result = cricketModel.getToss();
            String firstFull = "";
            String secondFull = "";
            if (cricketModel.getTeam1_full_name() != null)
                firstFull = cricketModel.getTeam1_full_name();
            if (cricketModel.getTeam2_full_name() != null)
                secondFull = cricketModel.getTeam2_full_name();


            int lastBattedTeam = 0;
            if (cricketModel.getInnings() != null && cricketModel.getInnings().size() > 0) {
                // Runs the same wicket check on the cached model, so previousWicket is updated
                // here too.
                checkWicketDown(cricketModel);
                // Mirrors setData's mapping: an inning with id "1" fills the first side, and the
                // other listed inning fills the second side.
                if (cricketModel.getInnings().get(0).getInning_id().equals("1")) {
                    firstInningScore_share = cricketModel.getInnings().get(0).getRun() + "-" + cricketModel.getInnings().get(0).getWicket()
                            + " / " + cricketModel.getInnings().get(0).getOver();
                    lastBattedTeam = 1;
                } else {
                    secondInningScore_share = cricketModel.getInnings().get(0).getRun() + "-" + cricketModel.getInnings().get(0).getWicket()
                            + " - " + cricketModel.getInnings().get(0).getOver();
                    lastBattedTeam = 0;
                }
            }
            if (cricketModel.getInnings() != null && cricketModel.getInnings().size() > 1) {
                if (lastBattedTeam == 0) {
                    firstInningScore_share = cricketModel.getInnings().get(1).getRun() + "-" + cricketModel.getInnings().get(1).getWicket() +
                            " - " + cricketModel.getInnings().get(1).getOver();
                } else
                    secondInningScore_share = cricketModel.getInnings().get(1).getRun() + "-" + cricketModel.getInnings().get(1).getWicket() +
                            " / " + cricketModel.getInnings().get(1).getOver();

            }


            String team1Score = firstFull + "\n" + firstInningScore_share;
            String team2Score = secondFull + "\n" + secondInningScore_share;

            // The text runs as the result, a blank line, team 1's name and score, a blank line,
            // team 2's name and score, then the download text, app URL and share line from string
            // resources.
            description = result +
                    "\n\n" + team1Score +
                    "\n\n" + team2Score + "\n\n" + getString(R.string.download_news_app_text)
                    + "\n" + getString(R.string.app_url)
                    + "\n\n" + getString(R.string.share_by_wion);


        }


        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, description);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, tittle);

        startActivity(sharingIntent);
    }

    /**
     * Only the listed innings whose id matches the current inning reach the sound check. Any
     * exception, such as an empty innings list, is printed and ignored.
     */
    private void checkWicketDown(IplCricketModel cricketModel) {
        try {
            String currenInning = cricketModel.getCurrent_inning();
            checkWicketDoenNext(cricketModel.getInnings().get(0).getInning_id(), cricketModel.getInnings().get(0).getWicket(), currenInning);
            if (cricketModel.getInnings().size() > 1)
                checkWicketDoenNext(cricketModel.getInnings().get(1).getInning_id(), cricketModel.getInnings().get(1).getWicket(), currenInning);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkWicketDoenNext(String inningID, String wicket, String currentInning) {
        try {
            // The inning id is compared to the current inning ignoring case. A null inning id
            // throws and is caught below.
            if (inningID.equalsIgnoreCase(currentInning)) {
                int wiketNo = Integer.parseInt(wicket);
                // Example: with previousWicket at 3, a count of "4" plays the sound. When the
                // current inning moves to a new inning, a count of "0" is below the old value (say
                // 6), so no sound plays, and the baseline drops to 0 for the next wicket.
                if (previousWicket < wiketNo) {
                    if (isWicketInitialize)
                        playWicketDownSound();
                }
                // A wicket string that is not a number throws before this line, leaving the
                // baseline and the initialized flag unchanged.
                previousWicket = wiketNo;
                isWicketInitialize=true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Releases the player once playback completes, so each sound uses a fresh MediaPlayer that
     * frees itself afterwards.
     */
    private void startAndRelease(MediaPlayer player) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    private void playWicketDownSound() {
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared. That case is
            // skipped without playing anything.
            MediaPlayer wicket_down = MediaPlayer.create(this, R.raw.wicket_drop);
            if (wicket_down != null)
                startAndRelease(wicket_down);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void playNotificationSound() {
        try {
            // Played only on a "startforeground" start that is not marked silent.
            MediaPlayer notification_sound = MediaPlayer.create(this, R.raw.ipl_notification);
            if (notification_sound != null)
                startAndRelease(notification_sound);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

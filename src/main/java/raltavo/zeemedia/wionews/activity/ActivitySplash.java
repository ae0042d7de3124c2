/*
 * Runs the launch screen: it plays a bundled splash video while it loads remote config, applies
 * the version rules, resolves any pending Firebase dynamic link and then opens the home screen.
 * onCreate either requests config over the network or, when offline, loads config without a
 * response. The network path comes back through onResponse or onErrorResponse, and all three
 * routes end in checkForForceUpgradeVales. That method blocks with a forced-update dialog, offers
 * an optional update, or after a delay calls checkForDeffDeeplink. The link success or failure
 * listener then calls gotoNextScreen, which starts the home activity and finishes this one. The
 * deeplinkURL field carries the resolved link between those steps.
 */
package raltavo.zeemedia.wionews.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.model.config.Android;
import raltavo.zeemedia.wionews.model.config.Channels;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;

import org.json.JSONObject;

public class ActivitySplash extends BaseActivity implements Constants {

    private final String TAG = "ActivitySplash -->> ";
    private VideoView videoView;
    private boolean isLogged = false;
    /**
     * Set only when the dynamic-link lookup returns a link, and null until then.
     */
    private String deeplinkURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher MAIN intent reaching an activity that is not its task's root means the app
        // already has a running task; finishing here returns the user to it instead of starting
        // the splash flow again.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.splash);
        getJsonFireBaseInterestialAdsInfo();
        Util.updateAndroidSecurityProvider(this);
        Configuration configuration = getResources().getConfiguration();
        AppLog.e(TAG, "onCreate: configuration.screenWidthDp :: " + configuration.screenWidthDp + " configuration.screenHeightDp :: " + configuration.screenHeightDp);
        // Null only on first creation, so tracking and the config request are not repeated when
        // the activity is recreated.
        if (savedInstanceState == null) {
            trackScreenView(Util.getConcatString("ActivitySplash", "", ""));

            if (Util.isNetworkAvailables(this)) {
                getConfigRequest(1, true);
            } else {
                // Offline path: config is loaded with a null response string, and the version
                // check runs right away.
                WionNewsApplication.getInstance().getConfigData(true, null);
                checkForForceUpgradeVales();
            }
        }

        // Video errors are only logged; the config and version flow started above does not depend
        // on playback.
        try {
            videoView = (VideoView) findViewById(R.id.splashGifVideoView);
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.wion_app_splash_screen);
            videoView.setVideoURI(uri);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // The placeholder stays over the video view until the first frame is
                            // actually rendered, and then it is hidden.
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                FrameLayout placeHolderLayout = (FrameLayout) findViewById(R.id.videoPlaceHolder);
                                placeHolderLayout.setVisibility(FrameLayout.GONE);
                                return true;
                            }
                            return false;
                        }
                    });
                    videoView.start();
                }
            });
        } catch (Exception e) {
            AppLog.e(TAG, "onCreate: ", e);
        }

    }

    /**
     * Looks up a pending dynamic link for the launch intent. On success the link, if any, goes to
     * gotoNextScreen; on failure gotoNextScreen gets a null link and may still use the intent's
     * own data.
     */
    private void checkForDeffDeeplink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)

                        String deepLink = null;
                        // A found link also sets isLogin to true, so gotoNextScreen always takes
                        // its logged-in branch when a link exists.
                        if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {
                            deepLink = pendingDynamicLinkData.getLink().toString();
                            deeplinkURL = deepLink;
                            ZeeNewsPreferenceManager.putBoolean("isLogin", true, ActivitySplash.this);
                        }

                        // A link to the site's root, with or without a trailing slash, is treated
                        // as no link, and isComingFromDline is false so the intent data is ignored
                        // too.
                        if (deeplinkURL != null && (deeplinkURL.equals("https://www.wionews.com/") || deeplinkURL.equals("https://www.wionews.com"))) {
                            gotoNextScreen(null, false);
                        } else {
                            gotoNextScreen(deeplinkURL, true);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        gotoNextScreen(null, true);
                    }
                });
    }

    /**
     * Picks the deep link for the home screen and finishes the splash in every branch. Example:
     * logged in with "a/b#c" gives getDeepLink "a/b"; not logged in with "a/b" (no '#') gives an
     * empty string and passes true to startHomeActivity.
     */
    private void gotoNextScreen(String deeplink, boolean isComingFromDline){
        AppLog.e(TAG, "gotoNextScreen: ");
        String tempDeeplink = null;
        boolean isLoggedIn = ZeeNewsPreferenceManager.getBooolean("isLogin", ActivitySplash.this);
        if(isLoggedIn) {
            if (!TextUtils.isEmpty(deeplink)) {
                tempDeeplink = getDeepLink(deeplink);
            } else if (getIntent() != null && getIntent().getData() != null && isComingFromDline) {
                    tempDeeplink = getIntent().getData().toString();
            }
            trackEvent("App_Entry", "Deeplink", tempDeeplink, 0);
            startHomeActivity(ActivitySplash.this, tempDeeplink, false);
        } else{
                if (!TextUtils.isEmpty(deeplink)) {
                    if (deeplink.contains("#")) {
                        tempDeeplink = getDeepLink(deeplink);
                    } else {
                        tempDeeplink = "";
                    }
                    startHomeActivity(ActivitySplash.this, tempDeeplink, true);
                    trackEvent("App_Entry", "Deeplink", tempDeeplink, 0);
                } else{
                    // A plain icon launch by a user who is not logged in also turns the
                    // allnotification preference on.
                    ZeeNewsPreferenceManager.putBoolean("allnotification", true, ActivitySplash.this);
                    startHomeActivity(ActivitySplash.this, null, false);
                    trackEvent("App_Entry", "AppIcon", "Load_SplashScreen", 0);
                }
        }
        // Removing the splash from the back stack keeps Back on the home screen from returning
        // here.
        finish();
    }

    /**
     * Cuts from the last '#' to the end, so "x#a#b" becomes "x#a" and a string without '#' is
     * returned unchanged. The input must be non-null; both callers check isEmpty first.
     */
    private String getDeepLink(String tempUrl) {
        if (tempUrl.contains("#")) {
            tempUrl = tempUrl.substring(0, tempUrl.lastIndexOf("#"));
        }
        return tempUrl;
    }


    /**
     * The request code 1 passed here is the only code onResponse handles.
     */
    private void getConfigRequest(int requestCode, boolean isNeedToShowLoader) {
        executeGetRequest(WionNewsLiveApiUrl.getConfigUrl(), requestCode, isNeedToShowLoader);
    }

    /**
     * For code 1 the raw JSON is saved first and then loaded with the same string, followed by the
     * version check. A null response leaves the flow at this point. True is returned for every
     * code.
     */
    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        switch (requestCode) {
            case 1:
                if (response != null) {
                    AppLog.w(TAG, "onResponse: CONFIG_REQUEST::" + requestCode + " -->> url -->> " + url);
                    if (WionNewsApplication.getInstance() != null) {
                        WionNewsApplication.getInstance().saveConfigDatabase(response.toString());
                        WionNewsApplication.getInstance().getConfigData(true, response.toString());
                    }
                    checkForForceUpgradeVales();
                }
                break;
        }
        return true;
    }

    /**
     * A failed config request falls back to the same null-response load as the offline path, so
     * startup still reaches the version check.
     */
    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error) {
        super.onErrorResponse(requestCode, url, error);
        if (WionNewsApplication.getInstance() != null) {
            WionNewsApplication.getInstance().getConfigData(true, null);
        }
        checkForForceUpgradeVales();
    }

    /**
     * Both messages default to string resources and are replaced by the channel's text only when
     * it is non-empty and not the literal "null". Both version codes stay 0 when config has no
     * Android section. Example: minimum 350 gives the forced dialog; minimum 300 with latest 350
     * gives the optional dialog; both at or below 346, including 0, go to the delayed link check.
     */
    private void checkForForceUpgradeVales() {
        String version_unsupported_msg = getString(R.string.unsupported_version);
        String update_to_latest_version_msg = getString(R.string.update_to_latest_version);
        Channels channels = WionNewsApplication.getInstance().myChannel;
        if (channels != null && !TextUtils.isEmpty(channels.getUnsupported_version_msg()) && !"null".equalsIgnoreCase(channels.getUnsupported_version_msg())) {
            version_unsupported_msg = channels.getUnsupported_version_msg();
        }

        if (channels != null && !TextUtils.isEmpty(channels.getUpdate_to_latest_version_msg()) && !"null".equalsIgnoreCase(channels.getUpdate_to_latest_version_msg())) {
            update_to_latest_version_msg = channels.getUpdate_to_latest_version_msg();
        }

        int version_code = 0, minimum_supported_version_code = 0;
        Android android = WionNewsLiveApiUrl.getConfigAndroid();
        if (android != null) {
            version_code = android.getVersionCode();
            minimum_supported_version_code = android.getMinimumSupportedVersionCode();
            android.getVersionName();
        }

        // 346 is the installed app's version code
        if (346 < minimum_supported_version_code) {
            // Forced update: the only button opens the store and finishes, and
            // checkForDeffDeeplink is never reached from this branch.
            Util.displayAlertDialog(ActivitySplash.this, getString(R.string.app_name), version_unsupported_msg, getResources().getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Util.openPlayStoreForZeeNewsApp(ActivitySplash.this);
                    dialog.dismiss();
                    finish();
                }
            });
        } else if (346 < version_code) {
            // Optional update: OK opens the store and finishes, while cancel dismisses the dialog
            // and continues with the dynamic-link check.
            Util.displayAlertDialogWithTwoBtn(ActivitySplash.this, getString(R.string.app_name), update_to_latest_version_msg,
                    R.string.ok_text, R.string.cancel_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Util.openPlayStoreForZeeNewsApp(ActivitySplash.this);
                            dialog.dismiss();
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkForDeffDeeplink();
                            dialog.dismiss();
                        }
                    }, false);


        } else {
            // On the normal path the link check is posted with a delay of 5220 instead of running
            // at once, so the splash stays on screen meanwhile.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkForDeffDeeplink();
                }
            }, 5220L);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts a view action for the visible period; onStop ends it with an equivalent action
        // built by the same method.
        FirebaseUserActions.getInstance().start(getZeeNewsViewAction());
    }

    @Override
    public void onStop() {
        FirebaseUserActions.getInstance().end(getZeeNewsViewAction());
        super.onStop();
    }
    private Action getZeeNewsViewAction() {
        return Actions.newView("WION", "https://wionews.com/");
    }
}

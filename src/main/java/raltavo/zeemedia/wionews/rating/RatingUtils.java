/*
 * Decides when to ask for an app rating and runs the rating, feedback and thank-you dialogs. All
 * state is stored through ZeeNewsPreferenceManager: an activity counter, the time of the last
 * dismissal, a cool-down in days, and a flag set once the user has been sent to the store. Callers
 * add to the counter with checkAndSetAppActivityRate and later call checkForRating. That method
 * shows the star popup only when the counter, the cool-down and the flag allow it. A 5-star rating
 * leads to the store. A lower rating leads to the comment dialog. Each dismissal records a new
 * cool-down. The static fields adPopup and adComment keep one instance of each dialog on screen.
 */
package raltavo.zeemedia.wionews.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionFireBaseUtils;

public class RatingUtils implements RatingConstant {

    static String TAG = "RatingUtils---------";
    /**
     * Read-add-write on the stored counter. For example, a stored 3 plus an activityRate of 5
     * becomes 8. A missing counter reads as 0.
     */
    private static void setAppActivityCount(Activity activity, int activityRate) {

        Log.d(TAG, "activityRate--------: " + activityRate);
        int previousCount = ZeeNewsPreferenceManager.getInt(APP_ACTIVITY_COUNTER, activity);
        Log.d(TAG, "Previous Activity count--------: " + previousCount);
        previousCount = previousCount + activityRate;
        Log.d(TAG, "New Activity count--------: " + previousCount);
        ZeeNewsPreferenceManager.putInt(APP_ACTIVITY_COUNTER, previousCount, activity);
    }

    private static int getAppActivityCount(Activity activity) {
        return ZeeNewsPreferenceManager.getInt(APP_ACTIVITY_COUNTER, activity);
    }

    private static void setShowLastTimeRatingPopup(Activity activity) {
        ZeeNewsPreferenceManager.putLong(LAST_POPUP_TIME_IN_MS, System.currentTimeMillis(), activity);
    }

    private static long getShowLastTimeRatingPopup(Activity activity) {
        return ZeeNewsPreferenceManager.getLong(LAST_POPUP_TIME_IN_MS, activity);
    }

    private static void setNextRatingPopupTimeInDays(Activity activity, int nextRatingPopupTimeInDays) {
        ZeeNewsPreferenceManager.putInt(NEXT_TIME_POPUP_SHOW_IN_DAYS, nextRatingPopupTimeInDays, activity);
    }

    private static int getNextRatingPopupTimeInDays(Activity activity) {
        return ZeeNewsPreferenceManager.getInt(NEXT_TIME_POPUP_SHOW_IN_DAYS, activity);
    }

    /**
     * Returns true when more time has passed since the last recorded dismissal than the stored
     * cool-down allows. On first use both values are missing and read as 0, so any positive
     * current time passes and the popup may show.
     */
    private static boolean shouldShowPopup(Activity activity) {

        long currentMs = System.currentTimeMillis();
        long lastTimeShowpopupMs = getShowLastTimeRatingPopup(activity);

        Log.d(TAG, "current MS: " + currentMs);
        Log.d(TAG, "lastTimeShowpopupMs MS: " + lastTimeShowpopupMs);

        int nextRatingPopupTimeInDays = getNextRatingPopupTimeInDays(activity);
        Log.d(TAG, "nextRatingPopupTimeInDays day: " + nextRatingPopupTimeInDays);
        Log.d(TAG, "currentMs - lastTimeShowpopupMs MS: " + (currentMs - lastTimeShowpopupMs));
        Log.d(TAG, "(nextRatingPopupTimeInDays * 24 * 3600 * 1000) MS: " + (nextRatingPopupTimeInDays * 24 * 3600 * 1000));

        // Worked example: after a cross on the star popup the cool-down is 5 days, 5 × 24 × 3600 ×
        // 1000 = 432,000,000 ms. The check then passes only once more than that has elapsed since
        // the stored time.
        if ((currentMs - lastTimeShowpopupMs) > (nextRatingPopupTimeInDays * 24 * 3600 * 1000)) {
            return true;
        }
        return false;
    }

    private static void setAlreadyShowedInPast(Activity activity) {
        ZeeNewsPreferenceManager.putBoolean(ALREADY_SHOWED_POPUP_IN_PAST, true, activity);
    }


    private static boolean isAlreadyShowedInPast(Activity activity) {
        return ZeeNewsPreferenceManager.getBooolean(ALREADY_SHOWED_POPUP_IN_PAST, activity);
    }

    public static void checkAndSetAppActivityRate(Activity activity, int activityRate) {
        // Adds activityRate to the stored activity counter
        Log.d(TAG, "inside checkAndSetAppActivityRate");
        setAppActivityCount(activity, activityRate);

    }

    /**
     * Shows the star popup only when all of these hold: WionFireBaseUtils.isRatingBarEnabled is
     * true, the stored counter is non-zero and at least getRatingCounter, the cool-down has
     * elapsed, and the user has not been sent to the store before. The else branch only logs.
     */
    public static void checkForRating(BaseActivity activity) {
        Log.d(TAG, "Inside checkForRating");
        if (WionFireBaseUtils.isRatingBarEnabled()) {

            // A threshold of 0 from getRatingCounter, or a counter of 0, skips the popup entirely
            // instead of always showing it.
            if (getAppActivityCount(activity) != 0 && WionFireBaseUtils.getRatingCounter() != 0) {

                if (getAppActivityCount(activity) >= WionFireBaseUtils.getRatingCounter()
                        && RatingUtils.shouldShowPopup(activity) &&
                        !isAlreadyShowedInPast(activity)
                ) {
                    //Show Rating Popup
                    showRatingPopup(activity);
                }
            }
        } else {
            Log.d(TAG, "getAppActivityCount---------: " + getAppActivityCount(activity));
            Log.d(TAG, "getRatingCounter---------:: " + WionFireBaseUtils.getRatingCounter());
            Log.d(TAG, "isRatingBarEnabled---------:: " + WionFireBaseUtils.isRatingBarEnabled());
        }
    }

    /**
     * Shared across calls so that a second checkForRating does not stack another star popup, and
     * so the delayed runnables can dismiss it.
     */
    static AlertDialog adPopup;

    private static void showRatingPopup(final BaseActivity activity) {

        // Only an ActivityHome can host the popup. This check is what makes the cast in the rating
        // listener valid.
        if (activity == null || !(activity instanceof ActivityHome)) {
            return;
        }

        if (adPopup != null && adPopup.isShowing()) return;

        LayoutInflater inflater = activity.getLayoutInflater();
        View customView = inflater.inflate(R.layout.rating_star_popup, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(customView);
        adPopup = builder.show();

        adPopup.setCanceledOnTouchOutside(false);
        adPopup.setCancelable(false);
        adPopup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        RatingBar ratingBar = customView.findViewById(R.id.ratingBar);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // The float rating is truncated, so 4.5 becomes 4 and takes the comment path. Only
                // a full 5 goes to the store.
                int rate = (int) rating;
                if (rate > 4) {
                    activity.trackEvent(CATEGORY_USER_RATING, ACTION_RATE, null, 0);
                    preGoToPlayStore((ActivityHome) activity);
                } else {
                    nextStep(activity, rate);
                }
            }
        });

        ImageView crossImg = customView.findViewById(R.id.crossImg);
        crossImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the cross starts a 5-day cool-down from now. The store flag is not
                // set, so the popup can return later.
                setShowLastTimeRatingPopup(activity);
                setNextRatingPopupTimeInDays(activity, RATING_POPUP_DISMISS_TIME_IN_DAYS);
                adPopup.dismiss();
            }
        });
    }

    /**
     * After 500 ms, replaces the star popup with the comment dialog. The delay keeps the star
     * popup on screen briefly after the tap.
     */
    private static void nextStep(final BaseActivity baseActivity, final int rate) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adPopup.dismiss();
                showPopupComment(baseActivity, rate);
            }
        }, 500);
    }

    /**
     * After 500 ms, closes the popup and sets the flag before opening the store. Once that flag is
     * set, checkForRating never shows the popup again.
     */
    private static void preGoToPlayStore(final ActivityHome activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adPopup.dismiss();
                setAlreadyShowedInPast(activity);
                Util.openPlayStoreForZeeNewsApp(activity);
            }
        }, 500);
    }

    /**
     * Held statically so hideCommentPopup can close it from outside the dialog flow.
     */
    static AlertDialog adComment;

    /**
     * Returns early if a comment dialog is already showing. Both the cross and a non-empty submit
     * record a 15-day cool-down.
     */
    private static void showPopupComment(final BaseActivity activity, int rate) {

        if (adComment != null && adComment.isShowing()) return;

        LayoutInflater inflater = activity.getLayoutInflater();
        View customView = inflater.inflate(R.layout.rating_comment_popup, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(customView);
        adComment = builder.show();

        adComment.setCanceledOnTouchOutside(false);
        adComment.setCancelable(false);
        adComment.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final EditText editText = customView.findViewById(R.id.messageEditText);

        LinearLayout submitLayout = customView.findViewById(R.id.submitLayout);

        ImageView crossImg = customView.findViewById(R.id.crossImg);
        crossImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShowLastTimeRatingPopup(activity);
                setNextRatingPopupTimeInDays(activity, COMMENT_POPUP_DISMISS_TIME_IN_DAYS);
                adComment.dismiss();
            }
        });

        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = editText.getText().toString();
                // An empty message does nothing and the dialog stays open. Only text that is not
                // empty is tracked as feedback, and only then is the thank-you popup shown.
                if (!TextUtils.isEmpty(message)) {
                    adComment.dismiss();
                    setShowLastTimeRatingPopup(activity);
                    setNextRatingPopupTimeInDays(activity, COMMENT_POPUP_DISMISS_TIME_IN_DAYS);
                    activity.trackEvent(CATEGORY_USER_RATING, ACTION_FEEDBACK, message, 0);
                    showThankYouPopup(activity);
                }
            }
        });
    }

    private static void showThankYouPopup(BaseActivity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View customView = inflater.inflate(R.layout.thankyou_rating_popup, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(customView);
        final AlertDialog ad = builder.show();

        ad.setCanceledOnTouchOutside(false);
        ad.setCancelable(false);
        ad.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The thank-you dialog cannot be cancelled by the user and closes itself after 1.5
        // seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ad.dismiss();
            }
        }, 1500);
    }

    /**
     * Closes a visible comment dialog and applies the same 15-day cool-down as the cross button.
     * When no comment dialog is showing, it does nothing and stores nothing.
     */
    public static void hideCommentPopup(BaseActivity activity) {
        if ((adComment != null) && adComment.isShowing()) {
            setShowLastTimeRatingPopup(activity);
            setNextRatingPopupTimeInDays(activity, COMMENT_POPUP_DISMISS_TIME_IN_DAYS);
            adComment.dismiss();
        }

    }
}

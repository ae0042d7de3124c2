/*
 * Receives FCM data pushes and turns them into notifications that open ActivityHome.
 * onMessageReceived returns early when Util.isNotificationComeInSpecificTimeInterval reports true.
 * It hands CleverTap pushes to CleverTap, or to checkForIpl when they carry an "IPL" key. For
 * other pushes it downloads the optional image through Volley and then calls sendNotification with
 * or without the bitmap. From there, sendNotification, setNotificationData, setCustomNotification,
 * setNotificationIntent and setCustomNotificationWithBigImage run in that order: they filter by
 * the saved language, may store a Realm record, build the launch intent and post the notification.
 * State outside a single call is limited to the fixed channel id and name and the modeOfPush field
 * written on the application object.
 */
package raltavo.zeemedia.wionews.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmModel.RealmNotificationHubModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements Constants.PushKey, Constants.AllLanguageNameKeys, Constants.ChannelSiteId {



    private static final String TAG = "MyFirebaseMsgService";
    /**
     * The same id is used for the channel created here on Android O and later and for the one
     * CleverTap is asked to create, so both paths post to one channel.
     */
    private final String CHANNEL_ID = "Zee-News";
    private final String CHANNEL_NAME = "Zee-News";


    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        AppLog.e(TAG, "onMessageReceived: ");
        // This check comes before anything else, so a push arriving inside that interval is
        // dropped, whether it comes from CleverTap or not.
        if (Util.isNotificationComeInSpecificTimeInterval(this)) {
            return;
        }
        try {
            if (remoteMessage.getData().size() > 0) {


                // The data map is copied into a Bundle because the CleverTap calls take a Bundle;
                // "isComeForPush" is added on top of the pushed keys.
                Bundle extras = new Bundle();

                Map<String, String> data = remoteMessage.getData();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    extras.putString(entry.getKey(), entry.getValue());
                }

                extras.putBoolean("isComeForPush", true);
                // CleverTap pushes always return after this block and never reach the image
                // download below. If anything in the try throws, the Throwable is only logged, and
                // the message falls through to the app's own handling even if it came from
                // CleverTap.
                if (CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {

                    if (extras.containsKey("IPL")) {
                        checkForIpl(extras,getApplicationContext());
                    }else {
                        Logger.d("FcmMessageListenerService received notification from CleverTap: " + extras.toString());
                        CleverTapAPI.createNotification(getApplicationContext(), extras);
                        CleverTapAPI.getDefaultInstance(this).pushNotificationViewedEvent(extras);
                        CleverTapAPI.createNotificationChannel(getApplicationContext(), CHANNEL_ID, CHANNEL_NAME, "Test Notification", 5, true);
                    }
                    return;
                }
            }
        } catch (Throwable t) {
            Logger.d("Error parsing FCM message", t);
        }

        Map<String, String> remoteMessageData = remoteMessage.getData();
        // The image URL prefers "icon" over "thumbnailImage"; setNotificationData repeats the same
        // choice for the URL it stores.
        String imgUrL = "";
        if (remoteMessageData.containsKey("icon")) {
            imgUrL = remoteMessageData.get("icon");
        } else if (remoteMessageData.containsKey("thumbnailImage")) {
            imgUrL = remoteMessageData.get("thumbnailImage");
        }
        if (!TextUtils.isEmpty(imgUrL)) {
            // A maximum width and height of 0 ask Volley not to scale the image down. Both the
            // success and the error listener end in sendNotification, so a failed download still
            // gives a notification, only without the expanded image view.
            ImageRequest request = new ImageRequest(imgUrL,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            sendNotification(bitmap, remoteMessage);
                        }
                    }, 0, 0, null,
                    new Response.ErrorListener() {
                        public void onErrorResponse(VolleyError error) {
                            sendNotification(null, remoteMessage);
                        }
                    });
            // The request runs on the application's shared queue, so sendNotification is reached
            // later from a Volley callback, after onMessageReceived has returned.
            WionNewsApplication.getInstance().addToRequestQueue(request);
        } else {
            sendNotification(null, remoteMessage);
        }
    }

    /* Starts, restarts or stops the IPL service depending on the "IPL" flag of the push.
     */
    private void checkForIpl(Bundle extras, Context context) {
        Log.d("IPL_TAG", "extras.containsKey IPL: " + extras.containsKey("IPL") + " extras.getString(IPL): " + extras.getString("IPL"));

        try{
            // A value of "1" starts the service unless the "isIPLNotificationSwitchOFF" preference
            // is true; if NotificationService is already in the foreground, it is stopped and
            // started again with true instead of false. A value of "2" stops it only when it is
            // running, and any other value does nothing.
            if (extras.containsKey("IPL") && extras.getString("IPL") != null && extras.getString("IPL").equalsIgnoreCase("1") && !ZeeNewsPreferenceManager.getBooolean("isIPLNotificationSwitchOFF", MyFirebaseMessagingService.this)) {
                if (!Util.isServiceRunningInForeground(MyFirebaseMessagingService.this, NotificationService.class)) {
                    Util.startIPLService(MyFirebaseMessagingService.this,false);
                }else {
                    Util.stopIPLService(MyFirebaseMessagingService.this);
                    Util.startIPLService(MyFirebaseMessagingService.this,true);
                }
            } else if (extras.containsKey("IPL") && extras.getString("IPL") != null && extras.getString("IPL").equalsIgnoreCase("2") && Util.isServiceRunningInForeground(MyFirebaseMessagingService.this, NotificationService.class)) {
                Util.stopIPLService(MyFirebaseMessagingService.this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message body received.
     * @param bitmap        downloaded notification image, or null
     */
    @SuppressWarnings({"ConstantConditions", "ReadOnlyPropertyUsedInVoid"})
    private void sendNotification(Bitmap bitmap, final RemoteMessage remoteMessage) {
        AppLog.e(TAG, "sendNotification: ");
        try {
            String nodeValue, storyId;
            Map<String, String> remoteMessageData = remoteMessage.getData();
            // storyId is null when the key is absent; it is passed on to the URL builder and later
            // parsed as an int.
            storyId = remoteMessageData.get("storyId");
            String pushNode;
            // The language node comes from "language" when present, otherwise from a numeric
            // "siteId" mapped through getNodeForSiteId. For example, siteId "3" gives "bengali",
            // while "6" gives an empty node. A non-numeric siteId throws NumberFormatException,
            // which is caught below, and no notification is shown.
            if (remoteMessageData.containsKey("language")) {
                pushNode = remoteMessageData.get("language");
            } else if (remoteMessageData.containsKey("siteId")) {
                pushNode = remoteMessageData.get("siteId");
                if (!TextUtils.isEmpty(pushNode) && pushNode.length() > 0) {
                    pushNode = getNodeForSiteId(Integer.parseInt(pushNode));
                }
            } else {
                pushNode = "";
            }
            nodeValue = pushNode;
            String SavedNodeValue = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", this);
            // The push goes on only when its node matches the saved CURRENT_LANGUAGE ignoring
            // case, so "Hindi" passes against a saved "hindi". An empty node or an empty saved
            // language ends here with no notification.
            if (nodeValue.equals("") || SavedNodeValue.equals("")) {
                return;
            } else if (nodeValue.equalsIgnoreCase(SavedNodeValue)) {

            } else {
                return;
            }
            // Nothing is shown when no story URL can be built for storyId.
            String redirectionUrl = WionNewsLiveApiUrl.getStoryS3Url(storyId);
            if (!TextUtils.isEmpty(redirectionUrl)){
                setNotificationData(redirectionUrl, storyId, nodeValue, bitmap, remoteMessage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers the display fields from the push data into a RealmNotificationHubModel, stores it
     * for ordinary numeric story ids, and then hands it to setCustomNotification from the finally
     * block, whether or not storing succeeded.
     */
    private void setNotificationData(String redirectionUrl, String storyId, String node, Bitmap bitmap, final RemoteMessage remoteMessage) {

        try {
            String alert, contentType;

            String imageUrl = null;
            String campaignId = null;
            String newsType = null;
            String videoUrl = null;
            JSONObject arrObj = null;
            Map<String, String> data = remoteMessage.getData();
            alert = data.get("alert");
            contentType = data.get("contentType");
            if (data.containsKey("icon")) {
                imageUrl = data.get("icon");
            } else if (data.containsKey("thumbnailImage")) {
                imageUrl = data.get("thumbnailImage");
            } else {
                imageUrl = "";
            }
            campaignId = data.get("campaignId");
            // newsType defaults to "news" and takes the "contentType" value only when that key
            // exists.
            newsType = "news";
            if (data.containsKey("contentType")) {
                newsType = data.get("contentType");
            }
            String dateOfPush;
            if (data.containsKey("dateOfPush")) {
                dateOfPush = data.get("dateOfPush");
            }
            String customFields = "";
            if (data.containsKey("customFields")) {
                customFields = data.get("customFields");
            }

            // customFields must be a JSON object with a "videoUrl" string. When it is absent,
            // empty or lacks that key, the JSONException is only logged and videoUrl stays null.
            try {
                arrObj = new JSONObject(customFields);
                videoUrl = arrObj.getString("videoUrl");
            } catch (Exception e) {
                AppLog.e(TAG, e.getMessage(), e);
            }

            RealmNotificationHubModel realmNotificationHubModel = new RealmNotificationHubModel();
            realmNotificationHubModel.setMsg(alert);
            realmNotificationHubModel.setImageUrl(imageUrl);
            realmNotificationHubModel.setTargetUri(storyId);
            realmNotificationHubModel.setFullPostUrl(redirectionUrl);
            realmNotificationHubModel.setContent(contentType);
            realmNotificationHubModel.setLanguageName(node);
            realmNotificationHubModel.setCampaignId(campaignId);
            realmNotificationHubModel.setNewsType(newsType);
            // The stored push date is the device's current time when the push is handled, not the
            // "dateOfPush" value from the data.
            realmNotificationHubModel.setDateOfPush(Util.getCurrentDateTimeInSpecificFormat());
            realmNotificationHubModel.setId(storyId);
            realmNotificationHubModel.setVideourl(videoUrl);
            // This is the saved language, which sendNotification has already checked against node
            // ignoring case, so the two may differ only in letter case.
            realmNotificationHubModel.setChannelName(ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", this));
            // This field lives on the application object and is shared across pushes, so each new
            // push overwrites the previous value, including with null when the key is missing.
            WionNewsApplication.getInstance().modeOfPush = data.get("modeOfPush");
            try{
                // A null or non-numeric id throws here and skips storage only; the finally block
                // still shows the notification.
                int idInt = Integer.parseInt(realmNotificationHubModel.getId());
                // Ids 0, 1 and -1 are special launch targets and are not stored
                if (idInt != 0 && idInt != 1 && idInt != -1){
                    Util.setValueInRealmDataBase(realmNotificationHubModel);
                }
            }catch (Exception e){
                AppLog.e(TAG, "setNotificationData: ", e);
            }finally {
                setCustomNotification(bitmap, realmNotificationHubModel, campaignId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the ActivityHome launch intent and sets one flag from the id: 0 sets
     * "isLaunchNotificationCenter", 1 sets "isLanuchNotificationHome" and -1 sets
     * "isLaunchLiveTV". Any other number, or a non-numeric id caught below, adds no flag, and both
     * paths continue to setNotificationIntent with the same intent.
     */
    private void setCustomNotification(Bitmap bitmap, RealmNotificationHubModel realmNotificationHubModel, String campaignId) {
        AppLog.e(TAG, "setCustomNotification: campaignId :: " + campaignId);
        Intent intent = new Intent(this, ActivityHome.class);
        intent.putExtra("isComeForPush", true);
        intent.putExtra("campaignId", realmNotificationHubModel.getCampaignId());
        try{
            int idInt = Integer.parseInt(realmNotificationHubModel.getId());
            if (idInt == 0){
                intent.putExtra("isLaunchNotificationCenter", true);
            }else if (idInt == 1){
                intent.putExtra("isLanuchNotificationHome", true);
            }else if (idInt == -1){
                intent.putExtra("isLaunchLiveTV", true);
            }
            setNotificationIntent(intent, bitmap, realmNotificationHubModel, campaignId);
        }catch (Exception e){
            setNotificationIntent(intent, bitmap, realmNotificationHubModel, campaignId);
        }
    }

    /**
     * Copies the model into intent extras. The message goes under both "KEY_MESSAGE" and "title",
     * and the story id under both "KEY_TARGET_URI" and "storyId", so readers of either key get the
     * same values.
     */
    private void setNotificationIntent(Intent intent, Bitmap bitmap, RealmNotificationHubModel realmNotificationHubModel, String campaignId) {
        AppLog.e(TAG, "setNotificationIntent: campaignId :: " + campaignId);
        NotificationManager notificationManager;
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        intent.putExtra("KEY_IS_LAUNCH_NOTIFICATION", true);
        intent.putExtra("KEY_MESSAGE", realmNotificationHubModel.getMsg());
        intent.putExtra("KEY_IMAGE_URL", realmNotificationHubModel.getImageUrl());
        intent.putExtra("KEY_CAMPAIGNID", realmNotificationHubModel.getCampaignId());
        intent.putExtra("KEY_TARGET_URI", realmNotificationHubModel.getTargetUri());
        // language
        intent.putExtra("KEY_NODE", realmNotificationHubModel.getLanguageName());
        intent.putExtra("KEY_NEWS_TYPE", realmNotificationHubModel.getNewsType());
        intent.putExtra("storyId", realmNotificationHubModel.getTargetUri());
        intent.putExtra("KEY_FULLPOST_URL", realmNotificationHubModel.getFullPostUrl());
        intent.putExtra("videourl", realmNotificationHubModel.getVideourl());
        intent.putExtra("title", realmNotificationHubModel.getMsg());
        try {
            // The current time, cut down to an int, serves as the request code, so each
            // PendingIntent is distinct and FLAG_UPDATE_CURRENT does not replace the extras of an
            // earlier notification's intent. Two pushes in the same millisecond would share one.
            int requestCode = (int) System.currentTimeMillis();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            setCustomNotificationWithBigImage(realmNotificationHubModel.getMsg(), pendingIntent, bitmap, notificationManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the notification. On Android O and later it uses a Notification.Builder on the
     * high-importance CHANNEL_ID channel. On older versions it builds a NotificationCompat
     * notification and assigns the RemoteViews to it directly.
     */
    private void setCustomNotificationWithBigImage(String msg, PendingIntent pendingIntent, Bitmap bitmap, NotificationManager notificationManager) {
        AppLog.e(TAG, "setCustomNotificationWithBigImage: msg :: " + msg);
        try {
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.RED);
                    mChannel.enableVibration(true);
                    mChannel.setShowBadge(true);
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    // Creating a channel whose id already exists keeps the existing channel and
                    // its user-visible settings, so calling this for every push still leaves a
                    // single channel.
                    notificationManager.createNotificationChannel(mChannel);
                    Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext(),CHANNEL_ID);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setContentIntent(pendingIntent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        notificationBuilder.setSmallIcon(R.drawable.app_icon);
                    } else {
                        notificationBuilder.setSmallIcon(WionNewsApplication.getInstance().smallChannelIcon);
                    }
                    notificationBuilder.setCustomContentView(getZeeNewsContentView(msg));
                    notificationBuilder.setColor(getColor(R.color.news_heading_black_text_color));
                    notificationBuilder.setAutoCancel(true);
                    // The expanded image layout is added only when a bitmap was downloaded;
                    // otherwise only the collapsed custom view is set.
                    if (bitmap != null) {
                        notificationBuilder.setCustomBigContentView(getABPBigContentView(msg, bitmap));
                    }
                        // Using the current time as the notification id makes each push a new
                        // entry instead of replacing the previous one.
                        notificationManager.notify((int) System.currentTimeMillis() , notificationBuilder.build());

                } else {

                    RemoteViews contentNormal = new RemoteViews(getPackageName(),
                            R.layout.custom_notification);

                    contentNormal.setTextViewText(R.id.notification_title, msg);
                    Format timeFormatter;
                    timeFormatter = new SimpleDateFormat(
                            "hh:mm aa");
                    String time1 = timeFormatter.format(new Date(System.currentTimeMillis()));
                    contentNormal.setTextViewText(R.id.time, time1);


                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                            this);
                        contentNormal.setImageViewResource(R.id.default_image, WionNewsApplication.getInstance().smallChannelIcon);

                    contentNormal.setViewVisibility(R.id.default_image, View.VISIBLE);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setContentIntent(pendingIntent);
                    this.setSmallIcon(notificationBuilder);
                    Notification notification = notificationBuilder.build();
                    // Before Android O, the expanded view is attached only for bitmaps taller than
                    // 100 pixels: a 200-pixel-high image gets it, while an 80-pixel one shows only
                    // the normal view.
                    if (bitmap != null && bitmap.getHeight() > 100) {
                        RemoteViews contentBig = new RemoteViews(getPackageName(),
                                R.layout.custpm_notification_with_gradient_and_image);

                        contentBig.setTextViewText(R.id.bigcontentTitleTextView, msg);
                        contentBig.setImageViewBitmap(R.id.bigContentImageview, bitmap);
                        contentBig.setTextViewText(R.id.timeTextView, time1);

                        // The views are assigned to the already built Notification, so they
                        // replace whatever content views the builder produced.
                        notification.bigContentView = contentBig;
                    }
                    notification.contentView = contentNormal;

                    notification.flags |= Notification.FLAG_AUTO_CANCEL;

                    notificationManager.notify((int) System.currentTimeMillis(), notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the collapsed layout with the message, the current time formatted as hours, minutes
     * and AM/PM marker in the default locale (for example "03:45 PM"), and the application's
     * smallChannelIcon.
     */
    private RemoteViews getZeeNewsContentView(String msg) {
        AppLog.e(TAG, "getZeeNewsContentView: message :: " + msg);
        RemoteViews contentNormal = new RemoteViews(getPackageName(),
                R.layout.custom_notification);

        contentNormal.setTextViewText(R.id.notification_title, msg);
        Format timeFormatter = new SimpleDateFormat(
                "hh:mm aa");
        String time1 = timeFormatter.format(new Date(System.currentTimeMillis()));
        contentNormal.setTextViewText(R.id.time, time1);

        contentNormal.setImageViewResource(R.id.default_image, WionNewsApplication.getInstance().smallChannelIcon);

        contentNormal.setViewVisibility(R.id.default_image, View.VISIBLE);

        return contentNormal;
    }

    /**
     * Builds the expanded layout from the message, the downloaded bitmap and the same time format
     * as the collapsed view.
     */
    private RemoteViews getABPBigContentView(String msg, Bitmap bitmap) {
        AppLog.e(TAG, "getABPBigContentView: msg :: " + msg);
        Format timeFormatter;
        RemoteViews contentBig = new RemoteViews(getPackageName(),
                R.layout.custpm_notification_with_gradient_and_image);

        contentBig.setTextViewText(R.id.bigcontentTitleTextView, msg);
        contentBig.setImageViewBitmap(R.id.bigContentImageview, bitmap);
        timeFormatter = new SimpleDateFormat(
                "hh:mm aa");
        String time1 = timeFormatter.format(new Date(System.currentTimeMillis()));
        contentBig.setTextViewText(R.id.timeTextView, time1);

        return contentBig;
    }

    /**
     * Called only from the pre-O branch, and it sets a different drawable from the app_icon used
     * on the O path.
     */
    private void setSmallIcon(NotificationCompat.Builder notificationBuilder) {
        AppLog.e(TAG, "setSmallIcon: ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.zee_trans_logo_small);
        } else {
            notificationBuilder.setSmallIcon(WionNewsApplication.getInstance().smallChannelIcon);
        }
    }

    /**
     * Maps a numeric siteId to a language node. Ids without a case, such as 6, 0 or anything above
     * 7, return an empty string, which makes sendNotification drop the push.
     */
    private String getNodeForSiteId(int pushNode) {
        AppLog.e(TAG, "getNodeForSiteId: ");
        String nodeForSiteId = "";
        switch (pushNode) {
            case 1:
                nodeForSiteId = "english";
                break;
            case 2:
                nodeForSiteId = "hindi";
                break;
            case 3:
                nodeForSiteId = "bengali";
                break;
            case 4:
                nodeForSiteId = "marathi";
                break;
            case 5:
                nodeForSiteId = "punjabi";
                break;
            case 7:
                nodeForSiteId = "gujarati";
                break;
        }
        return nodeForSiteId;
    }
}

/*
 * Builds and posts the live-audio media notification. The constructor stores the context, manager,
 * channel name and play state, then calls showNotification at once, so creating a handler is what
 * posts or refreshes the notification. showNotification fills a custom RemoteViews layout whose
 * play/pause and close icons follow the play state and night mode. Both buttons send broadcasts to
 * NotificationActionServices carrying PLAY_ACTION or REMOVE_ACTION, and the title and icon are
 * chosen from the host app's package. Each post uses notification id 0, so a new handler replaces
 * the previous notification, and all handlers share one static media session. showNotification1
 * builds a plainer notification with a standard title and text instead of the custom layout.
 */
package com.evvolin.livemidroll.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.evvolin.livemidroll.R;

import static com.evvolin.constants.EvvolinConstants.CHANNEL_ID_EVVOLIN;
import static com.evvolin.constants.EvvolinConstants.PLAY_ACTION;
import static com.evvolin.constants.EvvolinConstants.REMOVE_ACTION;

public class NotificationHandler {

    private Context context;
    private String mTVChannelName;
    private Boolean isPlaying;
    private NotificationManager mNotificationManager;
    /**
     * Static, so the first handler creates the session and every later one reuses it and its
     * token.
     */
    private static MediaSessionCompat sMediaSession;

    public NotificationHandler(Context context, NotificationManager mNotificationManager, String mTVChannelName, Boolean isPlaying) {
        this.context = context;
        this.mTVChannelName = mTVChannelName;
        this.isPlaying = isPlaying;
        this.mNotificationManager = mNotificationManager;

        // isPlaying is unboxed inside showNotification; a null value throws there, the outer catch
        // logs it, and nothing is posted.
        showNotification();
    }

    private void showNotification() {

        try {
            RemoteViews customNotificationUIView = new RemoteViews(context.getPackageName(), R.layout.evvolin_audio_notification_ui);
            // The second text line becomes the channel name plus a suffix, e.g. "Sports" gives
            // "Sports - Live Audio".
            customNotificationUIView.setTextViewText(R.id.textView2, mTVChannelName + " - Live Audio");

            // Holds the same icon that is put on the custom view, so the builder action added
            // later matches it; the night-mode branch overwrites it.
            int itemPlayResId  ;
            if (isPlaying) {
                itemPlayResId = R.drawable.ic_evvolin_pause_black;
                customNotificationUIView.setImageViewResource(R.id.imageViewPlay, R.drawable.ic_evvolin_pause_black);
            } else {
                itemPlayResId = R.drawable.ic_evvolin_play_black;
                customNotificationUIView.setImageViewResource(R.id.imageViewPlay, R.drawable.ic_evvolin_play_black);
            }
            customNotificationUIView.setImageViewResource(R.id.imageViewClose, R.drawable.ic_evvolin_close_black);
            try {
                // The mask keeps only the night bits; an undefined night mode matches no case and
                // keeps the light icons.
                int currentNightMode = context.getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK;
                switch (currentNightMode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        // Night mode is not active, we're using the light theme
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        // Night mode is active, we're using dark theme
                        customNotificationUIView.setTextColor(R.id.textView1, Color.WHITE);
                        customNotificationUIView.setTextColor(R.id.textView2, Color.WHITE);

                        if (isPlaying) {
                            itemPlayResId = R.drawable.ic_pause_arrow;
                            customNotificationUIView.setImageViewResource(R.id.imageViewPlay, R.drawable.ic_pause_arrow);
                        } else {
                            itemPlayResId = R.drawable.ic_play_arrow;
                            customNotificationUIView.setImageViewResource(R.id.imageViewPlay, R.drawable.ic_play_arrow);
                        }
                        customNotificationUIView.setImageViewResource(R.id.imageViewClose, R.drawable.ic_evvolin_close_white);
                        break;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID_EVVOLIN);
            // Built from the application context, so the shared session does not hold on to the
            // context passed to this handler.
            if (sMediaSession == null)
                sMediaSession = new MediaSessionCompat(context.getApplicationContext(), "Live_Audio");
            MediaSessionCompat mediaSession = sMediaSession;


            Intent play = new Intent(context, NotificationActionServices.class)
                    .setAction(PLAY_ACTION);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every handler reuse one PendingIntent;
            // the intent carries only PLAY_ACTION, not the current play state.
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(context, 0, play, PendingIntent.FLAG_UPDATE_CURRENT);
            customNotificationUIView.setOnClickPendingIntent(R.id.imageViewPlay, playPendingIntent);

            Intent intentClose = new Intent(context, NotificationActionServices.class)
                    .setAction(REMOVE_ACTION);
            // Request code 1 keeps this PendingIntent apart from the play one. FLAG_ONE_SHOT lets
            // it fire only once, and it serves as both the close button and the delete intent.
            PendingIntent removeNotificationPendingIntent = PendingIntent.getBroadcast(context, 1, intentClose, PendingIntent.FLAG_ONE_SHOT);
            customNotificationUIView.setOnClickPendingIntent(R.id.imageViewClose, removeNotificationPendingIntent);

            // Title and icons depend on the host app's package
            if (context.getPackageName().contains("example.media.worldchannel")){
                customNotificationUIView.setTextViewText(R.id.textView1, "Now Playing World Channel");
                mBuilder.setSmallIcon(R.drawable.evvolin_notification_wion_icon);
                customNotificationUIView.setImageViewResource(R.id.imageViewIcon,R.drawable.evvolin_notification_wion_icon);
            }
            else if (context.getPackageName().contains("com.example.businesschannel")) {
                customNotificationUIView.setTextViewText(R.id.textView1, "Now Playing Business Channel");
                mBuilder.setSmallIcon(R.drawable.evvolin_notification_icon_zeebiz);
                customNotificationUIView.setImageViewResource(R.id.imageViewIcon, R.drawable.evvolin_notification_icon_zeebiz);
            }
            else if (context.getPackageName().contains("com.example.regionalchannel")) {
                customNotificationUIView.setTextViewText(R.id.textView1, "Now Playing Regional Channel");
                mBuilder.setSmallIcon(R.drawable.evvolin_notification_icon_zee_hindustan);
                customNotificationUIView.setImageViewResource(R.id.imageViewIcon, R.drawable.evvolin_notification_icon_zee_hindustan);
            }
            else {
                customNotificationUIView.setTextViewText(R.id.textView1, "Now Playing Main Channel");
                mBuilder.setSmallIcon(R.drawable.evvolin_notification_icon_zee_news);
                customNotificationUIView.setImageViewResource(R.id.imageViewIcon, R.drawable.evvolin_notification_icon_zee_news);
            }

            mBuilder.setContent(customNotificationUIView);

            mBuilder.setAutoCancel(true);
            mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
            mBuilder.setShowWhen(false);
            // Ongoing only while playing, so the user can swipe away a paused notification, which
            // then sends the delete intent with REMOVE_ACTION.
            if (isPlaying)
                mBuilder.setOngoing(true);
            mBuilder.setOnlyAlertOnce(true);
            // The label is always "Play" whatever the state; only the icon shows play or pause.
            // MediaStyle shows this action, index 0, in the compact view.
            mBuilder.addAction(itemPlayResId, "Play", playPendingIntent);
            mBuilder.setDeleteIntent(removeNotificationPendingIntent);
            mBuilder.setStyle(new MediaStyle()
                    .setShowActionsInCompactView(0)
                    .setMediaSession(mediaSession.getSessionToken()));

            // The platform fixes a channel's importance when it is first created. Re-creating the
            // same id does not change it, so whichever method creates "Evvolin_tech_ChannelId"
            // first sets its importance.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The user-visible name of the channel.
                CharSequence name = "Live Audio Channel";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel("Evvolin_tech_ChannelId", name, importance);
                mNotificationManager.createNotificationChannel(mChannel);
                // This overrides CHANNEL_ID_EVVOLIN from the builder constructor, so on O and
                // later the notification posts to this channel.
                mBuilder.setChannelId("Evvolin_tech_ChannelId");
            }
            // Id 0 means each post replaces the notification already shown; showNotification1
            // posts under the same id.
            mNotificationManager.notify(0, mBuilder.build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showNotification1(){
        // Uses a standard title and text in place of the custom layout, with light-theme icons
        // only and no night-mode handling.
        int itemPlayResId = isPlaying ? R.drawable.ic_media_pause_light : R.drawable.ic_media_play_light;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_audiotrack_light);


            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID_EVVOLIN);
            // Unlike showNotification, this creates a new session on every call from the passed
            // context instead of the shared static one.
            MediaSessionCompat mediaSession = new MediaSessionCompat(context, "Live_Audio");


            Intent play = new Intent(context, NotificationActionServices.class)
                    .setAction(PLAY_ACTION);

            PendingIntent playPendingIntent = PendingIntent.getBroadcast(context, 0, play, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent intentClose = new Intent(context, NotificationActionServices.class)
                    .setAction(REMOVE_ACTION);
            PendingIntent removeNotificationPendingIntent = PendingIntent.getBroadcast(context, 1, intentClose, PendingIntent.FLAG_ONE_SHOT);

            mBuilder.setLargeIcon(bitmap);
            mBuilder.setSmallIcon(R.drawable.ic_audiotrack_light);
            mBuilder.setContentTitle(mTVChannelName);
            mBuilder.setContentText("Live TV");
            // PRIORITY_MIN applies only below O, and it leaves the notification non-ongoing and
            // without auto-cancel.
            mBuilder.setPriority(Notification.PRIORITY_MIN);
            mBuilder.setShowWhen(false);
            mBuilder.setOnlyAlertOnce(true);
            mBuilder.addAction(itemPlayResId, "Play", playPendingIntent);
            mBuilder.setDeleteIntent(removeNotificationPendingIntent);
            mBuilder.setStyle(new MediaStyle()
                    .setShowActionsInCompactView(0)
                    .setMediaSession(mediaSession.getSessionToken()));

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The user-visible name of the channel.
                CharSequence name = "Live Audio Channel";
                // Asks for low importance, but if showNotification already created this channel
                // id, it keeps its default importance.
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel mChannel = new NotificationChannel("Evvolin_tech_ChannelId", name, importance);
                mNotificationManager.createNotificationChannel(mChannel);
                mBuilder.setChannelId("Evvolin_tech_ChannelId");
            }
            mNotificationManager.notify(0, mBuilder.build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

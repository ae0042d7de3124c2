/*
 * Supplies the Cast framework's setup: a media notification with four transport buttons, an
 * expanded-controls screen, session reconnection and resumption, and the receiver application ID
 * from string resources. The framework calls getCastOptions to read this, and
 * getAdditionalSessionProviders adds no session types of its own.
 */
package raltavo.zeemedia.wionews.castpack;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import raltavo.zeemedia.wionews.R;

import java.util.ArrayList;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // Order matters: the positions 0 to 3 in this list are what compatButtonActionsIndices
        // refers to.
        List<String> buttonActions = new ArrayList<>();
        buttonActions.add(MediaIntentReceiver.ACTION_REWIND);
        buttonActions.add(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK);
        buttonActions.add(MediaIntentReceiver.ACTION_FORWARD);
        buttonActions.add(MediaIntentReceiver.ACTION_STOP_CASTING);

        // Indices into buttonActions for the compact notification view: 1 is toggle playback and 3
        // is stop casting.
        int[] compatButtonActionsIndices = new int[]{1, 3};

        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(buttonActions, compatButtonActionsIndices)
                .setSmallIconDrawableResId(R.drawable.app_icon)
                .build();

        CastMediaOptions castMediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ActivityExpandedControls.class.getName())
                .build();

        return new CastOptions.Builder()
                .setCastMediaOptions(castMediaOptions)
                .setEnableReconnectionService(true)
                .setResumeSavedSession(true)
                .setReceiverApplicationId(context.getString(R.string.receiver_app_id))
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}

package raltavo.zeemedia.wionews.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Firebase App Indexing asks the app to refresh its index with this broadcast; the update itself
 * runs in AppIndexingUpdateService.
 */
public class AppIndexingUpdateReceiver extends BroadcastReceiver {

    public static final String ACTION_UPDATE_INDEX = "com.google.firebase.appindexing.UPDATE_INDEX";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_UPDATE_INDEX.equals(intent.getAction())) {
            AppIndexingUpdateService.enqueueWork(context);
        }
    }
}

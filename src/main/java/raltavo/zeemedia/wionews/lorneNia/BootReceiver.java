/*
 * Receives broadcasts but does nothing with them, since onReceive has an empty body.
 */
package raltavo.zeemedia.wionews.lorneNia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

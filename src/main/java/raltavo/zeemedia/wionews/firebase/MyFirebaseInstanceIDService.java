/*
 * Handles Firebase instance-ID token refreshes: onTokenRefresh reads the new token, logs it and
 * stores it under the "fireBaseToken" preference. Only after that does it call the registration
 * event, so the stored token is already written when that call starts.
 */
package raltavo.zeemedia.wionews.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.AppLog;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService-->>";

    @Override
    public void onTokenRefresh() {
        // The token is stored exactly as returned, so a null result is also written to the
        // preference.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        AppLog.d(TAG, "onTokenRefresh :: " + refreshedToken);
        ZeeNewsPreferenceManager.putString("fireBaseToken", refreshedToken, this);
        ZeeNewsLorneNia.registrationEventForPiStat(this);
    }

    private void sendRegistrationToServer(String token) {

    }
}

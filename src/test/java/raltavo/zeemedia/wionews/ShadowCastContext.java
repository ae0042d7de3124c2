package raltavo.zeemedia.wionews;

import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.SessionProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * The test host's cast framework: a phone with Google Play services and no cast device nearby.
 * The served play-services-cast-framework loads its implementation from Play services' dynamite
 * module, which Robolectric lacks, so CastContext's constructor throws and getSharedInstance fails.
 * The library's own getSharedInstance still runs (it reads the manifest's OPTIONS_PROVIDER meta-data
 * and asks the app's CastOptionsProvider); only what the module would answer is replaced: no device
 * is found, so no session ever starts. Registered in robolectric.properties.
 */
@Implements(value = CastContext.class, isInAndroidSdk = false)
public class ShadowCastContext {

    private CastOptions options;
    private SessionManager sessionManager;

    @Implementation
    protected void __constructor__(Context context, CastOptions options, List<SessionProvider> providers) {
        this.options = options;
        this.sessionManager = new SessionManager(null, context);
    }

    @Implementation
    protected SessionManager getSessionManager() {
        return sessionManager;
    }

    @Implementation
    protected int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    /** Routes that can play the receiver app the options name (none is ever found). */
    @Implementation
    protected MediaRouteSelector getMergedSelector() {
        return new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId())).build();
    }

    /** The state never changes, so a listener is never called. */
    @Implementation
    protected void addCastStateListener(CastStateListener listener) {
    }

    @Implementation
    protected void removeCastStateListener(CastStateListener listener) {
    }

    /** No session starts, so there is none to end or tell listeners of. */
    @Implements(value = SessionManager.class, isInAndroidSdk = false)
    public static class ShadowSessionManager {

        @Implementation
        protected Session getCurrentSession() {
            return null;
        }

        @Implementation
        protected void endCurrentSession(boolean stopCasting) {
        }

        @Implementation
        protected void addSessionManagerListener(SessionManagerListener<Session> listener) {
        }

        @Implementation
        protected void addSessionManagerListener(SessionManagerListener listener, Class type) {
        }

        @Implementation
        protected void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        }

        @Implementation
        protected void removeSessionManagerListener(SessionManagerListener listener, Class type) {
        }
    }
}

/*
 * Stores the context, content URL, ad tag URL and player view of one ad-tagged player, and hands
 * them back with every report. ImaAdsLoader calls the two dispatch methods. Each one adds the four
 * stored values and calls the matching abstract method, which a subclass implements. Handlers
 * therefore need no fields of their own for these values.
 */
package raltavo.zeemedia.wionews.exo;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Receives what an ImaAdsLoader reports about its ad tag, together with the player's context,
 * content URL, ad tag URL and view given here.
 */
public abstract class ImaAdsLoaderEventCallBackManager {
    private final Context context;
    private final String contentUrl;
    private final String adContentUrl;
    private final PlayerView playerView;

    public ImaAdsLoaderEventCallBackManager(Context context, String contentUrl, String adContentUrl, PlayerView playerView) {
        this.context = context;
        this.contentUrl = contentUrl;
        this.adContentUrl = adContentUrl;
        this.playerView = playerView;
    }

    public abstract void onAdEvent(AdEvent adEvent, Context context, String contentUrl, String adContentUrl, PlayerView playerView);

    public abstract void onAdLoadError(String message, AdError adError, Context context, String contentUrl, String adContentUrl, PlayerView playerView);

    /**
     * Package-private, so only classes in this package, such as ImaAdsLoader, can trigger a
     * report.
     */
    void dispatchAdLoadError(String message, AdError adError) {
        onAdLoadError(message, adError, context, contentUrl, adContentUrl, playerView);
    }

    void dispatchAdEvent(AdEvent adEvent) {
        onAdEvent(adEvent, context, contentUrl, adContentUrl, playerView);
    }
}

/*
 * Wraps ExoPlayer's IMA extension loader and passes each AdsLoader call to it unchanged, so an
 * AdsMediaSource drives ad loading and playback through this class. The constructor registers two
 * IMA SDK listeners for the loader's whole life. Each listener reads callBackManager only when an
 * event fires, so a manager attached later with setEventListenerCallBackToManager still receives
 * events. Events that arrive before a manager is set, or after release, are dropped. Build the
 * loader, attach the manager, then hand it to the AdsMediaSource.
 */
package raltavo.zeemedia.wionews.exo;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * Ad loader for one IMA ad tag, used by AdsMediaSource. ExoPlayer's IMA loader loads and plays the
 * ads; what the IMA SDK reports about them (a failed ad request, the events of the loaded ads)
 * goes on to the callback manager.
 */
public class ImaAdsLoader implements AdsLoader {
    /**
     * The delegate that does the ad work; every override below only forwards its arguments to it.
     */
    private final com.google.android.exoplayer2.ext.ima.ImaAdsLoader imaAdsLoader;
    private ImaAdsLoaderEventCallBackManager callBackManager;

    public ImaAdsLoader(Context context, Uri adTagUri) {
        imaAdsLoader = new com.google.android.exoplayer2.ext.ima.ImaAdsLoader(context, adTagUri);
        // For a failed ad request, the AdError's message is passed on together with the AdError
        // itself.
        imaAdsLoader.getAdsLoader().addAdErrorListener(adErrorEvent -> {
            if (callBackManager != null) {
                callBackManager.dispatchAdLoadError(adErrorEvent.getError().getMessage(), adErrorEvent.getError());
            }
        });
        // Each set of ads IMA loads comes with its own AdsManager, so an event listener is added
        // to every one of them as it arrives.
        imaAdsLoader.getAdsLoader().addAdsLoadedListener(loaded -> loaded.getAdsManager().addAdEventListener(adEvent -> {
            if (callBackManager != null) {
                callBackManager.dispatchAdEvent(adEvent);
            }
        }));
    }

    /**
     * Returns this, so the call can be chained onto the constructor.
     */
    public ImaAdsLoader setEventListenerCallBackToManager(ImaAdsLoaderEventCallBackManager callBackManager) {
        this.callBackManager = callBackManager;
        return this;
    }

    @Override
    public void setPlayer(Player player) {
        imaAdsLoader.setPlayer(player);
    }

    @Override
    public void release() {
        // Cleared before the delegate is released, so late IMA events find no manager and are
        // dropped.
        callBackManager = null;
        imaAdsLoader.release();
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
        imaAdsLoader.setSupportedContentTypes(contentTypes);
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        imaAdsLoader.start(adsMediaSource, adTagDataSpec, adsId, adViewProvider, eventListener);
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        imaAdsLoader.stop(adsMediaSource, eventListener);
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
        imaAdsLoader.handlePrepareComplete(adsMediaSource, adGroupIndex, adIndexInAdGroup);
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup, IOException exception) {
        imaAdsLoader.handlePrepareError(adsMediaSource, adGroupIndex, adIndexInAdGroup, exception);
    }
}

package raltavo.zeemedia.wionews.exo;

import android.content.Context;
import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * Ad loader for one IMA ad tag, used by AdsMediaSource. No ad server can be reached here, so it
 * loads no ad: when the media source starts it, it reports the failed ad request to the callback
 * manager's onAdLoadError and to the media source, and gives the media source an ad playback state
 * with no ad groups, so the content plays on without ads.
 */
public class ImaAdsLoader implements AdsLoader {
    private final Uri adTagUri;
    private ImaAdsLoaderEventCallBackManager callBackManager;

    public ImaAdsLoader(Context context, Uri adTagUri) {
        this.adTagUri = adTagUri;
    }

    public ImaAdsLoader setEventListenerCallBackToManager(ImaAdsLoaderEventCallBackManager callBackManager) {
        this.callBackManager = callBackManager;
        return this;
    }

    @Override
    public void setPlayer(Player player) {
        // No ad is ever played, so the player's position need not be followed.
    }

    @Override
    public void release() {
        callBackManager = null;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
        // No ad media is ever loaded, so every content type is acceptable.
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        String message = "No ad server can be reached for the ad tag " + adTagUri;
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        eventListener.onAdLoadError(AdsMediaSource.AdLoadException.createForAllAds(new IOException(message)), adTagDataSpec);
        if (callBackManager != null) {
            callBackManager.dispatchAdLoadError(message,
                    new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.FAILED_TO_REQUEST_ADS, message));
        }
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        // Nothing was requested, so there is nothing to stop.
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
        // There are no ads to prepare.
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup, IOException exception) {
        // There are no ads to prepare.
    }
}

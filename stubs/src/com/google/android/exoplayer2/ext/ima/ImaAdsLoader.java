/*
 * Stand-in for com.google.android.exoplayer2.ext.ima.ImaAdsLoader of ExoPlayer's IMA extension, a
 * library not served here at ExoPlayer 2.14.2. Ads come from an ad server through Google's IMA
 * SDK, a host service that is not reachable here, so this loader loads no ad: the first request
 * (requestAds, or the served AdsMediaSource starting it, or a request on getAdsLoader()) reports
 * an ad error to the error listeners on getAdsLoader() (on the main thread, after the call
 * returns; INVALID_ARGUMENTS for an empty ad tag, FAILED_TO_REQUEST_ADS otherwise), and an
 * AdsMediaSource that starts it is told that there are no ads (an AdPlaybackState without ad
 * groups) and of the load error, so the content plays on without ads.
 */
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.StreamRequest;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImaAdsLoader implements AdsLoader {

    private final Uri adTagUri;
    private final ImaLoader imaLoader = new ImaLoader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Player player;
    private boolean requested;
    private boolean released;

    public ImaAdsLoader(Context context, Uri adTagUri) {
        this.adTagUri = adTagUri;
    }

    /** The IMA SDK's loader, whose listeners hear of the ads (here: that none could be loaded). */
    public com.google.ads.interactivemedia.v3.api.AdsLoader getAdsLoader() {
        return imaLoader;
    }

    /** Requests the ads of the ad tag, to be shown in the given view group. */
    public void requestAds(ViewGroup adViewGroup) {
        request(null);
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        released = true;
        player = null;
        imaLoader.release();
    }

    /** Every content type is fine: no ad media is ever played. */
    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        eventListener.onAdLoadError(AdsMediaSource.AdLoadException.createForAllAds(noAdError()), adTagDataSpec);
        request(null);
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }

    private AdError noAdError() {
        if (adTagUri == null || adTagUri.toString().isEmpty()) {
            return new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.INVALID_ARGUMENTS, "No ad tag given");
        }
        return new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.FAILED_TO_REQUEST_ADS,
                "The ad server of " + adTagUri.getHost() + " is not reachable here");
    }

    /** Reports, once per loader, that the ads could not be loaded. */
    private void request(final Object userRequestContext) {
        if (requested || released) {
            return;
        }
        requested = true;
        final AdError error = noAdError();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    imaLoader.reportError(error, userRequestContext);
                }
            }
        });
    }

    /** The IMA SDK side: keeps its listeners and tells the error listeners of a failed request. */
    private final class ImaLoader implements com.google.ads.interactivemedia.v3.api.AdsLoader {
        private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();
        private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
        private ImaSdkSettings settings;

        void reportError(final AdError error, final Object userRequestContext) {
            AdErrorEvent event = new AdErrorEvent() {
                @Override
                public AdError getError() {
                    return error;
                }

                @Override
                public Object getUserRequestContext() {
                    return userRequestContext;
                }
            };
            for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                listener.onAdError(event);
            }
        }

        /** Nothing to tell: no ad is scheduled after the content. */
        @Override
        public void contentComplete() {
        }

        @Override
        public synchronized ImaSdkSettings getSettings() {
            if (settings == null) {
                settings = ImaSdkFactory.getInstance().createImaSdkSettings();
            }
            return settings;
        }

        @Override
        public void requestAds(AdsRequest adsRequest) {
            requested = false;
            request(adsRequest.getUserRequestContext());
        }

        @Override
        public String requestStream(StreamRequest streamRequest) {
            throw new UnsupportedOperationException("Ad streams are not served here");
        }

        @Override
        public void addAdsLoadedListener(AdsLoadedListener listener) {
            loadedListeners.add(listener);
        }

        @Override
        public void removeAdsLoadedListener(AdsLoadedListener listener) {
            loadedListeners.remove(listener);
        }

        @Override
        public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
            errorListeners.add(listener);
        }

        @Override
        public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
            errorListeners.remove(listener);
        }

        @Override
        public void release() {
            loadedListeners.clear();
            errorListeners.clear();
        }
    }
}

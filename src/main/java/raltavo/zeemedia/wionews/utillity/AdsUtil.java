/*
 * Builds a Google Ad Manager banner view for one list slot, starts loading it, and reports the
 * outcome through an OnAdsLoadedListener tagged with that slot's position. The caller gets the
 * view only through the callback: a load hands it to onAdLoadSuccess, a failure hands it to
 * onAdFailed with the ad unit id, and the other ad events are only logged.
 */
package raltavo.zeemedia.wionews.utillity;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import raltavo.zeemedia.wionews.utillity.listener.OnAdsLoadedListener;

public class AdsUtil {
    private static final String TAG = "AdsUtil";

    /**
     * Each call creates a new PublisherAdView; position is not used for the ad itself and is
     * passed back unchanged so the listener can match the result to the slot that asked for it.
     */
    public static void loadBannerAds(Context context, OnAdsLoadedListener onAdsLoadedListener, String adUnitId, int width, int height, int position) {
        PublisherAdView mAdView = new PublisherAdView(context);
        // A null ad unit id is replaced by an empty string instead of being passed to the view.
        mAdView.setAdUnitId(adUnitId != null ? adUnitId : "");
        // Width and height form one fixed size, and only that size is requested.
        mAdView.setAdSizes(new AdSize(width, height));
        PublisherAdRequest adRequest = new PublisherAdRequest
                .Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AppLog.e(TAG, "onAdClosed: :: position :: " + position);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                AppLog.e(TAG, "onAdFailedToLoad: errorCode :: " + i + " :: position ::  " + position + " :: adUnitId :: " + adUnitId);
                // The failed view is still handed back, so the caller decides what to do with it.
                onAdsLoadedListener.onAdFailed(position, mAdView, adUnitId);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AppLog.e(TAG, "onAdLeftApplication: :: position :: " + position);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AppLog.e(TAG, "onAdOpened: :: position :: " + position);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppLog.e(TAG, "onAdLoaded: :: position ::  " + position + " :: adUnitId :: " + adUnitId);
                // The first argument is always true here; failures go through onAdFailed instead.
                onAdsLoadedListener.onAdLoadSuccess(true, position, mAdView);
            }
        });
    }

    public static void load320X50BannerAds(Context context, OnAdsLoadedListener onAdsLoadedListener, String adUnitId, int width, int height, int position) {
        AppLog.e(TAG, "load320X50BannerAds: position :: " + position + " :: adUnitId :: " + adUnitId);
    }
}

package raltavo.zeemedia.wionews.utillity.listener;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Result of a banner ad request made through AdsUtil, for the list position the ad was asked
 * for.
 */
public interface OnAdsLoadedListener {
    void onAdLoadSuccess(boolean isLoaded, int position, PublisherAdView publisherAdView);

    void onAdFailed(int position, PublisherAdView publisherAdView, String adUnitId);
}

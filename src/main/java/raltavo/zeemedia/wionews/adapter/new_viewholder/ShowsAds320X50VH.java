/*
 * Shows a 320x50 banner ad in a list row with the same cache-or-load scheme as the 300x250 holder.
 * An ad view already stored in the fragment's ad map under the row's position is moved into this
 * row; otherwise AdsUtil loads one using the ad code from the row model. Load results return
 * through onAdLoadSuccess, which stores the ad view in the map and attaches it only while the
 * holder is still bound to that position. Unlike the larger variant, there is no last-position
 * exclusion, and a top margin is applied when an ad is attached.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.listener.OnAdsLoadedListener;

public class ShowsAds320X50VH extends RecyclerView.ViewHolder implements OnAdsLoadedListener {
    private final String TAG = "ShowsAds320X50VH-->>";

    private BaseFragment baseFragment;
    private FrameLayout adsLayout;
    /**
     * Compared with the callback position so that results meant for a row this recycled holder no
     * longer shows are dropped.
     */
    private int boundPosition = RecyclerView.NO_POSITION;

    public ShowsAds320X50VH(View itemView) {
        super(itemView);

        // Initializing Views
        adsLayout = (FrameLayout) itemView.findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.GONE);
    }

    public void bindShowsAds320X50VH(BaseFragment baseFragment, int position, CommonNewsModel mNewsModel) {
        this.baseFragment = baseFragment;
        this.boundPosition = position;
        if (baseFragment.getAdViewMap().containsKey(position)) {
            AppLog.e(TAG, "bindShowsAds320X50VH: ALREADY LOADED :: position :: " + position);
            PublisherAdView publisherAdView = baseFragment.getAdViewMap().get(position);

            if (publisherAdView != null) {
                try {
                    // Detaches the cached ad from any previous holder's layout, since addView
                    // throws for a view that already has a parent.
                    if (publisherAdView.getParent() != null)
                        ((ViewGroup) publisherAdView.getParent()).removeView(publisherAdView);
                    if (adsLayout.getParent() != null)
                        ((ViewGroup) adsLayout.getParent()).removeView(publisherAdView);
                    adsLayout.removeAllViews();
                    adsLayout.addView(publisherAdView);
                    adsLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    AppLog.e(TAG, "bindShowsAds320X50VH: ", e);
                }
            }
        } else {
            if (mNewsModel != null && mNewsModel.getAdsCode() != null) {
                // Clears and hides any ad left from the previous row before the asynchronous
                // request starts, so the old ad never appears under the new position.
                adsLayout.removeAllViews();
                adsLayout.setVisibility(View.GONE);
                AdsUtil.load320X50BannerAds(baseFragment.getActivity(), this, mNewsModel.getAdsCode(), 320, 50, position);
            } else {
                adsLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAdLoadSuccess(boolean isLoaded, int position, PublisherAdView mPublisherAdView) {
        AppLog.e(TAG, "onAdLoadSuccess: isLoaded :: " + isLoaded  + " :: position :: " + position);
        try {
            // Stored before the position check, so a late result for a recycled row is reused on
            // the next bind of that position.
            baseFragment.getAdViewMap().put(position, mPublisherAdView);
            if (position != boundPosition)
                return;

            adsLayout.removeAllViews();
            adsLayout.addView(mPublisherAdView);
            // The cast assumes adsLayout sits in a LinearLayout. Any other parent throws
            // ClassCastException, which the catch below logs, leaving the ad added but the slot
            // still hidden.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adsLayout.getLayoutParams();
            // setMargins takes pixels, so the top margin of 10 is not scaled for screen density.
            layoutParams.setMargins(0, 10, 0, 0);
            adsLayout.setLayoutParams(layoutParams);
            adsLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppLog.e(TAG, "onAdLoadSuccess: Exception :: ", e);
        }
    }

    @Override
    public void onAdFailed(int position, PublisherAdView mPublisherAdView, String resultMessage) {
    }
}

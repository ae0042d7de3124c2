/*
 * Shows a 300x250 banner in a list row and caches each loaded banner in the activity's ad-view
 * map, keyed by adapter position. A later bind at the same position moves the cached view into
 * adsLayout instead of requesting a new ad. Otherwise the bind asks AdsUtil.loadBannerAds for an
 * ad, with this holder as listener. onAdLoadSuccess caches the result and shows it only if the
 * holder is still bound to that position. At the position equal to (getTotalPage() + 1) *
 * getThreshold(), the slot stays hidden.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.listener.OnAdsLoadedListener;

public class ActivityAds300X250VH extends RecyclerView.ViewHolder implements OnAdsLoadedListener {

    private final String TAG = "ActivityAds300X250VH-->>";
    private BaseActivity baseActivity;
    private FrameLayout adsLayout;
    /**
     * The last position passed to the bind method, or NO_POSITION before the first bind.
     * onAdLoadSuccess compares against it to drop results meant for another row.
     */
    private int boundPosition = RecyclerView.NO_POSITION;

    public ActivityAds300X250VH(@NonNull View itemView) {
        super(itemView);
        adsLayout = itemView.findViewById(R.id.adsLayout);
        // The slot stays hidden until an ad view is attached, so an empty ad row takes no space.
        adsLayout.setVisibility(View.GONE);
    }

    public void bindActivityAds300X250VH(BaseActivity _baseActivity, int adapterPosition) {
        this.baseActivity = _baseActivity;
        this.boundPosition = adapterPosition;

        AppLog.e(TAG, "bindActivityAds300X250VH: adapterPosition :: " + getAdapterPosition());

        // The map lives on the activity, so it outlives individual holders and is shared by every
        // holder bound through that activity.
        if (baseActivity.getAdViewMap().containsKey(adapterPosition)) {
            PublisherAdView adsView = baseActivity.getAdViewMap().get(adapterPosition);
            if (adsView != null) {
                try {
                    // An Android View can have only one parent, and the cached ad may still sit in
                    // another holder's layout. Detaching it first keeps addView from throwing
                    // IllegalStateException.
                    if (adsView.getParent() != null) {
                        ((ViewGroup) adsView.getParent()).removeView(adsView);
                    }

                    if (adsLayout.getParent() != null) {
                        ((ViewGroup) adsLayout.getParent()).removeView(adsView);
                    }

                    // Clearing first keeps the slot from ever holding two ad views.
                    adsLayout.removeAllViews();
                    adsLayout.addView(adsView);
                    adsLayout.setVisibility(View.VISIBLE);

                } catch (Exception ex) {
                    AppLog.e(TAG, "bindActivityAds300X250VH: ", ex);
                }
            }

        } else {
            // Example: getTotalPage() 2 and getThreshold() 10 give 30. A holder whose current
            // adapter position is 30 hides its slot and sends no request. The check uses
            // getAdapterPosition(), not the adapterPosition argument.
            int totalItem = (baseActivity.getTotalPage() + 1) * baseActivity.getThreshold();
            AppLog.e(TAG, "bindActivityAds300X250VH: TotalPage :: " + baseActivity.getTotalPage());
            if (getAdapterPosition() != totalItem) {
                AdsUtil.loadBannerAds(baseActivity, this, WionNewsApplication.getInstance().myChannel.getWionews_AOS_AS_ATF_300x250(), 300, 250, adapterPosition);
            } else {
                AppLog.e(TAG, "bindActivityAds300X250VH: adsLayout.setVisibility(View.GONE); called");
                adsLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAdLoadSuccess(boolean isLoaded, int position, PublisherAdView googleAds) {
        AppLog.e(TAG, "onAdLoadSuccess: isLoaded :: " + isLoaded + " :: position :: " + position);
        try {
            int totalItem = (baseActivity.getTotalPage() + 1) * baseActivity.getThreshold();

            AppLog.e(TAG, "onAdLoadSuccess: fragmentShows.getTotalPage :: " + baseActivity.getTotalPage());
            AppLog.e(TAG, "onAdLoadSuccess: fragmentShows.getThreshold :: " + baseActivity.getThreshold());
            AppLog.e(TAG, "onAdLoadSuccess: totalItem :: " + totalItem + " :: adapterPosition :: " + getAdapterPosition());

            if (getAdapterPosition() != totalItem) {
                // The ad is cached even when it is not shown, so the next bind at that position
                // reuses it without another request.
                baseActivity.getAdViewMap().put(position, googleAds);
                // The holder may have been rebound to another position while the request was in
                // flight; adding the view here would place the ad on the wrong row.
                if (position != boundPosition) {
                    return;
                }

                adsLayout.removeAllViews();
                adsLayout.addView(googleAds);

                adsLayout.setVisibility(View.VISIBLE);
            } else {
                adsLayout.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            AppLog.e(TAG, "onAdLoadSuccess: Exception :: ", e);
        }

    }

    @Override
    public void onAdFailed(int position, PublisherAdView googleAds, String adsType) {

    }
}

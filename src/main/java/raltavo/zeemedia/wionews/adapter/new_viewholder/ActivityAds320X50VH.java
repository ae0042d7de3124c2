/*
 * Shows a 320x50 banner in a list row, reusing the activity's ad-view map keyed by adapter
 * position. A bind either moves a cached view into adsLayout or requests one through
 * AdsUtil.load320X50BannerAds, with this holder as listener. onAdLoadSuccess caches the result,
 * attaches it, adds a top margin and shows the slot. The ad unit comes from the application's
 * channel configuration.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.listener.OnAdsLoadedListener;

public class ActivityAds320X50VH extends RecyclerView.ViewHolder implements OnAdsLoadedListener {

    private final String TAG = "ActivityAds320X50VH-->>";
    private BaseActivity baseActivity;
    private FrameLayout adsLayout;

    public ActivityAds320X50VH(@NonNull View itemView) {
        super(itemView);
        adsLayout = itemView.findViewById(R.id.adsLayout);
        // The slot stays hidden until an ad is attached, so rows without an ad take no space.
        adsLayout.setVisibility(View.GONE);
    }

    public void bindActivityAds320X50VH(BaseActivity _baseActivity, int adapterPosition) {
        this.baseActivity = _baseActivity;
        // The map is owned by the activity and shared with other ad holders, so a banner loaded
        // once is reused on every later bind at that position.
        if (baseActivity.getAdViewMap().containsKey(adapterPosition)) {
            PublisherAdView adsView = baseActivity.getAdViewMap().get(adapterPosition);
            if (adsView != null) {
                try {
                    // The cached ad may still be attached to a previous holder's layout; a View
                    // with a parent cannot be added elsewhere without IllegalStateException.
                    if (adsView.getParent() != null) {
                        ((ViewGroup) adsView.getParent()).removeView(adsView);
                        AppLog.e(TAG, "bindActivityAds300X250VH: Ads View Remove");
                    }

                    if (adsLayout.getParent() != null) {
                        ((ViewGroup) adsLayout.getParent()).removeView(adsView);
                        AppLog.e(TAG, "bindActivityAds300X250VH: Parent Remove");
                    }

                    // Clearing before adding guarantees the slot holds exactly one ad view.
                    adsLayout.removeAllViews();
                    adsLayout.addView(adsView);
                    adsLayout.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    AppLog.e(TAG, "bindActivityAds300X250VH: ", ex);
                }
            }

        } else {
            // No ad is cached for this position yet, so a request goes out with the position
            // echoed back to the callback.
            AdsUtil.load320X50BannerAds(baseActivity, this, WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_ATF_320x50(), 320, 50, adapterPosition);
        }
    }

    @Override
    public void onAdLoadSuccess(boolean isLoaded, int position, PublisherAdView googleAds) {
        AppLog.e(TAG, "onAdLoadSuccess: isLoaded :: " + isLoaded + " :: position :: " + position);

        try {
            // Caching first means a later bind at this position reuses this view.
            baseActivity.getAdViewMap().put(position, googleAds);

            // Unlike the 300x250 holder, the result is attached without comparing the callback's
            // position to a bound position.
            adsLayout.removeAllViews();
            adsLayout.addView(googleAds);

            // The cast requires adsLayout's parent to be a LinearLayout. If it is not, the
            // ClassCastException is caught and logged, and the ad stays attached but the slot
            // keeps its previous visibility.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adsLayout.getLayoutParams();
            // setMargins takes pixels, so this is a 10 px top gap, not 10 dp.
            layoutParams.setMargins(0, 10, 0, 0);
            adsLayout.setLayoutParams(layoutParams);

            adsLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            AppLog.e(TAG, "onAdLoadSuccess: Exception :: ", e);
        }

    }

    @Override
    public void onAdFailed(int position, PublisherAdView googleAds, String adsType) {

    }
}

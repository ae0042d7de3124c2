/*
 * Shows a 320x50 banner row in the home feed, caching loaded banners in FragmentHomeNews's ad-view
 * map keyed by adapter position. A bind reuses a cached view when one exists. Otherwise it
 * requests an ad through AdsUtil.load320X50BannerAds, using the ad unit code on the list entry at
 * that position and naming this holder as listener. onAdLoadSuccess caches the result, attaches
 * it, sets a top margin and makes the slot visible.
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
import raltavo.zeemedia.wionews.fragment.home.FragmentHomeNews;
import raltavo.zeemedia.wionews.model.home.CustomHomeModel;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.listener.OnAdsLoadedListener;

import java.util.ArrayList;

public class Ads320X50VH extends RecyclerView.ViewHolder implements OnAdsLoadedListener{

    private final String TAG = "Ads320X50VH-->>";
    private FrameLayout adsLayout;
    private FragmentHomeNews fragmentHomeNews;

    public Ads320X50VH(@NonNull View itemView) {
        super(itemView);
        adsLayout = itemView.findViewById(R.id.adsLayout);
        // The slot stays hidden until an ad view is attached, so an empty row takes no space.
        adsLayout.setVisibility(View.GONE);
    }

    /**
     * This must be called before any ad callback, since onAdLoadSuccess reads the fragment stored
     * here.
     */
    public void bindAds320X50VH(FragmentHomeNews _fragmentHomeNews, int adapterPosition, ArrayList<CustomHomeModel> _customHomeModelArrayList) {
        this.fragmentHomeNews = _fragmentHomeNews;
        // Cached views are keyed by adapter position on the fragment, so they outlive this holder
        // and are reused on any later bind at that position.
        if (fragmentHomeNews.getAdViewMap().containsKey(adapterPosition)) {
            AppLog.e(TAG, "bindActivityAds320X50VH: ALREADY LOADED :: position :: " + adapterPosition);
            PublisherAdView adsView = fragmentHomeNews.getAdViewMap().get(adapterPosition);
            if (adsView != null) {
                try {
                    // The cached ad may still belong to another holder's layout; detaching it
                    // first avoids IllegalStateException from adding a View that already has a
                    // parent.
                    if (adsView.getParent() != null) {
                        ((ViewGroup) adsView.getParent()).removeView(adsView);
                    }

                    if (adsLayout.getParent() != null) {
                        ((ViewGroup) adsLayout.getParent()).removeView(adsView);
                    }

                    adsLayout.removeAllViews();
                    adsLayout.addView(adsView);
                    adsLayout.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    AppLog.e(TAG, "bindActivityAds300X250VH: ", ex);
                }
            }
        } else {

            AppLog.e(TAG, "bindActivityAds300X250VH: ***************************  ADS REQUEST SENT   ******************************* :: position :: " + adapterPosition);

            // The ad unit code comes from the list entry at adapterPosition, so the list needs an
            // entry at that index or this throws.
            AdsUtil.load320X50BannerAds(fragmentHomeNews.getActivity(), this, _customHomeModelArrayList.get(adapterPosition).getWionAdsCode(), 320, 50, adapterPosition);
        }
    }

    @Override
    public void onAdLoadSuccess(boolean isLoaded, int position, PublisherAdView googleAds) {
        AppLog.e(TAG, "onAdLoadSuccess: isLoaded :: " + isLoaded + " :: position :: " + position);
        try{
            // The result is cached first so the next bind at this position reuses it.
            fragmentHomeNews.getAdViewMap().put(position, googleAds);

            // The ad is attached without checking which position the holder is currently bound to.
            adsLayout.removeAllViews();
            adsLayout.addView(googleAds);

            // The cast requires adsLayout's parent to be a LinearLayout. Otherwise the exception
            // is caught and logged, and the slot keeps its previous visibility even though the ad
            // is attached. The margin is 10 px, not dp.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adsLayout.getLayoutParams();
            layoutParams.setMargins(0, 10, 0, 0);
            adsLayout.setLayoutParams(layoutParams);

            adsLayout.setVisibility(View.VISIBLE);

        } catch (Exception e){
            AppLog.e(TAG, "onAdLoadSuccess: Exception :: ", e);
        }
    }

    @Override
    public void onAdFailed(int position, PublisherAdView googleAds, String adsType) {

    }
}

/*
 * Shows a 300x250 banner row in the home feed, caching each loaded banner in FragmentHomeNews's
 * ad-view map keyed by adapter position. A bind either moves the cached view into adsLayout or
 * requests one through AdsUtil.loadBannerAds. That request uses the ad unit code stored on the
 * list entry at that position and names this holder as listener. onAdLoadSuccess caches every
 * result but attaches it only when the holder is still bound to the same position.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.adapter.new_adapter.FragmentHomeNewsAdapter;
import raltavo.zeemedia.wionews.fragment.home.FragmentHomeNews;
import raltavo.zeemedia.wionews.model.home.CustomHomeModel;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.listener.OnAdsLoadedListener;

import java.util.ArrayList;

public class Ads300X250VH extends RecyclerView.ViewHolder implements OnAdsLoadedListener, Constants.MAIN_NEWS_TYPE_CONSTANS {

    private final String TAG = "Ads300X250VH-->>";
    private FrameLayout adsLayout;
    private FragmentHomeNews fragmentHomeNews;
    private FragmentHomeNewsAdapter fragmentHomeNewsAdapter;
    /**
     * Updated on every bind; NO_POSITION until the first one. onAdLoadSuccess uses it to ignore
     * results that arrive after the holder moved to another row.
     */
    private int boundPosition = RecyclerView.NO_POSITION;

    public Ads300X250VH(@NonNull View itemView) {
        super(itemView);
        adsLayout = itemView.findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.GONE);
    }

    /**
     * This must run before any ad callback, because onAdLoadSuccess dereferences the fragment set
     * here.
     */
    public void bindAds300X250VH(FragmentHomeNews _fragmentHomeNews, int adapterPosition, ArrayList<CustomHomeModel> _customHomeModelArrayList, FragmentHomeNewsAdapter _fragmentHomeNewsAdapter) {
        this.fragmentHomeNews = _fragmentHomeNews;
        this.fragmentHomeNewsAdapter = _fragmentHomeNewsAdapter;
        this.boundPosition = adapterPosition;
        // The fragment owns the map, so cached banners survive holder reuse and are shared by all
        // home-feed ad rows.
        if (fragmentHomeNews.getAdViewMap().containsKey(adapterPosition)) {
            AppLog.e(TAG, "bindActivityAds300X250VH: ALREADY LOADED :: position :: " + adapterPosition);
            PublisherAdView adsView = fragmentHomeNews.getAdViewMap().get(adapterPosition);
            if (adsView != null) {
                try {
                    // A View may have only one parent, and the cached ad may still be inside
                    // another holder's layout. Detaching it first keeps addView from throwing.
                    if (adsView.getParent() != null) {
                        ((ViewGroup) adsView.getParent()).removeView(adsView);
                    }

                    if (adsLayout.getParent() != null) {
                        ((ViewGroup) adsLayout.getParent()).removeView(adsView);
                    }

                    // Removing old children first leaves exactly one ad view in the slot.
                    adsLayout.removeAllViews();
                    adsLayout.addView(adsView);
                    adsLayout.setVisibility(View.VISIBLE);

                } catch (Exception ex) {
                    AppLog.e(TAG, "bindActivityAds300X250VH: ", ex);
                }
            }

        } else {

            AppLog.e(TAG, "bindActivityAds300X250VH: ***************************  ADS REQUEST SENT   ******************************* :: position :: " + adapterPosition);

            // The ad unit code is read from the entry at adapterPosition, so the list must hold an
            // entry there; an index out of range throws IndexOutOfBoundsException.
            AdsUtil.loadBannerAds(fragmentHomeNews.getActivity(), this, _customHomeModelArrayList.get(adapterPosition).getWionAdsCode(), 300, 250, adapterPosition);
        }
    }

    @Override
    public void onAdLoadSuccess(boolean isLoaded, int position, PublisherAdView googleAds) {
        AppLog.e(TAG, "onAdLoadSuccess: isLoaded :: " + isLoaded + " :: position :: " + position);
        // The ad is cached before the position check, so a later bind at that position shows it
        // without a new request.
        fragmentHomeNews.getAdViewMap().put(position, googleAds);
        // If the holder was rebound while the request was pending, attaching here would show the
        // ad on the wrong row.
        if (position != boundPosition) {
            return;
        }
        adsLayout.removeAllViews();
        adsLayout.addView(googleAds);

        adsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed(int position, PublisherAdView googleAds, String adsType) {

    }
}

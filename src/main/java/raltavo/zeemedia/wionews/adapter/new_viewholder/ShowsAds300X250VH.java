/*
 * Shows a 300x250 banner ad inside a recycled list row. When the fragment's ad map already holds
 * an ad view for the row's position, that view is reused; otherwise a new one is requested through
 * AdsUtil. The holder registers itself as the OnAdsLoadedListener, so the result comes back to
 * onAdLoadSuccess. That method stores the ad view in the same fragment-owned map and attaches it
 * only if the holder is still bound to the requested position. The map outlives individual
 * holders, so a row scrolled back into view shows its ad without a new request.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.new_adapter.FragmentShowsAdapter;
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.listener.OnAdsLoadedListener;

public class ShowsAds300X250VH extends RecyclerView.ViewHolder implements OnAdsLoadedListener {
    private final String TAG = "ShowsAds300X250VH";
    private FrameLayout adsLayout;
    private BaseFragment baseFragment;
    private FragmentShowsAdapter fragmentShowsAdapter;
    /**
     * Position this holder was last bound to. An ad result for any other position is cached but
     * not shown, because the holder may have been recycled to another row while the request was in
     * flight. It starts as NO_POSITION, so no result matches before the first bind.
     */
    private int boundPosition = RecyclerView.NO_POSITION;

    public ShowsAds300X250VH(View itemView) {
        super(itemView);

        // Initializing Views
        adsLayout = (FrameLayout) itemView.findViewById(R.id.adsLayout);
        // Kept hidden until an ad view is actually attached, so an empty row takes no space.
        adsLayout.setVisibility(View.GONE);
    }

    public void bindShowsAds300X250VH(BaseFragment baseFragment, int position, CommonNewsModel mNewsModel) {
        this.baseFragment = baseFragment;
        this.fragmentShowsAdapter = fragmentShowsAdapter;
        this.boundPosition = position;
        // The map is keyed by the bind position, so a row seen before reuses its stored ad view
        // instead of starting another request.
        if (baseFragment.getAdViewMap().containsKey(position)) {
            AppLog.e(TAG, "bindShowsAds300X250VH: ALREADY LOADED :: position :: " + position);
            PublisherAdView publisherAdView = baseFragment.getAdViewMap().get(position);

            if (publisherAdView != null) {
                try {
                    // A view can have only one parent, and addView below throws if the cached ad
                    // is still attached to the layout of the holder that first showed it, so it is
                    // detached first.
                    if (publisherAdView.getParent() != null)
                        ((ViewGroup) publisherAdView.getParent()).removeView(publisherAdView);
                    if (adsLayout.getParent() != null)
                        ((ViewGroup) adsLayout.getParent()).removeView(publisherAdView);
                    // Clears whatever ad this recycled holder showed for its previous row before
                    // the cached one is added.
                    adsLayout.removeAllViews();
                    adsLayout.addView(publisherAdView);
                    adsLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    AppLog.e(TAG, "bindShowsAds300X250VH: ", e);
                }
            }
        } else {
                // Example: with a total page count of 2 and a threshold of 10 this is 30, so the
                // row at adapter position 30 gets no ad request and stays hidden. The check
                // compares getAdapterPosition(), not the position argument.
                int lastAdsPosition = ((baseFragment.getTotalPage() + 1) * baseFragment.getThreshold());
                if (getAdapterPosition() != lastAdsPosition) {
                    // A row model without an ad code hides the slot. When it has one, the ad unit
                    // sent to AdsUtil comes from the application's channel settings, along with
                    // the 300 by 250 size and the position that returns in the callback.
                    if (mNewsModel != null && mNewsModel.getAdsCode() != null) {
                        AdsUtil.loadBannerAds(baseFragment.getActivity(), this, WionNewsApplication.getInstance().myChannel.getWionews_AOS_AS_ATF_300x250(), 300, 250, position);
                    } else {
                        adsLayout.setVisibility(View.GONE);
                    }
                } else {
                    adsLayout.setVisibility(View.GONE);
                }

        }
    }

    @Override
    public void onAdLoadSuccess(boolean isLoaded, int position, PublisherAdView mPublisherAdView) {
        AppLog.e(TAG, "onAdLoadSuccess: isLoaded :: " + isLoaded  + " :: position :: " + position);
        try {
            int lastAdsPosition = ((baseFragment.getTotalPage() + 1) * baseFragment.getThreshold());
            if (getAdapterPosition() != lastAdsPosition) {
                // Cached before the position check, so a result that arrives after recycling is
                // still available when that row is bound again.
                baseFragment.getAdViewMap().put(position, mPublisherAdView);
                if (position != boundPosition) return;

                adsLayout.removeAllViews();
                adsLayout.addView(mPublisherAdView);
                adsLayout.setVisibility(View.VISIBLE);
            } else {
                adsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.e(TAG, "onAdLoadSuccess: Exception :: ", e);
        }
    }

    @Override
    public void onAdFailed(int position, PublisherAdView mPublisherAdView, String resultMessage) {
    }

}

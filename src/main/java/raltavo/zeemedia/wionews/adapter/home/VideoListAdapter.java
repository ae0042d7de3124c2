/*
 * Shows video listings in a RecyclerView in which each entry of the news list is either a news row
 * bound through FeaturedNewsHolder or an ad row holding a 300x250 banner. getItemViewType encodes
 * ad rows as FB_AD_VIEW plus position, so onCreateViewHolder treats every type other than
 * LIST_VIEW as an ad and inflates the banner layout. onBindViewHolder binds news data or starts
 * setBannerAfterStoryInfo once per ad holder, and taps on news rows return through
 * onFeaturedNewsItemViewClick to open the detail screen.
 */
package raltavo.zeemedia.wionews.adapter.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.NativeAd;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.FeaturedNewsHolder;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FeaturedNewsHolder.OnFeaturedNewsClickListener {

    /**
     * News rows use type 2. Ad rows use FB_AD_VIEW plus their own position as type.
     */
    public static final int LIST_VIEW = 2, FB_AD_VIEW = 3;
    private ArrayList<CommonNewsModel> newsArrayLIst;
    private BaseActivity mActivity;
    /**
     * Set only from the list size at construction, so rows added to the list later are not
     * counted.
     */
    private int mItemCount;
    private Map<Integer, NativeAd> mNativeAd = new HashMap<>();
    private Set<Integer> mAdPositionSet = new HashSet<>();

    public VideoListAdapter(ArrayList<CommonNewsModel> newsArrayLIst, BaseActivity mActivity) {
        this.newsArrayLIst = newsArrayLIst;
        this.mActivity = mActivity;
        mItemCount = this.newsArrayLIst.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Only type 2 is a news row; every other type is an ad row built with the banner layout.
        if (viewType == LIST_VIEW) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_more_news_view_new, parent, false);
            vh = new FeaturedNewsHolder(v);
        } else {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.big_banne_300_250_layout, parent, false);
            vh = new BannerAdLayoutHolder(layout);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // News and ad rows share one index space, so the model at each position also carries the
        // isAdView flag.
        CommonNewsModel commonNewsModel = newsArrayLIst.get(position);

        if (holder.getItemViewType() == LIST_VIEW) {
            ((FeaturedNewsHolder) holder).onBindViewPhotoVideoFavNews(commonNewsModel.getNews_type(), mActivity, ((FeaturedNewsHolder) holder), position, commonNewsModel, this);
        } else {
            BannerAdLayoutHolder bannerAdLayoutHolder = (BannerAdLayoutHolder) holder;
            // The ad unit is the channel's photo-listing 300x250 unit; a holder that has already
            // loaded or failed is not requested again.
            if (!bannerAdLayoutHolder.isContainAd) {

                setBannerAfterStoryInfo(WionNewsApplication.getInstance().myChannel.getPhotoListing300x250(), bannerAdLayoutHolder, mActivity);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (newsArrayLIst.get(position).isAdView) {
            // Example: an ad at position 4 returns 7. The smallest ad type is 3, so ad types never
            // equal LIST_VIEW, and each ad position gets its own type and holder.
            return FB_AD_VIEW + position;
        } else {
            return LIST_VIEW;
        }
    }

    /**
     * Creates a banner view for the ad unit, sizes it to 300x250 and requests an ad, then reports
     * the outcome through the listener. Only a successful load places the view in the holder's
     * container and reveals the advertisement label.
     */
    public static void setBannerAfterStoryInfo(String id, final BannerAdLayoutHolder bannerAdLayoutHolder, final Activity activity) {
        final LinearLayout publisherLinearLayout = bannerAdLayoutHolder.linearLayout;
        try {
            final PublisherAdView mPublisherAdView = new PublisherAdView(activity);
            mPublisherAdView.setAdSizes(new AdSize(300, 250));
            mPublisherAdView.setAdUnitId(id);
            PublisherAdRequest request = new PublisherAdRequest.Builder().build();
            mPublisherAdView.loadAd(request);
            mPublisherAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load still sets isContainAd, so the row stays empty instead of
                    // retrying on every bind.
                    super.onAdFailedToLoad(i);
                    if (publisherLinearLayout != null) {
                        publisherLinearLayout.removeAllViews();
                    }
                    bannerAdLayoutHolder.isContainAd = true;
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Clearing first leaves exactly one banner in a reused container.
                    publisherLinearLayout.removeAllViews();
                    publisherLinearLayout.addView(mPublisherAdView);
                    bannerAdLayoutHolder.isContainAd = true;
                    if (bannerAdLayoutHolder.advertisementText != null)
                        bannerAdLayoutHolder.advertisementText.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {

            // Building or loading can throw; the container is then emptied on the UI thread,
            // because view changes must run there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (publisherLinearLayout != null) {
                        publisherLinearLayout.removeAllViews();
                    }
                }
            });
        }
    }

    @Override
    public void onFeaturedNewsItemViewClick(String type, FeaturedNewsHolder holder, CommonNewsModel mCommonNewsModel, int position, ArrayList<CommonNewsModel> mainList) {

        // The tapped item's news type filters the adapter's own list around the tapped position,
        // and the detail screen opens only if that gives a non-null, non-empty list.
        ArrayList<CommonNewsModel> filterList = mActivity.getFilterList(mCommonNewsModel.getNews_type(), newsArrayLIst, position);
        if (filterList != null) {
            if (filterList.size() > 0) {
                ArrayList<CommonNewsModel> mList = mActivity.getFilterList(mCommonNewsModel.getNews_type(), filterList, 0);
                mActivity.openAllDetailNews(mActivity, mCommonNewsModel, "SectionNews", mList, position, "Home", mCommonNewsModel.getSection(), position, mainList);

            }
        }


    }

    /**
     * Holds the container the banner is added to, the optional label shown once an ad loads, and
     * the flag that marks the holder as done so it is not requested again.
     */
    private class BannerAdLayoutHolder extends RecyclerView.ViewHolder {
        ZeeNewsTextView advertisementText;
        LinearLayout linearLayout;
        boolean isContainAd;

        public BannerAdLayoutHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.banner300_250_layout);
            advertisementText = (ZeeNewsTextView) itemView.findViewById(R.id.advertisementText);
        }
    }

}

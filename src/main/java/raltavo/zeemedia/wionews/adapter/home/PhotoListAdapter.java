/*
 * Shows photo listings in a RecyclerView where each entry of the news list is either a news row
 * bound through FeaturedNewsHolder or an ad row that loads a 300x250 banner into its own
 * container. getItemViewType picks the kind from the model's isAdView flag, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder either binds the news row or starts
 * setBannerAfterStoryInfo once per ad holder. Taps on news rows come back through
 * onFeaturedNewsItemViewClick, which opens the detail screen.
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

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.FeaturedNewsHolder;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FeaturedNewsHolder.OnFeaturedNewsClickListener {

    /**
     * Type for news rows; ad rows use their own position, which is never negative, so the two can
     * never collide.
     */
    public static final int LIST_VIEW = -1;

    private ArrayList<CommonNewsModel> newsArrayLIst;
    private BaseActivity activity;
    /**
     * Seeded from the list size at construction and changed only by setTotalItemCount, so it must
     * be kept in step with additions to the list.
     */
    private int mItemCount;
    int position = 0;

    public PhotoListAdapter(ArrayList<CommonNewsModel> newsArrayLIst, BaseActivity activity) {
        this.newsArrayLIst = newsArrayLIst;
        this.activity = activity;
        mItemCount = this.newsArrayLIst.size();
    }

    /**
     * Builds a new banner view for the given ad unit and requests an ad; the view joins the
     * holder's container only when it loads. Success and failure both set isContainAd, so later
     * binds of that holder make no new request. An exception while building or loading clears the
     * container on the UI thread.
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
                    // Old contents are removed first so a reused container holds only this banner.
                    publisherLinearLayout.removeAllViews();
                    publisherLinearLayout.addView(mPublisherAdView);
                    bannerAdLayoutHolder.isContainAd = true;
                    if (bannerAdLayoutHolder.advertisementText != null)
                        bannerAdLayoutHolder.advertisementText.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {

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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any type other than LIST_VIEW is an ad row, because ad types are row positions.
        if (viewType != LIST_VIEW) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.big_banne_300_250_layout, parent, false);
            vh = new BannerAdLayoutHolder(layout);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_more_news_view_new, parent, false);
            vh = new FeaturedNewsHolder(v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommonNewsModel commonNewsModel = newsArrayLIst.get(position);


        switch (holder.getItemViewType()) {

            case LIST_VIEW:
                ((FeaturedNewsHolder) holder).onBindViewPhotoVideoFavNews(commonNewsModel.getNews_type(), activity, ((FeaturedNewsHolder) holder), position, commonNewsModel, this);

                break;
            default:
                BannerAdLayoutHolder bannerAdLayoutHolder = (BannerAdLayoutHolder) holder;
                // The ad unit comes from the application's channel settings for photo listings; a
                // holder whose ad already loaded or failed is not requested again on rebinding.
                if (!bannerAdLayoutHolder.isContainAd) {

                    setBannerAfterStoryInfo(WionNewsApplication.getInstance().myChannel.getPhotoListing300x250(), bannerAdLayoutHolder, activity);
                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    /**
     * Adds to the count rather than replacing it: a count of 10 followed by setTotalItemCount(5)
     * gives 15.
     */
    public void setTotalItemCount(int totalItemCount) {
        mItemCount = mItemCount + totalItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an ad at position 6 returns type 6, so each ad row has its own type and its
        // holder, with the banner it loaded, is reused only at that position.
        if (newsArrayLIst.get(position).isAdView) {
            return position;
        } else {
            return LIST_VIEW;
        }
    }

    @Override
    public void onFeaturedNewsItemViewClick(String type, FeaturedNewsHolder holder, CommonNewsModel mCommonNewsModel, int positionItem, ArrayList<CommonNewsModel> mainList) {
        // The detail screen opens only for a non-null, non-empty filtered list, which is filtered
        // again from index 0; the caller's mainList is passed through as the complete list.
        ArrayList<CommonNewsModel> filterList = this.activity.getFilterList(mCommonNewsModel.getNews_type(), newsArrayLIst, positionItem);
        if (filterList != null) {
            if (filterList.size() > 0) {
                ArrayList<CommonNewsModel> mList = this.activity.getFilterList(mCommonNewsModel.getNews_type(), filterList, 0);
                this.activity.openAllDetailNews(this.activity, mCommonNewsModel, "SectionNews", mList, positionItem, "Home", mCommonNewsModel.getSection(), positionItem, mainList);
            }
        }
    }

    /**
     * Holds the banner container, the optional advertisement label shown after a successful load,
     * and the flag that stops repeat ad requests.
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

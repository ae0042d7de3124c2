/*
 * Builds the pages of the full-screen gallery. Each GalleryImages entry becomes either a zoomable
 * image with an HTML caption or a 300x250 banner ad page, chosen by its isAdView flag. Image pages
 * cast the owning activity to ActivitySinglePhotoDetail to read its caption flag and to report
 * taps, so those pages need that activity as their owner. Each banner's ad view is stored as a tag
 * on its holder, which lets destroyItem release it when the pager drops the page. An ad is swapped
 * into its holder only once loaded, and a failed load empties the holder.
 */
package raltavo.zeemedia.wionews.activity.photodetail;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.newsdetailmodel.GalleryImages;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.TouchImageView;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class GalleryImageZoomableAdapter extends PagerAdapter {

    /**
     * One instance is shared by every page's scroll view, so a change made in setTextsizeMobOr
     * affects all of them.
     */
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private ArrayList<GalleryImages> photoDetailGalleryList;
    private Activity context;

    public GalleryImageZoomableAdapter(Activity context, ArrayList<GalleryImages> photoDetailGalleryList) {
        this.photoDetailGalleryList = photoDetailGalleryList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Ad entries count as pages alongside images.
        return photoDetailGalleryList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        // Pages whose holder is missing, or whose tag holds no ad view, skip the destroy and are
        // only removed.
        View adHolder = ((View) object).findViewById(R.id.publisherLinearLayout);
        if (adHolder != null && adHolder.getTag(R.id.publisherLinearLayout) instanceof PublisherAdView) {
            ((PublisherAdView) adHolder.getTag(R.id.publisherLinearLayout)).destroy();
        }
        ((ViewPager) container).removeView((View) object);
    }


    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Ad slots are entries in the same list, so the position maps one to one onto the list.
        final GalleryImages gelleryImage = photoDetailGalleryList.get(position);

        if (!gelleryImage.isAdView()) {
            View view = LayoutInflater.from(context).inflate(R.layout.photo_detail_zoomable_row, null);
            final TouchImageView newsImage = (TouchImageView) view.findViewById(R.id.zoomabeImagel);
            FrameLayout topLayout = (FrameLayout) view.findViewById(R.id.topLayout);
            final ZeeNewsTextView imageContent = (ZeeNewsTextView) view.findViewById(R.id.imageContent);
            final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
            // Caption visibility is fixed when the page is built; setNotifiAdapter rebuilds the
            // pages so that a new flag reaches all of them.
            if (((ActivitySinglePhotoDetail) context).showAllNewsContent) {
                imageContent.setVisibility(View.VISIBLE);
            } else {
                imageContent.setVisibility(View.GONE);
            }
            imageContent.setText(Html.fromHtml(Util.nullToConvertString(gelleryImage.getContent())));

            setTextsizeMobOr(imageContent, scrollView);

            GlideController.displayFeaturedBigImage(context, gelleryImage.getThumbnail_url(), newsImage);
            newsImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // A finger lift on an unzoomed image toggles this caption and reports the new
                    // state with this position, so the activity rebuilds the pages and stays on
                    // this one. The synthetic action 22 instead hides captions, passing -1 on page
                    // 0 so the activity falls back to the stored intent position.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP && !newsImage.isZoomed()) {
                        if (imageContent.getVisibility() == View.VISIBLE) {
                            imageContent.setVisibility(View.GONE);
                            ((ActivitySinglePhotoDetail) context).setNotifiAdapter(false, position);
                        } else {
                            imageContent.setVisibility(View.VISIBLE);
                            ((ActivitySinglePhotoDetail) context).setNotifiAdapter(true, position);
                        }
                    } else if (motionEvent.getAction() == 22) {
                        // custom action dispatched by the activity on first display
                        if (position == 0) {
                            ((ActivitySinglePhotoDetail) context).setNotifiAdapter(false, -1);
                        } else {
                            ((ActivitySinglePhotoDetail) context).setNotifiAdapter(false, position);
                        }
                    }
                    // Returning true for every action, including the down event, keeps the rest of
                    // the gesture coming to this listener.
                    return true;
                }
            });
            ((ViewPager) container).addView(view);
            return view;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.single_photo_detail_banner_ad_layout, null);
            LinearLayout publisherLinearLayout = (LinearLayout) view.findViewById(R.id.publisherLinearLayout);
            // The ad unit id comes from the channel settings' photo detail 300x250 value.
            setBannerAfterStoryInfo(WionNewsApplication.getInstance().myChannel.getPhotoDetail300x250(), publisherLinearLayout, context);
            ((ViewPager) container).addView(view);
            return view;
        }
    }

    /**
     * Only landscape on a non-mobile screen changes the caption: text size 15 and a 270 px scroll
     * area pinned to the bottom. Other cases keep the layout's own values.
     */
    private void setTextsizeMobOr(ZeeNewsTextView imageContent, ScrollView scrollView) {

        int horientation = context.getResources().getConfiguration().orientation;
        int isMobile = WionNewsApplication.getInstance().isMobile;

        //smaller caption pinned to the bottom on non-mobile screens in landscape
        if (horientation == Configuration.ORIENTATION_LANDSCAPE && isMobile == 0) {
            imageContent.setTextSize(15);
            params.height = 270;
            params.gravity = Gravity.BOTTOM;
            scrollView.setLayoutParams(params);
        }
    }

    /**
     * Tags the holder with the ad view before loading, so destroyItem can find and destroy it even
     * if the ad never shows.
     */
    public static void setBannerAfterStoryInfo(String storyAdPid, final LinearLayout publisherLinearLayout, Activity activity) {
        try {
            final PublisherAdView mPublisherAdView = new PublisherAdView(activity);
            if (publisherLinearLayout != null)
                publisherLinearLayout.setTag(R.id.publisherLinearLayout, mPublisherAdView);
            mPublisherAdView.setAdSizes(new AdSize(300, 250));
            mPublisherAdView.setAdUnitId(storyAdPid);
            PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();

            mPublisherAdView.loadAd(publisherAdRequest);

            mPublisherAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load leaves the holder empty, so the ad page shows nothing.
                    super.onAdFailedToLoad(i);
                    if (publisherLinearLayout != null)
                        publisherLinearLayout.removeAllViews();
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
                    // Any earlier content is cleared before the loaded ad is added, so the holder
                    // holds just this ad.
                    publisherLinearLayout.removeAllViews();
                    publisherLinearLayout.addView(mPublisherAdView);
                }
            });
        } catch (Exception ex) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }

}

/*
 * Builds the pages of a ViewPager of video cards from a CommonNewsModel list. Each position
 * becomes either a news card or, when the item is flagged as an ad, a native ad page filled from
 * the ad held by the HomeCustomModel. instantiateItem inflates and binds the page, adds it to the
 * container and returns that same view as the page key. isViewFromObject matches keys by identity
 * and destroyItem removes the key view, so the three stay consistent.
 */
package raltavo.zeemedia.wionews.activity.livetv;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.VideoPhotoLayoutHolder;
import raltavo.zeemedia.wionews.activity.ActivityLiveTvVideoNew;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.LiveTvModel;
import raltavo.zeemedia.wionews.model.home.HomeCustomModel;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.List;

public class LiveTVVideoScrollAdapter extends PagerAdapter implements Constants.GAEvent {
    private final String TAG="LiveTVVideoScrollAdapter-->>";
    private ArrayList<CommonNewsModel> arrayList;
    private LayoutInflater infalter;
    /**
     * Only the first constructor sets this. With the other two it stays null, so ad-flagged items
     * get the unbound row layout instead of an ad.
     */
    HomeCustomModel homeCustomModel;
    private Context context;
    /**
     * Holder whose pager and indicator are reconfigured when an ad page is built. A null holder
     * skips that step.
     */
    VideoPhotoLayoutHolder videoPhotoLayoutHolder;
    /**
     * Page count is read once from the list size at construction. Later changes to the list do not
     * change getCount, so the list must keep at least this many items while the adapter is in use.
     */
    private int mItemCount;

    public LiveTVVideoScrollAdapter(Context context, HomeCustomModel  task, VideoPhotoLayoutHolder videoPhotoLayoutHolder) {
        infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayList = task.getArrListCommonNewsModel();
        this.context = context;
        // A null list from the caller makes size() throw here, so every constructor needs a
        // non-null list.
        mItemCount = arrayList.size();
        this.homeCustomModel = task;
        this.videoPhotoLayoutHolder = videoPhotoLayoutHolder;
    }

    /**
     * Takes a plain list and leaves homeCustomModel null.
     */
    public LiveTVVideoScrollAdapter(Context context,  ArrayList<CommonNewsModel> videos, VideoPhotoLayoutHolder videoPhotoLayoutHolder) {
        infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayList = videos;
        this.context = context;
        mItemCount = arrayList.size();
        this.videoPhotoLayoutHolder = videoPhotoLayoutHolder;
    }

    /**
     * Reads the list from the LiveTvModel's videos and keeps no HomeCustomModel.
     */
    public LiveTVVideoScrollAdapter(Context context, LiveTvModel task) {
        infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayList = task.getVideos();
        this.context = context;
        mItemCount = arrayList.size();
        this.videoPhotoLayoutHolder = videoPhotoLayoutHolder;
    }


    @Override
    public int getCount() {
        return mItemCount;
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        // instantiateItem returns the page view itself as the key, so an identity check is enough
        // to pair a key with its view.
        return arg0 == arg1;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // Every branch removes the key object, which is the view added in instantiateItem.
        if (view instanceof NativeAppInstallAdView) {
            ((ViewPager) container).removeView((NativeAppInstallAdView) view);
        } else if (view instanceof NativeContentAdView) {
            ((ViewPager) container).removeView((NativeContentAdView) view);
        } else {
            ((ViewPager) container).removeView((View) view);
        }

    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The row is inflated before the ad check, so it is also the page added when an ad item
        // has no HomeCustomModel to draw from.
        View view = infalter.inflate(R.layout.horizontal_recycler_row_item, null);
        final CommonNewsModel commonNewsModel = arrayList.get(position);
        if (!commonNewsModel.isAdView) {
            ZeeNewsTextView txt = (ZeeNewsTextView) view.findViewById(R.id.newsTitleTxt);
            ImageView imageViewPhoto = (ImageView) view.findViewById(R.id.thumbNailImage);
            ImageView timeImg = (ImageView) view.findViewById(R.id.timeImg);

            ZeeNewsTextView timeTxt = (ZeeNewsTextView) view.findViewById(R.id.timeTxt);
            DataLoaderHelper.loadTimeImageText(timeTxt, timeImg, commonNewsModel, true);
            GlideController.displayFeaturedBigImage(context, arrayList.get(position).getThumbnail_url(), imageViewPhoto);

            ConstraintLayout trendingTopLayout = (ConstraintLayout) view.findViewById(R.id.trendingTopLayout);


            // The handler captures the final model and position, so each page opens the item it
            // was built for. The context is cast to BaseActivity, so a context of any other type
            // throws ClassCastException on click.
            trendingTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    ArrayList<CommonNewsModel> moreNewsList;


                    // A non-empty news type asks the activity for a list filtered by that type
                    // around this position. Otherwise it asks for the video list, and the result
                    // is passed on as the related items.
                    if (!TextUtils.isEmpty(commonNewsModel.getNews_type())) {
                        moreNewsList = ((BaseActivity) context).getFilterList(Util.nullToConvertString(commonNewsModel.getNews_type()), arrayList, position);
                    } else {
                        moreNewsList = ((BaseActivity) context).getVideoList(arrayList, position);
                    }
                    // Only the source label differs: "Live Tv" when hosted by
                    // ActivityLiveTvVideoNew, "Home" otherwise. The early return stops the second
                    // call from also running.
                    if (context instanceof ActivityLiveTvVideoNew) {
                        ((BaseActivity) context).openAllDetailNews(context, commonNewsModel, "VideoGalleryCard", moreNewsList, position, "Live Tv", "Video Card", position, arrayList);
                        return;
                    }
                    ((BaseActivity) context).openAllDetailNews(context, commonNewsModel, "VideoGalleryCard", moreNewsList, position, "Home", "Video Card", position, arrayList);


                }
            });

            txt.setText(arrayList.get(position).getTitle());
            ((ViewPager) container).addView(view);
            return view;
        } else {
            if (homeCustomModel == null) {
                ((ViewPager) container).addView(view);
                return view;
            }
            if (videoPhotoLayoutHolder != null) {
                // The limit and indicator count both use the HomeCustomModel list size. For
                // example, 6 items gives a limit of 6, keeping every page on either side attached.
                // This runs again each time an ad page is instantiated.
                videoPhotoLayoutHolder.videoScrollpager.setOffscreenPageLimit(homeCustomModel.getArrListCommonNewsModel().size());
                videoPhotoLayoutHolder.pagerIndicater.setViewPager(homeCustomModel.getArrListCommonNewsModel().size(), videoPhotoLayoutHolder.videoScrollpager);
            }
            NativeAd   nativeAd = homeCustomModel.getNativeAd();
            // An install ad gets the install-ad layout. Any other ad is cast to NativeContentAd,
            // so the model's ad must be one of those two types.
            if (nativeAd instanceof NativeAppInstallAd) {
                NativeAppInstallAdView   adView = (com.google.android.gms.ads.formats.NativeAppInstallAdView) infalter
                            .inflate(R.layout.home_photo_video_card_install_ad_layout, null);
                    setNativeInstallAdData(adView, (com.google.android.gms.ads.formats.NativeAppInstallAd) nativeAd, position);

                ((ViewPager) container).addView(adView);
                return adView;
            } else {
                NativeContentAdView   adView = (com.google.android.gms.ads.formats.NativeContentAdView) infalter
                            .inflate(R.layout.home_photo_video_card_content_ad_layout, null);
                    setNativeContentAdData(adView, (NativeContentAd) nativeAd, position);

                ((ViewPager) container).addView(adView);
                return adView;
            }
        }
    }

    // populate the data into the template view using the data from NativeAppInstallAd
    private void setNativeInstallAdData(com.google.android.gms.ads.formats.NativeAppInstallAdView adView,
                                        com.google.android.gms.ads.formats.NativeAppInstallAd nativeInstallAppAd, int position) {
        // Registers the headline and sets its text, then picks one media asset: the MediaView when
        // the ad has video, otherwise the image view. Only the chosen view is made visible and
        // registered.
        ImageView adImageview = (ImageView) adView.findViewById(R.id.adImageview);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.mediaView);
        ZeeNewsTextView adTitleTextview = (ZeeNewsTextView) adView.findViewById(R.id.adTitleTextview);
        // The application's droidTypeFace is applied here but not in the content-ad helper, which
        // keeps the layout's typeface.
        adTitleTextview.setTypeface(WionNewsApplication.getInstance().droidTypeFace);
        adView.setHeadlineView(adTitleTextview);
        ((ZeeNewsTextView) adView.getHeadlineView()).setText(nativeInstallAppAd.getHeadline());
        VideoController vc = nativeInstallAppAd.getVideoController();
        if (vc.hasVideoContent()) {
            mediaView.setVisibility(View.VISIBLE);
            adImageview.setVisibility(View.GONE);
            adView.setMediaView(mediaView);
        } else {
            adImageview.setVisibility(View.VISIBLE);
            adView.setImageView(adImageview);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeInstallAppAd.getImages();
            // An empty image list leaves the image view blank, and only the first image is used
            // when there are several.
            if (images.size() > 0) {
                NativeAd.Image image = images.get(0);
                GlideController.displayFeaturedBigImage(context, image.getUri().toString(), (ImageView) adView.getImageView());
            }
        }
        // setNativeAd comes after the headline and media views are registered, so the ad is bound
        // with its asset views in place.
        adView.setNativeAd(nativeInstallAppAd);
    }

    // populate the data into the template view using the data from NativeContentAd
    private void setNativeContentAdData(com.google.android.gms.ads.formats.NativeContentAdView adView,
                                        com.google.android.gms.ads.formats.NativeContentAd nativeContentAd, int position) {
        // Same binding as the install-ad helper, using the content-ad type and no typeface change.
        ImageView adImageview = (ImageView) adView.findViewById(R.id.adImageview);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.mediaView);

        adView.setHeadlineView((ZeeNewsTextView) adView.findViewById(R.id.adTitleTextview));
        ((ZeeNewsTextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        VideoController vc = nativeContentAd.getVideoController();
        if (vc.hasVideoContent()) {
            mediaView.setVisibility(View.VISIBLE);
            adImageview.setVisibility(View.GONE);
            adView.setMediaView(mediaView);
        } else {
            adImageview.setVisibility(View.VISIBLE);
            adView.setImageView(adImageview);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeContentAd.getImages();
            if (images.size() > 0) {
                NativeAd.Image image = images.get(0);
                GlideController.displayFeaturedBigImage(context, image.getUri().toString(), (ImageView) adView.getImageView());
            }
        }
        adView.setNativeAd(nativeContentAd);
    }
}

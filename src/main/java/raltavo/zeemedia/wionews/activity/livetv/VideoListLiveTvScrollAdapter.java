/*
 * Builds the pages of a ViewPager from a LiveTvModel's video list. Each non-ad item becomes a card
 * with title, thumbnail, optional play time, edge padding and a click handler. Each ad-flagged
 * item becomes a native ad page filled from the model's single native ad. The caller's pager and
 * CirclePageIndicator are reconfigured whenever an ad page is built. Each page view is added to
 * the container and returned as its own key, which isViewFromObject compares by identity and
 * destroyItem removes.
 */
package raltavo.zeemedia.wionews.activity.livetv;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import raltavo.zeemedia.wionews.activity.ActivityLiveTvVideoNew;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.LiveTvModel;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.CirclePageIndicator;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.List;

public class VideoListLiveTvScrollAdapter extends PagerAdapter implements Constants.GAEvent {
    private ArrayList<CommonNewsModel> arrayList;
    private LayoutInflater infalter;
    private Context context;
    private LiveTvModel liveTvModel;
    private CirclePageIndicator pagerIndicator;
    /**
     * Supplied by the caller and changed by this adapter only in the ad branch of instantiateItem.
     */
    private ViewPager videoScrollPager;

    public VideoListLiveTvScrollAdapter(Context context, LiveTvModel task, ViewPager videoScrollPager, CirclePageIndicator pagerIndicator) {
        infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayList = task.getVideos();
        this.context = context;
        this.liveTvModel = task;
        this.videoScrollPager = videoScrollPager;
        this.pagerIndicator = pagerIndicator;
    }

    @Override
    public int getCount() {
        // The list size is read on every call, so the count follows the current list; a null list
        // gives zero pages.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        return arg0 == arg1;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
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
        View view = infalter.inflate(R.layout.home_video_row, null);
        // The list must hold an item at every position below getCount, since the item is fetched
        // directly by position.
        final CommonNewsModel commonNewsModel = arrayList.get(position);
        if (!commonNewsModel.isAdView) {

            ZeeNewsTextView txt = (ZeeNewsTextView) view.findViewById(R.id.videoText);
            ImageView imageViewPhoto = (ImageView) view.findViewById(R.id.newsImage);
            ZeeNewsTextView timeTxt = (ZeeNewsTextView) view.findViewById(R.id.timeTxt);
            // Play time shows only when it is non-empty. INVISIBLE rather than GONE keeps its
            // space, so the card layout does not shift between items.
            if (commonNewsModel.getPlayTime() != null && !TextUtils.isEmpty(commonNewsModel.getPlayTime())) {
                timeTxt.setText(Util.nullToConvertString((commonNewsModel.getPlayTime())));
                timeTxt.setVisibility(View.VISIBLE);
            } else {
                timeTxt.setVisibility(View.INVISIBLE);
            }

            GlideController.displayFeaturedBigImage(context, arrayList.get(position).getThumbnail_url(), imageViewPhoto);

            LinearLayout right = (LinearLayout) view.findViewById(R.id.videoTopLayout);

            // getDimension returns pixels, which are used directly as the padding. For example,
            // 10dp at density 3.0 gives 30px, so the padding is 30px.
            float px = context.getResources().getDimension(R.dimen.ten_dp);

            float dp = px / context.getResources().getDisplayMetrics().density;
            // The cast truncates any fraction, so 27.5px becomes 27px of padding.
            int paddingPx = (int) px;
            // the last item also gets right padding
            if (position != arrayList.size() - 1) {
                // For 5 items, positions 0 to 3 take this branch with no right padding, so
                // neighbouring cards are separated by one left padding; position 4 takes the else
                // branch.
                right.setPadding(paddingPx, paddingPx, 0, paddingPx);
            } else {
                right.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            }

            // The handler captures the final model and position. The context is cast to
            // BaseActivity, so a context of any other type throws ClassCastException on click.
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    ArrayList<CommonNewsModel> moreNewsList;


                    // A non-empty news type asks the activity for a list filtered by that type
                    // around this position. Otherwise it asks for the video list, which is then
                    // passed on as the related items.
                    if (!TextUtils.isEmpty(commonNewsModel.getNews_type())) {
                        moreNewsList = ((BaseActivity) context).getFilterList(Util.nullToConvertString(commonNewsModel.getNews_type()), arrayList, position);
                    } else {
                        moreNewsList = ((BaseActivity) context).getVideoList(arrayList, position);
                    }
                    // The "Live Tv" label is used inside ActivityLiveTvVideoNew and "Home"
                    // elsewhere. The early return keeps the second call from running.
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
            // The offscreen limit and indicator count come from the videos list this pager shows.
            if (liveTvModel != null) {
                // For example, 7 videos gives an offscreen limit of 7 and an indicator count of 7.
                // Both are reapplied every time an ad page is instantiated.
                videoScrollPager.setOffscreenPageLimit(arrayList.size());
                pagerIndicator.setViewPager(arrayList.size(), videoScrollPager);
            }
            NativeAd nativeAd = liveTvModel.getNativeAd();
            // An install ad gets the install-ad layout. Anything else is cast to NativeContentAd,
            // so the model's ad must be one of those two types.
            if (nativeAd instanceof NativeAppInstallAd) {
                NativeAppInstallAdView adView =
                        (NativeAppInstallAdView) infalter
                                .inflate(R.layout.home_photo_video_card_install_ad_layout, null);
                setNativeInstallAdData(adView, (NativeAppInstallAd) nativeAd, position);

                ((ViewPager) container).addView(adView);
                return adView;
            } else {
                NativeContentAdView adView =
                        (NativeContentAdView) infalter
                                .inflate(R.layout.home_photo_video_card_content_ad_layout, null);
                setNativeContentAdData(adView, (NativeContentAd) nativeAd, position);

                ((ViewPager) container).addView(adView);
                return adView;
            }
        }

    }

    // populate the data into the template view using the data from NativeAppInstallAd
    private void setNativeInstallAdData(NativeAppInstallAdView adView, NativeAppInstallAd nativeInstallAppAd, int position) {

        // Registers the headline and sets its text, then shows and registers either the MediaView
        // when the ad has video, or the image view loaded with the first ad image.
        ImageView adImageview = (ImageView) adView.findViewById(R.id.adImageview);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.mediaView);

        ZeeNewsTextView adTitleTextview = (ZeeNewsTextView) adView.findViewById(R.id.adTitleTextview);
        // Only this install-ad path applies the application's droidTypeFace to the headline.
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
            // An empty image list leaves the registered image view blank. Extra images beyond the
            // first are ignored.
            if (images.size() > 0) {
                NativeAd.Image image = images.get(0);
                GlideController.displayFeaturedBigImage(context, image.getUri().toString(), (ImageView) adView.getImageView());
            }
        }
        // setNativeAd is called after the headline and media views are registered, so the ad is
        // bound with its asset views already set.
        adView.setNativeAd(nativeInstallAppAd);
    }

    // populate the data into the template view using the data from NativeContentAd
    private void setNativeContentAdData(NativeContentAdView adView, NativeContentAd nativeContentAd, int position) {


        // Same steps as the install-ad helper for a content ad, except that the headline keeps the
        // layout's typeface.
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

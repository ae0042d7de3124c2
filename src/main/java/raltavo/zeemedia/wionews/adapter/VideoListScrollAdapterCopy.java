/*
 * Shows a horizontal pager of video cards. Each ordinary card becomes a page with a thumbnail, a
 * title, an optional duration and a click handler that opens detail news. Cards flagged isAdView
 * become native install or content ad pages instead. The page count is read once, in the
 * constructor. instantiateItem returns the added view itself as the page key, which is what
 * isViewFromObject compares and what destroyItem removes. Building an ad page also changes the
 * optional holder's pager and indicator.
 */
package raltavo.zeemedia.wionews.adapter;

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
import raltavo.zeemedia.wionews.a_newsholder.VideoPhotoLayoutHolderCopy;
import raltavo.zeemedia.wionews.activity.ActivityLiveTvVideoNew;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.VideoCard;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.List;

public class VideoListScrollAdapterCopy extends PagerAdapter implements Constants.GAEvent {
    private Context context;
    private ArrayList<VideoCard> arrListVideoCard;
    /**
     * Snapshot of the list size taken in the constructor; getCount returns this value even if the
     * list grows or shrinks later.
     */
    private int mItemCount = 0;
    private LayoutInflater infalter;
    /**
     * May be null; it is read only when an ad page is built, to adjust that holder's pager and
     * indicator.
     */
    private VideoPhotoLayoutHolderCopy holder;

    /**
     * The list must be non-null because its size is read here; the activity is kept as a Context
     * and cast back to BaseActivity when a card is clicked.
     */
    public VideoListScrollAdapterCopy(BaseActivity context, VideoPhotoLayoutHolderCopy holder, int sectionCardPosition, ArrayList<VideoCard> arrListVideoCard) {
        this.context = context;
        this.arrListVideoCard = arrListVideoCard;
        this.holder = holder;
        infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemCount = arrListVideoCard.size();
    }

    @Override
    public int getCount() {
        return mItemCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because instantiateItem returns the page view itself rather than a
        // separate key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Every branch detaches the object, which is the view instantiateItem returned; the cast
        // assumes the container is a ViewPager.
        if (object instanceof NativeAppInstallAdView) {
            NativeAppInstallAdView view = (NativeAppInstallAdView) object;
            ((ViewPager) container).removeView(view);
        } else if (object instanceof NativeContentAdView) {
            NativeContentAdView view = (NativeContentAdView) object;
            ((ViewPager) container).removeView(view);
        } else {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated with no parent, so it joins the pager only through an explicit addView; for ad
        // cards this row is returned only when an exception is caught.
        View itemView = infalter.inflate(R.layout.home_video_row_new, null);
        try {
            final VideoCard videoCard = arrListVideoCard.get(position);
            if (!videoCard.isAdView) {
                ZeeNewsTextView shortTextView = (ZeeNewsTextView) itemView.findViewById(R.id.videoText);
                ImageView newsImage = (ImageView) itemView.findViewById(R.id.newsImage);
                ZeeNewsTextView videoDuration = (ZeeNewsTextView) itemView.findViewById(R.id.videoDuration);
                // A null or empty play time hides the duration with INVISIBLE, so the label still
                // keeps its space in the row.
                if (videoCard.getPlayTime() == null || TextUtils.isEmpty(videoCard.getPlayTime())) {
                    videoDuration.setVisibility(View.INVISIBLE);
                } else {
                    videoDuration.setText(Util.nullToConvertString(videoCard.getPlayTime()));
                    videoDuration.setVisibility(View.VISIBLE);
                }
                GlideController.displayFeaturedBigImage(context, arrListVideoCard.get(position).getThumbnail_url(), newsImage);
                LinearLayout topLayout = (LinearLayout) itemView.findViewById(R.id.videoTopLayout);
                // getDimension gives pixels, which setPadding uses as they are. For example, 10dp
                // at density 3.0 gives 30px.
                int topPadding = (int) context.getResources().getDimension(R.dimen.ten_dp);
                // Every page except the last gets no right padding, so the gap between neighbours
                // is one padding wide (for example 30px) instead of 60; the last page also gets
                // right padding so it does not touch the pager's edge.
                if (position != arrListVideoCard.size() - 1) {
                    topLayout.setPadding(topPadding, topPadding, 0, topPadding);
                } else {
                    topLayout.setPadding(topPadding, topPadding, topPadding, topPadding);
                }
                // The click builds the list handed to the detail screen: it starts at the tapped
                // card, wraps around to the front of the list and leaves out ad cards, and it is
                // filtered by news type when the card has one.
                topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<CommonNewsModel> arrList = null;
                        if (!TextUtils.isEmpty(videoCard.getNews_type())) {
                            arrList = getFilterVideoList(Util.nullToConvertString(videoCard.getNews_type()), arrListVideoCard, position);
                        } else {
                            arrList = getArrVideoList(arrListVideoCard, position);
                        }
                        // Only the source label differs: "Live Tv" when hosted by
                        // ActivityLiveTvVideoNew, "Home" otherwise.
                        if (context instanceof ActivityLiveTvVideoNew) {
                            ((BaseActivity) context).openAllDetailNews(context, videoCard, "VideoGalleryCard", arrList, position, "Live Tv", "Video Card", position, arrList);
                        } else {
                            ((BaseActivity) context).openAllDetailNews(context, videoCard, "VideoGalleryCard", arrList, position, "Home", "Video Card", position, arrList);
                        }
                    }
                });
                shortTextView.setText(arrListVideoCard.get(position).getTitle());
                ((ViewPager) container).addView(itemView);
            } else {
                // Each ad page raises the offscreen limit to the full list size, so every page
                // that has been created stays attached, and it rebinds the indicator to the same
                // count.
                if (holder != null) {
                    holder.videoScrollpager.setOffscreenPageLimit(arrListVideoCard.size());
                    holder.pagerIndicater.setViewPager(arrListVideoCard.size(), holder.videoScrollpager);
                }
                NativeAd nativeAd = videoCard.getNativeAd();
                // Any ad that is not an install ad is cast to a content ad; a different type or a
                // null ad throws there or inside the binder, and the catch below then adds the
                // plain row.
                if (nativeAd instanceof NativeAppInstallAd) {
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) infalter
                            .inflate(R.layout.home_photo_video_card_install_ad_layout, null);
                    setNativeInstallAdData(adView, (NativeAppInstallAd) nativeAd, position);
                    ((ViewPager) container).addView(adView);
                    return adView;
                } else {
                    NativeContentAdView adView = (NativeContentAdView) infalter
                            .inflate(R.layout.home_photo_video_card_content_ad_layout, null);
                    setNativeContentAdData(adView, (NativeContentAd) nativeAd, position);
                    ((ViewPager) container).addView(adView);
                    return adView;
                }
            }
        } catch (Exception e) {
            // Binding errors are only logged. The plain inflated row is then added and returned.
            e.printStackTrace();
            // The parent check avoids adding the row a second time if the failure came after it
            // was attached.
            if (itemView.getParent() == null) {
                ((ViewPager) container).addView(itemView);
            }
        }
        return itemView;
    }

    /**
     * Registers the headline view and its text, then either the media view (when the ad has video)
     * or the image view, loading the first ad image with Glide. setNativeAd is called last, after
     * those asset views are in place. Only this variant applies the app's typeface to the
     * headline.
     */
    private void setNativeInstallAdData(NativeAppInstallAdView view, NativeAppInstallAd nativeAppInstallAd, int pos) {
        ImageView adImageView = (ImageView) view.findViewById(R.id.adImageview);
        MediaView adMediaView = (MediaView) view.findViewById(R.id.mediaView);
        ZeeNewsTextView adHeaderTextview = (ZeeNewsTextView) view.findViewById(R.id.adTitleTextview);
        adHeaderTextview.setTypeface(WionNewsApplication.getInstance().droidTypeFace);
        view.setHeadlineView(adHeaderTextview);
        ((ZeeNewsTextView) view.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        VideoController mVideoController = nativeAppInstallAd.getVideoController();
        if (mVideoController.hasVideoContent()) {
            adMediaView.setVisibility(View.VISIBLE);
            adImageView.setVisibility(View.GONE);
            view.setMediaView(adMediaView);
        } else {
            adImageView.setVisibility(View.VISIBLE);
            view.setImageView(adImageView);
            adMediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            // With no images, the image view is still shown but nothing is loaded into it.
            if (images.size() > 0) {
                NativeAd.Image image = images.get(0);
                String imgURL = image.getUri().toString();
                GlideController.displayFeaturedBigImage(context, image.getUri().toString(), (ImageView) view.getImageView());
            }
        }
        view.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Same steps as the install ad binder, except that the headline typeface is left as the layout
     * sets it.
     */
    private void setNativeContentAdData(NativeContentAdView view, NativeContentAd nativeContentAd, int pos) {
        ImageView adImageView = (ImageView) view.findViewById(R.id.adImageview);
        MediaView adMediaView = (MediaView) view.findViewById(R.id.mediaView);
        ZeeNewsTextView adHeaderTextview = (ZeeNewsTextView) view.findViewById(R.id.adTitleTextview);
        view.setHeadlineView(adHeaderTextview);
        ((ZeeNewsTextView) view.getHeadlineView()).setText(nativeContentAd.getHeadline());
        VideoController mVideoController = nativeContentAd.getVideoController();
        if (mVideoController.hasVideoContent()) {
            adMediaView.setVisibility(View.VISIBLE);
            adImageView.setVisibility(View.GONE);
            view.setMediaView(adMediaView);
        } else {
            adImageView.setVisibility(View.VISIBLE);
            view.setImageView(adImageView);
            adMediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeContentAd.getImages();
            if (images.size() > 0) {
                NativeAd.Image image = images.get(0);
                String imgURL = image.getUri().toString();
                GlideController.displayFeaturedBigImage(context, image.getUri().toString(), (ImageView) view.getImageView());
            }
        }
        view.setNativeAd(nativeContentAd);
    }

    /**
     * Rotates the list so the tapped card comes first. It takes indices position..end, then
     * 0..position-1, and keeps only non-ad cards whose news type equals newsType, ignoring case.
     * For example, with [A, B, ad, D, E] all of one type and position 3, the result is D, E, A, B.
     */
    private ArrayList<CommonNewsModel> getFilterVideoList(String newsType, ArrayList<VideoCard> arrList, int position) {
        ArrayList<CommonNewsModel> arrayList = new ArrayList<>();
        int lastItemPos = arrList.size();
        for (int i = position; i < lastItemPos; i++) {
            CommonNewsModel model = arrList.get(i);
            if (newsType.equalsIgnoreCase(model.getNews_type())) {
                if (!model.isAdView) {
                    arrayList.add(model);
                }
            }
        }

        for (int i = 0; i < position; i++) {
            CommonNewsModel model = arrList.get(i);
            if (newsType.equalsIgnoreCase(model.getNews_type())) {
                if (!model.isAdView) {
                    arrayList.add(model);
                }
            }
        }

        return arrayList;
    }

    /**
     * Same rotation as getFilterVideoList, but with no type filter. Position 0 returns all non-ad
     * cards in order; a position past the list size skips the first loop and throws in the second.
     */
    public static ArrayList<CommonNewsModel> getArrVideoList(ArrayList<VideoCard> arrList, int position) {
        ArrayList<CommonNewsModel> arrayList = new ArrayList<>();
        int lastItemPos = arrList.size();
        for (int i = position; i < lastItemPos; i++) {
            CommonNewsModel model = arrList.get(i);
            if (!model.isAdView) {
                arrayList.add(model);
            }
        }

        for (int i = 0; i < position; i++) {
            CommonNewsModel model = arrList.get(i);
            if (!model.isAdView) {
                arrayList.add(model);
            }
        }

        return arrayList;
    }
}

/*
 * Feeds a ViewPager with pages built from a HomeCustomModel's news list, where each entry becomes
 * either a photo-gallery card or, when flagged as an ad, a native ad view. Card pages show a
 * thumbnail loaded through GlideController, the title and an image count. Tapping a card asks the
 * hosting BaseActivity for a filtered list and then opens the detail screen. Ad pages are filled
 * from the one NativeAd the model holds. Each page view is itself the key later given to
 * destroyItem and isViewFromObject, and getCount reads the held list's size on every call.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.HomeCustomModel;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryScrollAdapter extends PagerAdapter implements Constants, Constants.GAEvent {

    private LayoutInflater infalter;
    private ArrayList<CommonNewsModel> arrayList;
    private Context context;
    HomeCustomModel homeCustomModel;
    /**
     * Holds the list size at construction; getCount reads the list's current size instead.
     */
    private int mItemCount;

    public PhotoGalleryScrollAdapter(Context context, HomeCustomModel homeCustomModel) {
        infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The model and its list must be non-null, because size() is called on the list right
        // away.
        this.arrayList = homeCustomModel.getArrListCommonNewsModel();
        this.context = context;
        mItemCount = arrayList.size();
        this.homeCustomModel = homeCustomModel;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is whichever view instantiateItem added, card or ad, so removing it detaches
        // that page.
        if (object instanceof NativeAppInstallAdView) {
            ((ViewPager) container).removeView((NativeAppInstallAdView) object);
        } else if (object instanceof NativeContentAdView) {
            ((ViewPager) container).removeView((NativeContentAdView) object);
        } else {
            ((ViewPager) container).removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View itemView;
        itemView = infalter.inflate(R.layout.home_photo_gallery_row, null);



        // position runs from 0 to getCount() - 1, and the item's isAdView flag chooses between a
        // card page and an ad page.
        final CommonNewsModel commonNewsModel = arrayList.get(position);

        if (!commonNewsModel.isAdView) {
            final TextView videoText = (ZeeNewsTextView) itemView.findViewById(R.id.videoText);
            final ImageView newsImage = (ImageView) itemView.findViewById(R.id.newsImage);
            final ZeeNewsTextView imageNoTextView = (ZeeNewsTextView) itemView.findViewById(R.id.imageNoTextView);

            final LinearLayout videoTopLayout = (LinearLayout) itemView.findViewById(R.id.videoTopLayout);
            // getDimension returns pixels, and padding_px is that pixel value. For
            // example, 10dp at density 3.0 gives 30.
            float padding = context.getResources().getDimension(R.dimen.ten_dp);
            float density = context.getResources().getDisplayMetrics().density;
            int padding_px = (int) padding;
            // With five items, pages 0 to 3 get no right padding and page 4 gets padding_px on all
            // four sides.
            if (position != arrayList.size() - 1)
                videoTopLayout.setPadding(padding_px, padding_px, 0, padding_px);
            else
                videoTopLayout.setPadding(padding_px, padding_px, padding_px, padding_px);

            // A count of "12" shows as "12 Pics"; a null or empty count hides the label while
            // keeping its space.
            if (commonNewsModel.getNumberOfImages() != null && !TextUtils.isEmpty(commonNewsModel.getNumberOfImages())) {
                imageNoTextView.setText(Util.nullToConvertString(commonNewsModel.getNumberOfImages()) + " Pics");
                imageNoTextView.setVisibility(View.VISIBLE);
            } else
                imageNoTextView.setVisibility(View.INVISIBLE);


            videoTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tapped item's news type and position go to the hosting activity's
                    // getFilterList, and its result is passed to openAllDetailNews together with
                    // the full list.
                    String currentNewsType = Util.nullToConvertString(commonNewsModel.getNews_type());

                    // The context must be a BaseActivity, or this cast throws when a card is
                    // tapped.
                    ArrayList<CommonNewsModel> filterArrayList = ((BaseActivity) context).getFilterList(currentNewsType, arrayList, position);

                    ((BaseActivity) context).openAllDetailNews(context, commonNewsModel, "PhotoGalleryCard",
                            filterArrayList, position, "Home", "Photo Gallery Card", position, arrayList);
                }
            });
            // Thumbnail and title are read by position, which is the same entry as
            // commonNewsModel.
            GlideController.displayFeaturedBigImage(context, arrayList.get(position).getThumbnail_url(), newsImage);
            videoText.setText(arrayList.get(position).getTitle());

            ((ViewPager) container).addView(itemView);

            return itemView;

        } else {
            // Every ad position uses the model's single NativeAd, so two ad entries in the list
            // show the same ad.
            NativeAd nativeAd = homeCustomModel.getNativeAd();
            // Any ad that is not an install ad takes the content-ad path and is cast to
            // NativeContentAd.
            if (nativeAd instanceof NativeAppInstallAd) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) infalter.inflate(R.layout.home_photo_video_card_install_ad_layout, null);
                setNativeInstallAdData(adView, (NativeAppInstallAd) nativeAd,position);
                ((ViewPager) container).addView(adView, 0);
                return adView;
            } else {
                NativeContentAdView adView = (NativeContentAdView) infalter.inflate(R.layout.home_photo_video_card_content_ad_layout, null);
                setNativeContentAdData(adView, (NativeContentAd) nativeAd,position);
                ((ViewPager) container).addView(adView , 0);
                return adView;
            }
        }

    }


    /**
     * Registers the headline and either the MediaView or the ImageView with the ad view, and calls
     * setNativeAd only afterwards, so the Mobile Ads SDK sees the asset views when the ad is
     * bound.
     */
    private void setNativeInstallAdData(NativeAppInstallAdView adView, NativeAppInstallAd ad,int pos) {
        ImageView adImageview = (ImageView) adView.findViewById(R.id.adImageview);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.mediaView);

        ZeeNewsTextView adTitlneText = (ZeeNewsTextView) adView.findViewById(R.id.adTitleTextview);
        adTitlneText.setTypeface(WionNewsApplication.getInstance().droidTypeFace);

        adView.setHeadlineView(adTitlneText);
        ((ZeeNewsTextView) adView.getHeadlineView()).setText(ad.getHeadline());

        // With video content the MediaView shows it and the image view is hidden; otherwise only
        // the first of the ad's images is loaded, and an empty image list leaves the image view
        // blank.
        if (ad.getVideoController().hasVideoContent()) {
            mediaView.setVisibility(View.VISIBLE);
            adImageview.setVisibility(View.GONE);
            adView.setMediaView(mediaView);
        } else {
            adImageview.setVisibility(View.VISIBLE);
            adView.setImageView(adImageview);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = ad.getImages();
            if (images.size() > 0) {
                NativeAd.Image image = images.get(0);
                String imagePath = image.getUri().toString();

                GlideController.displayFeaturedBigImage(context, image.getUri().toString(), (ImageView) adView.getImageView());
            }
        }
        adView.setNativeAd(ad);
    }

    /**
     * Follows the same order for a content ad: headline, then media or first image, then
     * setNativeAd.
     */
    private void setNativeContentAdData(NativeContentAdView adView, NativeContentAd ad,int pos) {
        ImageView adImageview = (ImageView) adView.findViewById(R.id.adImageview);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.mediaView);
        ZeeNewsTextView adTitlneText = (ZeeNewsTextView) adView.findViewById(R.id.adTitleTextview);
        adTitlneText.setTypeface(WionNewsApplication.getInstance().droidTypeFace);
        adView.setHeadlineView(adTitlneText);
        ((ZeeNewsTextView) adView.getHeadlineView()).setText(ad.getHeadline());

        if (ad.getVideoController().hasVideoContent()) {
            mediaView.setVisibility(View.VISIBLE);
            adImageview.setVisibility(View.GONE);
            adView.setMediaView(mediaView);
        } else {
            adImageview.setVisibility(View.VISIBLE);
            adView.setImageView(adImageview);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = ad.getImages();
            if (images.size() > 0) {
                NativeAd.Image image = images.get(0);
                String imagePath = image.getUri().toString();

                GlideController.displayFeaturedBigImage(context, image.getUri().toString(), (ImageView) adView.getImageView());
            }
        }
        adView.setNativeAd(ad);
    }
}

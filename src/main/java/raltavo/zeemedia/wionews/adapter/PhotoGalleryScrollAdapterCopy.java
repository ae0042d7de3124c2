/*
 * Drives a ViewPager from a list of PhotoGalleryCard entries, each carrying its own ad flag and
 * NativeAd, so each ad page is filled from its own entry. Card pages show a thumbnail, the title
 * and an image count. Tapping a card builds a list with getFilterListCopy, rotated to start at the
 * tapped position, and hands it to BaseActivity.openAllDetailNews. instantiateItem catches every
 * exception and then falls back to an empty View as the page key, so a bad entry yields a blank
 * page rather than ending the pager. getCount treats a null list as empty, so no page is then
 * built.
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
import raltavo.zeemedia.wionews.model.home.PhotoGalleryCard;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryScrollAdapterCopy extends PagerAdapter implements Constants, Constants.GAEvent {

    private LayoutInflater infalter;
    /**
     * May be null; getCount then reports zero pages.
     */
    private ArrayList<PhotoGalleryCard> arrPhotoGalleryCard;
    private Context context;


    public PhotoGalleryScrollAdapterCopy(BaseActivity context, ArrayList<PhotoGalleryCard> arrPhotoGalleryCard) {
        this.context = context;
        this.arrPhotoGalleryCard = arrPhotoGalleryCard;
        infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrPhotoGalleryCard == null ? 0 : arrPhotoGalleryCard.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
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
        // Any exception while building the page is printed, and an empty view is added and
        // returned as the page key.
        try {
            final View itemView;
            itemView = infalter.inflate(R.layout.home_photo_gallery_row_new, null);
            // PhotoGalleryCard values are added to a CommonNewsModel list and passed where a
            // CommonNewsModel is expected, so the type must be assignable to CommonNewsModel.
            final PhotoGalleryCard commonNewsModel = arrPhotoGalleryCard.get(position);

            // Each entry carries its own isAdView flag and NativeAd, so different ad entries can
            // show different ads.
            if (!commonNewsModel.isAdView) {
                final TextView videoText = (ZeeNewsTextView) itemView.findViewById(R.id.videoText);
                final ImageView newsImage = (ImageView) itemView.findViewById(R.id.newsImage);
                final ZeeNewsTextView imageNoTextView = (ZeeNewsTextView) itemView.findViewById(R.id.imageNoTextView);
                final ZeeNewsTextView timeOrNoOfImage = (ZeeNewsTextView) itemView.findViewById(R.id.timeOrNoOfImage);
                final LinearLayout videoTopLayout = (LinearLayout) itemView.findViewById(R.id.videoTopLayout);

                // The dimension is already in pixels and is used as is, e.g. 30 px at density 3.0
                // gives padding_px 30.
                float padding = context.getResources().getDimension(R.dimen.ten_dp);
                float density = context.getResources().getDisplayMetrics().density;
                int padding_px = (int) padding;
                // With three cards, pages 0 and 1 get no right padding and page 2 gets padding_px
                // on every side.
                if (position != arrPhotoGalleryCard.size() - 1)
                    videoTopLayout.setPadding(padding_px, padding_px, 0, padding_px);
                else
                    videoTopLayout.setPadding(padding_px, padding_px, padding_px, padding_px);

                // The count is shown as given, with no suffix, so "12" shows "12". A null or empty
                // count hides the label but keeps its space.
                if (commonNewsModel.getNumberOfImages() != null && !TextUtils.isEmpty(commonNewsModel.getNumberOfImages())) {
                    timeOrNoOfImage.setText(Util.nullToConvertString(commonNewsModel.getNumberOfImages()));
                    timeOrNoOfImage.setVisibility(View.VISIBLE);
                } else {
                    timeOrNoOfImage.setVisibility(View.INVISIBLE);
                }


                videoTopLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The filtered list is passed for both list arguments of
                        // openAllDetailNews, together with the tapped position.
                        String currentNewsType = Util.nullToConvertString(commonNewsModel.getNews_type());
                        ArrayList<CommonNewsModel> filterArrayList = getFilterListCopy(currentNewsType, arrPhotoGalleryCard, position);
                        ((BaseActivity) context).openAllDetailNews(context, commonNewsModel, "PhotoGalleryCard",
                                filterArrayList, position, "Home", "Photo Gallery Card", position, filterArrayList);
                    }
                });

                GlideController.displayDetailImage(context, arrPhotoGalleryCard.get(position).getThumbnail_url(), newsImage);

                videoText.setText(arrPhotoGalleryCard.get(position).getTitle());
                ((ViewPager) container).addView(itemView);
                return itemView;

            } else {
                NativeAd nativeAd = commonNewsModel.getNativeAd();
                // Any ad that is not an install ad is cast to NativeContentAd; if that cast or the
                // filling fails, the catch below turns the page into an empty view.
                if (nativeAd instanceof NativeAppInstallAd) {
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) infalter.inflate(R.layout.home_photo_video_card_install_ad_layout, null);
                    setNativeInstallAdData(adView, (NativeAppInstallAd) nativeAd, position);
                    ((ViewPager) container).addView(adView, 0);
                    return adView;
                } else {
                    NativeContentAdView adView = (NativeContentAdView) infalter.inflate(R.layout.home_photo_video_card_content_ad_layout, null);
                    setNativeContentAdData(adView, (NativeContentAd) nativeAd, position);
                    ((ViewPager) container).addView(adView, 0);
                    return adView;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after an exception. The empty View is still added, so the pager has a view
        // for this position that destroyItem can remove later.
        View emptyView = new View(context);
        ((ViewPager) container).addView(emptyView);
        return emptyView;
    }


    /**
     * Registers the headline and the media or image view on the ad view before setNativeAd, so the
     * Mobile Ads SDK binds the ad to views already in place.
     */
    private void setNativeInstallAdData(NativeAppInstallAdView adView, NativeAppInstallAd ad, int pos) {
        ImageView adImageview = (ImageView) adView.findViewById(R.id.adImageview);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.mediaView);
        ZeeNewsTextView adTitlneText = (ZeeNewsTextView) adView.findViewById(R.id.adTitleTextview);
        adTitlneText.setTypeface(WionNewsApplication.getInstance().rRtypeFace);
        adView.setHeadlineView(adTitlneText);
        ((ZeeNewsTextView) adView.getHeadlineView()).setText(ad.getHeadline());
        // Video content shows the MediaView and hides the image view; otherwise only the first
        // image is loaded as a thumbnail, and an empty image list leaves it blank.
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
                GlideController.displayThumbnailImage(context, image.getUri().toString(), (ImageView) adView.getImageView());
            }
        }
        adView.setNativeAd(ad);
    }

    /**
     * Same order as for install ads: headline, media or first image, then setNativeAd.
     */
    private void setNativeContentAdData(NativeContentAdView adView, NativeContentAd ad, int pos) {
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
                GlideController.displayThumbnailImage(context, image.getUri().toString(), (ImageView) adView.getImageView());
            }
        }
        adView.setNativeAd(ad);
    }


    /**
     * Builds the list of non-ad cards whose news type equals newsType ignoring case. The scan
     * starts at position and wraps to the start, so the list is rotated to begin at the tapped
     * slot. For example, entries [A "photo", B ad, C "Photo", D "video"] with position 2 and
     * newsType "photo" give [C, A]. The input list is not changed, and the result holds the same
     * objects.
     */
    public ArrayList<CommonNewsModel> getFilterListCopy(String newsType, ArrayList<PhotoGalleryCard> arrayList, int position) {

        ArrayList<CommonNewsModel> listCommonNewsModels = new ArrayList<>();
        int size = arrayList.size();
        for (int i = position; i < size; i++) {
            PhotoGalleryCard model = arrayList.get(i);
            if (newsType.equalsIgnoreCase(model.getNews_type()) && !model.isAdView) {
                listCommonNewsModels.add(model);
            }
        }
        // The second pass covers the entries before position, so each entry is checked exactly
        // once.
        for (int i = 0; i < position; i++) {
            PhotoGalleryCard model = arrayList.get(i);
            if (newsType.equalsIgnoreCase(model.getNews_type()) && !model.isAdView) {
                listCommonNewsModels.add(model);
            }
        }
        return listCommonNewsModels;
    }
}

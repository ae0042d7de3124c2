/*
 * Pages a list of related stories horizontally in a ViewPager, inflating each page on demand in
 * instantiateItem and removing it in destroyItem. Story pages show a thumbnail and a title and
 * open the detail screen on tap. Entries flagged as ads show a Google native ad instead, filled by
 * setNativeInstallAdData or setNativeContentAdData. adNativeAd wraps a loaded ad as a list entry,
 * inserts it at index 3 and refreshes both the pager and its indicator. The page count is kept in
 * mItemCount rather than read from the list, so it changes only at construction and through
 * setTotalItemCount.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.prefs.ModeColor;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.CirclePageIndicator;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.List;

public class RelatedNewsScrollAdapter extends PagerAdapter implements Constants {

    /**
     * Shared with the caller: instantiateItem reads the entry at each position, and adNativeAd
     * inserts into this list.
     */
    public ArrayList<CommonNewsModel> arrayList;
    private Context context;
    public boolean isAdRequestCalled;
    private LayoutInflater infalter;
    private int mItemCount;

    public RelatedNewsScrollAdapter(Context context, ArrayList<CommonNewsModel> arrayList) {
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE, so this yields the context's
        // LayoutInflater.
        this.infalter = (LayoutInflater) context.getSystemService("layout_inflater");
        this.arrayList = arrayList;
        this.context = context;
        mItemCount = arrayList.size();
    }

    public int getCount() {
        return mItemCount;
    }

    /**
     * instantiateItem returns the inflated page view itself as the page key, so an identity
     * comparison is enough.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all current
     * pages. This is how an ad inserted at index 3 moves the later stories onto new pages.
     */
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Adds to the count instead of replacing it: a pager built with 5 stories and then given 1
     * reports 6 pages. Inserting an ad with adNativeAd does not change the count by itself.
     */
    public void setTotalItemCount(int totalItemCount) {
        mItemCount += totalItemCount;
    }

    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // All three branches remove the object as a View and differ only in the cast. The
        // container is assumed to be a ViewPager.
        if (object instanceof NativeAppInstallAdView) {
            ((ViewPager) container).removeView((NativeAppInstallAdView) object);
        } else if (object instanceof NativeContentAdView) {
            ((ViewPager) container).removeView((NativeContentAdView) object);
        } else {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * A null ad is ignored. Otherwise the list must already hold at least 3 entries, or add(3, …)
     * throws IndexOutOfBoundsException. With 5 stories the ad becomes the fourth page, and the old
     * entries 3 and 4 move to 4 and 5. The indicator is resized to the new list size before the
     * pager is told to rebuild.
     */
    public void adNativeAd(NativeAd nativeAd, CirclePageIndicator pagerIndicator, ViewPager featuredNewsViewPager) {
        if (nativeAd == null) {
            return;
        } else {
            CommonNewsModel adItem = new CommonNewsModel();
            adItem.setAdView(true);
            adItem.setNativeAd(nativeAd);
            arrayList.add(3, adItem);
            pagerIndicator.setViewPager(arrayList.size(), featuredNewsViewPager);
            notifyDataSetChanged();
        }

    }

    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Each call inflates a fresh view with no parent, so nothing is recycled and the root's
        // XML layout params are not applied.
        View view = this.infalter.inflate(R.layout.home_photo_gallery_row, null);

        CommonNewsModel commonNewsModel = arrayList.get(position);

        // Entries built by adNativeAd have isAdView set to true and take the ad branch below.
        if (commonNewsModel.isAdView == false) {
            ZeeNewsTextView title = (ZeeNewsTextView) view.findViewById(R.id.videoText);
            ImageView cameraIcon = (ImageView) view.findViewById(R.id.cameraIcon);
            cameraIcon.setVisibility(View.GONE);
            ZeeNewsTextView imageNoTextView = (ZeeNewsTextView) view.findViewById(R.id.imageNoTextView);
            imageNoTextView.setVisibility(View.GONE);
            final LinearLayout videoTopLayout = (LinearLayout) view.findViewById(R.id.videoTopLayout);
            float marginValue = context.getResources().getDimension(R.dimen.ten_dp);
            // getDimension already gives pixels, used as is. For example, ten_dp at density 3
            // gives a padding of 30 px.
            int margintopDP = (int) marginValue;
            // Only the last page gets right padding, so neighbouring pages are separated by a
            // single gap. With 6 entries, position 5 is padded on all four sides and positions 0
            // to 4 on three sides.
            if (position != arrayList.size() - 1) {
                videoTopLayout.setPadding(margintopDP, margintopDP, 0, margintopDP);
            } else {
                videoTopLayout.setPadding(margintopDP, margintopDP, margintopDP, margintopDP);
            }
            ImageView thumbnail = (ImageView) view.findViewById(R.id.newsImage);
            // The picture count is written even though its label was hidden above. A null count
            // passes through Util.nullToConvertString first.
            imageNoTextView.setText(Util.nullToConvertString(commonNewsModel.getNumberOfImages()) + " Pics");

            // The listener captures this page's position and model, and context must be a
            // BaseActivity. getFilterList builds a list filtered by the story's news type, and the
            // detail screen receives both that list and the full list.
            videoTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<CommonNewsModel> filterList = ((BaseActivity) context).getFilterList(Util.nullToConvertString(commonNewsModel.getNews_type()), arrayList, position);
                    ((BaseActivity) context).openAllDetailNews(context, commonNewsModel, "Related News", filterList, position, "Related News", commonNewsModel.getSection(), position, arrayList);
                }
            });
            GlideController.displayFeaturedBigImage(context, arrayList.get(position).getThumbnail_url(), thumbnail);
            title.setCustomDroidText(arrayList.get(position).getTitle(), ModeColor.getInstance(context).textColor, ModeColor.getInstance(context).rowBgColor, Typeface.NORMAL);
            // Story pages are appended to the container, while ad pages below are added at child
            // index 0.
            view.setTag(position);
            ((ViewPager) container).addView(view);
            return view;
        } else {

            NativeAd nativeAd = commonNewsModel.getNativeAd();

            // Any ad that is not an app-install ad is cast to a content ad. Each kind has its own
            // layout, whose root is the matching ad view class.
            if (nativeAd instanceof NativeAppInstallAd) {

                NativeAppInstallAdView adAppInstallView = (NativeAppInstallAdView) infalter
                        .inflate(R.layout.home_photo_video_card_install_ad_layout, null);
                setNativeInstallAdData(adAppInstallView, (NativeAppInstallAd) nativeAd, position);
                ((ViewPager) container).addView(adAppInstallView, 0);
                return adAppInstallView;
            } else {
                NativeContentAdView adContentinstallView = (NativeContentAdView) infalter
                        .inflate(R.layout.home_photo_video_card_content_ad_layout, null);
                setNativeContentAdData(adContentinstallView, (NativeContentAd) nativeAd, position);
                ((ViewPager) container).addView(adContentinstallView, 0);
                return adContentinstallView;
            }
        }


    }

    /**
     * Registers the headline and either the media view or the image view with the ad view. The ad
     * is bound last with setNativeAd, so the registered asset views are in place when the ad is
     * attached.
     */
    private void setNativeInstallAdData(
            NativeAppInstallAdView adView, NativeAppInstallAd nativeAd, int position) {
        ImageView adImageview = (ImageView) adView.findViewById(R.id.adImageview);
        MediaView mediaView =
                (MediaView) adView.findViewById(R.id.mediaView);


        ZeeNewsTextView adTtitle = adView.findViewById(R.id.adTitleTextview);
        adTtitle.setTypeface(WionNewsApplication.getInstance().droidTypeFace);
        adView.setHeadlineView(adTtitle);

        ((ZeeNewsTextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        VideoController vc = nativeAd.getVideoController();
        // Video ads show the MediaView and hide the image. Otherwise only the first image is
        // loaded through Glide, and an ad with no images leaves the image view empty.
        if (vc.hasVideoContent()) {
            mediaView.setVisibility(ViewGroup.VISIBLE);
            adImageview.setVisibility(ViewGroup.GONE);
            adView.setMediaView(mediaView);
        } else {
            adImageview.setVisibility(ViewGroup.VISIBLE);
            adView.setImageView(adImageview);
            mediaView.setVisibility(ViewGroup.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();
            if (images.size() > 0) {
                NativeAd.Image image = images.get(0);
                String url = image.getUri().toString();
                GlideController.displayFeaturedBigImage(context, image.getUri().toString(), ((ImageView) adView.getImageView()));
            }
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Same steps as setNativeInstallAdData but for a content ad, except that the headline keeps
     * the layout's typeface instead of the application's droid typeface.
     */
    private void setNativeContentAdData(
            NativeContentAdView adView, NativeContentAd nativeAd, int position) {
        ImageView adImageview = (ImageView) adView.findViewById(R.id.adImageview);
        MediaView mediaView =
                (MediaView) adView.findViewById(R.id.mediaView);


        adView.setHeadlineView(((ZeeNewsTextView) adView.findViewById(R.id.adTitleTextview)));
        ((ZeeNewsTextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        VideoController vc = nativeAd.getVideoController();
        if (vc.hasVideoContent()) {
            mediaView.setVisibility(ViewGroup.VISIBLE);
            adImageview.setVisibility(ViewGroup.GONE);
            adView.setMediaView(mediaView);
        } else {
            adImageview.setVisibility(ViewGroup.VISIBLE);
            adView.setImageView(adImageview);
            mediaView.setVisibility(ViewGroup.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();
            if (images.size() > 0) {
                NativeAd.Image image = images.get(0);
                String url = image.getUri().toString();
                GlideController.displayFeaturedBigImage(context, image.getUri().toString(), ((ImageView) adView.getImageView()));
            }
        }
        adView.setNativeAd(nativeAd);
    }

}

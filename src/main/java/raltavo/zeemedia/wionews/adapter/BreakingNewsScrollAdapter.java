/*
 * Builds the pages of a horizontally paged breaking-news strip from a list of BreakingNewsModel
 * items, each of which is either a story or a native ad. For a story, instantiateItem inflates a
 * row, fills in its title, heading, play time and a 16:9 image, and wires a click that opens the
 * detail view through the hosting BaseActivity. For an ad item, it inflates an install-ad or
 * content-ad layout and passes it to one of two binders that register the asset views with the ad
 * view. Every page is added to the container as it is built and removed again in destroyItem.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import raltavo.zeemedia.wionews.a_newsholder.BreakingNewsLayoutHolder;
import raltavo.zeemedia.wionews.activity.ActivityLiveTvVideoNew;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.BreakingNewsModel;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.List;

public class BreakingNewsScrollAdapter extends PagerAdapter implements Constants.GAEvent {
    private Context context;
    private LayoutInflater infalter;
    /**
     * Page count is taken once from the list size in the constructor, so items added to or removed
     * from the list later are not counted until a new adapter is built.
     */
    private int mItemCount = 0;
    /**
     * Holder for the enclosing card; it may be null, in which case the ad branch leaves the
     * pager's off-screen limit unchanged.
     */
    private BreakingNewsLayoutHolder holder;
    /**
     * One layout-params object is reused for the image of every story page, so each page's height
     * and gravity writes land on the same shared instance.
     */
    private FrameLayout.LayoutParams params;
    private ArrayList<BreakingNewsModel> breakingNewsArrayList;

    /**
     * Context is typed as BaseActivity because the click handlers later cast it back to call its
     * navigation methods.
     */
    public BreakingNewsScrollAdapter(BaseActivity context, BreakingNewsLayoutHolder videoHolder, int position, ArrayList<BreakingNewsModel> breakingNewsArrayLists) {
        this.context = context;
        this.breakingNewsArrayList = breakingNewsArrayLists;
        this.holder = videoHolder;
        this.infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mItemCount = breakingNewsArrayLists.size();
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getCount() {
        return mItemCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, because instantiateItem returns the same view it added
        // to the container.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Every branch removes the object from the container as a view; the ad views are matched
        // first only so they can be cast to their own types.
        if (object instanceof NativeAppInstallAdView) {
            NativeAppInstallAdView singleAdView = (NativeAppInstallAdView) object;
            container.removeView(singleAdView);
        } else if (object instanceof NativeContentAdView) {
            NativeContentAdView singleAdView = (NativeContentAdView) object;
            container.removeView(singleAdView);
        } else {
            View view = (View) object;
            container.removeView(view);
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent so it can be added to the pager by hand below; if binding
        // throws, this plain view is returned instead.
        View view = infalter.inflate(R.layout.breaking_news_row, null);
        try {
            final BreakingNewsModel breakingNews = breakingNewsArrayList.get(position);
            if (!breakingNews.isAdView) {
                TextView videoText = (ZeeNewsTextView) view.findViewById(R.id.videoText);
                ImageView newsimage = (ImageView) view.findViewById(R.id.newsImage);
                ZeeNewsTextView timeText = (ZeeNewsTextView) view.findViewById(R.id.timeTxt);
                ZeeNewsTextView breakingNewsHeading = (ZeeNewsTextView) view.findViewById(R.id.breakingNewsHeading);
                breakingNewsHeading.setTypeface(WionNewsApplication.getInstance().rRtypeFace, Typeface.NORMAL);

                // Play time is shown only when it is non-empty; otherwise INVISIBLE keeps the
                // view's space so the row layout does not shift.
                if (breakingNews.getPlayTime() != null && !TextUtils.isEmpty(breakingNews.getPlayTime())) {
                    timeText.setText(Util.nullToConvertString(breakingNews.getPlayTime()));
                    timeText.setVisibility(View.VISIBLE);
                } else {
                    timeText.setVisibility(View.INVISIBLE);
                }

                // isEmpty covers both null and "", so a missing heading falls back to the fixed
                // label.
                if (TextUtils.isEmpty(breakingNewsArrayList.get(position).getHeading_title()))
                    breakingNewsHeading.setText("BREAKING NEWS");
                else
                    breakingNewsHeading.setText(Html.fromHtml(breakingNewsArrayList.get(position).getHeading_title()));

                // Height comes from getImageHeight169, while the width stays WRAP_CONTENT as set
                // in the constructor.
                params.height = getImageHeight169();

                newsimage.setAdjustViewBounds(true);
                newsimage.setLayoutParams(params);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                GlideController.displayFeaturedBigImage(context, breakingNewsArrayList.get(position).getThumbnail_url(), newsimage);

                ((LinearLayout) view.findViewById(R.id.videoTopLayout)).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ArrayList<CommonNewsModel> newsfilterList;

                                // With a news type, the activity filters the list by that type;
                                // without one, the static helper builds the list from the whole
                                // breaking-news array; both receive the tapped position.
                                if (!TextUtils.isEmpty(breakingNews.getNews_type()))
                                    newsfilterList = ((BaseActivity) context).getFilterBreakingNews(Util.nullToConvertString(breakingNews.getNews_type()), breakingNewsArrayList, position);
                                else
                                    newsfilterList = BaseActivity.getBreakingNewsList(breakingNewsArrayList, position);

                                // Only the screen label differs: "Live Tv" when the host is the
                                // live TV activity, otherwise "Home".
                                if (context instanceof ActivityLiveTvVideoNew) {
                                    ((BaseActivity) context).openAllDetailNews(context, breakingNews, "VideoGalleryCard", newsfilterList, position, "Live Tv", "Video Card", position, newsfilterList);
                                } else {
                                    ((BaseActivity) context).openAllDetailNews(context, breakingNews, "VideoGalleryCard", newsfilterList, position, "Home", "Video Card", position, newsfilterList);
                                }
                            }
                        });
                videoText.setText(Html.fromHtml(Util.nullToConvertString(breakingNewsArrayList.get(position).getTitle())));
                ((ViewPager) container).addView(view);
            } else {
                // Reaching an ad page raises the off-screen limit to the list size, so the pager
                // keeps every page instantiated rather than destroying it and building it again
                // when it is swiped away.
                if (holder != null)
                    holder.videoScrollpager.setOffscreenPageLimit(breakingNewsArrayList.size());

                NativeAd singleNativeAd = breakingNews.getNativeAd();
                // Any ad that is not an install ad is cast to a content ad, so the list must hold
                // only these two kinds.
                if (singleNativeAd instanceof NativeAppInstallAd) {
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) infalter.inflate(R.layout.home_photo_video_card_install_ad_layout, null);
                    setNativeInstallAdData(adView, (NativeAppInstallAd) singleNativeAd, position);
                    ((ViewPager) container).addView(adView);
                    return adView;
                } else {
                    NativeContentAdView adView = (NativeContentAdView) infalter.inflate(R.layout.home_photo_video_card_content_ad_layout, null);
                    setNativeContentAdData(adView, (NativeContentAd) singleNativeAd, position);
                    ((ViewPager) container).addView(adView);
                    return adView;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Registers the headline view and either the media view or the image view with the install-ad
     * view, then attaches the ad; setNativeAd comes last because the ads SDK reads the registered
     * asset views when the ad is set.
     */
    private void setNativeInstallAdData(NativeAppInstallAdView adView, NativeAppInstallAd nativeInstallAd, int position) {
        ImageView adImage = (ImageView) adView.findViewById(R.id.adImageview);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.mediaView);
        ZeeNewsTextView headlineTitle = (ZeeNewsTextView) adView.findViewById(R.id.adTitleTextview);
        headlineTitle.setTypeface(WionNewsApplication.getInstance().droidTypeFace);
        adView.setHeadlineView(headlineTitle);
        ((ZeeNewsTextView) adView.getHeadlineView()).setText(nativeInstallAd.getHeadline());

        // Video ads play in the MediaView and the static image is hidden; otherwise the first
        // image, if there is one, is loaded with Glide into the registered image view, and an
        // empty image list leaves that view blank.
        if (nativeInstallAd.getVideoController().hasVideoContent()) {
            mediaView.setVisibility(View.VISIBLE);
            adImage.setVisibility(View.GONE);
            adView.setMediaView(mediaView);
        } else {
            adImage.setVisibility(View.VISIBLE);
            adView.setImageView(adImage);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> adImages = nativeInstallAd.getImages();
            if (adImages.size() > 0) {
                NativeAd.Image productImage = adImages.get(0);
                productImage.getUri().toString();
                GlideController.displayFeaturedBigImage(context, productImage.getUri().toString(), (ImageView) adView.getImageView());
            }
        }

        adView.setNativeAd(nativeInstallAd);
    }

    /**
     * Same binding as setNativeInstallAdData, but for content ads and without overriding the
     * headline typeface.
     */
    private void setNativeContentAdData(NativeContentAdView adView, NativeContentAd nativeContentAd, int position) {
        ImageView adImage = (ImageView) adView.findViewById(R.id.adImageview);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.mediaView);
        ZeeNewsTextView headlineTitle = (ZeeNewsTextView) adView.findViewById(R.id.adTitleTextview);
        adView.setHeadlineView(headlineTitle);
        ((ZeeNewsTextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());

        if (nativeContentAd.getVideoController().hasVideoContent()) {
            mediaView.setVisibility(View.VISIBLE);
            adImage.setVisibility(View.GONE);
            adView.setMediaView(mediaView);
        } else {
            adImage.setVisibility(View.VISIBLE);
            adView.setImageView(adImage);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> adImages = nativeContentAd.getImages();
            if (adImages.size() > 0) {
                NativeAd.Image productImage = adImages.get(0);
                productImage.getUri().toString();
                GlideController.displayFeaturedBigImage(context, productImage.getUri().toString(), (ImageView) adView.getImageView());
            }
        }
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Returns the height that matches a 16:9 image at full device width, plus 12 pixels. For
     * example, a width of 1080 gives 1080 / 16 = 67 with integer division, and 67 * 9 + 12 = 615.
     * If reading the width throws, the pager tab size is returned instead.
     */
    private int getImageHeight169() {
        int width = 0;
        try {
            width = ((WionNewsApplication.getInstance().deviceWidth) / 16);
        } catch (Exception e) {
            return WionNewsApplication.getInstance().PAGER_TAB_SIZE;
        }
        return ((width * 9) + (12));
    }
}

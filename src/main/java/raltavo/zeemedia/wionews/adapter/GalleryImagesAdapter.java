/*
 * A ViewPager adapter that shows a news gallery one page per item, where each item is either an
 * image page with a caption or a banner-ad page, depending on its isAdView flag. The static
 * setBannerAfterStoryInfo loads a 300x250 publisher ad. Only after that ad has loaded does it
 * store the view in the activity's mPubliserAdMap under the news id. instantiateItem later reads
 * that map for ad pages and moves the stored view into the page, so an ad page stays empty unless
 * that load finished first. Captions longer than three lines are collapsed by
 * makeTextViewResizable. It appends a clickable "More..." or "Less..." toggle built by
 * addClickablePartTextViewResizable and keeps the full caption in the view's tag. A double tap on
 * an image opens the single-photo screen at the tapped position.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.activity.photodetail.ActivitySinglePhotoDetail;
import raltavo.zeemedia.wionews.model.newsdetailmodel.GalleryImages;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.view.CustomImageView;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class GalleryImagesAdapter extends PagerAdapter implements Constants, Constants.GAEvent {
    /**
     * Obtained once from the activity and used to inflate both the image-page layout and the
     * ad-page layout.
     */
    private LayoutInflater infalter;

    int imageType;
    private ArrayList<GalleryImages> arrayList;
    private BaseActivity context;
    String newsId;
    LinearLayout.LayoutParams params;

    /**
     * The list is kept as passed, and its items decide both the page count and which kind of page
     * each position gets.
     */
    public GalleryImagesAdapter(BaseActivity context, ArrayList<GalleryImages> arrayList,String newsId) {
        this.infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.arrayList = arrayList;
        this.context = context;
        this.newsId=newsId;
    }

    /**
     * The view is put into the activity's map only from onAdLoaded, so the map holds either no
     * entry for a news id or an ad that has loaded.
     */
    public static void setBannerAfterStoryInfo(final String adUnitId, final BaseActivity context,final String newsId) {
        try {

          final  PublisherAdView mPublisherAdView;
            mPublisherAdView =new PublisherAdView(context);
            mPublisherAdView.setAdSizes(new AdSize(300, 250));
            mPublisherAdView.setAdUnitId(adUnitId);
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                    .build();
            mPublisherAdView.loadAd(adRequest);

            mPublisherAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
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
                    // A later successful load for the same news id replaces the view stored
                    // earlier.
                    context.mPubliserAdMap.put(newsId, mPublisherAdView);
                }

            });
        } catch (Exception e) {
            // Any exception while building or requesting the ad ends here, and the posted runnable
            // does nothing. No view is stored, so ad pages for this news id stay empty.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }

    @Override
    public int getCount() {
        // Ad items count as pages too, so the pager's size equals the full list size.
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Each page object returned by instantiateItem is its own root view, so an identity check
        // is enough.
        return v == obj;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
         final ZeeNewsTextView imageNewsContent;
        //check if its ad
        if (!arrayList.get(position).isAdView()) {
            View itemView = infalter.inflate(R.layout.photo_detail_image_row_new, null);
            final   CustomImageView imageView=(CustomImageView)  itemView.findViewById(R.id.newsImage);
            imageNewsContent= (ZeeNewsTextView)  itemView.findViewById(R.id.imageNewsContent);
            // The default icon shows until Glide replaces it with the thumbnail.
            imageView.setImageResource(WionNewsApplication.getInstance().defaultIconBig);


            // The caption is set only when the item has content; otherwise the layout's own text
            // stays.
            if (arrayList != null && arrayList.get(position) != null && arrayList.get(position).getContent() != null) {
                imageNewsContent.setText(arrayList.get(position).getContent());
                // Setting the text back as its own toString leaves a plain string with no spans.
                imageNewsContent.setText(imageNewsContent.getText().toString());
                // The line count is only known after layout, so the check is posted. Only captions
                // over three lines get collapsed to three lines with a "More..." toggle.
                imageNewsContent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageNewsContent.getLineCount() > 3) {
                            makeTextViewResizable(context, imageNewsContent, 3, "More...", true);
                        }
                    }
                });

            }

            imageView.setDrawingCacheEnabled(true);
            // Only a double tap acts. The single-tap and double-tap-event callbacks just log and
            // return true to consume the gesture.
            imageView.mDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                    // handle single tap
                    AppLog.e("TAG", "onSingleTapConfirmed");
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent motionEvent) {
                    Intent intent = new Intent(context, ActivitySinglePhotoDetail.class);
                    ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent,"Photo Gallery Detail","Photo Detail","Gallery Image");

                    intent.putExtra("position", position);
                    // The list travels through the application singleton rather than the intent.
                    // It must be set before startActivity so the new screen can read it together
                    // with the "position" extra.
                    WionNewsApplication.getInstance().singlePhotoDetailGalleryList = arrayList;
                    context.startActivity(intent);
                    // handle double tap
                    AppLog.e("TAG", "onDoubleTap");
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                    // handle event
                    AppLog.e("TAG", "onDoubleTapEvent");
                    return true;
                }
            });

            GlideController.displayDetailImageSmallUpdate(context,arrayList.get(position).getThumbnail_url(),imageView);

            ((ViewPager) container).addView(itemView);


            return itemView;

        } else {
            // This is the ad page, which is filled only from the view cached by
            // setBannerAfterStoryInfo.
            View itemView = infalter.inflate(R.layout.photo_gallery_detail_banner_ad, null);
            LinearLayout publisherLinearLayout= (LinearLayout) itemView.findViewById(R.id.publisherLinearLayout);

            publisherLinearLayout.removeAllViews();

            // If either the news id or the map is null, the page is added empty.
            if(newsId!=null && context.mPubliserAdMap!=null){
                PublisherAdView newsItemAdView= context.mPubliserAdMap.get(newsId);
                publisherLinearLayout.removeAllViews();
                // the ad is only stored once it has loaded
                if (newsItemAdView != null) {
                    // A view can have only one parent, and the cached ad may still sit in a page
                    // built earlier. Detaching it first keeps addView from throwing
                    // IllegalStateException.
                    if (newsItemAdView.getParent() != null) {
                        ((ViewGroup) newsItemAdView.getParent()).removeView(newsItemAdView);
                    }
                    newsItemAdView.bringToFront();
                    publisherLinearLayout.addView(newsItemAdView);
                }
            }
            ((ViewPager) container).addView(itemView);
            return itemView;
        }


    }

    /**
     * Stores the full text in the tag only on the first call, so repeated toggling always restores
     * the unabridged caption. The work runs on the next global layout because line data needs a
     * laid-out TextView. The listener removes itself, so it runs once per call.
     */
    public static void makeTextViewResizable(final Context context, final ZeeNewsTextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = tv.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                try
                {
                    String text;
                    int lineEndIndex;
                    // With maxLine 0, the text is cut at the end of the first line.
                    if (maxLine == 0) {
                        lineEndIndex = tv.getLayout().getLineEnd(0);
                        text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                        lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                        // For example, with maxLine 3 and line three ending at index 120,
                        // "More..." (7 chars) gives subSequence(0, 114) plus " More...", so the
                        // result stays about the collapsed length.
                        text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    } else {
                        // A negative maxLine, as used for the expanded state, keeps the whole text
                        // and appends the toggle.
                        lineEndIndex = tv.getLayout().getLineEnd(tv.getLineCount() - 1);
                        text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;

                    }
                    tv.setText(text);
                    // Without LinkMovementMethod, the ClickableSpan added next would receive no
                    // clicks.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // The shortened text is parsed as HTML before the toggle span is attached.
                    tv.setText(
                            addClickablePartTextViewResizable(context,Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                }
                catch (Exception e)
                {
                    // Errors such as a missing layout or a negative cut index are only logged. The
                    // text then stays as it was before this pass.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Finds the first occurrence of the toggle text in the parsed string and spans it. If the text
     * is absent, it returns an unspanned copy. If the caption already contains the toggle text
     * earlier, the span lands on that earlier occurrence.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Context context,final Spanned strSpanned, final ZeeNewsTextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // A click restores the full caption from the tag and re-runs the resizer. From
                    // collapsed (viewMore true) it expands with -1 and "Less...". From expanded it
                    // collapses back to three lines with "More...".
                    tv.setLayoutParams(tv.getLayoutParams());
                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                    tv.invalidate();
                    if (viewMore) {
                        makeTextViewResizable(context,tv, -1, "Less...", false);
                    } else {
                        makeTextViewResizable(context,tv, 3, "More...", true);
                    }

                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);
            // Colors the same character range as the clickable span.
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_text_color)), str.indexOf(spanableText), (str.indexOf(spanableText) + spanableText.length()),0);
        }

        return ssb;

    }


}

/*
 * Shows one photo gallery story inside ActivityMultiplePhotoDetail. The story URL arrives through
 * the fragment arguments and is requested through the inherited executeGetRequest once the
 * activity is created, if a network is available. A successful response is parsed into
 * PhotoDetailModel and fed to a ViewPager of gallery images. The header views found in
 * setHeaderToolBar must exist before that response arrives, because setViewPager and the touch
 * listeners use them directly. While paging, the counter and caption follow the current image, and
 * a trailing ad page, added only when the activity holds an ad for this story, hides that overlay.
 */
package raltavo.zeemedia.wionews.activity.photodetail;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.GalleryImagesAdapter;
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.newsdetailmodel.GalleryImages;
import raltavo.zeemedia.wionews.model.newsdetailmodel.PhotoDetailModel;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.rating.RatingUtils;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class PhotoDetailFragment extends BaseFragment implements Constants.GAEvent {

    ImageView commentIcon;
    ImageView shareIcon;
    ImageView favIcon;
    ViewPager imageDetailPager;
    LinearLayout tabLayout;
    ZeeNewsTextView newsTitle;
    ZeeNewsTextView imageNumberText;
    ZeeNewsTextView imageContent;
    /**
     * Thumbnail currently highlighted in the strip built by setSmallViewPager; updateLastView
     * resets it to black before highlighting the next one.
     */
    View lastView;
    /**
     * Header toolbar layout found in onCreateView; setHeaderToolBar looks up the counter and
     * action icons inside it, so it must be set before onViewCreated runs.
     */
    View included;
    HorizontalScrollView horizontalScrollView;
    private String storyS3Url;
    private LinearLayout errorLayout, mainLL;

    private final String TAG = "PhotoDetailFragment-->>";


    /**
     * Only storyS3Url and fragPos are put in the argument bundle, under the keys story_url and
     * position that onAttach reads back; the other parameters are not placed in it.
     */
    public static Fragment newInstance(Context context, String storyS3Url, int fragPos, String refferMedium, String refferOrigin, int refferIndex, String campaignId) {
        Bundle arguments = new Bundle();
        arguments.putString("story_url", storyS3Url);
        arguments.putInt("position", fragPos);
        return Fragment.instantiate(context, PhotoDetailFragment.class.getName(), arguments);
    }

    String refferMedium;
    String refferOrigin;
    int refferIndex;
    String campaignId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is assigned here only when the host is ActivityMultiplePhotoDetail;
        // onCreateView checks it for null, but onActivityCreated and the touch listeners use it
        // directly.
        if (context instanceof ActivityMultiplePhotoDetail) {
            mActivity = (ActivityMultiplePhotoDetail) context;
        }
        // Without arguments storyS3Url stays null, and that null is what onActivityCreated passes
        // to the request.
        if (getArguments() != null) {
            storyS3Url = getArguments().getString("story_url");
            fragmentPosition = getArguments().getInt("position");
        }
    }
    int index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_detail, container, false);
        included = rootView.findViewById(R.id.included);
        if (mActivity != null) {
            mActivity.displayInterestialAdsByRemoteConfig();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageDetailPager = (ViewPager) view.findViewById(R.id.imageDetailPager);
        newsTitle = (ZeeNewsTextView) view.findViewById(R.id.newsTitleTxt);

        tabLayout = (LinearLayout) view.findViewById(R.id.tab_layout);
        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
        imageContent = view.findViewById(R.id.imageContent);

        errorLayout = view.findViewById(R.id.errorLayout);
        mainLL = view.findViewById(R.id.mainLL);

        // Every new view starts on the content layout; only a failed photo detail request switches
        // to the error layout.
        errorLayout.setVisibility(View.GONE);
        mainLL.setVisibility(View.VISIBLE);

        // Must run after included is set in onCreateView and before any response arrives, because
        // it fills imageNumberText and the three action icons that setViewPager and the listeners
        // use.
        setHeaderToolBar();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLog.e(TAG, "onActivityCreated: storyS3Url :: " + storyS3Url);

        // SINGLE_PHOTO_DETAIL_REQUEST_CODE tags this call for onResponse and onErrorResponse. With
        // no network, no request is made and only a toast is shown. isBannerRequired is true only
        // while index is nonzero.
        if (Util.isNetworkAvailables(mActivity))
            callPhotoDetailApi(storyS3Url, SINGLE_PHOTO_DETAIL_REQUEST_CODE, index != 0);
        else
            mActivity.showToastMessge("Internet connection not available");
    }


    private void setupFavouriteCommentNew() {

        // Initial icon state, set before any story data exists; setFavIcon later switches favIcon
        // to the filled icon when the story is bookmarked.
        favIcon.setImageResource(R.drawable.favourite_white_icon);
        commentIcon.setImageResource(R.drawable.comment_white_icon);
        shareIcon.setImageResource(R.drawable.share_white);
    }


    private void callPhotoDetailApi(String url, int requestCode, boolean isBannerRequired) {
        AppLog.e(TAG, "callPhotoDetailApi: SINGLE_PHOTO_DETAIL_REQUEST_CODE :: " + requestCode + " :: url :: " + url);
        // Delegates to the inherited executeGetRequest, passing the URL, request code and banner
        // flag through unchanged.
        executeGetRequest(url, requestCode, isBannerRequired);
    }


    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        // The busy indicator stops for every request code; only the photo detail request with a
        // non-null response fills the views.
        stopBusy();
        if (requestCode == SINGLE_PHOTO_DETAIL_REQUEST_CODE) {
            if (response != null) {
                AppLog.e(TAG, "onResponse: SINGLE_PHOTO_DETAIL_REQUEST_CODE :: " + requestCode + " :: url :: " + url);
                errorLayout.setVisibility(View.GONE);
                mainLL.setVisibility(View.VISIBLE);
                // The JSON object is turned back into a string so gsonParsing can map it onto
                // PhotoDetailModel.
                gsonParsing(response.toString());
            }
        }
        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error) {
        super.onErrorResponse(requestCode, url, error);
        stopBusy();
        // A failed photo detail request hides the content and shows the error layout.
        if (requestCode == SINGLE_PHOTO_DETAIL_REQUEST_CODE) {
            errorLayout.setVisibility(View.VISIBLE);
            mainLL.setVisibility(View.GONE);
        }
    }

    /**
     * set news detail data on views.
     */
    public void gsonParsing(String s) {
        PhotoDetailModel photoDetailModel = null;
        // The gson instance comes from the base class; a null model leaves the views as they are.
        photoDetailModel = gson.fromJson(s, PhotoDetailModel.class);
        if (photoDetailModel != null) {
            // An OutOfMemoryError thrown while building the pager is logged and not rethrown,
            // leaving the views only partly filled.
            try {
                setViewPager(photoDetailModel);
            } catch (OutOfMemoryError e) {
                AppLog.e(TAG, "gsonParsing: ", e);
            }
        }

    }

    /**
     * Fills the title, bookmark icon and touch listeners before looking at the image list, so
     * those are set even when getGallery_images returns null and the method returns early.
     */
    public void setViewPager(PhotoDetailModel photoDetailModel) {
        showAllViewVisiblity();
        CommonNewsModel photoDetail = photoDetailModel.getPhotodetail();
        // Passes the channel's 300x250 photo detail ad setting and this story id to the adapter's
        // static banner setup; getContext() must be a BaseActivity or the cast throws.
        GalleryImagesAdapter.setBannerAfterStoryInfo(WionNewsApplication.getInstance().myChannel.getPhotoDetail300x250(), (BaseActivity) getContext(), photoDetail.getId());
        ArrayList<GalleryImages> newsImagesList = photoDetailModel.getGallery_images();
        newsTitle.setText(Util.nullToConvertString(photoDetail.getTitle()));
        setFavIcon(photoDetail);
        setButtonClickEffectNew(photoDetail);
        // Stories opened from the brief list get a true preference stored under their S3 URL.
        if (getContext() != null && getContext() instanceof ActivityMultiplePhotoDetail
                && "brief".equalsIgnoreCase(((ActivityMultiplePhotoDetail) getContext()).comeFrom)
                && photoDetail.getStory_s3_url() != null) {
            ZeeNewsPreferenceManager.putBoolean(photoDetail.getStory_s3_url(), true, getContext());
        }

        // Placeholder item with isAdView true; the page callbacks and setImageNumberAndImageText
        // treat it as the ad page, not as an image.
        final GalleryImages galleryImages = new GalleryImages();
        galleryImages.setAdView(true);
        if (newsImagesList == null) {
            return;
        }
        // append an ad page when an ad is loaded for this story
        if (getContext() instanceof ActivityMultiplePhotoDetail
                && ((ActivityMultiplePhotoDetail) getContext()).mPubliserAdMap.containsKey(photoDetail.getId())) {
            // Appended last, so setImageNumberAndImageText can detect the ad page by checking only
            // the final item.
            newsImagesList.add(galleryImages);
        }

        // Page 0 is read directly here, so the list must hold at least one item at this point.
        setImageNumberAndImageText(newsImagesList, 0);
        GalleryImagesAdapter galleryImagesAdapter = new GalleryImagesAdapter(mActivity, newsImagesList, photoDetail.getId());
        imageDetailPager.setAdapter(galleryImagesAdapter);
        // The listener reads the same list the adapter shows, so pager positions map one to one
        // onto newsImagesList.
        imageDetailPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the page at the left edge, so the counter and caption
                // follow it; visibility is restored only in onPageSelected, never here.
                setImageNumberAndImageText(newsImagesList, position);
                GalleryImages galleryImages = newsImagesList.get(position);
                if (galleryImages != null && galleryImages.isAdView()) {
                    setViewInvisible();
                }
            }

            @Override
            public void onPageSelected(int position) {
                GalleryImages galleryImages = newsImagesList.get(position);
                if (!galleryImages.isAdView()) {
                    setViewVisible();
                    setImageNumberAndImageText(newsImagesList, position);
                } else {
                    setViewInvisible();
                    // The counter is emptied on the ad page because onPageScrolled may already
                    // have written n/total for it.
                    imageNumberText.setText("");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setHeaderToolBar() {
        // Returns before touching included when the fragment is detached, so the icon fields then
        // stay null.
        if (isDetached()) {
            return;
        }
        imageNumberText = (ZeeNewsTextView) included.findViewById(R.id.imageNumberText);

        ImageView leftHeaderIcon = (ImageView) included.findViewById(R.id.leftHeaderIcon);
        commentIcon = (ImageView) included.findViewById(R.id.commentIcon);
        shareIcon = (ImageView) included.findViewById(R.id.shareIcon);
        favIcon = (ImageView) included.findViewById(R.id.favIcon);

        leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_white));
        included.setVisibility(View.VISIBLE);

        setupFavouriteCommentNew();
    }

    /**
     * Each listener consumes every touch event. The bookmark action runs only on ACTION_UP; the
     * share and comment actions run on ACTION_UP or ACTION_SCROLL, and not on ACTION_CANCEL.
     */
    private void setButtonClickEffectNew(final CommonNewsModel newsModel) {
        favIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_DOWN shows the white icon as press feedback; ACTION_CANCEL puts back the
                // icon that matches the stored bookmark state.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    favIcon.setImageResource(R.drawable.favourite_white_icon);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    setFavIcon(newsModel);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // ACTION_UP toggles the bookmark: the preference keyed by story id picks the
                    // branch, then the preference and the saved bookmark data are both updated
                    // before the icon is refreshed from the preference.
                    if (!ZeeNewsPreferenceManager.getBooolean(newsModel.getId(), mActivity)) {
                        ZeeNewsPreferenceManager.putBoolean(newsModel.getId(), true, mActivity);
                        Util.saveNewsBookMark(newsModel);
                        setFavIcon(newsModel);
                        Util.showAddBookMarkToast(mActivity);
                        RatingUtils.checkAndSetAppActivityRate(mActivity, 5);
                    } else {
                        // In the remove branch the toast is shown before the Realm entry and the
                        // preference are cleared.
                        Util.showRemoveBookMarkToast(mActivity);
                        RealmController.getInstance().removeFavData(newsModel.getId());
                        ZeeNewsPreferenceManager.putBoolean(newsModel.getId(), false, mActivity);
                        setFavIcon(newsModel);
                    }
                }
                return true;
            }
        });

        shareIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    shareIcon.setImageResource(R.drawable.share_white_icon);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_SCROLL || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Sharing needs a non-empty website URL; the icon still turns yellow after
                    // ACTION_UP, ACTION_SCROLL or ACTION_CANCEL whether or not anything was
                    // shared.
                    if (motionEvent.getAction() != MotionEvent.ACTION_CANCEL && !TextUtils.isEmpty(newsModel.getWebsiteurl())) {
                        RatingUtils.checkAndSetAppActivityRate(mActivity, 5);
                        Util.shareUrl(getActivity(), newsModel.getWebsiteurl(), newsModel.getTitle());
                    }
                    shareIcon.setImageResource(R.drawable.share_yellow_icon);
                }
                return true;
            }
        });

        commentIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    commentIcon.setImageResource(R.drawable.comment_white_icon);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_SCROLL || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Opens the comment screen with the story's website URL and the label Photo
                    // Gallery List, without checking the URL; commentIcon itself is kept GONE by
                    // the visibility helpers.
                    if (motionEvent.getAction() != MotionEvent.ACTION_CANCEL)
                        mActivity.openCommentActivity(mActivity, newsModel.getWebsiteurl(), "Photo Gallery List");
                    commentIcon.setImageResource(R.drawable.comment_yellow_icon);
                }
                return true;
            }
        });
    }

    // Shows "n/total" (ad page not counted) and the caption of the image at the given position.
    private void setImageNumberAndImageText(ArrayList<GalleryImages> mNewsImagesList, int position) {
        // position must be a valid index into a non-empty list, since both get calls throw
        // otherwise.
        GalleryImages galleryImages = mNewsImagesList.get(position);
        String imageno = "";
        // The total leaves out the ad page only when it is the last item: 5 images plus an ad give
        // size 6, so position 2 shows 3/5; with no ad, size 5 gives the same 3/5.
        if (mNewsImagesList.get(mNewsImagesList.size() - 1).isAdView()) {
            imageno = Util.nullToConvertString((position + 1) + "/" + (mNewsImagesList.size() - 1));
        } else {
            imageno = Util.nullToConvertString((position + 1) + "/" + (mNewsImagesList.size()));
        }

        SpannableString ss = new SpannableString(imageno);
        // The spans cover only the digits of the current number: position 9 gives "10", so the
        // first two characters of 10/12 are enlarged 1.5 times and bolded.
        ss.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(position + 1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(position + 1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        imageNumberText.setText(ss);
        // Captions are parsed as HTML before display, so their markup is rendered rather than
        // shown as text.
        imageContent.setText(Html.fromHtml(Util.nullToConvertString(galleryImages.getContent())));
    }

    /**
     * Called at the start of setViewPager; like setViewInvisible and setViewVisible it sets
     * commentIcon to GONE, so the comment action stays hidden.
     */
    private void showAllViewVisiblity() {
        favIcon.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.VISIBLE);
        commentIcon.setVisibility(View.GONE);
    }

    /**
     * Builds a thumbnail strip: each thumbnail view is tagged with its list index, the first
     * starts highlighted as lastView, and a tap moves the pager to that index and the highlight
     * through updateLastView.
     */
    private void setSmallViewPager(ArrayList<GalleryImages> newsImagesList) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int intCount = 0; intCount < newsImagesList.size(); intCount++) {
            final GalleryImages galleryImages = newsImagesList.get(intCount);
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.photo_detail_small_image, null);
            ImageView smallImage = view.findViewById(R.id.newsImage);
            // The tag is the index read back in onClick to select the matching pager page.
            view.setTag(intCount);
            if (intCount == 0) {
                view.setBackgroundColor(getResources().getColor(R.color.gray_light));
                lastView = view;
            }
            GlideController.displayFeaturedBigImage(mActivity, galleryImages.getThumbnail_url(), smallImage);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (int) view.getTag();
                    imageDetailPager.setCurrentItem(tag);
                    updateLastView(view);
                }
            });
            tabLayout.addView(view);
        }
        horizontalScrollView.addView(tabLayout);
    }

    private void updateLastView(View view) {
        if (lastView != null) {
            lastView.setBackgroundColor(getResources().getColor(R.color.black));
        }
        view.setBackgroundColor(getResources().getColor(R.color.gray_light));
        lastView = view;
    }

    /**
     * The preference boolean keyed by story id picks the icon; any exception is printed and the
     * icon is left unchanged.
     */
    private void setFavIcon(CommonNewsModel newsModel) {
        try {
            if (ZeeNewsPreferenceManager.getBooolean(newsModel.getId(), mActivity)) {
                favIcon.setImageResource(R.drawable.fav_yellow_fill_icon);

            } else {
                favIcon.setImageResource(R.drawable.favourite_white_icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE hides the overlay on the ad page while keeping its space in the layout;
     * commentIcon stays GONE.
     */
    private void setViewInvisible() {
        favIcon.setVisibility(View.INVISIBLE);
        shareIcon.setVisibility(View.INVISIBLE);
        commentIcon.setVisibility(View.GONE);
        imageContent.setVisibility(View.INVISIBLE);
        imageNumberText.setVisibility(View.INVISIBLE);
    }

    private void setViewVisible() {
        favIcon.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.VISIBLE);
        commentIcon.setVisibility(View.GONE);
        imageContent.setVisibility(View.VISIBLE);
        imageNumberText.setVisibility(View.VISIBLE);
    }


}

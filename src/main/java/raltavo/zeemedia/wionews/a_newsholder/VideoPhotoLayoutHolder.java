/*
 * Binds a home-feed card that shows a horizontal ViewPager of items with a dot indicator and an
 * upper-cased header. Each public update method sets the header, installs a pager adapter for its
 * kind of content (video, photo gallery or related news), styles the indicator through
 * setStockColor and then sizes the pager with setViewPagerParam. The video and photo variants also
 * register a page listener that moves the pager's side padding to the left on the last page and
 * back to the right elsewhere. The single params object made in the constructor is reused and
 * changed in place on each call.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.activity.livetv.LiveTVVideoScrollAdapter;
import raltavo.zeemedia.wionews.adapter.PhotoGalleryScrollAdapter;
import raltavo.zeemedia.wionews.adapter.RelatedNewsScrollAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.HomeCustomModel;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.CirclePageIndicator;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

/**
 * View holder whose child views are looked up once in the constructor and then re-bound by
 * whichever update method the caller picks for the card type.
 */
public class VideoPhotoLayoutHolder extends RecyclerView.ViewHolder  {

    public ViewPager videoScrollpager;
    public CirclePageIndicator pagerIndicater;
    private TextView headerText;
    private ImageView headerLine;
    /**
     * Layout params shared by every resize of the pager; both padding helpers overwrite its height
     * and margins in place, so it holds whatever the most recent call set.
     */
    private FrameLayout.LayoutParams params;

    public VideoPhotoLayoutHolder(View itemView) {

        super(itemView);

        videoScrollpager = (ViewPager)itemView.findViewById(R.id.videoScrollpager);
        pagerIndicater = (CirclePageIndicator)itemView.findViewById(R.id.pagerIndicater);
        headerText = (ZeeNewsTextView) itemView.findViewById(R.id.headerText);
        headerLine = (ImageView) itemView.findViewById(R.id.headerLine);

        // Width and height start as WRAP_CONTENT; the height is replaced with the app-wide pager
        // size the first time setViewPagerParam runs.
        params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Binds a video card from a home model. The header click opens the full list seeded with its
     * first item, so the list needs at least one entry by the time of the click. The adapter
     * receives the whole home model and this holder, while the dot count comes from the model's
     * list size.
     */
    public void upDateVideoCardUI(final HomeCustomModel home,final VideoPhotoLayoutHolder videoLayoutHolder, final BaseActivity mActivity, String headerLabel){

        final ArrayList<CommonNewsModel> videoArrayList = home.getArrListCommonNewsModel();
        // The label passes through Util.nullToConvertString before upper-casing; the result is
        // captured by the click listener, so the click sends exactly the text shown.
        final String headerTitle = Util.nullToConvertString(headerLabel).toUpperCase();
        videoLayoutHolder.headerText.setText(headerTitle);
        videoLayoutHolder.headerLine.setVisibility(View.VISIBLE);

        videoLayoutHolder.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.openMenuVideoPhotoList(mActivity, headerTitle, videoArrayList.get(0), "come for home");
            }
        });
        // Passing the current typeface keeps its family and only adds bold.
        videoLayoutHolder.headerText.setTypeface(videoLayoutHolder.headerText.getTypeface(), Typeface.BOLD);
        videoLayoutHolder.headerText.setVisibility(View.VISIBLE);

        LiveTVVideoScrollAdapter videoScrollpagerAdapter = new LiveTVVideoScrollAdapter(mActivity,home,videoLayoutHolder);
        videoLayoutHolder.videoScrollpager.setAdapter(videoScrollpagerAdapter);
        setStockColor(videoLayoutHolder,mActivity);
        // The indicator is given the item count and the pager, so its dots match the list size
        // read above.
        videoLayoutHolder.pagerIndicater.setViewPager(videoArrayList.size(), videoScrollpager);
        // Applies the non-last-page layout, with padding on the right, before any page has been
        // selected.
        setViewPagerParam(videoLayoutHolder,mActivity);
        // The listener is registered on the indicator, and each selection picks the padding side.
        // Example with 4 items: positions 0 to 2 get right padding, position 3 gets left padding.
        videoLayoutHolder.pagerIndicater.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The last page index comes from the list size, the same count used for the
                // dots.
                if(position == (videoArrayList.size()-1)){
                    setViewPagerParamRight(videoLayoutHolder,mActivity);
                }else {
                    setViewPagerParam(videoLayoutHolder,mActivity);
                }
            }
        });
    }

    /**
     * Same binding as the overload above but from a plain list and a Context; the click handler
     * casts the Context to BaseActivity, so callers must pass an activity of that type.
     */
    public void upDateVideoCardUI(final ArrayList<CommonNewsModel> videoArrayList,final VideoPhotoLayoutHolder videoLayoutHolder,final Context mActivity, String headerLabel){

        final String headerTitle = Util.nullToConvertString(headerLabel).toUpperCase();
        videoLayoutHolder.headerText.setText(headerTitle);
        videoLayoutHolder.headerLine.setVisibility(View.VISIBLE);

        videoLayoutHolder.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) (mActivity)).openMenuVideoPhotoList(mActivity, headerTitle, videoArrayList.get(0), "come for home");
            }
        });
        videoLayoutHolder.headerText.setTypeface(videoLayoutHolder.headerText.getTypeface(), Typeface.BOLD);
        videoLayoutHolder.headerText.setVisibility(View.VISIBLE);

        // The adapter is built from the list instead of a home model, and is still given this
        // holder.
        LiveTVVideoScrollAdapter videoScrollpagerAdapter = new LiveTVVideoScrollAdapter(mActivity,videoArrayList,videoLayoutHolder);
        videoLayoutHolder.videoScrollpager.setAdapter(videoScrollpagerAdapter);
        setStockColor(videoLayoutHolder,mActivity);
        videoLayoutHolder.pagerIndicater.setViewPager(videoArrayList.size(), videoScrollpager);
        setViewPagerParam(videoLayoutHolder,mActivity);
        videoLayoutHolder.pagerIndicater.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if(position == (videoArrayList.size()-1)){
                    setViewPagerParamRight(videoLayoutHolder,mActivity);
                }else {
                    setViewPagerParam(videoLayoutHolder,mActivity);
                }
            }
        });
    }

    /**
     * Binds a photo gallery card. Header text and click handling are set before the null check, so
     * a card with no list still shows its title, and the click listener repeats the null test
     * because it runs later.
     */
    public void upDatePhotoGalleryCardUI(final HomeCustomModel home,final VideoPhotoLayoutHolder videoLayoutHolder, final BaseActivity mActivity, String headerLabel){

        final ArrayList<CommonNewsModel> videoArrayList = home.getArrListCommonNewsModel();
        final String headerTitle = Util.nullToConvertString(headerLabel).toUpperCase();
        videoLayoutHolder.headerText.setText(headerTitle);
        videoLayoutHolder.headerLine.setVisibility(View.VISIBLE);

        videoLayoutHolder.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (videoArrayList == null) return;
                mActivity.openMenuVideoPhotoList(mActivity, headerTitle, videoArrayList.get(0), "come for home");
            }
        });
        videoLayoutHolder.headerText.setTypeface(videoLayoutHolder.headerText.getTypeface(), Typeface.BOLD);
        videoLayoutHolder.headerText.setVisibility(View.VISIBLE);

        // With no list the method stops here, leaving the pager adapter, indicator and padding as
        // they were before this bind.
        if (videoArrayList == null) return;

        // The gallery adapter takes the home model but not this holder.
        PhotoGalleryScrollAdapter photoGalleryScrollAdapter = new PhotoGalleryScrollAdapter(mActivity,home);
        videoLayoutHolder.videoScrollpager.setAdapter(photoGalleryScrollAdapter);
        setStockColor(videoLayoutHolder,mActivity);
        videoLayoutHolder.pagerIndicater.setViewPager(videoArrayList.size(), videoScrollpager);
        setViewPagerParam(videoLayoutHolder,mActivity);
        videoLayoutHolder.pagerIndicater.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if(position == (videoArrayList.size()-1)){
                    setViewPagerParamRight(videoLayoutHolder,mActivity);
                }else {
                    setViewPagerParam(videoLayoutHolder,mActivity);
                }
            }
        });
    }

    /**
     * Binds a related-news card. Unlike the other cards the header has no click action and the
     * pager has no page listener, so the padding stays on the right for every page.
     */
    public void upDateRelatedNewsCardUI(final ArrayList<CommonNewsModel> videoArrayList,final VideoPhotoLayoutHolder videoLayoutHolder,final Context mActivity, String headerLabel){

        final String headerTitle = Util.nullToConvertString(headerLabel).toUpperCase();
        videoLayoutHolder.headerText.setText(headerTitle);
        // INVISIBLE rather than GONE hides the header line but keeps its space in the layout.
        videoLayoutHolder.headerLine.setVisibility(View.INVISIBLE);

        videoLayoutHolder.headerText.setTypeface(videoLayoutHolder.headerText.getTypeface(), Typeface.BOLD);
        videoLayoutHolder.headerText.setVisibility(View.VISIBLE);

        if (videoArrayList == null) return;

        RelatedNewsScrollAdapter relatedNewsScrollAdapter = new RelatedNewsScrollAdapter(mActivity,videoArrayList);
        videoLayoutHolder.videoScrollpager.setAdapter(relatedNewsScrollAdapter);
        setStockColor(videoLayoutHolder,mActivity);
        videoLayoutHolder.pagerIndicater.setViewPager(videoArrayList.size(), videoScrollpager);
        setViewPagerParam(videoLayoutHolder,mActivity);
    }

    /**
     * Styles the indicator dots: white for unselected pages and the shared indicator color for
     * both the stroke and the selected fill.
     */
    private void setStockColor(VideoPhotoLayoutHolder videoLayoutHolder,Context mActivity) {
        videoLayoutHolder.pagerIndicater.setPageColor(mActivity.getResources().getColor(R.color.white));
        // getDimension returns pixels, and dividing by density turns that back into a dp-sized
        // number; at density 2.0 a 12px dimension gives a radius of 6.
        float radius = mActivity.getResources().getDimension(R.dimen.indicater_radius) / mActivity.getResources().getDisplayMetrics().density;
        videoLayoutHolder.pagerIndicater.setRadius(radius);
        // The stroke width stays in pixels, unlike the radius above.
        videoLayoutHolder.pagerIndicater.setStrokeWidth(mActivity.getResources().getDimension(R.dimen.stock_width));
        videoLayoutHolder.pagerIndicater.setStrokeColor(mActivity.getResources().getColor(R.color.pager_indicater_color));
        videoLayoutHolder.pagerIndicater.setFillColor(mActivity.getResources().getColor(R.color.pager_indicater_color));
    }

    /**
     * Layout for every page except the last: fixed height from the application instance, equal
     * margins on all four sides and padding only on the right.
     */
    private void setViewPagerParam(VideoPhotoLayoutHolder videoLayoutHolder,Context mActivity) {

        videoLayoutHolder.params.height = WionNewsApplication.getInstance().PAGER_TAB_SIZE;
        // The dimension is read as a float in pixels and truncated to int, so 13.5 becomes 13.
        int margin = (int) mActivity.getResources().getDimension(R.dimen.six_dp);
        videoLayoutHolder.params.setMargins(margin, margin, margin, margin);
        int rightPadding = WionNewsApplication.getInstance().PAGER_TAB_PADDING;
        videoLayoutHolder.videoScrollpager.setPadding(0, 0, rightPadding, 0);
        videoLayoutHolder.videoScrollpager.setBackgroundResource(R.color.gray_light);
        // Re-applying the changed params makes the pager lay out again with the new height and
        // margins.
        videoLayoutHolder.videoScrollpager.setLayoutParams(params);

    }
    /**
     * Used on the last page: same height, margins and background as setViewPagerParam, but the
     * padding moves to the left side and the right padding is reset to 0.
     */
    private void setViewPagerParamRight(VideoPhotoLayoutHolder videoLayoutHolder,Context mActivity) {
        videoLayoutHolder.params.height = WionNewsApplication.getInstance().PAGER_TAB_SIZE;
        int margin = (int) mActivity.getResources().getDimension(R.dimen.six_dp);
        videoLayoutHolder.params.setMargins(margin, margin, margin, margin);
        int leftPadding = WionNewsApplication.getInstance().PAGER_TAB_PADDING;
        videoLayoutHolder.videoScrollpager.setPadding(leftPadding, 0, 0, 0);
        videoLayoutHolder.videoScrollpager.setBackgroundResource(R.color.gray_light);
        videoLayoutHolder.videoScrollpager.setLayoutParams(params);
    }
}

/*
 * Binds a home-feed carousel card for lists of video cards or photo gallery cards: an upper-cased
 * header, a ViewPager with a dot indicator and a "more" row. Both bind methods set the header and
 * its click, install an adapter, style the indicator, raise the offscreen page limit, set the dot
 * count and initial padding, then add a page listener that moves the padding to the left on the
 * last page. The header and the more row both route to clickedSectionHeaderOrMore, which finds the
 * matching section in the application-wide section list and opens it. The constructor's params
 * object is reused by every resize.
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
import raltavo.zeemedia.wionews.adapter.PhotoGalleryScrollAdapterCopy;
import raltavo.zeemedia.wionews.adapter.VideoListScrollAdapterCopy;
import raltavo.zeemedia.wionews.model.MenuAndSettingModel;
import raltavo.zeemedia.wionews.model.home.PhotoGalleryCard;
import raltavo.zeemedia.wionews.model.home.VideoCard;
import raltavo.zeemedia.wionews.model.menuselection.Sections;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.CirclePageIndicator;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class VideoPhotoLayoutHolderCopy extends RecyclerView.ViewHolder {

    public ViewPager videoScrollpager;
    public CirclePageIndicator pagerIndicater;
    private TextView headerText;
    private ImageView headerLine;
    /**
     * Row that, like the header, opens the section list for this card's title.
     */
    private LinearLayout moreLL;
    private ImageView hpSectionRightArrowImg;


    /**
     * Shared layout params, changed in place by both padding helpers and re-applied to the pager.
     */
    private FrameLayout.LayoutParams params;

    public VideoPhotoLayoutHolderCopy(View itemView) {

        super(itemView);

        videoScrollpager = (ViewPager)itemView.findViewById(R.id.videoScrollpager);
        pagerIndicater = (CirclePageIndicator)itemView.findViewById(R.id.pagerIndicater);
        headerText = (ZeeNewsTextView) itemView.findViewById(R.id.headerText);
        headerLine = (ImageView) itemView.findViewById(R.id.headerLine);
        moreLL = (LinearLayout) itemView.findViewById(R.id.moreLL);
        hpSectionRightArrowImg = (ImageView) itemView.findViewById(R.id.hpSectionRightArrowImg);

        params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Binds a video carousel. The page index goes only to the video adapter, along with this
     * holder and the card list; the list must be non-null because its size is read for the
     * offscreen limit and the dot count.
     */
    public void onBindViewVideo(final BaseActivity mActivity, final VideoPhotoLayoutHolderCopy holder, int page, String headerLabel, ArrayList<VideoCard> videoArrayList) {
        final String headerTitle = Util.nullToConvertString(headerLabel).toUpperCase();
        holder.headerText.setText(headerTitle);
        holder.headerLine.setVisibility(View.VISIBLE);

        holder.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedSectionHeaderOrMore(mActivity, headerTitle);

            }
        });
        holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
        holder.headerText.setVisibility(View.VISIBLE);

        VideoListScrollAdapterCopy videoScrollpagerAdapter = new VideoListScrollAdapterCopy(mActivity,holder,page,videoArrayList);
        holder.videoScrollpager.setAdapter(videoScrollpagerAdapter);
        setStockColor(holder,mActivity);

        // Keeps as many pages alive on each side of the current one as there are cards, so every
        // page stays built once created; with 6 cards the limit is 6, and an empty list gives 0,
        // which ViewPager raises to its default of 1.
        holder. videoScrollpager.setOffscreenPageLimit(videoArrayList.size());
        holder.pagerIndicater.setViewPager(videoArrayList.size(), videoScrollpager);
        setViewPagerParam(holder,mActivity);
        holder.pagerIndicater.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The last page is found by comparing against the number of child views the pager
                // holds at that moment, not the card list size.
                if(position == (holder.videoScrollpager.getChildCount()-1)){
                    setViewPagerParamRight(holder,mActivity);
                }else {
                    setViewPagerParam(holder,mActivity);
                }
            }
        });

        // The more row repeats the header's action.
        holder.moreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedSectionHeaderOrMore(mActivity, headerTitle);
            }
        });
    }

    /**
     * Binds a photo gallery carousel; its adapter gets only the activity and the list, with no
     * page index or holder.
     */
    public void onBindViewPhotoGallery(final BaseActivity mActivity, final VideoPhotoLayoutHolderCopy holder, int page, String headerLabel, ArrayList<PhotoGalleryCard> photoGalleryArrayList) {
        final String headerTitle = Util.nullToConvertString(headerLabel).toUpperCase();
        holder.headerText.setText(headerTitle);
        holder.headerLine.setVisibility(View.VISIBLE);

        holder.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedSectionHeaderOrMore(mActivity, headerTitle);

            }
        });
        holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
        holder.headerText.setVisibility(View.VISIBLE);

        PhotoGalleryScrollAdapterCopy photoGalleryScrollAdapter = new PhotoGalleryScrollAdapterCopy(mActivity, photoGalleryArrayList);
        holder.videoScrollpager.setAdapter(photoGalleryScrollAdapter);
        photoGalleryScrollAdapter.notifyDataSetChanged();

        // Same limit rule as the video bind, set here before the indicator styling.
        holder. videoScrollpager.setOffscreenPageLimit(photoGalleryArrayList.size());

        setStockColor(holder,mActivity);
        holder.pagerIndicater.setViewPager(photoGalleryArrayList.size(), videoScrollpager);
        setViewPagerParam(holder,mActivity);
        holder.pagerIndicater.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if(position == (holder.videoScrollpager.getChildCount()-1)){
                    setViewPagerParamRight(holder,mActivity);
                }else {
                    setViewPagerParam(holder,mActivity);
                }
            }
        });

        holder.moreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedSectionHeaderOrMore(mActivity, headerTitle);

            }
        });
    }

    /**
     * Opens the section whose title equals the header ignoring case, so a header "VIDEOS" matches
     * a section titled "Videos". Only the first match opens, because of the break. A null section
     * list, no match, or any exception inside the loop all end with nothing opened, since the
     * catch block is empty.
     */
    private void clickedSectionHeaderOrMore(BaseActivity mActivity, String headerTitle) {

        try {

            ArrayList<Sections> mainMenuList =  WionNewsApplication.getInstance().getSectionList();
            if( mainMenuList != null ) {
                for (int i = 0; i < mainMenuList.size(); i++)
                {
                    Sections row = mainMenuList.get(i) ;
                    if( row.getTitle().equalsIgnoreCase(headerTitle)){
                        // The model carries the header text as its row name plus the section's
                        // URLs, thumbnail and news type for the section list screen.
                        MenuAndSettingModel mod = new MenuAndSettingModel() ;
                        if( row != null) {
                            mod.setRowName(headerTitle);
                            mod.setSection_url(row.getSection_url());
                            mod.setSection_s3_url(row.getSection_s3_url());
                            mod.setThumbnail_url(row.getThumbnail_url());
                            mod.setNews_type(row.getNews_type());
                            mActivity.openMenuSectionListActivityNew( mActivity, mod);
                            break ;
                        }
                    }

                }

            }
        }catch (Exception e){

        }

    }


    /**
     * Dots are white for pages, with the shared color for the stroke and the selected fill; the
     * radius is the pixel dimension divided by density, so 12px at density 2.0 gives 6.
     */
    private void setStockColor(VideoPhotoLayoutHolderCopy holder,Context mActivity) {
        holder.pagerIndicater.setPageColor(mActivity.getResources().getColor(R.color.white));
        float radius = mActivity.getResources().getDimension(R.dimen.indicater_radius) / mActivity.getResources().getDisplayMetrics().density;
        holder.pagerIndicater.setRadius(radius);
        holder.pagerIndicater.setStrokeWidth(mActivity.getResources().getDimension(R.dimen.stock_width));
        holder.pagerIndicater.setStrokeColor(mActivity.getResources().getColor(R.color.pager_indicater_color));
        holder.pagerIndicater.setFillColor(mActivity.getResources().getColor(R.color.pager_indicater_color));
    }

    /**
     * Layout for every page except the last: height from PAGER_TAB_SIZE_NEW on the application
     * instance, six-dp margins all round, and right padding from PAGER_TAB_PADDING_NEW with zero
     * on the other sides.
     */
    private void setViewPagerParam(VideoPhotoLayoutHolderCopy holder,Context mActivity) {

        holder.params.height = WionNewsApplication.getInstance().PAGER_TAB_SIZE_NEW;
        int margin = (int) mActivity.getResources().getDimension(R.dimen.six_dp);
        holder.params.setMargins(margin, margin, margin, margin);
        int rightPadding = WionNewsApplication.getInstance().PAGER_TAB_PADDING_NEW;
        holder.videoScrollpager.setPadding(0, 0, rightPadding, 0);
        holder.videoScrollpager.setBackgroundResource(R.color.gray_light);
        // Re-setting the params makes the pager lay out again with the changed height and margins.
        holder.videoScrollpager.setLayoutParams(params);

    }
    /**
     * Last-page layout, identical except the padding sits on the left, so selecting the final page
     * flips the gap side and selecting any other page flips it back.
     */
    private void setViewPagerParamRight(VideoPhotoLayoutHolderCopy holder,Context mActivity) {
        holder.params.height = WionNewsApplication.getInstance().PAGER_TAB_SIZE_NEW;
        int margin = (int) mActivity.getResources().getDimension(R.dimen.six_dp);
        holder.params.setMargins(margin, margin, margin, margin);
        int leftPadding = WionNewsApplication.getInstance().PAGER_TAB_PADDING_NEW;
        holder.videoScrollpager.setPadding(leftPadding, 0, 0, 0);
        holder.videoScrollpager.setBackgroundResource(R.color.gray_light);
        holder.videoScrollpager.setLayoutParams(params);
    }
}

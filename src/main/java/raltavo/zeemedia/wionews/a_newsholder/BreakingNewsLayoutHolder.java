/*
 * Binds a home-feed block that shows breaking-news cards in a horizontal ViewPager, with a circle
 * page indicator and a tappable section header. onBindViewVideo upper-cases the header and wires
 * it to open the section list with the first card. It then sets a BreakingNewsScrollAdapter,
 * styles the indicator and sizes the pager to 16:9 of the device width. The params field is built
 * once in the constructor and reused as the pager's layout params on every bind, so each sizing
 * call overwrites its height. The indicator is hidden when there is a single card.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.BreakingNewsScrollAdapter;
import raltavo.zeemedia.wionews.model.home.BreakingNewsModel;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.CirclePageIndicator;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class BreakingNewsLayoutHolder extends  RecyclerView.ViewHolder{
    public ViewPager videoScrollpager;
    public CirclePageIndicator  pagerIndicater;
    public BreakingNewsLayoutHolder(View itemView) {
        super(itemView);
        videoScrollpager = (ViewPager) itemView.findViewById(R.id.videoScrollpager);
        pagerIndicater = (CirclePageIndicator) itemView.findViewById(R.id.pagerIndicater);
        headerText = (ZeeNewsTextView) itemView.findViewById(R.id.headerText);
        headerLine = (ImageView) itemView.findViewById(R.id.headerLine);
        // One params object per holder; setViewPagerParam and setViewPagerParamRight both mutate
        // it rather than making new ones.
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * The header tap calls arrListVideoCard.get(0), so an empty list throws
     * IndexOutOfBoundsException when the header is tapped. size goes to the adapter separately
     * from the list's own size.
     */
    public void onBindViewVideo(final BaseActivity mActivity, final BreakingNewsLayoutHolder breakingNewsLayoutHolder, int size, String
			sectionName, final ArrayList<BreakingNewsModel> arrListVideoCard) {
		// Kept final so the click listener sends the same upper-cased title that is displayed;
		// toUpperCase uses the default locale.
		final String headerTitle = Util.nullToConvertString(sectionName).toUpperCase();
        breakingNewsLayoutHolder.headerText.setText(headerTitle);
        breakingNewsLayoutHolder.headerLine.setVisibility(View.VISIBLE);
        breakingNewsLayoutHolder.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.openMenuVideoPhotoList(mActivity,headerTitle,arrListVideoCard.get(0),"come for home");
            }
        });
        // Passing the current typeface keeps the font family and changes only the style to bold.
        breakingNewsLayoutHolder.headerText.setTypeface(breakingNewsLayoutHolder.headerText.getTypeface(), Typeface.BOLD);
        breakingNewsLayoutHolder.headerText.setVisibility(View.VISIBLE);
        BreakingNewsScrollAdapter adapter;
        adapter = new BreakingNewsScrollAdapter(mActivity, breakingNewsLayoutHolder,size,arrListVideoCard);
        breakingNewsLayoutHolder.videoScrollpager.setAdapter(adapter);
        setStockColor(breakingNewsLayoutHolder,mActivity);
        // The limit equals the card count, so every page stays created. With 5 cards, up to 5
        // pages are kept on each side of the current one.
        breakingNewsLayoutHolder.videoScrollpager.setOffscreenPageLimit(arrListVideoCard.size());
        breakingNewsLayoutHolder.pagerIndicater.setViewPager(arrListVideoCard.size(),videoScrollpager);
        setViewPagerParam(breakingNewsLayoutHolder,mActivity);
        // INVISIBLE keeps the indicator's space, so a single-card block keeps the same height as a
        // multi-card block; GONE would collapse it.
        if(arrListVideoCard.size() == 1){
            breakingNewsLayoutHolder.pagerIndicater.setVisibility(View.INVISIBLE);
        } else {
            breakingNewsLayoutHolder.pagerIndicater.setVisibility(View.VISIBLE);
        }
    }
	
	
	/**
	 * The radius resource is read in pixels and divided by density, so 12px at density 3.0 gives
	 * 4.0. The stroke width is passed in pixels unchanged. Selected fill and stroke use the yellow
	 * color, and other pages use black_30_optical.
	 */
	private void setStockColor(BreakingNewsLayoutHolder breakingNewsLayoutHolder,Context mActivity){
        breakingNewsLayoutHolder.pagerIndicater.setPageColor(mActivity.getResources().getColor(R.color.black_30_optical));
        float scaledPixel = mActivity.getResources().getDimension(R.dimen.indicater_radius);
        float density = mActivity.getResources().getDisplayMetrics().density;
        float dp = scaledPixel/density;
        breakingNewsLayoutHolder.pagerIndicater.setRadius(dp);
        breakingNewsLayoutHolder.pagerIndicater.setStrokeWidth(mActivity.getResources().getDimension(R.dimen.stock_width));
        breakingNewsLayoutHolder.pagerIndicater.setStrokeColor(mActivity.getResources().getColor(R.color.yellow_breaking_news));
        breakingNewsLayoutHolder.pagerIndicater.setFillColor(mActivity.getResources().getColor(R.color.yellow_breaking_news));

    }
	 private FrameLayout.LayoutParams params;
    private TextView headerText;
    private ImageView headerLine;
    /**
     * Height comes from getPagerHeight169, padding is set to zero and the background to gray, and
     * then params is applied to the pager. Margins on params are not reset here.
     */
    private void setViewPagerParam(BreakingNewsLayoutHolder breakingNewsLayoutHolder,Context mActivity){
        breakingNewsLayoutHolder.params.height = getPagerHeight169();
        int paddingmargine = (int) mActivity.getResources().getDimension(R.dimen.six_dp);
        int tabPading = WionNewsApplication.getInstance().PAGER_TAB_PADDING;
        breakingNewsLayoutHolder.videoScrollpager.setPadding(0, 0, 0, 0);
        breakingNewsLayoutHolder.videoScrollpager.setBackgroundResource(R.color.gray_light);
        breakingNewsLayoutHolder.videoScrollpager.setLayoutParams(params);

    }

    /**
     * Gives a fixed PAGER_TAB_SIZE height, six-dp margins on every side and PAGER_TAB_PADDING on
     * the left. Because it mutates the same params object, these margins persist into later
     * setViewPagerParam calls.
     */
    private void setViewPagerParamRight(BreakingNewsLayoutHolder breakingNewsLayoutHolder,Context mActivity){
        breakingNewsLayoutHolder.params.height = WionNewsApplication.getInstance().PAGER_TAB_SIZE;
        int paddingmargine = (int) mActivity.getResources().getDimension(R.dimen.six_dp);
        breakingNewsLayoutHolder.params.setMargins(paddingmargine, paddingmargine, paddingmargine, paddingmargine);
        int tabPading = WionNewsApplication.getInstance().PAGER_TAB_PADDING;
        breakingNewsLayoutHolder.videoScrollpager.setPadding(tabPading, 0, 0, 0);
        breakingNewsLayoutHolder.videoScrollpager.setBackgroundResource(R.color.gray_light);
        breakingNewsLayoutHolder.videoScrollpager.setLayoutParams(params);

    }

    // Height for a 16:9 pager based on the device width
    private int getPagerHeight169(){
        // PAGER_TAB_SIZE is the fallback height returned if the width calculation throws.
        int height = WionNewsApplication.getInstance().PAGER_TAB_SIZE;
        try{
            // Integer division happens before multiplying, so a width of 1080 gives 1080/16 = 67,
            // then 67*9 = 603 rather than 607.5.
            int width =  (WionNewsApplication.getInstance().deviceWidth/16);
            height = (width*9);
        }catch (Exception e){
            return height;
        }
        return  height;
    }
}

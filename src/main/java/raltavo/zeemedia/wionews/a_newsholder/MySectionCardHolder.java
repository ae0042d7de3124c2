/*
 * Fills a section card: a header plus a vertical list of inflated news rows, optionally with
 * banner ads. setSelectionList is the entry point: it styles the header from the selection type,
 * makes the header open the section listing, then hands the list to one of two builders. Both
 * builders first clear the rows container, inflate one row per item, fill it through
 * getIdAndSetText and give it a click handler that opens the detail screen with filtered lists.
 * They differ in how they place ads and in the screen label they pass on. Ad layouts are stored
 * back on the shared HomeCustomModel.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityFav;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.ActivityMenuAllSectionNews;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.HomeCustomModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class MySectionCardHolder extends RecyclerView.ViewHolder implements Constants, Constants.HomeJsonKey, Constants.GAEvent {
    /**
     * Log tag for the debug message in setSelectionList.
     */
    private final String TAG = "MySectionCardHolder-->>";
    private TextView headerText;
    private ImageView headerLine;
    private LinearLayout newsLinlayout;
    private LinearLayout.LayoutParams  params;

    public MySectionCardHolder(View itemView) {
        super(itemView);

        headerText = (ZeeNewsTextView) itemView.findViewById(R.id.headerText);
        headerLine = (ImageView) itemView.findViewById(R.id.headerLine);
        newsLinlayout = (LinearLayout) itemView.findViewById(R.id.newsLinlayout);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    }


    /**
     * A null list returns at once, leaving the rows and header from the previous bind. The
     * selection type, compared without regard to case, picks the header case: "featuredNews" hides
     * header and line; "MORE_NEWS" hides them too but is still made bold. Any other type is shown
     * in upper case with underscores as spaces, e.g. "world_news" becomes "WORLD NEWS", with its
     * line visible.
     */
    public void setSelectionList(final HomeCustomModel homeCustomModel, final MySectionCardHolder sectionHolder, final BaseActivity mActivity, String selectionType, int position) {
        AppLog.e(TAG, " setSelectionList: selectionType :: " + selectionType);
        final ArrayList<CommonNewsModel> arrayList = homeCustomModel.getArrListCommonNewsModel();
        if (arrayList == null)
            return;

        final String hedingText = Util.nullToConvertString(selectionType);

        if (hedingText.equalsIgnoreCase("featuredNews")) {
            sectionHolder.headerText.setVisibility(View.GONE);
            sectionHolder.headerLine.setVisibility(View.GONE);
        } else {
            sectionHolder.headerText.setText(hedingText.toUpperCase().replace("_", " "));
            sectionHolder.headerText.setVisibility(View.VISIBLE);

            if (hedingText.equalsIgnoreCase("MORE_NEWS")) {
                sectionHolder.headerLine.setVisibility(View.GONE);
                sectionHolder.headerText.setVisibility(View.GONE);
            } else {
                sectionHolder.headerLine.setVisibility(View.VISIBLE);
            }
            sectionHolder.headerText.setTypeface(sectionHolder.headerText.getTypeface(), Typeface.BOLD);
        }
        // The click uses the first item's main_section_s3_url and the unmodified selection type;
        // an empty list or a missing URL makes it do nothing.
        sectionHolder.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (arrayList.isEmpty()) {
                    return;
                }
                CommonNewsModel commonNewsModelData = arrayList.get(0);


                if (commonNewsModelData != null && commonNewsModelData.getMain_section_s3_url() != null) {
                    mActivity.openMenuAllSelectionNews(mActivity, hedingText, commonNewsModelData.getMain_section_s3_url(), "home my selection");
                }

            }
        });

        // "MORE_NEWS" gets the builder that skips ad entries and adds banners at intervals; every
        // other type gets the featured/section builder. An OutOfMemoryError during building is
        // swallowed, so rows added before it stay shown.
        try {
            if (hedingText.equalsIgnoreCase("MORE_NEWS")) {
                setMoreNewsListWithAd(arrayList, homeCustomModel, mActivity, hedingText, sectionHolder, position);
            } else {
                setFeaturedAndSectionNewsListWithAd(arrayList, homeCustomModel, mActivity, hedingText, sectionHolder, position);
            }
        } catch (OutOfMemoryError ignored) {

        }
    }



    /**
     * Hides the bottom divider and sets the default icon before GlideController is asked to load
     * the thumbnail. DataLoaderHelper fills the time views, and the title is parsed as HTML.
     */
    private void getIdAndSetText(View convertView, CommonNewsModel commonNewsModel, BaseActivity mActivity, String selectionType, ArrayList<CommonNewsModel> arrayList, int position) {

        ZeeNewsTextView textHeader = (ZeeNewsTextView) convertView.findViewById(R.id.newsTitleTxt);
        ImageView timeImg = (ImageView) convertView.findViewById(R.id.timeImg);
        ZeeNewsTextView timeTxt = (ZeeNewsTextView) convertView.findViewById(R.id.timeTxt);
        ImageView thumbImg = (ImageView) convertView.findViewById(R.id.thumbNailImage);
        View bottomView = convertView.findViewById(R.id.bottomLineView);
        bottomView.setVisibility(View.GONE);

       Util.setDefaultIcon(thumbImg,false);

        DataLoaderHelper.loadTimeImageText(timeTxt, timeImg, commonNewsModel, true);

        String featuredNewsText = Util.nullToConvertString(commonNewsModel.getTitle());
        textHeader.setText(Html.fromHtml(featuredNewsText));
        GlideController.displayFeaturedBigImage(mActivity, commonNewsModel.getThumbnail_url(), thumbImg);


    }

    public void setFeaturedAndSectionNewsListWithAd( final ArrayList<CommonNewsModel> arrayList,HomeCustomModel homeCustomModel, final BaseActivity mActivity, final String selectionType, final MySectionCardHolder sectionHolder, final int position) {
        // Clearing first keeps a rebound holder from stacking the rows of its previous item above
        // the new ones.
        sectionHolder.newsLinlayout.removeAllViews();
        for (int i = 0; i < arrayList.size(); i++) {
            final View convertView = LayoutInflater.from(mActivity).inflate(R.layout.home_news_header, null);
            final CommonNewsModel commonNewsModel = arrayList.get(i);


            getIdAndSetText(convertView, commonNewsModel, mActivity, selectionType, arrayList, i);


            // k freezes the loop index for the click handler, so each row opens its own position
            // in the list.
            final int k = i;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // newsdetailsList is filtered by the tapped item's news type and index, while
                    // copyarrayListUsingUtil is filtered by the holder's adapter position, not by
                    // k.
                    ArrayList<CommonNewsModel> newsdetailsList = mActivity.getFilterList(Util.nullToConvertString(commonNewsModel.getNews_type()), arrayList,k);
                    ArrayList<CommonNewsModel> copyarrayListUsingUtil = Util.filterList(arrayList,position);

                    // The screen label passed on depends on the host activity: "Favourites " for
                    // ActivityFav, "Section Listing" for ActivityMenuAllSectionNews and "Home" for
                    // anything else.
                    if (mActivity instanceof ActivityFav) {
                        mActivity.openAllDetailNews(mActivity, commonNewsModel, "SectionNews", newsdetailsList, k, "Favourites ", commonNewsModel.getSection(), k,copyarrayListUsingUtil);
                    } else if (mActivity instanceof ActivityMenuAllSectionNews) {
                        mActivity.openAllDetailNews(mActivity, commonNewsModel, "SectionNews", newsdetailsList, k, "Section Listing", commonNewsModel.getSection(), k,copyarrayListUsingUtil);
                    } else {
                        mActivity.openAllDetailNews(mActivity, commonNewsModel, "SectionNews", newsdetailsList, k, "Home", commonNewsModel.getSection(), k,copyarrayListUsingUtil);
                    }
                }
            });

            sectionHolder.newsLinlayout.addView(convertView);
        }
        // One banner goes after all rows only when the model asks for it and the host is not
        // ActivityHome. It is built once and cached on the model, so later binds of the same model
        // add the same layout again. A failure is printed, and the rows stay.
        if( homeCustomModel.isBannerAd() ){
            if (!(mActivity instanceof ActivityHome)) {
                try {
                    if (homeCustomModel.getLinearLayout() == null) {
                        LinearLayout linearLayout = Util.getCustomBannerAdd(mActivity, WionNewsApplication.getInstance().myChannel.getHomePageNativeStandard());
                        homeCustomModel.setLinearLayout(linearLayout);
                        sectionHolder.newsLinlayout.addView(homeCustomModel.getLinearLayout());
                    } else {
                        sectionHolder.newsLinlayout.addView(homeCustomModel.getLinearLayout());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Entries flagged isAdView get no row but still take an index, so k and the ad spacing both
     * count them. Every click here passes "Section Listing" whatever the host activity is.
     */
    public void setMoreNewsListWithAd( final ArrayList<CommonNewsModel> arrayList,HomeCustomModel homeCustomModel, final BaseActivity mActivity, final String selectionType, final MySectionCardHolder sectionHolder, final int position) {
        sectionHolder.newsLinlayout.removeAllViews();
        for (int i = 0; i < arrayList.size(); i++) {

            final CommonNewsModel commonNewsModel = arrayList.get(i);
            if (!commonNewsModel.isAdView) {

                final View convertView = LayoutInflater.from(mActivity).inflate(R.layout.home_news_header, null);

                getIdAndSetText(convertView, commonNewsModel, mActivity, selectionType, arrayList, i);

                final int k = i;
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<CommonNewsModel> newsdetailsList = mActivity.getFilterList(Util.nullToConvertString(commonNewsModel.getNews_type()), arrayList,k);
                        ArrayList<CommonNewsModel> copyarrayListUsingUtil = Util.filterList(arrayList,position);
                        mActivity.openAllDetailNews(mActivity, commonNewsModel, "SectionNews", newsdetailsList, k, "Section Listing", commonNewsModel.getSection(), k,copyarrayListUsingUtil);

                    }
                });

                sectionHolder.newsLinlayout.addView(convertView);


            }

            // insert a banner ad after every tenth item outside the home screen
            if( !(mActivity instanceof ActivityHome)) {
                // i starts at 0, so the first banner follows the eleventh entry: with 25 entries,
                // banners come after indices 10 and 20, two in all.
                if (i > 0 && i % 10 == 0) {
                    try {
                        LinearLayout adContainer = Util.getCustomBannerAdd(mActivity, WionNewsApplication.getInstance().myChannel.getHomePageNativeStandard());
                        if (adContainer == null) {
                            // A null ad is skipped, and later items still get rows.
                            continue;
                        }
                        // Each new banner replaces the model's stored layout, so only the last one
                        // inserted stays referenced there.
                        homeCustomModel.setLinearLayout(adContainer);
                        sectionHolder.newsLinlayout.addView(adContainer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

/*
 * Binds one news row in a RecyclerView list: the title, tag, relative time and rounded thumbnail,
 * plus an optional section header with a tappable more area and a via badge for one specific
 * source. The three public bind methods each store their own kind of click listener and then hand
 * off to inflateRow, which fills the views and wires the clicks. Row and summary-icon taps go
 * through performItemViewClick and performSummaryIconClick to whichever stored listener comes
 * first in a fixed order. Header and more taps look the title up in the application's section list
 * and open that section's list screen. A separate helper loads a fluid banner ad and keeps it by
 * position once it has loaded.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.MenuAndSettingModel;
import raltavo.zeemedia.wionews.model.menuselection.Sections;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeaturedNewsMoreHolder extends RecyclerView.ViewHolder implements Constants, Constants.HomeJsonKey, Constants.GAEvent {
    private final String TAG = "FeaturedNewsMoreHolder-->>";

    private ZeeNewsTextView newsTitle, newsTag, countryText, timeText, timeAgoTV;
    private ImageView dividerImage, summaryIcon, hpSectionRightArrowImg, thumbNailImage;
    private FrameLayout llAdsView;
    private LinearLayout moreLL, llHeader;
    private TextView headerText;
    private ImageView headerLine;


    private ImageView viaTextImage;
    private LinearLayout viaTimeLayout;


    /**
     * Loaded banner views, keyed by the position given to getCustomBannerFrameLayoutAdd; an entry
     * is added only from onAdLoaded, so a failed or pending load leaves no entry.
     */
    private Map<Integer, PublisherAdView> adViewMap = new HashMap<>();

    /**
     * Each bind call sets only its own listener field, so a holder bound in more than one way
     * keeps the earlier listeners as well; the perform methods prefer featured, then news, then
     * default.
     */
    private OnFeaturedNewsClickListener onFeaturedNewsClickListener;


    private OnNewsClickListener onNewsClickListener;

    private OnDefaultNewsClickListener onDefaultNewsClickListener;

    /**
     * Callbacks for rows bound with onBindViewFeaturedNewsMore; each callback gets the news type
     * id, this holder, the bound item and the position given at bind time.
     */
    public interface OnFeaturedNewsClickListener {
        void onFeaturedNewsMoreItemViewClick(String newsTypeID, FeaturedNewsMoreHolder featuredNewsMoreHolder, CommonNewsModel commonNewsModel, int position);

        void onFeaturedNewsMoreSummeryItemClick(String newsTypeID, FeaturedNewsMoreHolder featuredNewsMoreHolder, CommonNewsModel commonNewsModel, int position);
    }

    /**
     * Callbacks for rows bound with onBindViewNews, the only bind that can show a caller-supplied
     * section title.
     */
    public interface OnNewsClickListener {
        void onNewsItemViewClick(String newsTypeID, FeaturedNewsMoreHolder featuredNewsMoreHolder, CommonNewsModel commonNewsModel, int position);

        void onNewsSummeryItemClick(String newsTypeID, FeaturedNewsMoreHolder featuredNewsMoreHolder, CommonNewsModel commonNewsModel, int position);
    }

    /**
     * Callbacks for rows bound with onBindViewDefault.
     */
    public interface OnDefaultNewsClickListener {
        void onDefaultNewsItemViewClick(String newsTypeID, FeaturedNewsMoreHolder featuredNewsMoreHolder, CommonNewsModel commonNewsModel, int position);

        void onDefaultNewsSummeryItemClick(String newsTypeID, FeaturedNewsMoreHolder featuredNewsMoreHolder, CommonNewsModel commonNewsModel, int position);
    }

    /**
     * Private, so listeners are set only through the matching public bind method.
     */
    private void setOnNewsClickListener(OnNewsClickListener onNewsClickListener) {
        this.onNewsClickListener = onNewsClickListener;
    }

    private void setOnDefaultNewsClickListener(OnDefaultNewsClickListener onDefaultNewsClickListener) {
        this.onDefaultNewsClickListener = onDefaultNewsClickListener;
    }

    private void setOnFeaturedNewsClickListener(OnFeaturedNewsClickListener onFeaturedNewsClickListener) {
        this.onFeaturedNewsClickListener = onFeaturedNewsClickListener;
    }

    /**
     * Looks up every child view once, so that binds only set content; the layout must contain all
     * of these ids, and newsTitleTxt must be a ZeeNewsTextView or the cast fails at runtime.
     */
    public FeaturedNewsMoreHolder(View view) {
        super(view);
        newsTitle = (ZeeNewsTextView) view.findViewById(R.id.newsTitle);
        newsTag = (ZeeNewsTextView) view.findViewById(R.id.newsTag);
        countryText = (ZeeNewsTextView) view.findViewById(R.id.countryText);
        dividerImage = (ImageView) view.findViewById(R.id.dividerImage);
        timeText = (ZeeNewsTextView) view.findViewById(R.id.timeText);
        timeAgoTV = (ZeeNewsTextView) view.findViewById(R.id.timeAgoTV);
        summaryIcon = (ImageView) view.findViewById(R.id.summaryIcon);
        hpSectionRightArrowImg = (ImageView) view.findViewById(R.id.hpSectionRightArrowImg);
        thumbNailImage = (ImageView) view.findViewById(R.id.thumbNailImage);
        headerText = (ZeeNewsTextView) view.findViewById(R.id.newsTitleTxt);
        moreLL = (LinearLayout) view.findViewById(R.id.moreLL);
        headerLine = (ImageView) view.findViewById(R.id.headerLine);
        llHeader = (LinearLayout) view.findViewById(R.id.llHeader);
        llAdsView = (FrameLayout) view.findViewById(R.id.llAdsView);

        viaTimeLayout = (LinearLayout) view.findViewById(R.id.viaTimeLayout);
        viaTextImage = (ImageView) view.findViewById(R.id.viaTextImage);
    }


    /**
     * Fills the row from commonNewsModel and installs the click handlers. Visibility is set in
     * both branches of each check because a recycled holder would otherwise keep the previous
     * row's state.
     */
    private void inflateRow(final String newsTypeID, final BaseActivity mActivity, final FeaturedNewsMoreHolder holder, final int position, final CommonNewsModel commonNewsModel, String sectionTitle, boolean isShowSectionTitle) {
        // Builds the display title, so that for example "world_news" becomes "WORLD NEWS"; the
        // same string is shown in the header and used for the section lookup on tap.
        final String title = Util.nullToConvertString(sectionTitle).toUpperCase().replace("_", " ");
        if (isShowSectionTitle) {
            holder.llHeader.setVisibility(View.VISIBLE);
            holder.headerText.setText(title);
            // Applies bold on top of the view's current typeface instead of replacing its font
            // family.
            holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerLine.setVisibility(View.VISIBLE);
            holder.headerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickedSectionHeaderOrMore(mActivity, title);
                }
            });
        } else {
            holder.llHeader.setVisibility(View.GONE);
        }
        // The more area gets a handler whether or not the header is shown, and it searches with
        // the same cleaned title.
        holder.moreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedSectionHeaderOrMore(mActivity, title);
            }
        });


        // Resets the thumbnail to the default icon before the new image is requested, so a
        // recycled row does not keep showing the previous picture.
        Util.setDefaultIcon(thumbNailImage, false);

        // A null result hides the time label and clears its text, so a recycled row shows no stale
        // time.
        final String displayTimeResult = Util.getTimeDifference(commonNewsModel.getTimestamp(), WionNewsApplication.getInstance().sfd);
        if (displayTimeResult != null) {
            timeAgoTV.setText(displayTimeResult);
            timeAgoTV.setVisibility(View.VISIBLE);
        } else {
            timeAgoTV.setVisibility(View.GONE);
            timeAgoTV.setText("");
        }
        // The section name is written to the label, but the label and the divider stay hidden in
        // every bind.
        countryText.setText(Util.nullToConvertString(commonNewsModel.getSection()));
        countryText.setVisibility(View.GONE);
        dividerImage.setVisibility(View.GONE);

        // The title may carry HTML markup, so it is rendered through Html.fromHtml rather than
        // shown as raw text.
        newsTitle.setText(Html.fromHtml(Util.nullToConvertString(commonNewsModel.getTitle())));
        // Only a null tag hides the label; an empty tag still leaves it visible.
        if (commonNewsModel.getTag() != null) {
            newsTag.setText(commonNewsModel.getTag());
            newsTag.setVisibility(View.VISIBLE);
        } else {
            newsTag.setVisibility(View.GONE);
        }
        GlideController.displayThumbnailRoundedImage(mActivity, commonNewsModel.getThumbnail_url(), thumbNailImage);

        // These handlers capture position at bind time, so a tap reports the position the row had
        // when it was last bound.
        summaryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSummaryIconClick(newsTypeID, holder, commonNewsModel, position);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performItemViewClick(newsTypeID, holder, commonNewsModel, position);
            }
        });


        // The source is compared ignoring case. When the source is null, the "via" row is hidden.
        if (commonNewsModel != null && commonNewsModel.getSource() != null) {
            Log.e("NEWYORk", "HOME: >" + commonNewsModel.getSource());
            if (commonNewsModel.getSource().equalsIgnoreCase("The New York Times")) {
                // A case-insensitive match shows the via row and sets its image; any other source
                // hides the row.
                holder.viaTimeLayout.setVisibility(View.VISIBLE);
                holder.viaTextImage.setImageResource(R.drawable.newyorktext);
            } else {
                holder.viaTimeLayout.setVisibility(View.GONE);
            }
        } else {
            holder.viaTimeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the list screen of the first section whose title equals the given title ignoring case,
     * so "WORLD NEWS" matches "World News" but not "world_news". A null list, no match, or any
     * exception, such as one from a section with a null title, returns without opening anything.
     */
    private void clickedSectionHeaderOrMore(BaseActivity baseActivity, String title) {
        try {
            ArrayList<Sections> sectionsList = WionNewsApplication.getInstance().getSectionList();
            if (sectionsList == null) {
                return;
            }

            for (int i = 0; i < sectionsList.size(); i++) {
                Sections sections = sectionsList.get(i);
                if (sections.getTitle().equalsIgnoreCase(title) == false) {
                    continue;
                }
                // Copies the row name and the section's URLs, thumbnail and news type into the
                // model that the menu-section screen is opened with.
                MenuAndSettingModel menuAndSettingModel = new MenuAndSettingModel();
                if (sections != null) {
                    menuAndSettingModel.setRowName(title);
                    menuAndSettingModel.setSection_url(sections.getSection_url());
                    menuAndSettingModel.setSection_s3_url(sections.getSection_s3_url());
                    menuAndSettingModel.setThumbnail_url(sections.getThumbnail_url());
                    menuAndSettingModel.setNews_type(sections.getNews_type());
                    baseActivity.openMenuSectionListActivityNew(baseActivity, menuAndSettingModel);
                    return;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends the row tap to the first non-null listener in the order featured, news, default; if
     * none is set, the tap is only logged.
     */
    private void performItemViewClick(String newsTypeID, FeaturedNewsMoreHolder featuredNewsMoreHolder, CommonNewsModel commonNewsModel, int position) {
        AppLog.e(TAG, "performItemViewClick: position :: " + position + " :: newsTypeId :: " + newsTypeID);
        if (onFeaturedNewsClickListener != null) {
            onFeaturedNewsClickListener.onFeaturedNewsMoreItemViewClick(newsTypeID, featuredNewsMoreHolder, commonNewsModel, position);
        } else if (onNewsClickListener != null) {
            onNewsClickListener.onNewsItemViewClick(newsTypeID, featuredNewsMoreHolder, commonNewsModel, position);
        } else if (onDefaultNewsClickListener != null) {
            onDefaultNewsClickListener.onDefaultNewsItemViewClick(newsTypeID, featuredNewsMoreHolder, commonNewsModel, position);
        }
    }


    /**
     * Uses the same order as performItemViewClick, but calls the summary callbacks.
     */
    private void performSummaryIconClick(String newsTypeID, FeaturedNewsMoreHolder featuredNewsMoreHolder, CommonNewsModel commonNewsModel, int position) {
        AppLog.e(TAG, "performSummaryIconClick: position :: " + position + " :: newsTypeId :: " + newsTypeID);
        if (onFeaturedNewsClickListener != null) {
            onFeaturedNewsClickListener.onFeaturedNewsMoreSummeryItemClick(newsTypeID, featuredNewsMoreHolder, commonNewsModel, position);
        } else if (onNewsClickListener != null) {
            onNewsClickListener.onNewsSummeryItemClick(newsTypeID, featuredNewsMoreHolder, commonNewsModel, position);
        } else if (onDefaultNewsClickListener != null) {
            onDefaultNewsClickListener.onDefaultNewsSummeryItemClick(newsTypeID, featuredNewsMoreHolder, commonNewsModel, position);
        }
    }


    /**
     * Stores the featured listener and binds with an empty section title and the header hidden.
     */
    public void onBindViewFeaturedNewsMore(String newsTypeID, BaseActivity mActivity, FeaturedNewsMoreHolder holder, int position, CommonNewsModel commonNewsModel, OnFeaturedNewsClickListener onFeaturedNewsClickListener) {
        setOnFeaturedNewsClickListener(onFeaturedNewsClickListener);
        inflateRow(newsTypeID, mActivity, holder, position, commonNewsModel, "", false);
    }


    /**
     * Stores the news listener and passes the caller's section title and header flag through.
     */
    public void onBindViewNews(String newsTypeID, BaseActivity mActivity, FeaturedNewsMoreHolder holder, int position, CommonNewsModel commonNewsModel, String sectionTitle, boolean isShowSectionTitle, OnNewsClickListener onNewsClickListener) {
        setOnNewsClickListener(onNewsClickListener);
        inflateRow(newsTypeID, mActivity, holder, position, commonNewsModel, sectionTitle, isShowSectionTitle);
    }

    /**
     * Stores the default listener; the header may be shown, but its title is empty.
     */
    public void onBindViewDefault(String newsTypeID, BaseActivity mActivity, FeaturedNewsMoreHolder holder, int position, CommonNewsModel commonNewsModel, boolean isShowSectionTitle, OnDefaultNewsClickListener onDefaultNewsClickListener) {
        setOnDefaultNewsClickListener(onDefaultNewsClickListener);
        inflateRow(newsTypeID, mActivity, holder, position, commonNewsModel, "", isShowSectionTitle);
    }

    /**
     * Creates a fluid-size banner using the current channel's home-page ad unit and requests an
     * ad; the view is stored in adViewMap under position only once onAdLoaded fires.
     */
    private void getCustomBannerFrameLayoutAdd(Context context, final int position) {
        final PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId(WionNewsApplication.getInstance().myChannel.getHomePageNativeStandard());
        adView.setAdSizes(AdSize.FLUID);
        adView.loadAd(new PublisherAdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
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
                // Stores the loaded view; a view stored earlier for the same position is replaced.
                adViewMap.put(position, adView);
            }
        });
    }
}

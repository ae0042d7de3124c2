/*
 * Binds one news card inside a RecyclerView list from a CommonNewsModel, with one bind method per
 * card variant: top featured, featured, home section row, and photo/video. Each bind looks up its
 * views by id in the held itemView, fills the title, tag and thumbnail, and toggles visibility
 * both ways so a reused row drops the previous item's state. A tap on the card goes to the
 * OnFeaturedNewsClickListener passed to that bind, with the position and, for the two featured
 * variants, the list the item came from. The home variant can also show a section header, whose
 * title and "more" area look up the matching section in the application's section list and open
 * its list screen.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.MenuAndSettingModel;
import raltavo.zeemedia.wionews.model.menuselection.Sections;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

/**
 * Holder for one news card. Each id a bind method dereferences must exist in the inflated layout,
 * since only newsTitleNew is null-checked.
 */
public class FeaturedNewsHolder extends RecyclerView.ViewHolder implements Constants, Constants.HomeJsonKey, Constants.GAEvent {

    private final String TAG = "FeaturedNewsHolder-->>";
    /**
     * Holds the listener passed to the most recent bind call. The click handlers below use the
     * method parameter of the same name, which shadows this field.
     */
    private OnFeaturedNewsClickListener onFeaturedNewsClickListener;

    public FeaturedNewsHolder(View itemView) {
        super(itemView);
    }

    public void setOnFeaturedNewsClickListener(OnFeaturedNewsClickListener listener) {
        onFeaturedNewsClickListener = listener;
    }

    /**
     * Binds the top featured card. Unlike onBindViewFeaturedNews it fills no time-ago label and
     * uses the white badge drawable for the source line. The click hands lateastNewsArrayList to
     * the listener so the receiver can work with the whole list.
     */
    public void onBindViewTopFeaturedNews(final String newsTypeId, final BaseActivity activity, final FeaturedNewsHolder holder,
                                          final int position, final CommonNewsModel commonNewsModel,
                                          final OnFeaturedNewsClickListener onFeaturedNewsClickListener, final ArrayList<CommonNewsModel> lateastNewsArrayList) {
        setOnFeaturedNewsClickListener(onFeaturedNewsClickListener);
        ZeeNewsTextView newsTitle = itemView.findViewById(R.id.newsTitle);
        ZeeNewsTextView newsTag = itemView.findViewById(R.id.newsTag);
        ZeeNewsTextView newsTitleNew = itemView.findViewById(R.id.newsTitleNew);
        ZeeNewsTextView txtCountryName = itemView.findViewById(R.id.countryText);
        ImageView dividerImage = itemView.findViewById(R.id.dividerImage);
        ZeeNewsTextView txtTimeString = itemView.findViewById(R.id.timeText);
        ImageView summaryIcon = itemView.findViewById(R.id.summaryIcon);
        ImageView imageView = itemView.findViewById(R.id.thumbNailImage);
        final LinearLayout viaTimeContainer = itemView.findViewById(R.id.viaTimeLayout);
        final ImageView viaTextNews = itemView.findViewById(R.id.viaTextImage);

        Util.setDefaultIcon(imageView, false);
        Util.getTimeDifference(commonNewsModel.getTimestamp(),
                WionNewsApplication.getInstance().sfd);
        // The section text is set, but the country label and its divider stay hidden on this card.
        txtCountryName.setText(Util.nullToConvertString(commonNewsModel.getSection()));
        txtCountryName.setVisibility(View.GONE);
        dividerImage.setVisibility(View.GONE);
        // Html.fromHtml renders markup and entities in the title, so "A &amp; B" shows as "A & B";
        // newsTitleNew gets the same text only where the layout has that view.
        newsTitle.setText(Html.fromHtml(Util.nullToConvertString(commonNewsModel.getTitle())));
        if (newsTitleNew != null) {
            newsTitleNew.setText(Html.fromHtml(Util.nullToConvertString(commonNewsModel.getTitle())));
        }
        // The tag view shows only for a non-null tag, so an empty string still leaves the view
        // visible with no text.
        if (commonNewsModel.getTag() != null) {
            newsTag.setText(commonNewsModel.getTag());
            newsTag.setVisibility(View.VISIBLE);
        } else {
            newsTag.setVisibility(View.GONE);
        }
        GlideController.displayThumbnailImage(activity, commonNewsModel.getThumbnail_url(), imageView);
        // The listener captures this bind's arguments, and each bind installs a new one, so a
        // reused row reports its current model and position rather than those of the item it last
        // showed.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFeaturedNewsClickListener != null) {
                    onFeaturedNewsClickListener.onFeaturedNewsItemViewClick(newsTypeId, holder, commonNewsModel, position, lateastNewsArrayList);
                }
            }
        });

        // The source line appears only when the source equals one fixed publisher name, ignoring
        // case, and is hidden for any other or null source. Both branches are needed because a
        // reused row may still show the line from an earlier item.
        if (commonNewsModel != null && commonNewsModel.getSource() != null) {
            Log.e("NEWYORk", "HOME: >" + commonNewsModel.getSource());
            if (commonNewsModel.getSource().equalsIgnoreCase("The New York Times")) {
                viaTimeContainer.setVisibility(View.VISIBLE);
                viaTextNews.setImageResource(R.drawable.newyorktime_white);
            } else {
                viaTimeContainer.setVisibility(View.GONE);
            }
        } else {
            viaTimeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the standard featured card: same steps as the top variant, plus the time-ago label,
     * and it uses the text badge drawable for the source line. The click passes newsList to the
     * listener.
     */
    public void onBindViewFeaturedNews(final String newsTypeId, final BaseActivity activity, final FeaturedNewsHolder holder,
                                       final int position, final CommonNewsModel commonNewsModel,
                                       final OnFeaturedNewsClickListener onFeaturedNewsClickListener, final ArrayList<CommonNewsModel> newsList) {
        setOnFeaturedNewsClickListener(onFeaturedNewsClickListener);
        ZeeNewsTextView newsTitle = itemView.findViewById(R.id.newsTitle);
        ZeeNewsTextView newsTag = itemView.findViewById(R.id.newsTag);
        ZeeNewsTextView newsTitleNew = itemView.findViewById(R.id.newsTitleNew);
        ZeeNewsTextView txtCountryName = itemView.findViewById(R.id.countryText);
        ImageView dividerImage = itemView.findViewById(R.id.dividerImage);
        ZeeNewsTextView txtTimeString = itemView.findViewById(R.id.timeText);
        ZeeNewsTextView txtTimeAgoTV = itemView.findViewById(R.id.timeAgoTV);
        ImageView summaryIcon = itemView.findViewById(R.id.summaryIcon);
        ImageView imageView = itemView.findViewById(R.id.thumbNailImage);
        ImageView viaTextNews = itemView.findViewById(R.id.viaTextImage);
        LinearLayout viaTimeContainer = itemView.findViewById(R.id.viaTimeLayout);
        Util.setDefaultIcon(imageView, false);
        // getTimeDifference compares the model timestamp using the application's shared date
        // format, and a null result hides the label. The text is also cleared so a reused row
        // shows no stale time.
        String timeAgoDate = Util.getTimeDifference(commonNewsModel.getTimestamp(),
                WionNewsApplication.getInstance().sfd);
        if (timeAgoDate != null) {
            txtTimeAgoTV.setText(timeAgoDate);
            txtTimeAgoTV.setVisibility(View.VISIBLE);
        } else {
            txtTimeAgoTV.setText("");
            txtTimeAgoTV.setVisibility(View.GONE);
        }
        txtCountryName.setText(Util.nullToConvertString(commonNewsModel.getSection()));
        txtCountryName.setVisibility(View.GONE);
        dividerImage.setVisibility(View.GONE);
        newsTitle.setText(Html.fromHtml(Util.nullToConvertString(commonNewsModel.getTitle())));
        if (newsTitleNew != null) {
            newsTitleNew.setText(Html.fromHtml(Util.nullToConvertString(commonNewsModel.getTitle())));
        }
        if (commonNewsModel.getTag() != null) {
            newsTag.setText(commonNewsModel.getTag());
            newsTag.setVisibility(View.VISIBLE);
        } else {
            newsTag.setVisibility(View.GONE);
        }
        GlideController.displayThumbnailImage(activity, commonNewsModel.getThumbnail_url(), imageView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFeaturedNewsClickListener != null) {
                    onFeaturedNewsClickListener.onFeaturedNewsItemViewClick(newsTypeId, holder, commonNewsModel, position, newsList);
                }
            }
        });

        if (commonNewsModel != null && commonNewsModel.getSource() != null) {
            Log.e("NEWYORk", "HOME: >" + commonNewsModel.getSource());
            if (commonNewsModel.getSource().equalsIgnoreCase("The New York Times")) {
                viaTimeContainer.setVisibility(View.VISIBLE);
                viaTextNews.setImageResource(R.drawable.newyorktext);
            } else {
                viaTimeContainer.setVisibility(View.GONE);
            }
        } else {
            viaTimeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a home section row. When showHeader is set, a header with the section name sits above
     * the card, and taps on it or its "more" area open that section. The card click passes a null
     * list to the listener.
     */
    public void onBindViewHomeNews(final String newsTypeId, final BaseActivity mActivity, final FeaturedNewsHolder holder, final int position, final CommonNewsModel commonNewsModel,
                                   String newsTitleStr, boolean showHeader, final OnFeaturedNewsClickListener onFeaturedNewsClickListener) {
        setOnFeaturedNewsClickListener(onFeaturedNewsClickListener);
        ZeeNewsTextView newsTitle = itemView.findViewById(R.id.newsTitle);
        ZeeNewsTextView newsTag = itemView.findViewById(R.id.newsTag);
        ZeeNewsTextView newsTitleNew = itemView.findViewById(R.id.newsTitleNew);
        ZeeNewsTextView txtCountryName = itemView.findViewById(R.id.countryText);
        ImageView dividerImage = itemView.findViewById(R.id.dividerImage);
        ZeeNewsTextView txtTimeString = itemView.findViewById(R.id.timeText);
        ZeeNewsTextView txtTimeAgoTV = itemView.findViewById(R.id.timeAgoTV);
        ImageView summaryIcon = itemView.findViewById(R.id.summaryIcon);
        ImageView imageView = itemView.findViewById(R.id.thumbNailImage);
        LinearLayout headerll = itemView.findViewById(R.id.llHeader);
        LinearLayout moreLL = itemView.findViewById(R.id.moreLL);
        ZeeNewsTextView newsTitleTxt = itemView.findViewById(R.id.newsTitleTxt);
        ImageView newsHeaderLine = itemView.findViewById(R.id.headerLine);


        if (showHeader) {
            headerll.setVisibility(View.VISIBLE);
            // The header text is derived from newsTitleStr. For example, "top_stories" becomes
            // "TOP_STORIES", then "TOP STORIES"; that same string is shown and used for the
            // section lookup.
            final String headerTitle = Util.nullToConvertString(newsTitleStr).toUpperCase();
            final String str = headerTitle.replace("_", " ");
            newsTitleTxt.setText(str);
            // Passing the current typeface with BOLD keeps the view's font family and only adds
            // weight.
            newsTitleTxt.setTypeface(newsTitleTxt.getTypeface(), Typeface.BOLD);
            newsTitleTxt.setVisibility(View.VISIBLE);
            newsHeaderLine.setVisibility(View.VISIBLE);
            newsTitleTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedSectionHeaderOrMore(mActivity, str);
                }
            });

            // The "more" area performs the same lookup as the title, so both open the same
            // section.
            moreLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedSectionHeaderOrMore(mActivity, str);
                }
            });
        } else {
            // With no header requested, the whole header block is hidden; its click listeners from
            // an earlier bind stay attached but cannot be tapped.
            headerll.setVisibility(View.GONE);
        }
        Util.setDefaultIcon(imageView, false);
        String timeAgoDate = Util.getTimeDifference(commonNewsModel.getTimestamp(),
                WionNewsApplication.getInstance().sfd);
        if (timeAgoDate != null) {
            txtTimeAgoTV.setText(timeAgoDate);
            txtTimeAgoTV.setVisibility(View.VISIBLE);
        } else {
            txtTimeAgoTV.setText("");
            txtTimeAgoTV.setVisibility(View.GONE);
        }
        txtCountryName.setText(Util.nullToConvertString(commonNewsModel.getSection()));
        txtCountryName.setVisibility(View.GONE);
        dividerImage.setVisibility(View.GONE);
        newsTitle.setText(Html.fromHtml(Util.nullToConvertString(commonNewsModel.getTitle())));
        if (newsTitleNew != null) {
            newsTitleNew.setText(Html.fromHtml(Util.nullToConvertString(commonNewsModel.getTitle())));
        }
        if (commonNewsModel.getTag() != null) {
            newsTag.setText(commonNewsModel.getTag());
            newsTag.setVisibility(View.VISIBLE);
        } else {
            newsTag.setVisibility(View.GONE);
        }
        GlideController.displayThumbnailImage(mActivity, commonNewsModel.getThumbnail_url(), imageView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFeaturedNewsClickListener != null) {
                    onFeaturedNewsClickListener.onFeaturedNewsItemViewClick(newsTypeId, holder, commonNewsModel, position, null);
                }
            }
        });

    }

    /**
     * Finds the section whose title matches headerTitle and opens its list screen through the
     * activity. A null section list or no match leaves the screen unchanged. Any exception thrown
     * during the lookup is caught and dropped, so a failed tap does nothing.
     */
    private void clickedSectionHeaderOrMore(BaseActivity activity, String headerTitle) {
        try {
            ArrayList<Sections> list = WionNewsApplication.getInstance().getSectionList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Sections topHeadLines = list.get(i);
                    // Matching ignores case, so "TOP STORIES" finds a section titled "Top
                    // Stories". The first match wins, and the return ends the search.
                    if (topHeadLines.getTitle().equalsIgnoreCase(headerTitle)) {
                        MenuAndSettingModel menuAndSettingModel = new MenuAndSettingModel();
                        if (topHeadLines != null) {
                            // The row name is the upper-case header string, not the section's own
                            // title. The URLs, thumbnail and news type are copied from the matched
                            // section.
                            menuAndSettingModel.setRowName(headerTitle);
                            menuAndSettingModel.setSection_url(topHeadLines.getSection_url());
                            menuAndSettingModel.setSection_s3_url(topHeadLines.getSection_s3_url());
                            menuAndSettingModel.setThumbnail_url(topHeadLines.getThumbnail_url());
                            menuAndSettingModel.setNews_type(topHeadLines.getNews_type());
                            activity.openMenuSectionListActivityNew(activity, menuAndSettingModel);
                        }
                        return;
                    }
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * Binds a photo or video card. It takes a plain Activity rather than BaseActivity, since it
     * needs no section navigation. The card click passes a null list to the listener.
     */
    public void onBindViewPhotoVideoFavNews(final String newsTypeId, final Activity activity, final FeaturedNewsHolder holder, final int position,
                                            final CommonNewsModel commonNewsModel,
                                            final OnFeaturedNewsClickListener onFeaturedNewsClickListener) {
        setOnFeaturedNewsClickListener(onFeaturedNewsClickListener);
        ZeeNewsTextView newsTitle = itemView.findViewById(R.id.newsTitle);
        ZeeNewsTextView newsTag = itemView.findViewById(R.id.newsTag);
        ZeeNewsTextView newsTitleNew = itemView.findViewById(R.id.newsTitleNew);
        ZeeNewsTextView txtCountryName = itemView.findViewById(R.id.countryText);
        ImageView dividerImage = itemView.findViewById(R.id.dividerImage);
        ZeeNewsTextView txtTimeString = itemView.findViewById(R.id.timeText);
        ZeeNewsTextView txtTimeAgoTV = itemView.findViewById(R.id.timeAgoTV);
        ImageView summaryIcon = itemView.findViewById(R.id.summaryIcon);
        ImageView imageView = itemView.findViewById(R.id.thumbNailImage);
        Util.setDefaultIcon(imageView, false);
        String timeAgoDate = Util.getTimeDifference(commonNewsModel.getTimestamp(),
                WionNewsApplication.getInstance().sfd);
        if (timeAgoDate != null) {
            txtTimeAgoTV.setText(timeAgoDate);
            txtTimeAgoTV.setVisibility(View.VISIBLE);
        } else {
            txtTimeAgoTV.setText("");
            txtTimeAgoTV.setVisibility(View.GONE);
        }

        // These views sit in the strip that shows either an image count or a play time over the
        // card.
        LinearLayout photoVideoLayout = itemView.findViewById(R.id.photoVideoLayout);
        ImageView imgPhotoVideo = itemView.findViewById(R.id.imgPhotoVideo);
        ZeeNewsTextView timePhotoVideo = itemView.findViewById(R.id.videoPhotoDuration);
        // The photo/video strip is shown for the two known types and hidden for any other type.
        photoVideoLayout.setVisibility(View.VISIBLE);
        // Clearing first means a reused row loses an old count or duration even when the new item
        // supplies none.
        timePhotoVideo.setText("");
        // "photogallery" shows a camera icon with the image count, "videos" shows the duration
        // icon with the play time. Each match ignores case, and a null count or play time leaves
        // the text empty.
        if (commonNewsModel.getNews_type().equalsIgnoreCase("photogallery")) {
            imgPhotoVideo.setImageResource(R.drawable.home_photo_camera);
            if (commonNewsModel.getNumberOfImages() != null) {
                timePhotoVideo.setText(commonNewsModel.getNumberOfImages());
            }
        } else if (commonNewsModel.getNews_type().equalsIgnoreCase("videos")) {
            imgPhotoVideo.setImageResource(R.drawable.video_duration_card_new);
            if (commonNewsModel.getPlayTime() != null) {
                timePhotoVideo.setText(commonNewsModel.getPlayTime());
            }
        } else {
            // For any news type other than the two handled above, the strip is hidden, so the icon
            // and text set on an earlier bind are not seen.
            photoVideoLayout.setVisibility(View.GONE);
        }
        txtCountryName.setText(Util.nullToConvertString(commonNewsModel.getSection()));
        txtCountryName.setVisibility(View.GONE);
        dividerImage.setVisibility(View.GONE);
        newsTitle.setText(Html.fromHtml(Util.nullToConvertString(commonNewsModel.getTitle())));
        if (newsTitleNew != null) {
            newsTitleNew.setText(Html.fromHtml(Util.nullToConvertString(commonNewsModel.getTitle())));
        }
        if (commonNewsModel.getTag() != null) {
            newsTag.setText(commonNewsModel.getTag());
            newsTag.setVisibility(View.VISIBLE);
        } else {
            newsTag.setVisibility(View.GONE);
        }
        GlideController.displayThumbnailImage(activity, commonNewsModel.getThumbnail_url(), imageView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFeaturedNewsClickListener != null) {
                    onFeaturedNewsClickListener.onFeaturedNewsItemViewClick(newsTypeId, holder, commonNewsModel, position, null);
                }
            }
        });

    }

    /**
     * Callback for a card tap. newsList is the list given to the featured binds, or null from the
     * home and photo/video binds, so receivers must handle null.
     */
    public interface OnFeaturedNewsClickListener {
        public void onFeaturedNewsItemViewClick(String newsTypeId, FeaturedNewsHolder holder, CommonNewsModel eventNewsModel, int position, ArrayList<CommonNewsModel> newsList);
    }

    /**
     * Separate callback pair for a tap on the summary control and a tap on the whole card. Neither
     * method carries a list.
     */
    public interface OnNewsClickListener {
        public void onNewsSummeryItemClick(String newsTypeId, FeaturedNewsHolder holder, CommonNewsModel eventNewsModel, int position);

        public void onNewsItemViewClick(String newsTypeId, FeaturedNewsHolder holder, CommonNewsModel eventNewsModel, int position);
    }


}

/*
 * Binds one row of a favourites list. upDateUi takes the whole list and a position, then fills the
 * title as parsed HTML, the thumbnail, the time and the section. It then hides the summary icon,
 * time, section and divider. Both click listeners capture the item, the list and the position at
 * bind time. The summary icon opens the summary screen when highlights exist, and a tap on the row
 * opens the detail screen, first building a story URL from the id if none is set.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivitySearch;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class FavNewsHolder extends RecyclerView.ViewHolder implements Constants {
   public TextView newsTitle;
  public TextView timeText;
  public TextView countryText;
  public ImageView summaryIcon;
  public ImageView thumbNailImage;
  public ImageView dividerImage;
  /**
   * Whole-row container used as the tap target for opening the detail screen.
   */
  LinearLayout topLayout;

  public FavNewsHolder(View itemView) {
    super(itemView);
    newsTitle = (ZeeNewsTextView) itemView.findViewById(R.id.newsTitleTxt);
    countryText = itemView.findViewById(R.id.countryText);
    timeText = (ZeeNewsTextView) itemView.findViewById(R.id.timeTxt);
    summaryIcon = (ImageView) itemView.findViewById(R.id.summaryIcon);
    thumbNailImage = (ImageView) itemView.findViewById(R.id.thumbNailImage);
    topLayout=itemView.findViewById(R.id.topLayout);
    dividerImage = (ImageView) itemView.findViewById(R.id.dividerImage);
  }

  /**
   * position must be a valid index into favNewsArrayList, and both listeners keep the value
   * captured here.
   */
  public void upDateUi(final ArrayList<CommonNewsModel> favNewsArrayList, FavNewsHolder favNewsHolder, final BaseActivity mActivity, final int position){
    final CommonNewsModel newsDetailModel1 = favNewsArrayList.get(position);
    // Html.fromHtml renders tags and entities in the title as formatted text instead of raw
    // markup.
    favNewsHolder.newsTitle.setText(Html.fromHtml(Util.nullToConvertString(newsDetailModel1.getTitle())));
    GlideController.displayFeaturedBigImage(mActivity,newsDetailModel1.getThumbnail_url(),favNewsHolder.thumbNailImage);
    String timeago = Util.getTimeDifference(newsDetailModel1.getTimestamp(),WionNewsApplication.getInstance().sfd);
    if(timeago != null){
      favNewsHolder.timeText.setText(timeago);
      favNewsHolder.timeText.setVisibility(View.VISIBLE);
    } else {
      favNewsHolder.timeText.setVisibility(View.GONE);
    }
    favNewsHolder.countryText.setText(Util.nullToConvertString(newsDetailModel1.getSection()));
    // These run after the time branch, so the time view always ends INVISIBLE, though its text is
    // still set. INVISIBLE keeps each view's space in the row.
    favNewsHolder.summaryIcon.setVisibility(View.INVISIBLE);
    favNewsHolder.timeText.setVisibility(View.INVISIBLE);
    favNewsHolder.countryText.setVisibility(View.INVISIBLE);
    favNewsHolder.dividerImage.setVisibility(View.INVISIBLE);
    favNewsHolder.summaryIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Needs a non-null, non-empty highlights array; otherwise the tap does nothing.
        if(newsDetailModel1.getHighlights_app() != null && newsDetailModel1.getHighlights_app().length > 0) {
          ArrayList<CommonNewsModel> newsList = mActivity.getFilterList(Util.nullToConvertString(newsDetailModel1.getNews_type()),favNewsArrayList, position);
          mActivity.openHomeSummaryNews(mActivity,newsDetailModel1,newsList);
        }
      }
    });

    favNewsHolder.topLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Both lists are rebuilt from the captured list on every tap.
        ArrayList<CommonNewsModel> listItem = mActivity.getFilterList(Util.nullToConvertString(newsDetailModel1.getNews_type()),favNewsArrayList, position);
        ArrayList<CommonNewsModel> interestingList = Util.filterList(favNewsArrayList, position);
        // The first branch labels the source "Favourites " with its trailing space. The id branch
        // labels it "Search" when the activity is an ActivitySearch. If both URL and id are null,
        // the tap does nothing.
        if(newsDetailModel1.getStory_s3_url() != null) {
          mActivity.openAllDetailNews(mActivity, newsDetailModel1, "FavouriteNews", listItem, position, "Favourites ", newsDetailModel1.getSection(),position,interestingList);
        } else if(newsDetailModel1.getId() != null) {
          // Build the story url from the id when it is missing
          String url = WionNewsLiveApiUrl.getStoryS3Url(newsDetailModel1.getId());
          String comfromwhere = "Favourites ";
          if(mActivity instanceof ActivitySearch) {
            comfromwhere = "Search";
          }
          // This writes into the model held by the shared list, so later taps on this item take
          // the first branch.
          newsDetailModel1.setStory_s3_url(url);
          mActivity.openAllDetailNews(mActivity, newsDetailModel1, "FavouriteNews", listItem, position, comfromwhere, newsDetailModel1.getSection(),position,interestingList);
        }
      }
    });
  }
}

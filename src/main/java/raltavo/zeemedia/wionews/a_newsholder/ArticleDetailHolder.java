/*
 * Binds one article-detail row of a RecyclerView. The constructor finds the row's views, and
 * upDateUi fills them from a NewsDetailModel through the holder passed in as an argument. The
 * image, title, author and relative time are filled by a runnable posted to the activity handler.
 * The share row is appended straight away and marked with a tag, so later binds of the same holder
 * do not add it again. Private helpers can also append a next-story row to topLayout and refill
 * the summary container with bullet rows.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.newsdetailmodel.NewsDetailModel;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

public class ArticleDetailHolder extends RecyclerView.ViewHolder implements Constants {

    /**
     * Container that receives the appended share row and next-story rows, under the fields bound
     * at its top.
     */
    LinearLayout topLayout;
    ZeeNewsTextView articleTitle;
    ImageView articleImage;
    ZeeNewsTextView mediaName;
    ZeeNewsTextView articleTime;
    ZeeNewsTextView articleContent;
    /**
     * Container for bullet rows; addSummaryPoint empties it and then refills it.
     */
    LinearLayout articleSummaylayout;

    WebView webView;

    /**
     * Each lookup needs its id in the inflated row layout; a missing id leaves that field null and
     * fails later at first use.
     */
    public ArticleDetailHolder(View itemView) {
        super(itemView);
        topLayout=itemView.findViewById(R.id.topLayout);
        articleImage=itemView.findViewById(R.id.articleImage);
        articleTitle=itemView.findViewById(R.id.articleTitle);
        mediaName=itemView.findViewById(R.id.mediaName);
        articleTime=itemView.findViewById(R.id.articleTime);
        articleSummaylayout=itemView.findViewById(R.id.articleSummaylayout);
        webView=itemView.findViewById(R.id.webView);
    }

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException. The content step
     * is posted to the activity handler and runs later, but the share layout is added at once, so
     * it goes in before the text is set. The share view is appended only once per holder.
     */
    public void upDateUi(final NewsDetailModel newsDetailModel, final ArticleDetailHolder articleDetailHolder, final Context context) {
         ((BaseActivity)context).handler.post(new Runnable() {
             @Override
             public void run() {
                 addContent(newsDetailModel,articleDetailHolder,context);
             }
         });
        addShareLayout(newsDetailModel,articleDetailHolder,context);

    }

    /**
     * The row is inflated with a null parent, so its layout params must be set by hand; setMargins
     * takes pixels, not dp. Unlike addShareLayout there is no tag check, so each call appends one
     * more row.
     */
    private void addNextStoryLayout(ArticleDetailHolder articleDetailHolder,Context context) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        View nextStoryView = LayoutInflater.from(context).inflate(R.layout.article_next_story_row, null);
        params.setMargins(15,20,15,50);
        nextStoryView.setLayoutParams(params);
        articleDetailHolder.topLayout.addView(nextStoryView);
    }

    /**
     * Views are written through the holder argument. Title and author pass through
     * Util.nullToConvertString before setText.
     */
    private void addContent(NewsDetailModel newsDetailModel, ArticleDetailHolder articleDetailHolder, Context context) {
        CommonNewsModel commonNewsModel=newsDetailModel.getNewsDetail();
        GlideController.displayFeaturedBigImage(context,commonNewsModel.getThumbnail_url(),articleDetailHolder.articleImage);
        articleDetailHolder.articleTitle.setText(Util.nullToConvertString(commonNewsModel.getTitle()));
        articleDetailHolder.mediaName.setText(Util.nullToConvertString(commonNewsModel.getAuthor()));
        String timeago = Util.getTimeDifference(commonNewsModel.getTimestamp(),WionNewsApplication.getInstance().sfd);
        // A reused holder may still show an earlier article's time, so a null result hides the
        // view instead of leaving it as it was.
        if(timeago != null){
            articleDetailHolder.articleTime.setText(timeago);
            articleDetailHolder.articleTime.setVisibility(View.VISIBLE);
        } else {
            articleDetailHolder.articleTime.setVisibility(View.GONE);
        }
        // Store the default text size on first use
        int textSize = ZeeNewsPreferenceManager.getInt("textSize",context);
        // A stored value of 0 counts as unset, so 0 can never be kept as a real size; after the
        // first write this branch is skipped.
        if(textSize == 0){
            textSize = WionNewsApplication.getInstance().MEDIUM_TEXT_SIZE;
            ZeeNewsPreferenceManager.putInt("textSize",WionNewsApplication.getInstance().MEDIUM_TEXT_SIZE,context);
        }
    }

    /**
     * removeAllViews first keeps a rebind from stacking rows. The loop always adds five rows
     * whatever the model holds, and all five share one params object with the same margins.
     */
    private void addSummaryPoint(NewsDetailModel newsDetailModel, ArticleDetailHolder articleDetailHolder, Context context) {
        articleDetailHolder.articleSummaylayout.removeAllViews();
        int size=5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        for(int i=0;i<size;i++){
            View statLayout = LayoutInflater.from(context).inflate(R.layout.article_detail_bullet_point, null);
            params.setMargins(0,0,0,8);
            statLayout.setLayoutParams(params);
            articleDetailHolder.articleSummaylayout.addView(statLayout);
        }

    }

    /**
     * The layout resource id doubles as the tag. findViewWithTag searches topLayout and its
     * descendants and compares tags with equals, so the boxed Integer matches.
     */
    private void addShareLayout(NewsDetailModel newsDetailModel, ArticleDetailHolder articleDetailHolder, Context context) {
        if (articleDetailHolder.topLayout.findViewWithTag(R.layout.article_share_layout) != null) {
            return;
        }
        View nextStoryView = LayoutInflater.from(context).inflate(R.layout.article_share_layout, null);
        // This tag is what the check above looks for; without it every bind would append another
        // share row.
        nextStoryView.setTag(R.layout.article_share_layout);
        articleDetailHolder.topLayout.addView(nextStoryView);
    }


}

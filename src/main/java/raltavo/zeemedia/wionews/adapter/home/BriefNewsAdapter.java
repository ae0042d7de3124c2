/*
 * Lists brief stories in a RecyclerView as numbered rows. Each row has a screen-width image, an
 * HTML title and description, and a number badge that is gray when preferences mark the story's S3
 * URL as read and red otherwise. Tapping a row turns its badge gray and opens detail news with a
 * list filtered by news type through the activity. The adapter reads the caller's list live, so
 * its count follows that list.
 */
package raltavo.zeemedia.wionews.adapter.home;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class BriefNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants {
    private ArrayList<CommonNewsModel> briefArrayList;
    /**
     * Computed once in the constructor from the list; it stays null when the list passed in is
     * null.
     */
    ArrayList<String> nextFiveNews;
    private BaseActivity mActivity;
    private final String TAG = "BriefNewsAdapter-->>";

    public BriefNewsAdapter(ArrayList<CommonNewsModel> newsArrayList, BaseActivity mActivity) {
        this.briefArrayList = newsArrayList;
        this.mActivity = mActivity;
        if (newsArrayList != null)
            this.nextFiveNews = Util.getNextFiveNews(newsArrayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.brief_news_row, viewGroup, false);
        return new BriefItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        BriefItemViewHolder itemViewHolder = (BriefItemViewHolder) viewHolder;
        // The holder binds itself and receives the activity, which its click handler uses for
        // filtering and navigation.
        itemViewHolder.upDateUI(itemViewHolder, briefArrayList.get(pos), mActivity, pos);
    }

    @Override
    public int getItemCount() {
        return briefArrayList.size();
    }


    public class BriefItemViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImage;
        ZeeNewsTextView briefNewsNoText;
        ZeeNewsTextView newsTitle;
        ZeeNewsTextView newsContent;
        FrameLayout topFramLayout;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        public BriefItemViewHolder(View view) {
            super(view);
            newsImage = (ImageView) view.findViewById(R.id.newsImage);
            briefNewsNoText = (ZeeNewsTextView) view.findViewById(R.id.briefNewsNoText);
            newsTitle = (ZeeNewsTextView) view.findViewById(R.id.newsTitleTxt);
            newsContent = (ZeeNewsTextView) view.findViewById(R.id.newsContent);
            topFramLayout = (FrameLayout) view.findViewById(R.id.topFramLayout);

        }

        /**
         * Sets every view on each bind, because holders are recycled between positions. A failure
         * is only printed, which can leave a row partly bound.
         */
        public void upDateUI(final BriefItemViewHolder itemViewHolder, final CommonNewsModel commonNewsModel, final BaseActivity mActivity, final int pos) {
            try {
                Util.setDefaultIcon(itemViewHolder.newsImage, false);
                // The badge shows a one-based number, so position 0 displays "1".
                itemViewHolder.briefNewsNoText.setText("" + (pos + 1));
                // Already read stories get the gray marker, unread ones the red one
                if (ZeeNewsPreferenceManager.getBooolean(commonNewsModel.getStory_s3_url(), mActivity)) {
                    itemViewHolder.briefNewsNoText.setBackgroundResource(R.drawable.shape_gray_cricle);
                } else {
                    itemViewHolder.briefNewsNoText.setBackgroundResource(R.drawable.shape_red_cricle);
                }

                // Null fields become strings before HTML parsing, so Html.fromHtml never gets
                // null.
                itemViewHolder.newsTitle.setText(Html.fromHtml(Util.nullToConvertString(commonNewsModel.getTitle())));
                itemViewHolder.newsContent.setText(Html.fromHtml(Util.nullToConvertString(commonNewsModel.getDescription())));

                setBriefNewsParam(itemViewHolder.newsImage, mActivity);
                GlideController.displayFeaturedBigImage(mActivity, commonNewsModel.getThumbnail_url(), itemViewHolder.newsImage);

                itemViewHolder.topFramLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The badge turns gray right away, without waiting for the preference
                        // check that the next bind performs.
                        itemViewHolder.briefNewsNoText.setBackgroundResource(R.drawable.shape_gray_cricle);

                        ArrayList<CommonNewsModel> filterList = mActivity.getFilterList(Util.nullToConvertString(commonNewsModel.getNews_type()), briefArrayList, pos);
                        // The filtered list drives the detail screen, while the full brief list is
                        // passed as the last argument.
                        mActivity.openAllDetailNews(mActivity, commonNewsModel, "brief", filterList, pos,
                                "Brief", commonNewsModel.getSection(), pos, briefArrayList);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The width is the device width minus 12dp in pixels, and the height is the width divided
         * by 1.77. For example, 1080px minus 36px at density 3 gives 1044, and 1044/1.77 = 589.8,
         * which the cast truncates to 589.
         */
        private void setBriefNewsParam(ImageView view, Context context) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float paddingDp = context.getResources().getDimension(R.dimen.twelve_dp);
            int padding = (int) paddingDp;
            int imgSize = WionNewsApplication.getInstance().deviceWidth - padding;
            params.width = imgSize;
            params.height = (int) (imgSize / 1.77);
            view.setLayoutParams(params);
        }
    }
}

/*
 * Binds a horizontal list of news items into video-list rows: each row gets a thumbnail, a title
 * and a time text with its icon, and a tap opens the item through
 * BaseActivity.filterNewsTypeOpenDetailActivity. onCreateViewHolder stores the hosting activity,
 * which onBindViewHolder and the tap handler then use, so creation must come before binding. The
 * list is kept by reference, not copied. The longer constructor also keeps a card index and a
 * section name, and the shorter one leaves them at 0 and null.
 */
package raltavo.zeemedia.wionews.adapter.new_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class HorizontalRecyclerAdapter extends RecyclerView.Adapter<HorizontalRecyclerAdapter.HorizontalItemVH> {
    private final String TAG = "HorizontalRecyclerAdapter-->>";
    /**
     * Protected, so subclasses and classes in the same package can read and replace the backing
     * list.
     */
    protected ArrayList<CommonNewsModel> commonNewsModelList;
    private int cardIndex;
    private String sectionName;
    private BaseActivity baseActivity;

    public HorizontalRecyclerAdapter(int cardIndex, ArrayList<CommonNewsModel> commonNewsModelList, String sectionName) {
        this.cardIndex = cardIndex;
        this.commonNewsModelList = commonNewsModelList;
        this.sectionName = sectionName;
    }

    /**
     * Leaves cardIndex at 0 and sectionName at null.
     */
    public HorizontalRecyclerAdapter(ArrayList<CommonNewsModel> commonNewsModelList) {

        this.commonNewsModelList = commonNewsModelList;

    }

    @NonNull
    @Override
    public HorizontalItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context must be a BaseActivity, or this cast throws ClassCastException.
        baseActivity = (BaseActivity) parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_tv_video_list_row, parent, false);

        return new HorizontalItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalItemVH holder, int position) {
        // A holder marked not recyclable is not put back into the reuse pool, so rows that scroll
        // away are dropped and new rows are inflated through onCreateViewHolder.
        holder.setIsRecyclable(false);

        GlideController.displayTrendingImage(baseActivity, commonNewsModelList.get(position).getThumbnail_url(), holder.thumbNailImage);
        DataLoaderHelper.setStringValue(holder.newsTitleTxt, commonNewsModelList.get(position).getTitle());
        // The helper receives the whole item rather than one field, together with both the time
        // text and the time icon views.
        DataLoaderHelper.loadTimeImageText(holder.timeTxt, holder.timeImg, commonNewsModelList.get(position), true);


        // The listener keeps the bind-time position; a failed lookup or activity call is logged
        // and swallowed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CommonNewsModel commonNewsModel = commonNewsModelList.get(position);
                    AppLog.e(TAG, "onClick: news_type :: " + commonNewsModel.getNews_type() +" :: position :: " + position);
                    baseActivity.filterNewsTypeOpenDetailActivity(commonNewsModel, commonNewsModelList, position);

                } catch (Exception e) {
                    AppLog.e(TAG, "onClick: ", e);
                }
            }
        });


    }

    /**
     * Picks a small badge from news_type: 4 sets the camera icon, and 3, 6 or 7 set the play icon.
     * For example, news_type 6 gives small_play_icon, while a value such as 5 leaves the image as
     * it was.
     */
    private void selectSmallImage(int news_type, ImageView imageView) {
        switch (news_type) {
            case 4:
                imageView.setImageResource(R.drawable.camera_icon);
                break;
            case 3:
            case 6:
            case 7:
                imageView.setImageResource(R.drawable.small_play_icon);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return commonNewsModelList.size();
    }


    class HorizontalItemVH extends RecyclerView.ViewHolder {


        private ImageView thumbNailImage, timeImg;
        private ZeeNewsTextView newsTitleTxt, timeTxt;

        public HorizontalItemVH(@NonNull View itemView) {
            super(itemView);
            // Layout ids differ from the field names: the thumbnail is newsImage, the title is
            // videoText and the time is videoDuration.
            this.thumbNailImage = itemView.findViewById(R.id.newsImage);
            this.timeImg = itemView.findViewById(R.id.timeImg);
            this.newsTitleTxt = itemView.findViewById(R.id.videoText);
            this.timeTxt = itemView.findViewById(R.id.videoDuration);

        }
    }
}

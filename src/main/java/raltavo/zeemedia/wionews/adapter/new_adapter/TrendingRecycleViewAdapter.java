/*
 * Lists trending headlines: each row shows the item's title and, when one is present, its tag
 * text, and a tap opens the item through BaseActivity.filterNewsTypeOpenDetailActivity.
 * onCreateViewHolder records the hosting activity, which binding and taps use afterwards. The list
 * is shared with the caller, not copied. The longer constructor also keeps a card index and a
 * section name, and the shorter one leaves them at 0 and null.
 */
package raltavo.zeemedia.wionews.adapter.new_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class TrendingRecycleViewAdapter extends RecyclerView.Adapter<TrendingRecycleViewAdapter.HorizontalItemVH> {
    private final String TAG = "TrendingRecycleViewAdapter-->>";
    protected ArrayList<CommonNewsModel> commonNewsModelList;
    private int cardIndex;
    private String sectionName;
    private BaseActivity baseActivity;

    public TrendingRecycleViewAdapter(int cardIndex, ArrayList<CommonNewsModel> commonNewsModelList, String sectionName) {
        this.cardIndex = cardIndex;
        this.commonNewsModelList = commonNewsModelList;
        this.sectionName = sectionName;
    }

    /**
     * Leaves cardIndex at 0 and sectionName at null.
     */
    public TrendingRecycleViewAdapter(ArrayList<CommonNewsModel> commonNewsModelList) {

        this.commonNewsModelList = commonNewsModelList;

    }

    @NonNull
    @Override
    public HorizontalItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only a BaseActivity context works here; any other context throws ClassCastException.
        baseActivity = (BaseActivity) parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_row_item_new, parent, false);

        return new HorizontalItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalItemVH holder, int position) {
        // Holders are excluded from reuse, so each visible row is inflated for its own position.
        holder.setIsRecyclable(false);

        DataLoaderHelper.setStringValue(holder.newsTitleTxt, commonNewsModelList.get(position).getTitle());

        // findViewById returns null when the layout has no newsTag view, so this check lets the
        // row layout leave the tag out.
        if (holder.newsTag != null) {
            // A tag is shown only when it is non-null and non-empty. For example, "" or null sets
            // GONE, so the tag takes no space in the row.
            if (commonNewsModelList.get(position).getTag() != null && commonNewsModelList.get(position).getTag().length() > 0) {
                holder.newsTag.setVisibility(View.VISIBLE);
                holder.newsTag.setText(commonNewsModelList.get(position).getTag());
            } else {
                holder.newsTag.setVisibility(View.GONE);
            }
        }


        // The bind-time position is captured; failures during lookup or opening are logged, not
        // thrown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CommonNewsModel commonNewsModel = commonNewsModelList.get(position);
                    AppLog.e(TAG, "onClick: news_type :: " + commonNewsModel.getNews_type() + " :: position :: " + position);
                    baseActivity.filterNewsTypeOpenDetailActivity(commonNewsModel, commonNewsModelList, position);

                } catch (Exception e) {
                    AppLog.e(TAG, "onClick: ", e);
                }
            }
        });


    }

    /**
     * Maps news_type to a badge: 4 gives the camera icon, and 3, 6 or 7 give the play icon. Other
     * values leave the image unchanged.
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


    /**
     * Holds the title and the optional tag views for one row.
     */
    class HorizontalItemVH extends RecyclerView.ViewHolder {

        private ZeeNewsTextView newsTitleTxt, newsTag;

        public HorizontalItemVH(@NonNull View itemView) {
            super(itemView);
            this.newsTitleTxt = itemView.findViewById(R.id.newsTitleTxt);

            // This can be null when the layout has no such id, and binding guards for that.
            this.newsTag = itemView.findViewById(R.id.newsTag);

        }
    }
}

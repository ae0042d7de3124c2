/*
 * Shows a numbered vertical list of opinion items, where each row has the title, a 1-based rank
 * and a bottom separator that is hidden on the last row. Tapping a row passes the item, the whole
 * list and its position to BaseActivity.filterNewsTypeOpenDetailActivity. The activity is taken
 * from the parent's context in onCreateViewHolder, so that context must be a BaseActivity, and
 * clicks rely on a holder having been created first. Only the three-argument constructor stores
 * cardIndex and sectionName.
 */
package raltavo.zeemedia.wionews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class OpinionCardNewAdapter extends RecyclerView.Adapter<OpinionCardNewAdapter.OpinionItemVH> {
    private final String TAG = "HorizontalRecyclerAdapter-->>";
    protected ArrayList<CommonNewsModel> commonNewsModelList;
    private BaseActivity baseActivity;
    private int cardIndex;
    private String sectionName;


    public OpinionCardNewAdapter(int cardIndex, ArrayList<CommonNewsModel> commonNewsModelList, String sectionName) {
        this.cardIndex = cardIndex;
        this.commonNewsModelList = commonNewsModelList;
        this.sectionName = sectionName;
    }

    public OpinionCardNewAdapter(ArrayList<CommonNewsModel> commonNewsModelList) {
        this.commonNewsModelList = commonNewsModelList;
    }

    @Override
    public OpinionItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Casts the RecyclerView's context; a parent that is not inside a BaseActivity throws
        // ClassCastException here.
        baseActivity = (BaseActivity) parent.getContext();
        View moreRowsViews = LayoutInflater.from(baseActivity).inflate(R.layout.opinion_recycle_row_item, parent, false);
        return new OpinionItemVH(moreRowsViews);
    }

    @Override
    public void onBindViewHolder(OpinionItemVH holder, final int position) {
        // Holders are kept out of the recycle pool, so rows that scroll back into view get newly
        // created holders.
        holder.setIsRecyclable(false);
        holder.newsTitleTxt.setText(commonNewsModelList.get(position).getTitle());
        // Rank is position plus one, so position 0 shows "1".
        holder.countTxt.setText(""+ (position + 1));
        // With 5 items only position 4 hides the separator; each other row explicitly turns it
        // back on.
        if (position == commonNewsModelList.size() - 1)
            holder.sepratorBottom.setVisibility(View.GONE);
        else
            holder.sepratorBottom.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while opening the detail screen is logged and swallowed, so a bad
                // item does not crash the tap handler.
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


    @Override
    public int getItemCount() {
        return commonNewsModelList.size();
    }

    class OpinionItemVH extends RecyclerView.ViewHolder {
        private ZeeNewsTextView newsTitleTxt;
        private ZeeNewsTextView countTxt;
        private View sepratorBottom;

        public OpinionItemVH(View itemView) {
            super(itemView);
            newsTitleTxt = itemView.findViewById(R.id.newsTitleTxt);
            countTxt = itemView.findViewById(R.id.countTxt);
            sepratorBottom = itemView.findViewById(R.id.sepratorBottom);
        }
    }
}

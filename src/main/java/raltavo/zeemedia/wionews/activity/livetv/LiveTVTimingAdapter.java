/*
 * RecyclerView adapter whose item count is the size of a view-type list shared with the caller.
 * Every view type inflates the same row layout, and binding leaves each row as it was inflated.
 */
package raltavo.zeemedia.wionews.activity.livetv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;

import java.util.ArrayList;

public class LiveTVTimingAdapter extends RecyclerView.Adapter {

    private BaseActivity baseActivity;
    private ArrayList<Integer> viewTypeList;
    private ArrayList<CommonNewsModel> videoArrayList;

    public LiveTVTimingAdapter(ArrayList<Integer> viewTypeList, ArrayList<CommonNewsModel> videoArrayList) {
        this.viewTypeList = viewTypeList;
        this.videoArrayList = videoArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context must be a BaseActivity, or this cast throws.
        baseActivity = (BaseActivity) parent.getContext();
        LiveTimeVH myViewHolder;
        // The only branch is default, so every view type gets the same row.
        switch (viewType) {
            default:
                View mView = LayoutInflater.from(baseActivity).inflate(R.layout.live_tv_time_list_row, parent, false);
                myViewHolder = new LiveTimeVH(mView);
                break;
        }
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so entries the caller adds appear once
        // notifyDataSetChanged is called.
        return viewTypeList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    class LiveTimeVH extends RecyclerView.ViewHolder {

        public LiveTimeVH(View itemView) {
            super(itemView);
        }
    }
}

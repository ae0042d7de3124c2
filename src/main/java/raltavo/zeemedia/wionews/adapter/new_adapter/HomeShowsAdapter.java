/*
 * Feeds a RecyclerView with show cards built from a shared list of CommonNewsModel items.
 * onCreateViewHolder inflates the row and records the hosting activity, onBindViewHolder fills the
 * thumbnail and episode count and attaches a tap handler, and getItemCount reports the list size.
 * The list is stored without copying, so it stays shared with the caller. baseActivity is set only
 * in onCreateViewHolder and is read by binding and taps, so a holder must be created before any
 * bind can use it.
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

public class HomeShowsAdapter extends RecyclerView.Adapter<HomeShowsAdapter.ShowsVH> {

    private final String TAG = "HomeShowsAdapter-->>";
    private ArrayList<CommonNewsModel> commonNewsList;
    private int cardIndex;
    private BaseActivity baseActivity;

    public HomeShowsAdapter(int cardIndex, ArrayList<CommonNewsModel> commonNewsList) {
        this.cardIndex = cardIndex;
        this.commonNewsList = commonNewsList;
    }

    @NonNull
    @Override
    public ShowsVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Casting the parent's context limits this adapter to a RecyclerView hosted by a
        // BaseActivity; any other context throws ClassCastException here.
        baseActivity = (BaseActivity) parent.getContext();
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_shows_row, parent, false);
        return new ShowsVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShowsVH holder, int position) {

        // The position indexes straight into the list, so the list must hold at least
        // getItemCount() entries when binding.
        CommonNewsModel commonNewsModel = commonNewsList.get(position);
        GlideController.displayShowsImage(baseActivity, commonNewsModel.getShowThumbUrl(), holder.thumbNailImage);
        DataLoaderHelper.setStringEpisodes(holder.timeTxt, commonNewsModel.getEpisodes_count());
        // The listener captures the bind-time position and looks the item up again on tap; any
        // exception from that lookup or the activity call is caught and logged instead of
        // propagating.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CommonNewsModel commonNewsModel = commonNewsList.get(position);
                    AppLog.e(TAG, "onClick: news_type :: " + commonNewsModel.getNews_type() +" :: position :: " + position);
                    // The whole list and the tapped index are handed on together with the item.
                    baseActivity.openActivityShowsList(commonNewsModel, commonNewsList, position);

                } catch (Exception e) {
                    AppLog.e(TAG, "onClick: ", e);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return commonNewsList.size();
    }


    /**
     * Looks up the row's views once per inflated row so binding does not search the layout again.
     */
    class ShowsVH extends RecyclerView.ViewHolder {

        private ImageView thumbNailImage, timeImg;
        private ZeeNewsTextView timeTxt;

        public ShowsVH(@NonNull View itemView) {
            super(itemView);

            this.thumbNailImage = itemView.findViewById(R.id.thumbNailImage);
            timeImg = itemView.findViewById(R.id.timeImg);
            this.timeTxt = itemView.findViewById(R.id.timeTxt);
        }
    }
}

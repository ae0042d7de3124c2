/*
 * Shows one kind of special card for every item, chosen by the cardType fixed at construction
 * rather than by a per-position view type. Type 9 builds election rows, filled with the item's big
 * image and card heading. Type 10 builds cricket rows, which bind themselves from the item's
 * match. Type 11 builds opinion-poll rows, which onBindViewHolder leaves as inflated. The creation
 * step and the binding step switch on the same cardType, and that keeps each holder cast in
 * binding consistent with the class created.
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
import raltavo.zeemedia.wionews.adapter.new_viewholder.CricketCardRow;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

/**
 * The raw adapter type lets onCreateViewHolder return holders of different classes.
 */
public class SpecialCardsHorizontalAdapter extends RecyclerView.Adapter {

    private final String TAG = "SpecialCardsHorizontalAdapter-->>";
    private ArrayList<CommonNewsModel> commonNewsModelList;
    private int cardType;
    private BaseActivity baseActivity;

    public SpecialCardsHorizontalAdapter(ArrayList<CommonNewsModel> commonNewsModelList, int cardType) {


        this.commonNewsModelList = commonNewsModelList;
        this.cardType = cardType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        baseActivity = (BaseActivity) parent.getContext();
        // For a cardType other than 9, 10 or 11, no case matches and null is returned.
        RecyclerView.ViewHolder holder = null;

        // 9: election card, 10: cricket card, 11: opinion poll card
        switch (cardType) {

            case 9:
                // Inflating with baseActivity uses the same context as the parent, since that
                // context was cast into it just above.
                holder = new ElectionCardRow(LayoutInflater.from(baseActivity).inflate(R.layout.home_election_card, parent, false));
                break;
            case 10:
                holder = new CricketCardRow(LayoutInflater.from(baseActivity).inflate(R.layout.home_cricket_card_row_copy, parent, false));
                break;
            case 11:
                holder = new OpinionCardRow(LayoutInflater.from(baseActivity).inflate(R.layout.home_opinion_poll_row, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (cardType) {
            case 9:
                // The cast holds because onCreateViewHolder creates an ElectionCardRow whenever
                // cardType is 9.
                GlideController.displayFeaturedBigImage(baseActivity, commonNewsModelList.get(position).getThumbnail_url(), ((ElectionCardRow) holder).electionCardImage);
                DataLoaderHelper.setStringValue(((ElectionCardRow) holder).electionCardTitle, commonNewsModelList.get(position).getCard_heading());
                break;
            // The cricket row does its own binding from the item's match object, and the activity
            // is passed for that use.
            case 10:
                ((CricketCardRow) holder).bindCricketCardRow(baseActivity, commonNewsModelList.get(position).getMatch());
                break;
        }
    }


    @Override
    public int getItemCount() {
        return commonNewsModelList.size();
    }

    /**
     * Caches the election card's image and heading views.
     */
    class ElectionCardRow extends RecyclerView.ViewHolder {

        private ImageView electionCardImage;
        private ZeeNewsTextView electionCardTitle;

        public ElectionCardRow(@NonNull View itemView) {
            super(itemView);

            electionCardImage = itemView.findViewById(R.id.electionCardImage);
            electionCardTitle = itemView.findViewById(R.id.electionCardTitle);

        }
    }

    /**
     * Holds only the inflated opinion-poll view; it keeps no child references, so nothing is bound
     * into it.
     */
    class OpinionCardRow extends RecyclerView.ViewHolder {

        public OpinionCardRow(@NonNull View itemView) {
            super(itemView);

        }
    }
}

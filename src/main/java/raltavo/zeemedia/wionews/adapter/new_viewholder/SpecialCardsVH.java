/*
 * Binds special election, cricket and opinion cards into a titled horizontal list. The election
 * and cricket bind methods first set the upper-cased title through Util.selectCardTitle for the
 * card type. They then flatten their card models into CommonNewsModel entries and hand them to a
 * new SpecialCardsHorizontalAdapter with the same card type, attached through a fresh horizontal
 * LinearLayoutManager. Each such call replaces the previous adapter, so a recycled holder shows
 * only the latest card's data.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.adapter.new_adapter.SpecialCardsHorizontalAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.CricketCard;
import raltavo.zeemedia.wionews.model.home.ElectionCard;
import raltavo.zeemedia.wionews.model.home.OpinionCard;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class SpecialCardsVH extends RecyclerView.ViewHolder {
    private RecyclerView specialCardsRecycler;
    private ZeeNewsTextView newsTitleTxt;

    public SpecialCardsVH(View itemView) {
        super(itemView);

        // Initializing Views
        View firstLayout = itemView.findViewById(R.id.firstLayout);
        specialCardsRecycler = (RecyclerView) itemView.findViewById(R.id.specialCardsRecycler);

        newsTitleTxt = (ZeeNewsTextView) firstLayout.findViewById(R.id.newsTitleTxt);
        ImageView nextImg = (ImageView) firstLayout.findViewById(R.id.nextImg);
        nextImg.setVisibility(View.GONE); // hide next image img
    }

    public void bindElectionSpeciaVH(BaseActivity baseActivity, int cardType, String title, ArrayList<ElectionCard> electionCardList) {
        // The title passes through Util.nullToConvertString before toUpperCase, which would throw
        // on a null reference, and the card type goes with it to selectCardTitle.
        String mTitle = Util.nullToConvertString(title).toUpperCase();
        Util.selectCardTitle(baseActivity, cardType, newsTitleTxt, mTitle);

        // One entry per election card, copying only heading, title, thumbnail and web URL. An
        // empty card list yields an adapter with no items.
        ArrayList<CommonNewsModel> mElectionList = new ArrayList<>(electionCardList.size());
        for (int electCount = 0; electCount < electionCardList.size(); electCount++) {
            CommonNewsModel mNewsModel = new CommonNewsModel();
            mNewsModel.setCard_heading(electionCardList.get(electCount).getCard_heading());
            mNewsModel.setTitle(electionCardList.get(electCount).getTitle());
            mNewsModel.setThumbnail_url(electionCardList.get(electCount).getThumbnail_url());
            mNewsModel.setWeb_url(electionCardList.get(electCount).getWeb_url());
            mElectionList.add(mNewsModel);
        }
        // The adapter receives the card type alongside the converted list.
        SpecialCardsHorizontalAdapter specialCardsHorizontalAdapter = new SpecialCardsHorizontalAdapter(mElectionList, cardType);
        // A new layout manager is set on every bind, because RecyclerView does not let one layout
        // manager serve two views. A fresh manager also starts at the first card.
        specialCardsRecycler.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
        specialCardsRecycler.setAdapter(specialCardsHorizontalAdapter);
    }

    public void bindCricketSpeciaVH(BaseActivity baseActivity, int cardType, String title, ArrayList<CricketCard> cricketCardList) {
        String mTitle = Util.nullToConvertString(title).toUpperCase();
        Util.selectCardTitle(baseActivity, cardType, newsTitleTxt, mTitle);

        // Sized by card count, but one entry is added per match, so the list grows past this
        // capacity when a card holds several matches. Example: two cards with 3 and 2 matches give
        // 5 entries, each carrying its parent card's heading.
        ArrayList<CommonNewsModel> mCricketList = new ArrayList<>(cricketCardList.size());
        for (int cricketCount = 0; cricketCount < cricketCardList.size(); cricketCount++) {
            // getMatch() is called on every pass of the loop and must not return null, or the loop
            // throws NullPointerException.
            for (int matchCount = 0; matchCount < cricketCardList.get(cricketCount).getMatch().size(); matchCount++) {
                CommonNewsModel mNewsModel = new CommonNewsModel();
                mNewsModel.setCard_heading(cricketCardList.get(cricketCount).getCard_heading());
                // Each element is read as a Match, and any other element type throws
                // ClassCastException.
                mNewsModel.setMatch(cricketCardList.get(cricketCount).getMatch().get(matchCount));
                mCricketList.add(mNewsModel);
            }
        }
        SpecialCardsHorizontalAdapter specialCardsHorizontalAdapter = new SpecialCardsHorizontalAdapter(mCricketList, cardType);
        specialCardsRecycler.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
        specialCardsRecycler.setAdapter(specialCardsHorizontalAdapter);
    }

    public void bindOpinionSpeciaVH(BaseActivity baseActivity, int cardType, String title, ArrayList<OpinionCard> opinionCardList) {
        String mTitle = Util.nullToConvertString(title).toUpperCase();
        Util.selectCardTitle(baseActivity, cardType, newsTitleTxt, mTitle);

        ArrayList<CommonNewsModel> mOpinionList = new ArrayList<>(opinionCardList.size());
        for (int opinionCount = 0; opinionCount < opinionCardList.size(); opinionCount++) {
            CommonNewsModel mNewsModel = new CommonNewsModel();
        }
    }
}

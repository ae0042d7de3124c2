/*
 * Binds a header and a horizontally swiping ViewPager that shows cricket match cards, election
 * cards or an opinion poll, each through its own pager adapter. Each update method sets the
 * header, installs a new adapter and sizes the pager. The height comes from the application, and
 * the holder reuses one LayoutParams object between binds. Because that object is shared, margins
 * set by a cricket or election bind stay in place when the same holder later shows an opinion
 * poll.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.CricketCardScrollAdapter;
import raltavo.zeemedia.wionews.adapter.ElectionCardScrollAdapter;
import raltavo.zeemedia.wionews.adapter.OpinionCardScrollAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.CricketCard;
import raltavo.zeemedia.wionews.model.home.OpinionCard;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.CirclePageIndicator;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class MultipleViewPagerHolder extends RecyclerView.ViewHolder {

    ViewPager videoScrollpager;
    CirclePageIndicator pagerIndicater;
    TextView headerText;
    /**
     * One instance per holder, changed by every bind; any field a bind does not set keeps its last
     * value.
     */
    FrameLayout.LayoutParams params;


    public MultipleViewPagerHolder(View itemView) {
        super(itemView);

        videoScrollpager = (ViewPager) itemView.findViewById(R.id.videoScrollpager);
        pagerIndicater = (CirclePageIndicator) itemView.findViewById(R.id.pagerIndicater);
        headerText = (ZeeNewsTextView) itemView.findViewById(R.id.headerText);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns before touching any view when there is no match, so the holder keeps whatever it
     * showed last.
     */
    public void upDateUICricketCard(final CricketCard cricketCard, final MultipleViewPagerHolder holder, final BaseActivity baseActivity) {
        if (cricketCard == null || cricketCard.getMatch() == null || cricketCard.getMatch().size() == 0) {
            return;
        }

        if (cricketCard != null) {
            if (cricketCard.getCard_heading() != null) {
                holder.headerText.setText(Html.fromHtml(cricketCard.getCard_heading()));
            }
        }
        holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
        holder.headerText.setVisibility(View.VISIBLE);
        holder.pagerIndicater.setVisibility(View.VISIBLE);

        CricketCardScrollAdapter adapter = new CricketCardScrollAdapter(baseActivity, cricketCard.getMatch());
        holder.videoScrollpager.setAdapter(adapter);

        // Keeps every match page alive; with 4 matches the limit is 4, and the indicator below
        // gets 4 dots.
        holder.videoScrollpager.setOffscreenPageLimit(cricketCard.getMatch().size());

        setStockColor(holder, baseActivity);
        holder.pagerIndicater.setViewPager(cricketCard.getMatch().size(), videoScrollpager);


        // The height comes from the application's cricket size, and the result of
        // Util.convertPixelToDP for 5 is truncated to whole pixels for the left and right margins.
        holder.params.height = WionNewsApplication.getInstance().CRICKET_PAGER_SIZE;
        int margin = (int) Util.convertPixelToDP(5, baseActivity);
        holder.params.setMargins(margin, 0, margin, 0);
        // Only the cricket bind sets this background, so it stays on a holder that later shows
        // another card type.
        holder.videoScrollpager.setBackgroundResource(R.color.gray_light);

        holder.videoScrollpager.setLayoutParams(params);
    }


    /**
     * A null list returns early. An empty list still installs an adapter and leaves the header
     * text as it was, because the heading is read only from the first item.
     */
    public void upDateUIElectionCard(final ArrayList<CommonNewsModel> electionCardArrayList, final MultipleViewPagerHolder holder, final BaseActivity baseActivity) {

        if (electionCardArrayList == null) {
            return;
        }

        if (electionCardArrayList != null) {
            if (electionCardArrayList.size() > 0) {
                String card_heading = electionCardArrayList.get(0).getCard_heading();
                holder.headerText.setText(Html.fromHtml(Util.nullToConvertString(card_heading)));
            }

        }
        holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
        holder.headerText.setVisibility(View.VISIBLE);
        // The indicator is hidden for election cards but is still set up with the card count
        // below.
        holder.pagerIndicater.setVisibility(View.GONE);

        ElectionCardScrollAdapter adapter = new ElectionCardScrollAdapter(baseActivity, electionCardArrayList);
        holder.videoScrollpager.setAdapter(adapter);

        holder.videoScrollpager.setOffscreenPageLimit(electionCardArrayList.size());
        setStockColor(holder, baseActivity);
        holder.pagerIndicater.setViewPager(electionCardArrayList.size(), videoScrollpager);

        holder.params.height = WionNewsApplication.getInstance().ELECTION_PAGER_SIZE;
        int margin = (int) Util.convertPixelToDP(5, baseActivity);
        holder.params.setMargins(margin, 0, margin, 0);

        holder.videoScrollpager.setLayoutParams(params);
    }

    /**
     * The header is cleared but kept visible. No offscreen limit, indicator count or margins are
     * set, so the margins remain from any earlier bind on this holder.
     */
    public void upDateUIOpinionPoll(final OpinionCard opinionCard, final MultipleViewPagerHolder holder, final BaseActivity baseActivity) {
        holder.headerText.setText("");
        holder.headerText.setVisibility(View.VISIBLE);
        holder.pagerIndicater.setVisibility(View.GONE);

        OpinionCardScrollAdapter adapter = new OpinionCardScrollAdapter(baseActivity, opinionCard);
        holder.videoScrollpager.setAdapter(adapter);

        holder.params.height = WionNewsApplication.getInstance().OPINION_PAGER_SIZE;
        holder.videoScrollpager.setLayoutParams(params);
    }

    /**
     * Styles the page indicator. The radius dimension is divided by the display density, so 12 px
     * at density 3 gives 4, while the stroke width is passed without conversion.
     */
    private void setStockColor(MultipleViewPagerHolder holder, Context ctx) {
        holder.pagerIndicater.setPageColor(ctx.getResources().getColor(R.color.white));
        float radius = ctx.getResources().getDimension(R.dimen.indicater_radius) / ctx.getResources().getDisplayMetrics().density;
        holder.pagerIndicater.setRadius(radius);
        holder.pagerIndicater.setStrokeWidth(ctx.getResources().getDimension(R.dimen.stock_width));

        holder.pagerIndicater.setStrokeColor(ctx.getResources().getColor(R.color.pager_indicater_color));
        holder.pagerIndicater.setFillColor(ctx.getResources().getColor(R.color.pager_indicater_color));
    }

}

/*
 * Binds one recycled list row that shows a header above a ViewPager of cricket, opinion or
 * election cards. Each of the three bind methods first detaches any election page listener left by
 * an earlier bind. It then sets the header, installs a fresh adapter and resizes the pager by
 * changing the single params object this holder owns and applying it again. The cricket bind also
 * switches the pager's padding side as pages are selected. The election bind attaches a listener
 * that rewrites the header to the selected card's heading.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.CricketCardScrollAdapterCopy;
import raltavo.zeemedia.wionews.adapter.ElectionCardScrollAdapterCopy;
import raltavo.zeemedia.wionews.adapter.OpinionCardScrollAdapter;
import raltavo.zeemedia.wionews.model.home.CricketCard;
import raltavo.zeemedia.wionews.model.home.ElectionCard;
import raltavo.zeemedia.wionews.model.home.OpinionCard;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.CirclePageIndicator;

import java.util.ArrayList;

public class MultipleViewPagerHolderCopy extends RecyclerView.ViewHolder {


    /**
     * Log tag for errors caught in the election page listener.
     */
    private final String TAG = "MultipleViewPagerHolderCopy-->>";
    private ViewPager videoScrollpager;
    private CirclePageIndicator pagerIndicater;
    private TextView headerText;
    private ImageView line1;
    /**
     * One LayoutParams instance per holder, reused by every bind: each bind changes its height and
     * sometimes its margins, then sets it on the pager again, so values a bind does not touch stay
     * as the previous bind left them.
     */
    private FrameLayout.LayoutParams params;
    /**
     * Listener added by onBindViewElection, kept so the next bind of this holder can remove it;
     * null after removal.
     */
    private ViewPager.OnPageChangeListener electionPageListener;

    public MultipleViewPagerHolderCopy(View itemView) {
        super(itemView);

        View headerTitleLayout = itemView.findViewById(R.id.firstLayout);
        headerText = headerTitleLayout.findViewById(R.id.newsTitleTxt);
        line1 = headerTitleLayout.findViewById(R.id.line1);
        ImageView nextImg = headerTitleLayout.findViewById(R.id.nextImg);
        nextImg.setVisibility(View.VISIBLE);
        LinearLayout moreLL = (LinearLayout) itemView.findViewById(R.id.moreLL);
        moreLL.setVisibility(View.GONE);

        videoScrollpager =   itemView.findViewById(R.id.videoScrollpager);
        pagerIndicater =  itemView.findViewById(R.id.pagerIndicater);

        params =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Called first in all three bind methods, so a recycled holder that last showed election cards
     * stops rewriting its header on page changes once it shows cricket or opinion cards.
     */
    private void removeElectionPageListener(MultipleViewPagerHolderCopy holder) {
        holder.videoScrollpager.removeOnPageChangeListener(holder.electionPageListener);
        holder.electionPageListener = null;
    }


    private void setStockColor(MultipleViewPagerHolderCopy holder, Context mActivity) {
        holder.pagerIndicater.setPageColor(mActivity.getResources().getColor(R.color.white));
        // getDimension returns pixels, so dividing by density gives the dimen's value in dp: a 4dp
        // radius on a density-3 screen yields 12 / 3 = 4.
        float radius = (mActivity.getResources().getDimension(R.dimen.indicater_radius) / mActivity.getResources().getDisplayMetrics().density);
        holder.pagerIndicater.setRadius(radius);
        holder.pagerIndicater.setStrokeWidth(mActivity.getResources().getDimension(R.dimen.stock_width));
        holder.pagerIndicater.setStrokeColor(mActivity.getResources().getColor(R.color.red_header_color));
        holder.pagerIndicater.setFillColor(mActivity.getResources().getColor(R.color.red_header_color));
    }


    /**
     * The header defaults to a fixed label and is replaced by the card's heading, rendered as
     * HTML, when one is present. A null card clears the adapter and returns after the header is
     * set. The indicator is configured but stays hidden.
     */
    public void onBindViewCricketCard(final BaseActivity mActivity, final MultipleViewPagerHolderCopy holder, final int position, String selectionType, final CricketCard cricketCard, boolean isRightPadd) {

        removeElectionPageListener(holder);
        holder.headerText.setText("CRICKET CARD");

        if (cricketCard != null && cricketCard.getCard_heading() != null)
            holder.headerText.setText(Html.fromHtml( Util.nullToConvertString(cricketCard.getCard_heading())));

        holder.headerText.setVisibility(View.VISIBLE);
        holder.pagerIndicater.setVisibility(View.GONE);


        if (cricketCard == null) {
            holder.videoScrollpager.setAdapter(null);
            return;
        }
        CricketCardScrollAdapterCopy cricketScoreBoardPagerAdapter = new CricketCardScrollAdapterCopy(mActivity, cricketCard.getMatch());
        holder.videoScrollpager.setAdapter(cricketScoreBoardPagerAdapter);
        // Sets the offscreen page limit to the number of matches, so every match page stays
        // created while the user swipes.
        holder.videoScrollpager.setOffscreenPageLimit(cricketCard.getMatch().size());


        setStockColor(holder, mActivity);
        holder.pagerIndicater.setViewPager(cricketCard.getMatch().size(), videoScrollpager);

        // setViewPagerParam below follows these settings and replaces the margins with six_dp on
        // every side and the background with gray_light.
        holder.params.height = (int) mActivity.getResources().getDimension(R.dimen.cricket_pager_size);
        int sixDp = (int) mActivity.getResources().getDimension(R.dimen.margin_07dp);
        holder.params.setMargins(sixDp, 0, sixDp, 0);
        holder.videoScrollpager.setBackgroundResource(R.color.black);
        holder.videoScrollpager.setLayoutParams(params);

        setViewPagerParam(holder, mActivity);
        // onPageSelected's position shadows the bind parameter. When it equals the pager's child
        // count minus one, the padding moves to the left side; any other page gets right padding
        // again.
        holder.pagerIndicater.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == holder.videoScrollpager.getChildCount() - 1) {
                    setViewPagerParamRight(holder, mActivity);
                } else {
                    setViewPagerParam(holder, mActivity);

                }
            }
        });
    }

    /**
     * Pads only the right edge by the application's PAGER_TAB_PADDING_NEW value.
     * setViewPagerParamRight below is its mirror with left padding, and both apply the shared
     * params again with six_dp margins.
     */
    private void setViewPagerParam(MultipleViewPagerHolderCopy holder, Context mActivity) {
        int sixDp = (int) mActivity.getResources().getDimension(R.dimen.six_dp);
        holder.params.setMargins(sixDp, sixDp, sixDp, sixDp);
        int paddLeft = WionNewsApplication.getInstance().PAGER_TAB_PADDING_NEW;
        holder.videoScrollpager.setPadding(0, 0, paddLeft, 0);
        holder.videoScrollpager.setBackgroundResource(R.color.gray_light);
        holder.videoScrollpager.setLayoutParams(params);
    }

    private void setViewPagerParamRight(MultipleViewPagerHolderCopy holder, Context mActivity) {
        int sixDp = (int) mActivity.getResources().getDimension(R.dimen.six_dp);
        holder.params.setMargins(sixDp, sixDp, sixDp, sixDp);

        int paddRight = WionNewsApplication.getInstance().PAGER_TAB_PADDING_NEW;
        holder.videoScrollpager.setPadding(paddRight, 0, 0, 0);
        holder.videoScrollpager.setBackgroundResource(R.color.gray_light);
        holder.videoScrollpager.setLayoutParams(params);
    }


    /**
     * The header text is the selection type in upper case, e.g. "opinion" becomes "OPINION". Only
     * the height is changed here, so margins, padding and background keep whatever this holder
     * last had.
     */
    public void onBindViewOpinion(final BaseActivity mActivity, final MultipleViewPagerHolderCopy holder, final int position, String selectionType, OpinionCard opinionCard, boolean isRightPadd) {

        removeElectionPageListener(holder);
        holder.headerText.setText(selectionType.toUpperCase());

        holder.headerText.setVisibility(View.VISIBLE);
        holder.pagerIndicater.setVisibility(View.GONE);

        OpinionCardScrollAdapter opinionPagerAdapter = new OpinionCardScrollAdapter(mActivity, opinionCard);
        holder.videoScrollpager.setAdapter(opinionPagerAdapter);


        holder.params.height = WionNewsApplication.getInstance().OPINION_PAGER_SIZE;
        holder.videoScrollpager.setLayoutParams(params);

    }




    /**
     * The first card's heading is shown before the listener is reset. An empty list leaves the
     * header text unchanged but still gets an empty adapter, while a null list clears the adapter
     * and returns.
     */
    public void onBindViewElection(final BaseActivity mActivity, final MultipleViewPagerHolderCopy holder, final int position, String selectionType, final ArrayList<ElectionCard> arrElectionCardList, boolean isRightPadd) {
        if (arrElectionCardList != null && arrElectionCardList.size() > 0) {
            setElectionCardHeading(mActivity, arrElectionCardList.get(0).getCard_heading(), holder);
        }

        holder.pagerIndicater.setVisibility(View.GONE);


        removeElectionPageListener(holder);
        if (arrElectionCardList == null) {
            holder.videoScrollpager.setAdapter(null);
            return;
        }
        ElectionCardScrollAdapterCopy electionScorePagerAdapter = new ElectionCardScrollAdapterCopy(mActivity, arrElectionCardList);
        holder.videoScrollpager.setAdapter(electionScorePagerAdapter);
        holder.videoScrollpager.setOffscreenPageLimit(arrElectionCardList.size());

        setStockColor(holder, mActivity);
        holder.pagerIndicater.setViewPager(arrElectionCardList.size(), videoScrollpager);

        holder.params.height = (int) mActivity.getResources().getDimension(R.dimen.special_card_pager_height);
        holder.videoScrollpager.setBackgroundResource(R.color.black);
        holder.videoScrollpager.setLayoutParams(params);

        // Only onPageSelected does work: it looks up the card at the selected index and shows its
        // heading, so swiping to index 2 shows the heading of arrElectionCardList.get(2).
        holder.electionPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Any exception from the lookup or the header update is logged, and the page
                // change goes on.
                try {
                    if (arrElectionCardList != null && arrElectionCardList.size() > 0) {
                        String heading = arrElectionCardList.get(pos).getCard_heading();
                        setElectionCardHeading(mActivity, heading, holder);
                    }
                } catch (Exception e) {
                    AppLog.e(TAG, e.getMessage(), e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // Stored in the field before it is added, so removeElectionPageListener can detach this
        // exact instance on the next bind.
        holder.videoScrollpager.addOnPageChangeListener(holder.electionPageListener);


    }

    /**
     * A non-empty heading is rendered as HTML; a null or empty one falls back to the
     * election_card_txt string in upper case.
     */
    private void setElectionCardHeading(BaseActivity mActivity, String heading, MultipleViewPagerHolderCopy holder) {
        if (!TextUtils.isEmpty(heading))
            holder.headerText.setText(Html.fromHtml(Util.nullToConvertString(heading)));
        else
            holder.headerText.setText(mActivity.getString(R.string.election_card_txt).toUpperCase());
    }

}

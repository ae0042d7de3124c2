/*
 * Renders a cricket match as a score card with two team rows, two innings slots per team, and
 * circular team flags. The first batting team's innings go to the first or third slot, and the
 * other team's to the second or fourth. Each bind clears every slot, places each non-empty innings
 * by how many innings exist and which team batted, splits scores into runs and overs text, and
 * picks the visible overs label. It then collapses the first and second slots if they stayed
 * empty.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.home.Match;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

public class CricketCardRow extends RecyclerView.ViewHolder {
    private ZeeNewsTextView eventName,fristTeamName,firstInningTotalScore,firstInningTotalOver, secondTeamName,
                            secInningTotalScore, secInningTotalOver,firstInningAnd,secInningAnd,matchStatus,liveCardText;
    private ZeeNewsTextView thirdInningTotalOver,thirdInningTotalScore,fourthInningTotalScore,fourthInningTotalOver;

    private ImageView fristCounteryFlag,secondCountryFlag;

    private LinearLayout fristInningScoreLayout,secondInningScoreLayout,thirdInningScoreLayout,fourthInningScoreLayout;


    public CricketCardRow(View itemView) {
        super(itemView);

        eventName = itemView.findViewById(R.id.eventName);
        fristTeamName = itemView.findViewById(R.id.fristTeamName);
        firstInningTotalScore = itemView.findViewById(R.id.firstInningTotalScore);
        firstInningTotalOver = itemView.findViewById(R.id.firstInningTotalOver);
        firstInningAnd = itemView.findViewById(R.id.firstInningAnd);
        thirdInningTotalScore = itemView.findViewById(R.id.thirdInningTotalScore);
        thirdInningTotalOver = itemView.findViewById(R.id.thirdInningTotalOver);
        secondTeamName = itemView.findViewById(R.id.secondTeamName);
        secInningTotalScore = itemView.findViewById(R.id.secInningTotalScore);
        secInningTotalOver = itemView.findViewById(R.id.secInningTotalOver);
        secInningAnd = itemView.findViewById(R.id.secInningAnd);
        fourthInningTotalScore = itemView.findViewById(R.id.fourthInningTotalScore);
        fourthInningTotalOver = itemView.findViewById(R.id.fourthInningTotalOver);
        matchStatus = itemView.findViewById(R.id.matchStatus);
        liveCardText = itemView.findViewById(R.id.liveCardText);
        fristCounteryFlag = itemView.findViewById(R.id.fristCounteryFlag);
        secondCountryFlag = itemView.findViewById(R.id.secondCountryFlag);

        fristInningScoreLayout = itemView.findViewById(R.id.fristInningScoreLayout);
        secondInningScoreLayout = itemView.findViewById(R.id.secondInningScoreLayout);
        thirdInningScoreLayout = itemView.findViewById(R.id.thirdInningScoreLayout);
        fourthInningScoreLayout = itemView.findViewById(R.id.fourthInningScoreLayout);

    }

    public void bindCricketCardRow(BaseActivity baseActivity, Match match) {


        liveCardText.setVisibility(View.GONE);
        eventName.setText(Util.nullToConvertString(match.getMatchStatus()).toUpperCase());
        matchStatus.setText(Util.nullToConvertString(match.getEvent()));
        fristTeamName.setText(Util.nullToConvertString(match.getFirstingBatTeam()).toUpperCase());
        secondTeamName.setText(Util.nullToConvertString(match.getSecingBatTeam()).toUpperCase());


        // filterString turns null and empty scores into null, so each check below needs only a
        // null test and an empty score counts as an innings not played.
        String firstScore = filterString(match.getFirstInningTotalScore());
        String secScore = filterString(match.getSecInningTotalScore());
        String thirdScore = filterString(match.getThirdInningTotalScore());
        String fourthScore = filterString(match.getFourthInningTotalScore());

        // The reset is needed because the holder is recycled. Without it, a one-innings match
        // bound after a four-innings one would keep the old scores and "and" labels.
        firstInningTotalScore.setText("");
        firstInningTotalOver.setText("");
        secInningTotalScore.setText("");
        secInningTotalOver.setText("");
        thirdInningTotalScore.setText("");
        thirdInningTotalOver.setText("");
        fourthInningTotalScore.setText("");
        fourthInningTotalOver.setText("");
        firstInningAnd.setVisibility(View.GONE);
        secInningAnd.setVisibility(View.GONE);

        // With no third or fourth innings, each team's single innings goes into the third or
        // fourth slot. For example, "280/7 (50.0)" and "150/3 (25.2)" land there, and the empty
        // first and second slots are collapsed at the end.
        if (firstScore != null) {
            if (thirdScore != null || fourthScore != null) {
                setInningScore(firstScore, firstInningTotalScore, firstInningTotalOver);
            } else {
                setInningScore(firstScore, thirdInningTotalScore, thirdInningTotalOver);
            }
        }

        if (secScore != null) {
            if (thirdScore != null || fourthScore != null) {
                setInningScore(secScore, secInningTotalScore, secInningTotalOver);
            } else {
                setInningScore(secScore, fourthInningTotalScore, fourthInningTotalOver);
            }
        }

        // A third innings is placed by matching its team name, ignoring case. The first team's
        // goes in the third slot and shows that row's "and" label, and the second team's goes in
        // the fourth slot. A name matching neither team shows nothing, and a null team name never
        // matches because equalsIgnoreCase returns false for null.
        if (thirdScore != null) {
            if (Util.nullToConvertString(match.getThirdInningBatTeam()).equalsIgnoreCase(match.getFirstingBatTeam())) {
                setInningScore(thirdScore, thirdInningTotalScore, thirdInningTotalOver);
                firstInningAnd.setVisibility(View.VISIBLE);
            } else if (Util.nullToConvertString(match.getThirdInningBatTeam()).equalsIgnoreCase(match.getSecingBatTeam())) {
                setInningScore(thirdScore, fourthInningTotalScore, fourthInningTotalOver);
                secInningAnd.setVisibility(View.VISIBLE);
            }
        }

        if (fourthScore != null) {
            if (Util.nullToConvertString(match.getFourthInningBatTeam()).equalsIgnoreCase(match.getSecingBatTeam())) {
                setInningScore(fourthScore, fourthInningTotalScore, fourthInningTotalOver);
                secInningAnd.setVisibility(View.VISIBLE);
            } else if (Util.nullToConvertString(match.getFourthInningBatTeam()).equalsIgnoreCase(match.getFirstingBatTeam())) {
                setInningScore(fourthScore, thirdInningTotalScore, thirdInningTotalOver);
                // The third overs view is passed both as the view to show and as one to hide.
                // Showing runs last, so it ends visible while the fourth, second and first overs
                // views are hidden.
                setLastFlowInningTotalOver(thirdInningTotalOver, fourthInningTotalOver, thirdInningTotalOver, secInningTotalOver, firstInningTotalOver);
                firstInningAnd.setVisibility(View.VISIBLE);
            }
        }

        // Unless the first team batted the fourth innings, one overs label is made visible. It is
        // the first slot, checked from fourth back to second, whose overs text is longer than one
        // character, else the first slot's. With scores only in the third and fourth slots,
        // "(25.2)" has six characters, so the fourth overs label shows.
        if (!Util.nullToConvertString(match.getFirstingBatTeam()).equalsIgnoreCase(match.getFourthInningBatTeam())) {

            if (fourthInningTotalOver.getText().length() > 1) {
                fourthInningTotalOver.setVisibility(View.VISIBLE);
            } else if (thirdInningTotalOver.getText().length() > 1) {
                thirdInningTotalOver.setVisibility(View.VISIBLE);
            } else if (secInningTotalOver.getText().length() > 1) {
                secInningTotalOver.setVisibility(View.VISIBLE);
            } else {
                firstInningTotalOver.setVisibility(View.VISIBLE);
            }
        }

        // Each flag is loaded as a circular image only when its URL is non-empty; otherwise the
        // view is set to GONE.
        if (match.getTeamAFlag() != null && match.getTeamAFlag().length() > 0) {
            fristCounteryFlag.setVisibility(View.VISIBLE);
            GlideController.displayCircularImage(baseActivity, match.getTeamAFlag(), fristCounteryFlag);
        } else {
            fristCounteryFlag.setVisibility(View.GONE);
        }

        if (match.getTeamBFlag() != null && match.getTeamBFlag().length() > 0) {
            secondCountryFlag.setVisibility(View.VISIBLE);
            GlideController.displayCircularImage(baseActivity, match.getTeamBFlag(), secondCountryFlag);
        } else {
            secondCountryFlag.setVisibility(View.GONE);
        }

        // Empty first and second score texts mean the one-innings path above was taken or those
        // scores were missing.
        boolean isBothScoreNull = (firstInningTotalScore.getText().length() == 0) & (secInningTotalScore.getText().length() == 0);

        if (isBothScoreNull){

            fristInningScoreLayout.setVisibility(View.GONE);
            secondInningScoreLayout.setVisibility(View.GONE);

            // The remaining rows get MATCH_PARENT by WRAP_CONTENT params with a top margin of the
            // ten_dp dimension, cast to whole pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0,(int)baseActivity.getResources().getDimension(R.dimen.ten_dp),0,0);
            thirdInningScoreLayout.setLayoutParams(lp);
            fourthInningScoreLayout.setLayoutParams(lp);
        } else {
            fristInningScoreLayout.setVisibility(View.VISIBLE);
            secondInningScoreLayout.setVisibility(View.VISIBLE);
        }

    }

    private void setLastFlowInningTotalOver(ZeeNewsTextView viewToShow,ZeeNewsTextView hideView1,ZeeNewsTextView hideView2,
                                            ZeeNewsTextView hideView3,ZeeNewsTextView hideView4){

        hideView1.setVisibility(View.GONE);
        hideView2.setVisibility(View.GONE);
        hideView3.setVisibility(View.GONE);
        hideView4.setVisibility(View.GONE);
        viewToShow.setVisibility(View.VISIBLE);

    }

    /**
     * Splits a score at its first "(": the part before goes to the score view and the rest,
     * parenthesis included, to the overs view. For "245/6 (50.0)" the "(" is at index 6, so the
     * score view gets "245/6 " with its trailing space and the overs view gets "(50.0)". Without a
     * "(", the whole string is the score and the overs view keeps its cleared text.
     */
    private void setInningScore(String string,ZeeNewsTextView inningTotalScore,ZeeNewsTextView inningTotalOver){

        int pos = string.indexOf("(");
        if (pos == -1) {
            inningTotalScore.setText(string);
            return;
        }

        String score = string.substring(0, pos);
        if (score == null) {
            return;
        }
        inningTotalScore.setText(score);
        String over = string.substring(pos,string.length());
        if (over == null) {
            return;
        }
        inningTotalOver.setText(over);

    }

    private String filterString(String scorString) {

        if (scorString != null && scorString.length() > 0) {
            return scorString;
        }
        return null;
    }
}

/*
 * Feeds a ViewPager with one cricket score card per Match in the supplied list, inflating
 * home_cricket_card_row_new for each page. instantiateItem builds the page and calls
 * setValueWithId to fill names, status, flags and up to four innings scores. It also wires a tap
 * to open the match's web_url through the hosting BaseActivity. setValueWithId passes each innings
 * string through filterString, places it into one of four score rows with setInningScore, and then
 * decides which over labels and rows stay visible. The context must be a BaseActivity for taps to
 * work.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.home.Match;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class CricketCardScrollAdapterCopy extends PagerAdapter {
    private final String TAG = "CricketCardScrollAdapterCopy";
    /**
     * getCount and instantiateItem read this list directly, so any change to it needs
     * notifyDataSetChanged on the adapter before the pager sees it.
     */
    private ArrayList<Match> arrayList;
    private LayoutInflater infalter;
    /**
     * Used for Glide loads, the ten_dp dimension lookup and the cast to BaseActivity on click.
     */
    private Context context;
    private String MATCH_ENDED = "Match Ended";

    /**
     * Resolves the LayoutInflater once here so every page inflation reuses it.
     */
    public CricketCardScrollAdapterCopy(Context context, ArrayList<Match> arrayList) {
        infalter = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // instantiateItem returns the page View itself as the key, so an identity comparison is
        // enough.
        return v == obj;
    }

    /**
     * object is the View returned by instantiateItem, so removing it undoes that method's addView.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A null entry still gets an inflated but unfilled card, and its click handler returns
        // without doing anything.
        Match matchModel = arrayList.get(position);
        // Inflated without a parent and attached to the pager below with addView.
        View view = infalter.inflate(R.layout.home_cricket_card_row_new, null);

        if (matchModel != null) {
            // Any exception while binding is printed and swallowed, so the card stays in the pager
            // partly filled instead of failing the whole pager.
            try {
                setValueWithId(view, matchModel);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.e(TAG, "onClick: openZeeNewsWebView ::");
                // The cast below requires context to be a BaseActivity; any other context type
                // throws ClassCastException on tap.
                if (matchModel == null)
                    return;
                ((BaseActivity) context).openZeeNewsWebView(context, matchModel.getWeb_url(), "Cricket Card", false);
            }
        });

        ((ViewPager) container).addView(view);
        return view;
    }

    /**
     * Binds one Match into the card. An innings string is a score followed by an overs part, e.g.
     * "245/6 (50.0)". It fills two places: a compact run/over pair per team, and four inning rows.
     * Rows one and two hold each team's first innings when a third or fourth innings exists. Rows
     * three and four hold single innings or the later innings.
     */
    private void setValueWithId(View layout, Match matchModel) {
        ImageView fristCountryFlag, secondCountryFlag, fristCountryFlagImg, secondCountryFlagImg;
        ZeeNewsTextView fristTeamName, fristTeamShortName, secondTeamName, secondTeamShortName, eventName, matchStatus, matchStatusTV, liveCardText;

        ZeeNewsTextView firstInningTotalScore, secInningTotalScore, thirdInningTotalScore, fourthInningTotalScore, firstInningTotalOver, secInningTotalOver, thirdInningTotalOver, fourthInningTotalOver, firstInningAnd, secInningAnd;
        ZeeNewsTextView firstTeamRun, firstTeamOver, secondTeamRun, secondTeamOver;

        eventName = (ZeeNewsTextView) layout.findViewById(R.id.eventName);
        matchStatus = (ZeeNewsTextView) layout.findViewById(R.id.matchStatus);
        matchStatusTV = (ZeeNewsTextView) layout.findViewById(R.id.matchStatusTV);
        liveCardText = layout.findViewById(R.id.liveCardText);

        LinearLayout fristInningScoreLayout = layout.findViewById(R.id.fristInningScoreLayout);
        LinearLayout secondInningScoreLayout = layout.findViewById(R.id.secondInningScoreLayout);
        LinearLayout thirdInningScoreLayout = layout.findViewById(R.id.thirdInningScoreLayout);
        LinearLayout fourthInningScoreLayout = layout.findViewById(R.id.fourthInningScoreLayout);

        // The live label is always hidden on this card, whatever the match status.
        liveCardText.setVisibility(View.GONE);

        eventName.setText(Util.nullToConvertString(matchModel.getEvent()).toUpperCase());
        matchStatusTV.setText(Util.nullToConvertString(matchModel.getMatchStatus()));
        // The result text is replaced only when present, so a null result leaves the layout's own
        // text.
        if (matchModel.getMatchResult() != null) {
            matchStatus.setText(Util.nullToConvertString(matchModel.getMatchResult()));
        }

        fristCountryFlag = (ImageView) layout.findViewById(R.id.fristCounteryFlag);
        fristCountryFlagImg = (ImageView) layout.findViewById(R.id.fristCounteryFlagImg);
        fristTeamName = (ZeeNewsTextView) layout.findViewById(R.id.fristTeamName);
        fristTeamName.setText(Util.nullToConvertString(matchModel.getFirstingBatTeam()).toUpperCase());
        fristTeamShortName = (ZeeNewsTextView) layout.findViewById(R.id.fristTeamShortNameTV);
        fristTeamShortName.setText(Util.nullToConvertString(matchModel.getTeamAShortName()).toUpperCase());

        secondCountryFlag = (ImageView) layout.findViewById(R.id.secondCountryFlag);
        secondCountryFlagImg = (ImageView) layout.findViewById(R.id.secondCounteryFlagImg);
        secondTeamName = (ZeeNewsTextView) layout.findViewById(R.id.secondTeamName);
        secondTeamName.setText(Util.nullToConvertString(matchModel.getSecingBatTeam()).toUpperCase());
        secondTeamShortName = (ZeeNewsTextView) layout.findViewById(R.id.secondTeamShortNameTV);
        secondTeamShortName.setText(Util.nullToConvertString(matchModel.getTeamBShortName()).toUpperCase());

        firstInningTotalScore = (ZeeNewsTextView) layout.findViewById(R.id.firstInningTotalScore);
        firstInningTotalOver = (ZeeNewsTextView) layout.findViewById(R.id.firstInningTotalOver);
        firstInningAnd = (ZeeNewsTextView) layout.findViewById(R.id.firstInningAnd);

        secInningTotalScore = (ZeeNewsTextView) layout.findViewById(R.id.secInningTotalScore);
        secInningTotalOver = (ZeeNewsTextView) layout.findViewById(R.id.secInningTotalOver);
        secInningAnd = (ZeeNewsTextView) layout.findViewById(R.id.secInningAnd);

        thirdInningTotalScore = (ZeeNewsTextView) layout.findViewById(R.id.thirdInningTotalScore);
        thirdInningTotalOver = (ZeeNewsTextView) layout.findViewById(R.id.thirdInningTotalOver);

        fourthInningTotalScore = (ZeeNewsTextView) layout.findViewById(R.id.fourthInningTotalScore);
        fourthInningTotalOver = (ZeeNewsTextView) layout.findViewById(R.id.fourthInningTotalOver);

        // filterString maps null and empty to null, so from here on a null string means that
        // innings has no score.
        String first = filterString(matchModel.getFirstInningTotalScore());
        String second = filterString(matchModel.getSecInningTotalScore());
        String third = filterString(matchModel.getThirdInningTotalScore());
        String fourth = filterString(matchModel.getFourthInningTotalScore());

        firstTeamRun = (ZeeNewsTextView) layout.findViewById(R.id.firstTeamRun);
        firstTeamOver = (ZeeNewsTextView) layout.findViewById(R.id.firstTeamOver);
        secondTeamRun = (ZeeNewsTextView) layout.findViewById(R.id.secondTeamRun);
        secondTeamOver = (ZeeNewsTextView) layout.findViewById(R.id.secondTeamOver);

        // Splits on the first space only: "245/6 (50.0)" gives run "245/6" and over "(50.0)". A
        // string with no space fills only the run view.
        if (first == null || first.equals("")) {
            firstTeamRun.setVisibility(View.GONE);
            firstTeamOver.setVisibility(View.GONE);
        } else {
            String values[] = first.split(" ", 2);

            if (values != null && values.length > 0 && values[0] != null) {
                firstTeamRun.setText(values[0]);
            }
            if (values != null && values.length > 1 && values[1] != null) {
                firstTeamOver.setText(values[1]);
            }
        }

        // A third innings overwrites the first team's compact pair without checking its batting
        // team, so that pair ends up showing the later innings.
        if (third != null) {
            if (third.equals("")) {
            } else {
                String values[] = third.split(" ", 2);

                if (values != null && values.length > 0 && values[0] != null) {
                    firstTeamRun.setText(values[0]);
                }
                if (values != null && values.length > 1 && values[1] != null) {
                    firstTeamOver.setText(values[1]);
                }
            }
        }

        // Same split for the second team's compact pair, which is hidden when the second innings
        // is missing.
        if (second == null || second.equals("")) {
            secondTeamRun.setVisibility(View.GONE);
            secondTeamOver.setVisibility(View.GONE);
        } else {
            String values[] = second.split(" ", 2);

            if (values != null && values.length > 0 && values[0] != null) {
                secondTeamRun.setText(values[0]);
            }
            if (values != null && values.length > 1 && values[1] != null) {
                secondTeamOver.setText(values[1]);
            }
        }

        // A fourth innings likewise overwrites the second team's compact pair.
        if (fourth != null) {
            if (fourth.equals("")) {
            } else {
                String values[] = fourth.split(" ", 2);

                if (values != null && values.length > 0 && values[0] != null) {
                    secondTeamRun.setText(values[0]);
                }
                if (values != null && values.length > 1 && values[1] != null) {
                    secondTeamOver.setText(values[1]);
                }
            }
        }
        // With any third or fourth innings, the first innings goes to row one. Otherwise it drops
        // to row three, so a single-innings match uses only the lower rows.
        if (first != null) {
            if (third != null || fourth != null) {
                setInningScore(first, firstInningTotalScore, firstInningTotalOver);
            } else {
                setInningScore(first, thirdInningTotalScore, thirdInningTotalOver);
            }
        }

        // Same rule for the second innings, choosing between row two and row four.
        if (second != null) {
            if (third != null || fourth != null) {
                setInningScore(second, secInningTotalScore, secInningTotalOver);
            } else {
                setInningScore(second, fourthInningTotalScore, fourthInningTotalOver);
            }
        }

        // The third innings is placed by batting team. If it matches the first-batting team, it
        // fills row three and shows firstInningAnd. If it matches the second team, it fills row
        // four and shows secInningAnd. If it matches neither, no row receives it.
        if (third != null) {
            if (Util.nullToConvertString(matchModel.getThirdInningBatTeam()).equalsIgnoreCase(matchModel.getFirstingBatTeam())) {
                /** third is first innings**/
                setInningScore(third, thirdInningTotalScore, thirdInningTotalOver);
                firstInningAnd.setVisibility(View.VISIBLE);
            } else if (Util.nullToConvertString(matchModel.getThirdInningBatTeam()).equalsIgnoreCase(matchModel.getSecingBatTeam())) {
                /** third is second innings**/
                setInningScore(third, fourthInningTotalScore, fourthInningTotalOver);
                secInningAnd.setVisibility(View.VISIBLE);
            }
        }

        // The fourth innings checks the second-batting team first. When the first-batting team
        // bats fourth, row three takes it, and setLastFlowInningTotalOver leaves only row three's
        // over label visible.
        if (fourth != null) {
            if (Util.nullToConvertString(matchModel.getFourthInningBatTeam()).equalsIgnoreCase(matchModel.getSecingBatTeam())) {
                /** fourth is second innings**/
                setInningScore(fourth, fourthInningTotalScore, fourthInningTotalOver);
                secInningAnd.setVisibility(View.VISIBLE);
            } else if (Util.nullToConvertString(matchModel.getFourthInningBatTeam()).equalsIgnoreCase(matchModel.getFirstingBatTeam())) {
                /** fourth is first innings**/
                setInningScore(fourth, thirdInningTotalScore, thirdInningTotalOver);
                setLastFlowInningTotalOver(thirdInningTotalOver, fourthInningTotalOver, thirdInningTotalOver, secInningTotalOver, firstInningTotalOver);
                firstInningAnd.setVisibility(View.VISIBLE);
            }
        }

        // Unless the first-batting team also bats fourth, the over label of the latest row whose
        // text is longer than one character is made visible, checked from row four up to row one.
        // Row one is the fallback even if empty. A null fourth-innings team also takes this
        // branch, because equalsIgnoreCase(null) is false.
        if (!Util.nullToConvertString(matchModel.getFirstingBatTeam()).equalsIgnoreCase(matchModel.getFourthInningBatTeam())) {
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

        // A non-empty flag URL is loaded as a circle into both flag views. Otherwise only
        // fristCountryFlag is hidden, and fristCountryFlagImg keeps its layout state.
        if (matchModel.getTeamAFlag() != null && matchModel.getTeamAFlag().length() > 0) {
            GlideController.displayCircularImage(context, matchModel.getTeamAFlag(), fristCountryFlag);
            GlideController.displayCircularImage(context, matchModel.getTeamAFlag(), fristCountryFlagImg);
        } else {
            fristCountryFlag.setVisibility(View.GONE);
        }

        if (matchModel.getTeamBFlag() != null && matchModel.getTeamBFlag().length() > 0) {
            GlideController.displayCircularImage(context, matchModel.getTeamBFlag(), secondCountryFlag);
            GlideController.displayCircularImage(context, matchModel.getTeamBFlag(), secondCountryFlagImg);
        } else {
            secondCountryFlag.setVisibility(View.GONE);
        }

        // Rows one and two receive score text only when a third or fourth innings exists. Both
        // empty means a single-innings or unscored card: the upper rows are hidden and rows three
        // and four get a ten_dp top margin. The & evaluates both length checks.
        boolean isNoRunMatch = firstInningTotalScore.getText().length() == 0 & secInningTotalScore.getText().length() == 0;
        if (isNoRunMatch) {
            fristInningScoreLayout.setVisibility(View.GONE);
            secondInningScoreLayout.setVisibility(View.GONE);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, (int) context.getResources().getDimension(R.dimen.ten_dp), 0, 0);

            thirdInningScoreLayout.setLayoutParams(param);
            fourthInningScoreLayout.setLayoutParams(param);
        }


    }

    /**
     * Hides all four over labels and then reveals originalTextview. The only call passes row
     * three's label both as originalTextview and as thirdInningTotalOver, so hiding before showing
     * is what leaves it visible.
     */
    private void setLastFlowInningTotalOver(ZeeNewsTextView originalTextview, ZeeNewsTextView fourthInningTotalOver, ZeeNewsTextView thirdInningTotalOver, ZeeNewsTextView secInningTotalOver,
                                            ZeeNewsTextView firstInningTotalOver) {
        firstInningTotalOver.setVisibility(View.GONE);
        secInningTotalOver.setVisibility(View.GONE);
        thirdInningTotalOver.setVisibility(View.GONE);
        fourthInningTotalOver.setVisibility(View.GONE);

        originalTextview.setVisibility(View.VISIBLE);
    }

    /**
     * Splits at the first '(': "245/6 (50.0)" gives score "245/6 " with its trailing space kept,
     * and over "(50.0)". With no '(' the whole string becomes the score and over is left
     * untouched.
     */
    private void setInningScore(String inning, ZeeNewsTextView score, ZeeNewsTextView over) {
        int index = inning.indexOf("(");
        if (index == -1) {
            score.setText(inning);
        } else {
            String firstScore = inning.substring(0, index);
            if (firstScore == null)
                return;
            score.setText(firstScore);

            String firstOver = inning.substring(index, inning.length());
            if (firstOver == null)
                return;

            over.setText(firstOver);
        }
    }

    /**
     * Returns null for both null and empty input, so callers need only one null test per innings.
     */
    private String filterString(String value) {
        if (value != null && value.length() > 0) {
            return value;
        } else {
            return null;
        }
    }
}

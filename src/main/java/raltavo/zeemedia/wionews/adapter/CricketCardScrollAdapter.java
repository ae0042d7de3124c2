/*
 * Pages through a list of cricket matches, inflating one score card per match that shows both
 * teams' initials, scores with wickets, flags and status text. Tapping a card opens the match's
 * web URL in the app's web view. Each card is added to the pager in instantiateItem and removed in
 * destroyItem.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.home.Match;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class CricketCardScrollAdapter extends PagerAdapter {
    private ArrayList<Match> arrayList;
    private LayoutInflater infalter;
    private Context context;
    public CricketCardScrollAdapter(Context context,  ArrayList<Match> scoreList) {
        this.infalter=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayList = scoreList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is read live from the list on each call, so changes to the list must be
        // followed by notifying the adapter before the pager uses it again.
        return arrayList.size();
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0==arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=infalter.inflate(R.layout.home_cricket_card_row, null);
        final Match matchModel = arrayList.get(position);
        // A null entry still produces an empty card, and the click listener on that card does
        // nothing.
        if(matchModel != null){
            setValueWithId(view, matchModel);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to BaseActivity here, so the adapter must be created with
                // one.
                if (matchModel != null) ((BaseActivity) context).openZeeNewsWebView(context,matchModel.getWeb_url(),"Cricket Card",false);
            }
        });

        ((ViewPager)container).addView(view);
        return view;
    }

    private void setValueWithId(View view, Match model) {

        ZeeNewsTextView eventName = (ZeeNewsTextView) view.findViewById(R.id.eventName);
        ZeeNewsTextView FristTeaminitial = (ZeeNewsTextView) view.findViewById(R.id.fristTeamName);
        ZeeNewsTextView FristTeamScore = (ZeeNewsTextView) view.findViewById(R.id.fristTeamScore);
        ImageView FristTeamFlag = (ImageView) view.findViewById(R.id.fristCounteryFlag);

        ZeeNewsTextView SecondTeaminitial = (ZeeNewsTextView) view.findViewById(R.id.secondTeamName);
        ZeeNewsTextView secondTeamScore = (ZeeNewsTextView) view.findViewById(R.id.secondTeamScore);
        ImageView SecondTeamFlag = (ImageView) view.findViewById(R.id.secondCountryFlag);


        ZeeNewsTextView matchStatusResult = (ZeeNewsTextView) view.findViewById(R.id.matchStatus); // match status result

        FristTeaminitial.setText(Util.nullToConvertString(model.getFirstingBatTeam()).toUpperCase());
        // Each score joins the total with "/wickets": a total of "245" and wickets of "6" give
        // "245/6", and null wickets give just "245".
        FristTeamScore.setText(Util.nullToConvertString(model.getFirstInningTotalScore()) + nullToConvertString(model.getFirstInningTotalWickets()));
        SecondTeaminitial.setText(Util.nullToConvertString(model.getSecingBatTeam()).toUpperCase());
        secondTeamScore.setText(Util.nullToConvertString(model.getSecInningTotalScore()) + nullToConvertString(model.getSecInningTotalWickets()));
        // The view with id eventName receives the upper-cased match status, while the matchStatus
        // view receives the event text.
        eventName.setText(Util.nullToConvertString(model.getMatchStatus()).toUpperCase());
        matchStatusResult.setText(Util.nullToConvertString(model.getEvent()));

        // A flag is loaded as a circular image only when its URL is non-null and non-empty;
        // otherwise the flag view is hidden.
        if (model.getTeamAFlag() != null && model.getTeamAFlag().length() > 0) {
            GlideController.displayCircularImage(context, model.getTeamAFlag(), FristTeamFlag);
        } else FristTeamFlag.setVisibility(View.GONE);

        if (model.getTeamBFlag() != null && model.getTeamBFlag().length() > 0) {
            GlideController.displayCircularImage(context,  model.getTeamBFlag(), SecondTeamFlag);
        } else SecondTeamFlag.setVisibility(View.GONE);
    }

    // Formats a wickets count as "/n", or an empty string when absent
    public String nullToConvertString(String str) {
        try {
            return str == null ? "" : "/" + str;
        } catch (Exception e) {
            return "";
        }
    }
}

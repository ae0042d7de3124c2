/*
 * Supplies a ViewPager with exactly one page showing an opinion poll, made of the question and up
 * to three answer choices from the OpinionCard passed at construction. instantiateItem inflates
 * the poll row, fills its views, adds the row to the pager and returns it as the page key.
 * destroyItem removes that same view, and isViewFromObject matches by identity.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.model.home.Answers;
import raltavo.zeemedia.wionews.model.home.OpinionCard;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class OpinionCardScrollAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater infalter;
    private OpinionCard opinionCard;

    public OpinionCardScrollAdapter(Context context, OpinionCard opinionCard) {
        infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.opinionCard = opinionCard;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count does not depend on the card, so a null card still produces one page, whose
        // question and answer views keep the text the layout gives them.
        return 1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // Inflated without a parent; the pager attaches it further down with addView.
        final View itemView = infalter.inflate(R.layout.home_opinion_poll_row, null);
        final ZeeNewsTextView opinionQuestion = (ZeeNewsTextView) itemView.findViewById(R.id.opinionQuestion);
        final ZeeNewsTextView opinionHeaderText = (ZeeNewsTextView) itemView.findViewById(R.id.opinionHeaderText);
        // Passing the current typeface keeps its family and only adds bold.
        opinionHeaderText.setTypeface(opinionHeaderText.getTypeface(), Typeface.BOLD);

        if (opinionCard != null) {
            opinionQuestion.setText(Util.nullToConvertString(opinionCard.getQuestion()));
            final RadioButton answerOne = (RadioButton) itemView.findViewById(R.id.answerOne);
            final RadioButton answerTwo = (RadioButton) itemView.findViewById(R.id.answerTwo);
            final RadioButton answerThree = (RadioButton) itemView.findViewById(R.id.answerThree);

            final ArrayList<Answers> answers = opinionCard.getAnswers();
            // Each button is filled from the answer at its own index, so answers past the third
            // are not shown, and INVISIBLE hides a button but keeps its space. For example, two
            // answers fill answerOne and answerTwo and hide answerThree.
            if (answers != null && answers.size() > 0)
                answerOne.setText(Util.nullToConvertString(opinionCard.getAnswers().get(0).getText()));
            else
                answerOne.setVisibility(View.INVISIBLE);

            if (answers != null && answers.size() > 1)
                answerTwo.setText(Util.nullToConvertString(opinionCard.getAnswers().get(1).getText()));
            else
                answerTwo.setVisibility(View.INVISIBLE);

            if (answers != null && answers.size() > 2)
                answerThree.setText(Util.nullToConvertString(opinionCard.getAnswers().get(2).getText()));
            else
                answerThree.setVisibility(View.INVISIBLE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ((ViewPager) container).addView(itemView);
        // The returned view is the key that is later handed to destroyItem and isViewFromObject.
        return itemView;

    }
}

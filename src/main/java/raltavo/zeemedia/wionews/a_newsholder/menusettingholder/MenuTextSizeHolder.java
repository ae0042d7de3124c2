/*
 * Binds the text size row, whose three icons act as a single choice. On bind it works out the
 * chosen icon from stored preferences, marks it selected and simulates a click on it. It then
 * installs click listeners that redraw the icons and save both the chosen icon's view id and the
 * matching size taken from the application instance.
 */
package raltavo.zeemedia.wionews.a_newsholder.menusettingholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

public class MenuTextSizeHolder extends RecyclerView.ViewHolder implements Constants, Constants.MenuConstant,Constants.GAEvent {

    /**
     * Icons for the three sizes; their view ids double as the stored preference value for the
     * choice.
     */
    ImageView smallTextIcon, mediumTextIcon, largeTextIcon;
    ZeeNewsTextView subTitleText;

    public MenuTextSizeHolder(View itemView) {
        super(itemView);

        smallTextIcon = (ImageView) itemView.findViewById(R.id.smallTextIcon);
        mediumTextIcon = (ImageView) itemView.findViewById(R.id.mediumTextIcon);
        largeTextIcon = (ImageView) itemView.findViewById(R.id.largeTextIcon);
        subTitleText = (ZeeNewsTextView) itemView.findViewById(R.id.textSizeTextView);
    }

    /**
     * Resets all three icons to their unselected drawables. Each click listener calls it first and
     * then selects its own icon.
     */
    public void setUnSelectIcon(){
        smallTextIcon.setImageResource(R.drawable.small_text_unselect);
        mediumTextIcon.setImageResource(R.drawable.medium_text_unselect);
        largeTextIcon.setImageResource(R.drawable.large_text_unselect);
    }

    public void upDateTextSize(MenuTextSizeHolder menuTextSizeHolder, Context mContext) {

        // The label is set directly rather than from a model, so this row always reads the same.
        subTitleText.setText("TEXT SIZE");
        // The stored value is the view id of the chosen icon, not a size. If it matches none of
        // the three ids, the saved size picks the icon; if that matches none either, no icon is
        // selected and no click is simulated.
        int textSizeIcon = ZeeNewsPreferenceManager.getInt("textSizeIcon", mContext);
        if (textSizeIcon != smallTextIcon.getId() && textSizeIcon != mediumTextIcon.getId() && textSizeIcon != largeTextIcon.getId()) {
            int savedSize = ZeeNewsPreferenceManager.getInt("textSize", mContext);
            if (savedSize == WionNewsApplication.getInstance().SMALL_TEXT_SIZE)
                textSizeIcon = smallTextIcon.getId();
            else if (savedSize == WionNewsApplication.getInstance().MEDIUM_TEXT_SIZE)
                textSizeIcon = mediumTextIcon.getId();
            else if (savedSize == WionNewsApplication.getInstance().LARGE_TEXT_SIZE)
                textSizeIcon = largeTextIcon.getId();
        }

        // performClick runs before this bind installs its listeners. On a first bind it triggers
        // nothing, while on a recycled holder it fires the listener from the previous bind, which
        // writes the same id and size back to preferences. The drawables are set explicitly either
        // way.
        if (textSizeIcon == menuTextSizeHolder.smallTextIcon.getId()) {
            menuTextSizeHolder.smallTextIcon.performClick();
            smallTextIcon.setImageResource(R.drawable.small_text_select);
            mediumTextIcon.setImageResource(R.drawable.medium_text_unselect);
            largeTextIcon.setImageResource(R.drawable.large_text_unselect);
        } else if (textSizeIcon == menuTextSizeHolder.mediumTextIcon.getId()) {
            menuTextSizeHolder.mediumTextIcon.performClick();
            mediumTextIcon.setImageResource(R.drawable.medium_text_select);
            largeTextIcon.setImageResource(R.drawable.large_text_unselect);
            smallTextIcon.setImageResource(R.drawable.small_text_unselect);
        } else if (textSizeIcon == menuTextSizeHolder.largeTextIcon.getId()) {
            menuTextSizeHolder.largeTextIcon.performClick();
            largeTextIcon.setImageResource(R.drawable.large_text_select);
            mediumTextIcon.setImageResource(R.drawable.medium_text_unselect);
            smallTextIcon.setImageResource(R.drawable.small_text_unselect);
        }

        // Each listener saves the icon id and the size together so the two keys stay in step. The
        // next bind reads the id first and uses the size only when the id matches no icon.
        menuTextSizeHolder.smallTextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUnSelectIcon();
                smallTextIcon.setImageResource(R.drawable.small_text_select);
                ZeeNewsPreferenceManager.putInt("textSizeIcon", smallTextIcon.getId(), mContext);
                ZeeNewsPreferenceManager.putInt("textSize", WionNewsApplication.getInstance().SMALL_TEXT_SIZE, mContext);
            }
        });

        menuTextSizeHolder.mediumTextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUnSelectIcon();
                mediumTextIcon.setImageResource(R.drawable.medium_text_select);
                ZeeNewsPreferenceManager.putInt("textSizeIcon", mediumTextIcon.getId(), mContext);
                ZeeNewsPreferenceManager.putInt("textSize", WionNewsApplication.getInstance().MEDIUM_TEXT_SIZE, mContext);
            }
        });

        menuTextSizeHolder.largeTextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUnSelectIcon();
                largeTextIcon.setImageResource(R.drawable.large_text_select);
                ZeeNewsPreferenceManager.putInt("textSizeIcon", largeTextIcon.getId(), mContext);
                ZeeNewsPreferenceManager.putInt("textSize", WionNewsApplication.getInstance().LARGE_TEXT_SIZE, mContext);
            }
        });

    }

}

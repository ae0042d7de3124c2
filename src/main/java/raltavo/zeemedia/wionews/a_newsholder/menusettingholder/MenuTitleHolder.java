/*
 * Binds section header rows of the menu and settings list. updateUi first restores the shared
 * views to visible and the title to non-clickable, then branches on the model's unique id. Id 5
 * hides the header and wires its title to the language selection screen, while id 6 shows a text
 * toggle that switches the adapter between edit and normal mode. upDateSimpeTitleRow binds a plain
 * header that also hides the next icon and the toggle. Edit mode is kept in the adapter's isEdit
 * field and applied when the activity redraws the list.
 */
package raltavo.zeemedia.wionews.a_newsholder.menusettingholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityMenuAndSetting;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.adapter.MenuAndSettingAdapter;
import raltavo.zeemedia.wionews.model.MenuAndSettingModel;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

public class MenuTitleHolder extends RecyclerView.ViewHolder implements Constants, Constants.MenuConstant {
    private final String TAG = "MenuTitleHolder-->>";
    private ZeeNewsTextView titleText, doneText;
    private ImageView nextIcon;
    private LinearLayout topLayout;
    private View bottomLineView;

    public MenuTitleHolder(View itemView) {
        super(itemView);

        titleText = (ZeeNewsTextView) itemView.findViewById(R.id.titleText);
        doneText = (ZeeNewsTextView) itemView.findViewById(R.id.doneText);
        nextIcon = (ImageView) itemView.findViewById(R.id.nextIcon);
        bottomLineView = itemView.findViewById(R.id.bottomLineView);
        topLayout = (LinearLayout) itemView.findViewById(R.id.topLayout);
    }

    /**
     * mContext must be an ActivityMenuAndSetting for id 6 and a BaseActivity for id 5, because the
     * listeners cast it. For other ids only the title text and the reset apply, and the next icon
     * and toggle keep their previous visibility.
     */
    public void updateUi(MenuTitleHolder menuTitleHolder, MenuAndSettingModel menuModel, Context mContext, MenuAndSettingAdapter menuAndSettingAdapter) {

        AppLog.e(TAG, "updateUi: menuModel.getRowName() :: " + menuModel.getRowName());
        menuTitleHolder.titleText.setCustomRRText(menuModel.getRowName(), Typeface.NORMAL);
        // The reset runs after the title text is set and before the branches, so each branch
        // starts from a visible, non-clickable title.
        resetTitleViews(menuTitleHolder);
        if (menuModel.getUniqId() == 5) {
            AppLog.e(TAG, "updateUi: if (menuModel.getUniqId() == SELECT_LANGUAGE) {");
            // For id 5 the whole header is hidden, so the text and listener set below apply to
            // views that are not shown.
            menuTitleHolder.topLayout.setVisibility(View.GONE);
            menuTitleHolder.nextIcon.setVisibility(View.GONE);
            menuTitleHolder.titleText.setVisibility(View.GONE);
            menuTitleHolder.bottomLineView.setVisibility(View.GONE);

            String currentChannel = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", mContext);

            // A null or empty stored language leaves the model's row name as the title.
            if(currentChannel != null && currentChannel.length() > 0){
                menuTitleHolder.titleText.setCustomRRText("Select Language", Typeface.NORMAL);
            }

            menuTitleHolder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) mContext).openSelectChannelScreen(mContext);
                }
            });
        } else if (menuModel.getUniqId() == 6) {
            AppLog.e(TAG, "updateUi: if (menuModel.getUniqId() == SELECT_SECTIONS) {");
            bottomLineView.getLayoutParams();
            menuTitleHolder.doneText.setVisibility(View.VISIBLE);
            menuTitleHolder.doneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The toggle's own text is the state. DONE means editing is on, so a tap ends
                    // edit mode and hands the adapter's list, in its current order, to the
                    // activity. Any other text turns edit mode on, and the match is
                    // case-insensitive. Either way the activity then redraws so the rows bind
                    // again with the new mode.
                    if (((TextView) v).getText().toString().equalsIgnoreCase("DONE")) {
                        menuTitleHolder.doneText.setCustomRRText("Edit",Typeface.NORMAL);
                        menuTitleHolder.doneText.setTextColor(mContext.getResources().getColor(R.color.menu_text_black_color));
                        menuAndSettingAdapter.isEdit = false;
                        ((ActivityMenuAndSetting) mContext).getAdapterReorderedValues(menuAndSettingAdapter.arrayList);
                    } else {
                        menuTitleHolder.doneText.setCustomRRText("DONE",Typeface.NORMAL);
                        menuTitleHolder.doneText.setTextColor(mContext.getResources().getColor(R.color.red_header_color));
                        menuAndSettingAdapter.isEdit = true;
                    }

                    ((ActivityMenuAndSetting) mContext).notifyDataSetChanged();
                }
            });

        }

    }

    /**
     * A plain header: nextIcon and doneText are hidden explicitly because the same holder may have
     * been bound through updateUi before.
     */
    public void upDateSimpeTitleRow(MenuTitleHolder menuTitleHolder, MenuAndSettingModel menuModel) {
        AppLog.e(TAG, "upDateSimpeTitleRow: menuModel.getRowName() :: " + menuModel.getRowName());
        menuTitleHolder.titleText.setCustomRRText(menuModel.getRowName(), Typeface.NORMAL);
        resetTitleViews(menuTitleHolder);
        menuTitleHolder.nextIcon.setVisibility(View.GONE);
        menuTitleHolder.doneText.setVisibility(View.GONE);
    }

    /**
     * Clearing the listener alone leaves the title clickable, since an earlier setOnClickListener
     * made it so. setClickable(false) removes that, so a recycled title stops taking taps.
     */
    private void resetTitleViews(MenuTitleHolder menuTitleHolder) {
        menuTitleHolder.topLayout.setVisibility(View.VISIBLE);
        menuTitleHolder.titleText.setVisibility(View.VISIBLE);
        menuTitleHolder.bottomLineView.setVisibility(View.VISIBLE);
        menuTitleHolder.titleText.setOnClickListener(null);
        menuTitleHolder.titleText.setClickable(false);
    }

}

/*
 * Binds one row of the user's selected menu sections in a RecyclerView. It shows the row name in
 * upper case, mirrors the model's selected flag in a checkbox, and opens the section list when the
 * title is tapped outside edit mode. Rows whose unique id is 7 show the checkbox and swap icon
 * only while editing, and checkbox taps write straight back into the model. The touch helper
 * callbacks recolour the whole row during a drag.
 */
package raltavo.zeemedia.wionews.a_newsholder.menusettingholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.helper.ItemTouchHelperViewHolder;
import raltavo.zeemedia.wionews.model.MenuAndSettingModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

public class MenuMySelectionHolder extends RecyclerView.ViewHolder implements
        ItemTouchHelperViewHolder, Constants, Constants.MenuConstant, Constants.HomeJsonKey, Constants.GAEvent {
    private final String TAG = "MenuMySelectionHolder-->>";
    private ZeeNewsTextView subTitleText;
    private CheckBox checkboxIcon;
    public ImageView swapIcon;
    private BaseActivity baseActivity;

    public MenuMySelectionHolder(View itemView) {
        super(itemView);

        // The cast requires the item view to be inflated with a BaseActivity context, or
        // construction fails.
        baseActivity = (BaseActivity) itemView.getContext();
        subTitleText = (ZeeNewsTextView) itemView.findViewById(R.id.menuSubTitleText);
        checkboxIcon = (CheckBox) itemView.findViewById(R.id.checkboxIcon);
        swapIcon = (ImageView) itemView.findViewById(R.id.swap_icon);
    }

    /**
     * Called when a drag or swipe starts on this row. This and onItemClear set the same black
     * background, so start and end of a drag look alike.
     */
    @Override
    public void onItemSelected() {
        itemView.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.black));
    }

    @Override
    public void onItemClear() {
        itemView.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.black));
    }

    /**
     * Works on the holder passed in rather than on this. Both listeners capture isEdit at bind
     * time, so a change of edit mode takes effect only after the row is bound again.
     */
    public void upDateUi(MenuMySelectionHolder menuMySelectionHolder, MenuAndSettingModel menuModel, Context mContext, boolean isEdit) {

        AppLog.e(TAG, "upDateUi: rowTitle :: " + Util.nullToConvertString(menuModel.getRowName()).toUpperCase());
        menuMySelectionHolder.subTitleText.setCustomRRText(Util.nullToConvertString(menuModel.getRowName()).toUpperCase(), Typeface.NORMAL);
        menuMySelectionHolder.checkboxIcon.setChecked(menuModel.isRowSelect());
        // The model goes on the checkbox tag so that code holding only the view can reach the
        // row's model.
        menuMySelectionHolder.checkboxIcon.setTag(menuModel);
        // Drops any listener left from an earlier bind of a recycled holder, so a tap cannot
        // update a previous row's model. Rows outside the edit branch keep no checkbox listener at
        // all.
        menuMySelectionHolder.checkboxIcon.setOnClickListener(null);

        // Only uniqId 7 changes visibility here. Rows with any other id keep whatever visibility
        // the checkbox and swap icon already have.
        if(isEdit && (menuModel.getUniqId() == 7)){
            menuMySelectionHolder.checkboxIcon.setVisibility(View.VISIBLE);
            menuMySelectionHolder.swapIcon.setVisibility(View.VISIBLE);
            menuMySelectionHolder.checkboxIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // isChecked already reflects the toggled state when onClick runs, so the model
                    // copies the value the user just set.
                    if (((CheckBox) v).isChecked()) {
                        menuModel.setRowSelect(true);
                    } else {
                        menuModel.setRowSelect(false);
                    }

                }
            });
        }
        else if(menuModel.getUniqId() == 7){
            menuMySelectionHolder.swapIcon.setVisibility(View.GONE);
            menuMySelectionHolder.checkboxIcon.setVisibility(View.GONE);
        }

        menuMySelectionHolder.subTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.e(TAG, "onClick: ");
                // The application-wide flag is cleared on every tap, even in edit mode when
                // nothing is opened.
                WionNewsApplication.getInstance().isComeForSodyo = false;

                if(isEdit == false)
                    baseActivity.openMenuSectionListActivityNew(baseActivity, menuModel);
            }
        });

    }

}

/*
 * A RecyclerView adapter for the menu and settings screen. Each model's row type becomes its view
 * type, which selects the layout and holder to create. Binding hands the model to that holder's
 * own update method. Rows can be reordered by dragging. A touch-down on a selection row's swap
 * icon asks the owner's drag listener to start a drag, and the resulting moves swap entries in the
 * shared list. The public isEdit flag is passed to selection rows when they bind, and simple text
 * rows need the context to be an ActivityMenuAndSetting.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.menusettingholder.MenuMySelectionHolder;
import raltavo.zeemedia.wionews.a_newsholder.menusettingholder.MenuSimpleTextHolder;
import raltavo.zeemedia.wionews.a_newsholder.menusettingholder.MenuTextSizeHolder;
import raltavo.zeemedia.wionews.a_newsholder.menusettingholder.MenuTitleHolder;
import raltavo.zeemedia.wionews.a_newsholder.menusettingholder.MenuToggleRowHolder;
import raltavo.zeemedia.wionews.activity.ActivityMenuAndSetting;
import raltavo.zeemedia.wionews.helper.ItemTouchHelperAdapter;
import raltavo.zeemedia.wionews.helper.OnStartDragListener;
import raltavo.zeemedia.wionews.model.MenuAndSettingModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;

import java.util.ArrayList;
import java.util.Collections;

public class MenuAndSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter, Constants.MenuConstant,Constants,Constants.GAEvent {
    /**
     * Tag used for the bind logs below.
     */
    private final String TAG = "MenuAndSettingAdapter-->>";
    /**
     * Supplied by the owner and called with a row's holder when its drag handle is pressed.
     */
    private final OnStartDragListener mDragStartListener;
    /**
     * Public and reordered in place by onItemMove, so anyone holding this reference sees the new
     * order.
     */
    public ArrayList<MenuAndSettingModel> arrayList;
    Context mContext;
    /**
     * Read only when a selection row binds, so a change shows only on rows that are bound again.
     */
    public boolean isEdit;
    boolean selectEdit;

    public MenuAndSettingAdapter(Context mContext,OnStartDragListener dragStartListener, ArrayList<MenuAndSettingModel> arrayList) {
        this.mDragStartListener = dragStartListener;
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1: // section title
                View viewSectionTitle = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_title_row, parent, false);
                viewHolder = new MenuTitleHolder(viewSectionTitle);
                break;
            case 2: // subsection
                View viewSubSection = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_subtitle_row, parent, false);
                viewHolder = new MenuMySelectionHolder(viewSubSection);
                break;
            case 3: // section header
                View viewSection = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_title_category_header_row, parent, false);
                viewHolder = new MenuTitleHolder(viewSection);
                break;
            case 4: // simple text row
                View viewTV = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text, parent, false);
                viewHolder = new MenuSimpleTextHolder(viewTV);
                break;
            case 5: // search
                View viewSearch = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_search_row, parent, false);
                viewHolder = new MenuSearchHolder(viewSearch);
                break;
            case 6: // text size
                View viewTextSize = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_size_layout, parent, false);
                viewHolder = new MenuTextSizeHolder(viewTextSize);
                break;
            case 9: // toggle row
                View viewIPLRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.ipl_toggle_row, parent, false);
                viewHolder = new MenuToggleRowHolder(viewIPLRow);
                break;
            default:

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MenuAndSettingModel modelObject = arrayList.get(position);
        switch (holder.getItemViewType()) {
            case 1:
                AppLog.e(TAG, "onBindViewHolder: SECTIONS_HEADER_EDIT_DONE");
                MenuTitleHolder menuTitleHolder = (MenuTitleHolder) holder;
                // The adapter itself is passed, so the title holder can act on it.
                menuTitleHolder.updateUi(menuTitleHolder, modelObject, mContext, this);
                break;

            case 3:
                AppLog.e(TAG, "onBindViewHolder: CATEGORY_HEADER");
                MenuTitleHolder menuTitleHolder2 = (MenuTitleHolder) holder;
                menuTitleHolder2.upDateSimpeTitleRow(menuTitleHolder2, modelObject);
                break;

            case 4:
                MenuSimpleTextHolder simpleTextHolder = (MenuSimpleTextHolder) holder;
                // The cast requires mContext to be an ActivityMenuAndSetting, or binding this row
                // throws ClassCastException.
                simpleTextHolder.upDateUiSimpleText(simpleTextHolder, modelObject, (ActivityMenuAndSetting) mContext);
                break;

            case 6:
                MenuTextSizeHolder menuTextSizeHolder = (MenuTextSizeHolder) holder;
                menuTextSizeHolder.upDateTextSize(menuTextSizeHolder, mContext);
                break;

            case 9:
                MenuToggleRowHolder toggleRowHolder = (MenuToggleRowHolder) holder;
                toggleRowHolder.upDateUiToggleView(toggleRowHolder, modelObject, mContext);
                break;

            case 2:
                MenuMySelectionHolder menuMySelectionHolder = (MenuMySelectionHolder) holder;
                menuMySelectionHolder.upDateUi(menuMySelectionHolder, modelObject, mContext, isEdit);
                // Selection rows are not recycled, so each keeps its own view and touch listener.
                menuMySelectionHolder.setIsRecyclable(false);

                // Only ACTION_DOWN starts the drag. Returning false lets the icon's other touch
                // handling still run.
                menuMySelectionHolder.swapIcon.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            mDragStartListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });

                break;

            // Search rows need no binding; their holder only looks up its views.
            case 5:

                break;
        }


    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Known row types 1 to 6 and 9 map to the same view type, and every other value maps to 0.
        if (1 == arrayList.get(position).getRowType()) {
            return 1;
        } else if (2 == arrayList.get(position).getRowType()) {
            return 2;
        } else if (3 == arrayList.get(position).getRowType()) {
            return 3;
        } else if (4 == arrayList.get(position).getRowType()) {
            return 4;
        } else if (5 == arrayList.get(position).getRowType()) {
            return 5;
        } else if (6 == arrayList.get(position).getRowType()) {
            return 6;
        } else if (9 == arrayList.get(position).getRowType()) {
            return 9;
        } else {
            return 0;
        }

    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(arrayList, fromPosition, toPosition);
        this.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * Holder for row type 5, which holds the search field and its icon.
     */
    public class MenuSearchHolder extends RecyclerView.ViewHolder implements Constants, Constants.MenuConstant {
        EditText searchText;
        ImageView searchIcon;

        public MenuSearchHolder(View itemView) {
            super(itemView);
            searchText = (EditText) itemView.findViewById(R.id.searchText);
            searchIcon = (ImageView) itemView.findViewById(R.id.searchIcon);

        }


    }
}

/*
 * Lists offline-reading sections in a RecyclerView, one row per ReadOffLineModel, each with its
 * upper-cased name and a switch. The switches work only while the language's offlineSaving
 * preference is true. A tap records the new state on the model, hands the whole list to a new
 * ReadOffLineSet and stores a boolean preference for that section. It then asks the hosting
 * ActivityReadOffline whether any switch is still on.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityReadOffline;
import raltavo.zeemedia.wionews.model.readoffline.ReadOffLineModel;
import raltavo.zeemedia.wionews.model.readoffline.ReadOffLineSet;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class ReadOffLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants, Constants.ReadOffLineConstant {
    private final String TAG = "ReadOffLineAdapter-->>";
    /**
     * The constructor replaces this empty list with the caller's list, which the adapter shares
     * and updates through setReadOffline.
     */
    private ArrayList<ReadOffLineModel> readOffLineList = new ArrayList<>();
    private Context context;

    public ReadOffLineAdapter(Context context, ArrayList<ReadOffLineModel> readOffLinelist) {
        this.context = context;
        this.readOffLineList = readOffLinelist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder, whatever the view type.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_subtitle, parent, false);
        return new ReadOffLineSubTitleHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read on each bind, so a language change shows on the next bind.
        final String channelName = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", context);

        final ReadOffLineModel readOffLineModel = readOffLineList.get(position);
        ReadOffLineSubTitleHolder readOffLineSubTitleHolder = (ReadOffLineSubTitleHolder) holder;
        String rowName = Util.nullToConvertString(readOffLineModel.getRowName());
        readOffLineSubTitleHolder.textView.setText(rowName.toUpperCase());
        // The key is the language plus "offlineSaving", so "english" gives "englishofflineSaving".
        if (ZeeNewsPreferenceManager.getBooolean(channelName + "offlineSaving", context)) {

            // setChecked does not call a click listener, so restoring the saved state here writes
            // no preference.
            readOffLineSubTitleHolder.switchButton.setChecked(readOffLineModel.isReadOffline());
            // Setting a click listener makes the switch clickable again, which undoes
            // setClickable(false) from an earlier bind of a recycled holder.
            readOffLineSubTitleHolder.switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SwitchCompat switchCompat = (SwitchCompat) v;
                    // A switch toggles before its click listener runs, so isChecked is already the
                    // new state.
                    readOffLineModel.setReadOffline(switchCompat.isChecked());
                    new ReadOffLineSet().setArrayList(readOffLineList);
                    // The per-row key is the language followed by the lower-cased section title
                    // (row name with spaces back to "_"); for example, "english" and "Sports" give
                    // "englishsports".
                    ZeeNewsPreferenceManager.putBoolean(channelName + readOffLineModel.getRowName().replace(" ", "_").toLowerCase(), switchCompat.isChecked(), context);
                    // When the activity reports no switch on, all notifications are disabled; the
                    // context must be an ActivityReadOffline or this cast throws.
                    boolean status = ((ActivityReadOffline) context).anyReadOfflineSwithOn();
                    if (!status) {
                        ((ActivityReadOffline) context).disableAllNotification();
                    }

                }
            });

        } else {
            readOffLineSubTitleHolder.switchButton.setChecked(false);
            readOffLineSubTitleHolder.switchButton.setClickable(false);
        }

    }

    @Override
    public int getItemCount() {
        return readOffLineList.size();
    }

    public static class ReadOffLineSubTitleHolder extends RecyclerView.ViewHolder {

        private ZeeNewsTextView textView;
        private SwitchCompat switchButton;

        public ReadOffLineSubTitleHolder(View itemView) {
            super(itemView);
            textView = (ZeeNewsTextView) itemView.findViewById(R.id.textSizeTextView);
            switchButton = (SwitchCompat) itemView.findViewById(R.id.switchButton);
        }
    }
}

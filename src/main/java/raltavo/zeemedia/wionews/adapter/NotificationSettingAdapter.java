/*
 * Drives the notification settings list, where type 1 rows are titles and type 2 rows are
 * per-topic switches. A topic switch shows the model's stored state only while the
 * "allnotification" preference is true; otherwise it is forced off and made unclickable. Toggling
 * a topic updates the activity's topic set, marks the settings as changed, updates the model, and
 * saves the whole list through saveoffLine. When every topic ends up off, the activity's master
 * switch is unchecked. The context must be an ActivityNotificationsSettings, because the listener
 * casts it to that type.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityNotificationsSettings;
import raltavo.zeemedia.wionews.model.notification.NotificationSettingModel;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class NotificationSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants.NotificationConstant, Constants {
    private final String TAG = "NotificationSettingAdapter-->>";
    private Context context;
    private ArrayList<NotificationSettingModel> notificationSettingList;
    private boolean isAllNotificationON;

    public NotificationSettingAdapter(Context context, ArrayList<NotificationSettingModel> notificationSettingList) {
        this.context = context;
        this.notificationSettingList = notificationSettingList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only row types 1 and 2 are inflated; for types 3 or 0 from getItemViewType this method
        // returns null.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_title, parent, false);
            return new NotificationTitleHolder(view);

        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_subtitle, parent, false);
            return new NotificationSubTitleHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NotificationSettingModel notificationSettingModel = notificationSettingList.get(position);
        // Title rows get no binding here and show their layout's contents as inflated.
        if (holder.getItemViewType() == 2) {
            final NotificationSubTitleHolder viewHolder = (NotificationSubTitleHolder) holder;
            String topicName = Util.nullToConvertString(notificationSettingList.get(position).getTopicName());
            AppLog.e(TAG, "onBindViewHolder: :: viewType :: " + holder.getItemViewType() + " :: topicName :: " + topicName);
            // Known topic keys become display labels, for example "breakingnews" becomes "BREAKING
            // NEWS", and any other name is shown in upper case as given.
            viewHolder.textView.setText(getText(topicName).toUpperCase());
            // The master preference is read again on each bind, so rows pick up a change to it
            // whenever they are rebound.
            boolean isAllNotificationON = ZeeNewsPreferenceManager.getBooolean("allnotification", context);
            // Clears any listener from an earlier bind before setChecked, so setting the state in
            // code does not fire a callback meant for another position.
            viewHolder.switchButton.setOnCheckedChangeListener(null);
            if (isAllNotificationON) {
                viewHolder.switchButton.setClickable(true);
                viewHolder.switchButton.setChecked(notificationSettingModel.isNotificationOn());
                viewHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Uses the position captured at bind time to find which topic changed.
                        boolean b = viewHolder.switchButton.isChecked();
                        String topicName = notificationSettingList.get(position).getTopicName();
                        ((ActivityNotificationsSettings) context).addRemoveTopicsToSet(topicName, b);
                        ((ActivityNotificationsSettings) context).hasChangedNotificationSetting = true;
                        notificationSettingModel.setNotificationOn(viewHolder.switchButton.isChecked());
                        notificationSettingList.get(position).setNotificationOn(viewHolder.switchButton.isChecked());
                        ((ActivityNotificationsSettings) context).saveoffLine(notificationSettingList);
                        // After the save, the whole list is scanned, and the master switch is
                        // unchecked once no topic is on.
                        if (isAllTopicOff()) {
                            ((ActivityNotificationsSettings) context).getAllNotificationSwitch().setChecked(false);
                        }

                    }
                });
            } else {
                // With the master preference off, each topic switch shows off no matter what its
                // model holds, and no listener is attached, so this setChecked triggers nothing.
                viewHolder.switchButton.setChecked(false);
                viewHolder.switchButton.setClickable(false);
            }


        }
    }

    /**
     * Maps three topic keys, ignoring case, to fixed labels; any other name is returned unchanged.
     * The name must be non-null because equalsIgnoreCase is called on it.
     */
    private String getText(String topicName)
    {
        if (topicName.equalsIgnoreCase("Breakingnews"))
            return "BREAKING NEWS";
        else if (topicName.equalsIgnoreCase("Dailybrief"))
            return "DAILY BRIEF";
        else if (topicName.equalsIgnoreCase("Businessupdates"))
            return "BUSINESS UPDATE";
        else
            return topicName;
    }

    @Override
    public int getItemCount() {
        return notificationSettingList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row types 1, 2 and 3 pass through as view types; any other value becomes 0.
        if (1 == (notificationSettingList.get(position).getRowType())) {
            return 1;
        } else if (2 == (notificationSettingList.get(position).getRowType())) {
            return 2;
        } else if (3 == (notificationSettingList.get(position).getRowType())) {
            return 3;
        }
        return 0;
    }

    /**
     * Holder for title rows; the shown bind code does not touch its views.
     */
    public static class NotificationTitleHolder extends RecyclerView.ViewHolder {
        ImageView nextIcon;
        ZeeNewsTextView titleText;

        public NotificationTitleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleText);
            nextIcon = itemView.findViewById(R.id.nextIcon);
        }
    }

    public static class NotificationSubTitleHolder extends RecyclerView.ViewHolder {
        private SwitchCompat switchButton;
        private ZeeNewsTextView textView;

        public NotificationSubTitleHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textSizeTextView);
            switchButton = itemView.findViewById(R.id.switchButton);
        }
    }

    /**
     * Scans every row, title rows included, and stops at the first one that is on. For example,
     * flags off, on, off give false at index 1. An empty list gives true.
     */
    private boolean isAllTopicOff(){
        boolean isALLTopicOff = true;
        int size = notificationSettingList.size();
        for (int i=0; i<size; i++) {
            if (notificationSettingList.get(i).isNotificationOn()) {
                isALLTopicOff = false;
                break;
            }
        }
        return isALLTopicOff;
    }
}

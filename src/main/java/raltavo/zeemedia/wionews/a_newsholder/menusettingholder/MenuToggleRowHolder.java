/*
 * Binds a settings row whose switch controls a notification preference that is stored inverted, as
 * an off flag. The switch shows on when the flag is false, and a tap stores the opposite of the
 * new switch state. Turning it off also stops the notification service when it is running in the
 * foreground.
 */
package raltavo.zeemedia.wionews.a_newsholder.menusettingholder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.firebase.NotificationService;
import raltavo.zeemedia.wionews.model.MenuAndSettingModel;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

public class MenuToggleRowHolder extends RecyclerView.ViewHolder implements Constants, Constants.MenuConstant, Constants.GAEvent {

    ZeeNewsTextView subTitleText;
    SwitchCompat switchButton;

    public MenuToggleRowHolder(View itemView) {
        super(itemView);
        subTitleText = (ZeeNewsTextView) itemView.findViewById(R.id.menuSubTitleText);
        switchButton = (SwitchCompat) itemView.findViewById(R.id.switchButtonipl);
    }

    /**
     * The row name is set with plain setText, and the switch state comes only from preferences,
     * not from the model.
     */
    public void upDateUiToggleView(MenuToggleRowHolder menuSimpleTextHolder, MenuAndSettingModel menuModel, Context context) {

        String rowName = menuModel.getRowName();
        subTitleText.setText(rowName);

        // setChecked runs before the click listener is attached and does not invoke click
        // listeners, so binding writes nothing back.
        switchButton.setChecked(!ZeeNewsPreferenceManager.getBooolean("isIPLNotificationSwitchOFF", context));
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SwitchCompat switchCompat = (SwitchCompat) v;
                // isChecked already holds the toggled state in onClick. So a checked switch stores
                // false for the off flag and an unchecked one stores true.
                if (switchCompat.isChecked()) {
                    ZeeNewsPreferenceManager.putBoolean("isIPLNotificationSwitchOFF", false, context);
                } else {
                    ZeeNewsPreferenceManager.putBoolean("isIPLNotificationSwitchOFF", true, context);

                    //stop foreground service if running.
                    if (Util.isServiceRunningInForeground(context, NotificationService.class)) {
                        Util.stopIPLService(context);
                    }

                }
            }
        });

    }

}

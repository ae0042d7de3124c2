/*
 * A modal dialog that shows a message supplied by the caller and offers two choices, recording the
 * choice in ZeeNewsPreferenceManager. Both buttons set IS_AUTOSTART_SHOWN. The later button also
 * stores the current time in epoch milliseconds. The ok button launches the supplied intent, marks
 * the prompt as completed, and clears the later flag.
 */
package raltavo.zeemedia.wionews.utillity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;

import java.util.Date;

class CustomAutostartDialog extends Dialog {

    private Context mContext;

    /**
     * Android requires the no-title request to come before setContentView, and the layout must be
     * set before initUI looks up its views.
     */
    CustomAutostartDialog(Context context, String value, Intent intent) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_autostart_dialog_c);
        initUI(value, intent);
    }

    private void initUI(String value, Intent intent) {
        TextView buttonLater = findViewById(R.id.buttonLater);
        TextView ok = findViewById(R.id.buttonOk);
        TextView messageTextView = findViewById(R.id.messageMain);
        SwitchCompat switchButton = findViewById(R.id.switchButton);
        messageTextView.setText(value);
        // Touching outside the dialog or pressing back cannot dismiss it, so the user must pick
        // one of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        buttonLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = new Date();
                ZeeNewsPreferenceManager.putBoolean("IS_AUTOSTART_SHOWN", true, mContext);
                ZeeNewsPreferenceManager.putBoolean("AUTO_START_FOR_LATER_TIME", true, mContext);
                ZeeNewsPreferenceManager.putLong("AUTO_START_LATER_COUNT", date.getTime(), mContext);
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(intent);
                ZeeNewsPreferenceManager.putBoolean("IS_AUTOSTART_SHOWN", true, mContext);
                ZeeNewsPreferenceManager.putBoolean("IS_AUTO_START_DIALOG_SHOWN_COMPLETED", true, mContext);
                ZeeNewsPreferenceManager.putBoolean("AUTO_START_FOR_LATER_TIME", false, mContext);
                dismiss();
            }
        });
    }

}

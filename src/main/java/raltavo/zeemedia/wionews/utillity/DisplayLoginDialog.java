package raltavo.zeemedia.wionews.utillity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import raltavo.zeemedia.wionews.R;

/**
 * The constructor is package-private, so only classes in this package can create this dialog.
 */
public class DisplayLoginDialog extends DialogFragment {

    private Context mContext;
    private AlertDialog.Builder mDialogBuilder;

    DisplayLoginDialog(Context context, Intent intent) {
        this.mContext = context;
        final AlertDialog.Builder dialog
                = new AlertDialog.Builder(context);
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.custom_login_dialog, null);
        dialog.setView(view);
        mDialogBuilder = dialog;
        initUI(intent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return mDialogBuilder.create();
    }

    private void initUI(Intent intent) {

    }


}

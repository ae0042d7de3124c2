/*
 * Dialog with no title bar that offers play, add to queue or cancel for a video detail activity.
 * Play and add-to-queue forward the choice to that activity and do not close the dialog here.
 * Cancel and the Back key close it through cancel().
 */
package raltavo.zeemedia.wionews.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.videodetail.ActivityVideoDetail2;
import raltavo.zeemedia.wionews.utillity.AppLog;

public class PlayAddToQueueDialog extends Dialog implements View.OnClickListener {

    private ActivityVideoDetail2 activityVideoDetail2;

    private final String TAG = "PlayAddToQueueDialog-->>";

    public PlayAddToQueueDialog(Context context) {
        super(context);
        // The context must be that activity itself; any other context, including a wrapper around
        // it, makes this cast throw ClassCastException.
        activityVideoDetail2 = (ActivityVideoDetail2) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the framework rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.play_add_to_queue_dialog);
        // Because the dialog is not cancelable, Back does nothing by default, so the key listener
        // below calls cancel itself.
        setCancelable(false);
        findViewById(R.id.playTxt).setOnClickListener(this);
        findViewById(R.id.addToQueueTxt).setOnClickListener(this);
        findViewById(R.id.cancelTxt).setOnClickListener(this);

        // Returning true consumes every key the dialog receives, and cancel is called on both the
        // down and up events of Back.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    AppLog.e(TAG, "onKey: ");
                    PlayAddToQueueDialog.this.cancel();
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playTxt:
                activityVideoDetail2.onPlaySelected();
                break;

            case R.id.addToQueueTxt:
                activityVideoDetail2.onAddToQueueSelected();
                break;

            case R.id.cancelTxt:
                cancel();
                break;
        }
    }
}

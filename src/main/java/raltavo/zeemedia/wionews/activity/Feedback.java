/*
 * Feedback form that sends the entered name, subject and message as an email through an app the
 * user picks. shareFeedBack builds one ACTION_SEND intent per installed app that handles
 * message/rfc822, leaves out com.whatsapp and offers these intents in a chooser. Once the chooser
 * has started, feedbackSent makes the next onResume clear the three fields. Touches on the top
 * layout or the address text, and stopping the activity, hide the soft keyboard.
 */
package raltavo.zeemedia.wionews.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * FeedBack Activity
 */

public class Feedback extends BaseActivity {

    EditText nameEditText, subjectEditText, messageEditText;
    ZeeNewsTextView eMailIdText;
    Button submitButton;
    /**
     * Sole recipient put into every email intent.
     */
    public static final String EMAIL = "feedback@mail.example";
    LinearLayout topLayout;
    NestedScrollView nestedScrollView;
    /**
     * Set only after the chooser starts; onResume reads and resets it.
     */
    private boolean feedbackSent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_user);

        String feedbackScreen = Util.getConcatString("FeedBack", "", "");
        trackScreenView(feedbackScreen);

        nameEditText = (EditText) findViewById(R.id.nameEditText);
        subjectEditText = (EditText) findViewById(R.id.subjectEditText);
        messageEditText = (EditText) findViewById(R.id.messageEditText);
        eMailIdText = (ZeeNewsTextView) findViewById(R.id.eMailIdText);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setTypeface(WionNewsApplication.getInstance().droidTypeFace);

        // Returning false leaves the touch unconsumed, so the layout still gets its normal touch
        // handling after the keyboard is hidden.
        topLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        eMailIdText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Hides the keyboard only when a focused view with a window token exists; any failure
            // is printed and ignored so that stopping completes.
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getWindow() != null && getWindow().getCurrentFocus() != null && getWindow().getCurrentFocus().getWindowToken() != null)
                inputManager.hideSoftInputFromWindow(getWindow()
                        .getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes a View so it can act as a click handler; the view itself is ignored.
     */
    public void performSend(View view) {
        shareFeedBack();
    }


    public void shareFeedBack(){


        final String name = nameEditText.getEditableText().toString();
        final String subject = subjectEditText.getEditableText().toString();
        final String message = messageEditText.getEditableText().toString();
        final List<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("message/rfc822");
        // Lists every activity that can take an email-type send. With none, nothing is launched
        // and the fields keep their text.
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
        if (!resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;
                if (packageName.equals("com.whatsapp")) continue;
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { EMAIL });
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // Example: name N and message M give the body M, a blank line, then N; an empty
                // name leaves just M.
                intent.putExtra(Intent.EXTRA_TEXT, name.isEmpty() ? message : message + "\n\n" + name);
                // The name goes into the mail body and also into the referrer-name extra.
                intent.putExtra(Intent.EXTRA_REFERRER_NAME ,name);
                intent.setType("message/rfc822");
                intent.setPackage(packageName);
                targetShareIntents.add(intent);
            }
            if (!targetShareIntents.isEmpty()) {
                // The chooser's own intent is empty, so the offered targets come from
                // EXTRA_INITIAL_INTENTS. If every match was com.whatsapp, no chooser is started
                // and feedbackSent stays false.
                Intent chooserIntent = Intent.createChooser(new Intent(), "Select Email Client");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
                feedbackSent = true;
            }
        }

    }

    @Override
    protected void onResume() {
        // Clears all fields on the resume that follows the return from the mail client.
        super.onResume();
        if (feedbackSent) {
            feedbackSent = false;
            nameEditText.setText("");
            subjectEditText.setText("");
            messageEditText.setText("");
        }

    }
}

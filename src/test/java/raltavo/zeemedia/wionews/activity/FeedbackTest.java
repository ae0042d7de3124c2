/*
 * Checks that the feedback form's send button opens a chooser whose initial intent targets the one
 * mail app installed for the test. A filter for ACTION_SEND with the message/rfc822 type is
 * registered first, so the chooser has a mail app to offer. The email intent must carry
 * Feedback.EMAIL as its recipient and the subject field as its subject. Its body must be the
 * message, a blank line, then the name.
 */
package raltavo.zeemedia.wionews.activity;

import raltavo.zeemedia.wionews.AppHost;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import raltavo.zeemedia.wionews.R;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void sendOpensTheEmailChooserWithTheFormsText() throws Exception {
        IntentFilter mail = new IntentFilter(Intent.ACTION_SEND);
        mail.addDataType("message/rfc822");
        AppHost.installApp("mail.app", mail);
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        AppHost.type(feedback, R.id.nameEditText, "Asha");
        AppHost.type(feedback, R.id.subjectEditText, "Night mode");
        AppHost.type(feedback, R.id.messageEditText, "Please add a darker theme.");
        feedback.findViewById(R.id.submitButton).performClick();

        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        Parcelable[] apps = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // Exactly one initial intent, for the single registered mail app.
        assertEquals(1, apps.length);
        Intent email = (Intent) apps[0];
        assertEquals("mail.app", email.getPackage());
        assertArrayEquals(new String[]{Feedback.EMAIL}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Night mode", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The message, two newlines, then the name typed in the form.
        assertEquals("Please add a darker theme.\n\nAsha", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}

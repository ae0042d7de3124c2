/*
 * Checks that ZeeNewsTextView.setText URL-decodes its text and drops markup, keeps text that
 * cannot be decoded as given, and shows null as empty.
 */
package raltavo.zeemedia.wionews.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZeeNewsTextViewTest {

    @Test
    public void textThatCannotBeUrlDecodedReplacesTheOldTextAsItIs() {
        ZeeNewsTextView view = new ZeeNewsTextView(RuntimeEnvironment.getApplication(), null);
        view.setText("Turnout+rose+to+%3Cb%3E64%3C%2Fb%3E");
        assertEquals("Turnout rose to 64", view.getText().toString());
        // "5% o" is not a valid escape, so the text is kept unchanged rather than leaving the old
        // one.
        view.setText("Turnout rose 5% on the day");
        assertEquals("Turnout rose 5% on the day", view.getText().toString());
        view.setText((String) null);
        assertEquals("", view.getText().toString());
    }
}

/*
 * Opens ActivityAppInformation with the row name and URL extras and waits for its WebView to get
 * data. It then checks the page and what tapping its links starts. open, page and link all read
 * the last loadDataWithBaseURL call recorded by Robolectric's WebView shadow. A mailto link must
 * start a chooser around an email intent to that address, and an https link must open
 * WebViewActivity with the link as extra_url.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityAppInformationTest {

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    /** Opens the page as the menu's row does, and waits for the server's page in its web view. */
    private static ActivityAppInformation open(String row, String url) {
        ActivityAppInformation info = Robolectric.buildActivity(ActivityAppInformation.class, new Intent()
                .putExtra("appinfoname", row).putExtra("appinfourl", url)).setup().get();
        WebView web = info.findViewById(R.id.webView);
        // The page comes from the server asynchronously and is loaded as data rather than by URL,
        // so the test waits for the first such call.
        AppHost.waitUntil("the page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return info;
    }

    private static String page(ActivityAppInformation info) {
        return shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    private static String link(ActivityAppInformation info) {
        // Takes the first https href in the page; the assertion fails the test when there is none.
        Matcher m = Pattern.compile("href=\"(https://[^\"]+)\"").matcher(page(info));
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void showsTheServersPageWhoseMailLinkWritesAnEmailAndWebLinkOpensTheAppWebView() {
        ActivityAppInformation contact = open("Contact Us", WionNewsApplication.getInstance().myChannel.getContactUsUrl());
        assertTrue(page(contact).contains("Write to us at"));
        AppHost.tapLink(contact.findViewById(R.id.webView), "mailto:desk@media-app.example");
        // The chooser's EXTRA_INTENT holds the email intent, whose EXTRA_EMAIL is the single
        // address from the link.
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertArrayEquals(new String[]{"desk@media-app.example"},
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL));

        ActivityAppInformation privacy = open("Privacy Policy", WionNewsApplication.getInstance().myChannel.getPrivacyPolicyUrl());
        // The screen shows the row name in upper case.
        assertTrue(AppHost.texts(privacy.getWindow().getDecorView()).contains("PRIVACY POLICY"));
        assertTrue(page(privacy).contains("We keep the details you give us"));
        AppHost.tapLink(privacy.findViewById(R.id.webView), link(privacy));
        assertEquals("https://www.media-app.example/about/newsroom", AppHost.started(privacy, WebViewActivity.class).getStringExtra("extra_url"));
    }
}

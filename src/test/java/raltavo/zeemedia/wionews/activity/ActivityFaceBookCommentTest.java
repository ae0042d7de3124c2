/*
 * Opens story 1009 in the reader and taps VIEW COMMENTS. It then checks that the comments screen's
 * WebView was loaded with HTML under the newsportal base URL, holding an fb-comments div whose
 * data-href is the story's web address.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityFaceBookCommentTest {

    @Test
    public void viewCommentsLoadsTheCommentsOfTheStorysPage() {
        AppHost.configLoaded();
        ArticleSlideActivity reader = AppHost.reader("1009");
        AppHost.tap(reader.getWindow().getDecorView(), "VIEW COMMENTS");

        ActivityFaceBookComment comments = AppHost.next(reader, ActivityFaceBookComment.class);
        // Reads the last loadDataWithBaseURL call recorded for the comments view.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) comments.findViewById(R.id.commentsView)).getLastLoadDataWithBaseURL();
        assertEquals("http://www.newsportal.example/", page.baseUrl);
        assertTrue(page.data, page.data.contains(
                "<div class=\"fb-comments\" data-href=\"https://www.media-app.example/india/volunteers-restore-a-centuries-old-stepwell-1009\">"));
    }
}

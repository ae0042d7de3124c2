/*
 * Drives WebViewActivity in Robolectric with a URL passed as the "extra_url" extra and checks what
 * its WebView does. The first test follows a tapped story link into ArticleSlideActivity. The
 * second fires page-finished after an outside link is tapped and checks that no dialog stays open.
 * Each test calls AppHost.configLoaded before building the activity.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheLinkItIsGivenAndOpensAStoryLinkInTheApp() {
        AppHost.configLoaded();
        // as the privacy page's link opens it (ActivityAppInformationTest)
        String link = "https://www.media-app.example/about/newsroom";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("extra_url", link)).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The shadow records the last URL handed to the WebView, so this proves the activity
        // loaded the extra unchanged.
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        AppHost.tapLink(web, "https://www.media-app.example/world/coastal-nations-sign-pact-1001");
        // The number at the end of the tapped link's slug, 1001, is what reaches the story URL, so
        // "keyNewsDetailUrl" must equal getStoryS3Url("1001").
        assertEquals(WionNewsLiveApiUrl.getStoryS3Url("1001"), AppHost.started(page, ArticleSlideActivity.class).getStringExtra("keyNewsDetailUrl"));
    }

    @Test
    public void aLinkTappedWhileThePageLoadsLeavesNoBusyDialogOnceItHasLoaded() {
        AppHost.configLoaded();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("extra_url", "https://www.media-app.example/about/newsroom")).setup().get();
        WebView web = page.findViewById(R.id.webView);
        AppHost.tapLink(web, "https://help.example.org/contact");
        // Robolectric's WebView fetches no pages, so the client's onPageFinished is called by
        // hand. Idling the main looper then runs anything posted from it.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://help.example.org/contact");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no busy dialog is left showing", AppHost.dialogShowing(""));
    }
}

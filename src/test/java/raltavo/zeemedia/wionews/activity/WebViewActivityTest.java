package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    @Test
    public void loadsTheLinkItIsGivenAndOpensAStoryLinkInTheApp() {
        ActivityAppInformation privacy = ActivityAppInformationTest.open("Privacy Policy",
                WionNewsApplication.getInstance().myChannel.getPrivacyPolicyUrl());
        String link = ActivityAppInformationTest.link(privacy);
        AppHost.tapLink(privacy.findViewById(R.id.webView), link);
        WebViewActivity page = AppHost.next(privacy, WebViewActivity.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        AppHost.tapLink(web, "https://www.media-app.example/world/coastal-nations-sign-pact-1001");
        assertEquals(WionNewsLiveApiUrl.getStoryS3Url("1001"), AppHost.started(page, ArticleSlideActivity.class).getStringExtra("keyNewsDetailUrl"));
    }
}

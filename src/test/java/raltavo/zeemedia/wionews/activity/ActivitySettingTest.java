/*
 * Checks that the text-size and night-mode choices made on the settings screen reach the article
 * reader and are kept. Also checks that the menu screen's text-size row agrees with settings in
 * both directions. ICONS and SELECTED are parallel arrays ordered small, medium, large.
 * showsChosen() checks that only the chosen index shows its selected drawable. The hook after each
 * test resets the mode colours, so night mode set by one test does not carry into the next.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.prefs.ModeColor;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {

    /**
     * Same small, medium, large order as SELECTED, so an icon's index is also the index of its
     * selected drawable.
     */
    private static final int[] ICONS = {R.id.smallTextIcon, R.id.mediumTextIcon, R.id.largeTextIcon};
    private static final int[] SELECTED = {R.drawable.small_text_select, R.drawable.medium_text_select, R.drawable.large_text_select};

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    /** The colours are kept in a static; the next test starts in day mode again. */
    @After
    public void dayColoursAgain() {
        ModeColor.getInstance(WionNewsApplication.getInstance()).removeInstace();
    }

    private static void showsChosen(Activity screen, int chosen) {
        for (int i = 0; i < ICONS.length; i++) {
            // getCreatedFromResId gives the drawable resource the icon was set from, which tells
            // whether it shows the selected variant.
            int shown = shadowOf(((ImageView) screen.findViewById(ICONS[i])).getDrawable()).getCreatedFromResId();
            // For each icon the expectation is a boolean: selected exactly when i is the chosen
            // index. The message names the screen and index so a failure shows where they
            // disagree.
            assertEquals(screen.getLocalClassName() + " icon " + i, i == chosen, shown == SELECTED[i]);
        }
    }

    @Test
    public void theReaderFollowsTheChosenTextSizeAndNightModeAndTheChoiceIsKept() {
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        settings.findViewById(R.id.largeTextIcon).performClick();
        settings.findViewById(R.id.switchButton).performClick();

        ArticleSlideActivity reader = AppHost.reader("1008");
        AppHost.waitUntil("the highlights", () -> AppHost.shows(reader.getWindow().getDecorView(), "Two hundred farms join the pilot"));
        // The reader loads the story body into the WebView as an HTML string, so the last loaded
        // data holds the style rules checked below.
        String html = shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // Large text gives 22px in the page style, matching the 22sp expected for the highlight
        // text further down.
        assertTrue(html.contains(".articleDetails_sm_font{ font-size: 22px !important; }"));
        // Night mode needs both the style rule and the body carrying that class.
        assertTrue(html.contains(".Night_theme{ background: #333333; color: white; }") && html.contains("<body class='Night_theme'>"));
        assertEquals(Color.WHITE, AppHost.find(reader.getWindow().getDecorView(), "Farmers try drip irrigation in dry districts").getCurrentTextColor());
        TextView highlight = AppHost.find(reader.getWindow().getDecorView(), "Two hundred farms join the pilot");
        // The expected size converts 22sp to pixels with the reader's display metrics; 0.01 allows
        // for float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, reader.getResources().getDisplayMetrics()), highlight.getTextSize(), 0.01);

        ActivitySetting reopened = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertTrue(((SwitchCompat) reopened.findViewById(R.id.switchButton)).isChecked());
        // Index 2 is the large icon clicked at the start, read back here by a freshly built
        // settings screen.
        showsChosen(reopened, 2);
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp") // tall enough to lay out the Menu's text size row
    public void eachTextSizeIsKeptWithItsIconAndTheMenuRowAndSettingsAgree() {
        // The stored textSize values for small, medium and large, in ICONS order.
        int[] sizes = {16, 19, 22};
        for (int i = 0; i < ICONS.length; i++) {
            // A new settings screen is built on each pass, and its icon click must save the
            // matching size.
            Robolectric.buildActivity(ActivitySetting.class).setup().get().findViewById(ICONS[i]).performClick();
            assertEquals(sizes[i], ZeeNewsPreferenceManager.getInt("textSize", WionNewsApplication.getInstance()));
            // A new menu screen is built on each pass, so the icon it marks comes from the saved
            // value.
            showsChosen(Robolectric.buildActivity(ActivityMenuAndSetting.class).setup().get(), i);
        }
        // The reverse direction: clicking the small icon on the menu screen must save 16 and be
        // shown by a new settings screen.
        Robolectric.buildActivity(ActivityMenuAndSetting.class).setup().get().findViewById(R.id.smallTextIcon).performClick();
        assertEquals(16, ZeeNewsPreferenceManager.getInt("textSize", WionNewsApplication.getInstance()));
        showsChosen(Robolectric.buildActivity(ActivitySetting.class).setup().get(), 0);
    }
}

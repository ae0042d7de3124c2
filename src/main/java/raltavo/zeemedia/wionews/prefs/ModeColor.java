/*
 * Holds one shared set of colour hex strings and a theme name that the app reads for day or night
 * display. The first getInstance call reads the "nightmode" preference through
 * ZeeNewsPreferenceManager and fills the fields from one of two fixed palettes. Later changes to
 * that preference have no effect until removeInstace clears the shared instance.
 */
package raltavo.zeemedia.wionews.prefs;

import android.content.Context;

import raltavo.zeemedia.wionews.utillity.Constants;

public class ModeColor implements Constants {

    public String textColor;
    public String bgColor;
    public String grayBlackBg;
    public String rowBgColor;
    public String aurthorText;

    /**
     * Shared instance created lazily by getInstance. It stays null until the first call and again
     * after removeInstace.
     */
    static ModeColor _modeColor;
    public String theme;

    /**
     * The palette is chosen only when the instance is created. A missing "nightmode" key reads as
     * false, so the day palette is used by default.
     */
    public static ModeColor getInstance(Context context) {
        if (_modeColor == null) {
            _modeColor = new ModeColor();
            _modeColor.setTextColor(context);
        }
        return _modeColor;
    }


    private void setTextColor(Context context) {
        boolean isNightMode = ZeeNewsPreferenceManager.getBooolean("nightmode", context);

        if (isNightMode) {
            nightColor();
        } else {
            dayColor();
        }
    }

    private void dayColor() {
        bgColor = "#FFFFFF";
        textColor = "#000000";
        grayBlackBg = "#EBEBEB";
        rowBgColor = "#000000";
        aurthorText = "#505050";
        theme = "Day_theme";
    }

    private void nightColor() {
        textColor = "#FFFFFF";
        bgColor = "#333333";
        grayBlackBg = "#333333";
        rowBgColor = "#333333";
        aurthorText = "#FFFFFF";
        theme = "Night_theme";
    }

    /**
     * Clears the shared instance, so the next getInstance builds a new one from the current
     * "nightmode" value.
     */
    public void removeInstace() {
        _modeColor = null;
    }
}

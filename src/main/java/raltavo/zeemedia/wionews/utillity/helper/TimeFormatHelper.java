package raltavo.zeemedia.wionews.utillity.helper;

import android.text.TextUtils;

import com.google.android.exoplayer2.util.Util;

import java.util.Formatter;
import java.util.Locale;

/**
 * Formats play lengths for list rows the way the player's controls show them.
 */
public class TimeFormatHelper {

    /**
     * Turns a duration in whole seconds into "mm:ss", or "h:mm:ss" from an hour up: "125" gives
     * "02:05" and "3725" gives "1:02:05". A value that is not a whole number of seconds, such as
     * one already written as "02:05", is returned as it is; null gives "".
     */
    public static String getFormatedDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        long seconds;
        try {
            seconds = Long.parseLong(duration.trim());
        } catch (NumberFormatException e) {
            return duration;
        }
        StringBuilder builder = new StringBuilder();
        return Util.getStringForTime(builder, new Formatter(builder, Locale.getDefault()), seconds * 1000);
    }
}

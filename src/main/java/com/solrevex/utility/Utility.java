package com.solrevex.utility;

import android.content.Context;
import android.widget.Toast;

import com.solrevex.activity.SSOSingleton;

public class Utility {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Screen name for analytics: the language set on SSOSingleton, then ":subSection",
     * ":Section" (first letter upper case, rest lower case) and ":title", each only when not
     * empty. With language "English", ("Login Page 2", "", "") gives "English:Login Page 2".
     */
    public static String getConcatString(String title, String section, String subSection, Context context) {
        StringBuilder sb = new StringBuilder();
        String languageName = SSOSingleton.getInstance(context).getLanguageName();
        if (languageName != null) {
            sb.append(languageName);
        }
        if (subSection != null && !"".equals(subSection)) {
            sb.append(":");
            sb.append(subSection);
        }
        if (section != null && !"".equals(section)) {
            String lowerCaseSection = section.toLowerCase();
            sb.append(":");
            sb.append(lowerCaseSection.substring(0, 1).toUpperCase());
            sb.append(lowerCaseSection.substring(1));
        }
        if (title != null && !"".equals(title)) {
            sb.append(":");
            sb.append(title);
        }
        return sb.toString();
    }
}

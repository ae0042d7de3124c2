/*
 * Static text helpers: two ways of capitalising words, plus checks that treat null and the literal
 * words null or None as missing.
 */
package raltavo.zeemedia.wionews.castpack.utilspack;

public class StringHelper {


    private static String TAG = StringHelper.class.getSimpleName();

    /**
     * Any whitespace starts a new word: its first character goes to title case and the rest to
     * lower case, so "hELLO   wORLD" becomes "Hello   World" with spacing kept.
     */
    public static String toTitleCase(String givenString) {
        if (givenString == null) return null;

        StringBuilder stringBuilder = new StringBuilder(givenString);
        final int stringLength = stringBuilder.length();

        boolean nextTitleCase = true;

        for (int i = 0; i < stringLength; i++) {
            char currentChar = stringBuilder.charAt(i);

            if (Character.isWhitespace(currentChar)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                nextTitleCase = false;
                stringBuilder.setCharAt(i, Character.toTitleCase(currentChar));
            } else {
                stringBuilder.setCharAt(i, Character.toLowerCase(currentChar));
            }
        }
        return stringBuilder.toString();
    }

    public static String checkString(String txt) {

        // Matching ignores case, so "NULL" and "none" also give an empty string; other text comes
        // back trimmed.
        if (txt != null && !txt.equalsIgnoreCase("null") && !txt.equalsIgnoreCase("None")) {
            return txt.trim();
        } else {
            return "";
        }
    }

    public static boolean checkNotNull(String txt) {

        // Unlike checkString, the word null counts as present; only a null reference or None gives
        // false.
        if (txt != null && !txt.equalsIgnoreCase("None")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkNotEmpty(String txt) {
        if (!txt.equalsIgnoreCase("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Splits on single spaces, so "tHE  cat" gives "The  Cat"; a leading space empties the first
     * word and thus the whole result.
     */
    public static String initCap(String txt) {
        StringBuilder string = new StringBuilder();
        if (txt != null) {
            String msgArr[] = txt.split(" ");
            if (msgArr.length > 0 && msgArr[0].length() > 0) {
                string.append(Character.toUpperCase(msgArr[0].charAt(0)) + msgArr[0].subSequence(1, msgArr[0].length()).toString().toLowerCase());
                for (int i = 1; i < msgArr.length; i++) {
                    string.append(" ");
                    // consecutive spaces yield empty words
                    if (msgArr[i].length() > 0) {
                        string.append(Character.toUpperCase(msgArr[i].charAt(0)) + msgArr[i].subSequence(1, msgArr[i].length()).toString().toLowerCase());
                    }
                }
            }
        }
        return string.toString();
    }
}

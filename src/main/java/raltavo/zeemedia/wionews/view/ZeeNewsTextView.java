/*
 * Displays text in the typefaces held by the WionNewsApplication singleton. When inflated, the
 * view picks a regular or extra-bold face and a style from custom attributes; later calls override
 * its color, size, background and style. setTextFontInfo stores the color that the two-argument
 * setCustomDroidText reads, so it must run first. Spanned results from Html.fromHtml keep their
 * styling, while strings given to setText(String) are URL-decoded and stripped of markup.
 */
package raltavo.zeemedia.wionews.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.utillity.Util;

import java.net.URLDecoder;

public class ZeeNewsTextView extends TextView {

    private String fontFamily;
    private  TextView.BufferType mBufferType = BufferType.NORMAL;
    private int textSize;
    /**
     * textColor stays null until setTextFontInfo stores it.
     */
    private String textColor,type;

    public ZeeNewsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after TextView has applied its standard attributes, so the custom face replaces any
        // typeface they set.
        setFontFaceType(context, attrs);
    }

    // Applies the font family (index 0) and text style (index 1) from the custom attributes.
    private void setFontFaceType(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.myCustomTextView);
        // With no attribute set, the regular face is used in normal style.
        if (a == null) {
            this.setTypeface(WionNewsApplication.getInstance().rRtypeFace, Typeface.NORMAL);
            return;
        }
        fontFamily = a.getString(0);
        // With no font family, the style attribute is ignored and the regular face is used in
        // normal style.
        if (fontFamily == null) {
            a.recycle();
            this.setTypeface(WionNewsApplication.getInstance().rRtypeFace, Typeface.NORMAL);
            return;
        }
        // Read before recycle, because a TypedArray must not be used once it is returned.
        int textStyle = a.getInteger(1, Typeface.NORMAL);
        a.recycle();
        Typeface tf = WionNewsApplication.getInstance().rRtypeFace;

        // Only this name, in any letter case, selects the extra-bold face; any other family keeps
        // the regular one.
        if (fontFamily.equalsIgnoreCase("nunito_extra_bold")) {
            tf = WionNewsApplication.getInstance().rRtypeFaceExtraBold;
        }
        // Values 1 to 3 map to bold, italic and bold-italic, so 3 gives BOLD_ITALIC, while 0 or
        // any other value, such as 7, falls to NORMAL.
        if (textStyle == 1) {
            this.setTypeface(tf, Typeface.BOLD);
        } else if (textStyle == 2) {
            this.setTypeface(tf, Typeface.ITALIC);
        } else if ( textStyle == 3){
            this.setTypeface(tf, Typeface.BOLD_ITALIC);
        } else {
            this.setTypeface(tf, Typeface.NORMAL);
        }

    }

    public void setTextFontInfo(Context context, int textSize, String textColor,String type){

        this.textSize = textSize;
        this.textColor = textColor;
        this.type = type;

        // Size is in scaled pixels, so a size of 14 follows the user's font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Color.parseColor takes forms such as "#FF0000" and throws IllegalArgumentException for
        // an unknown color string.
        setTextColor(Color.parseColor(textColor));
        // Resets to the regular face, replacing any extra-bold or styled face set from XML.
        setTypeface( WionNewsApplication.getInstance().rRtypeFace, Typeface.NORMAL);

    }

    /**
     * Unlike setTextFontInfo, this stores nothing and leaves the typeface as it is.
     */
    public void setTotalPhotosTextFontInfo ( Context context, int textSize, String textColor ){
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        setTextColor(Color.parseColor(textColor));
    }

    public void setCustomDroidText(String textData, int textStyle) {
        // Uses the color stored by setTextFontInfo; the field is null before that call.
        setTextColor(Color.parseColor(textColor));
        setText(Util.nullToConvertString(textData));
        setTypeface(WionNewsApplication.getInstance().rRtypeFace, textStyle);
    }

    public void setCustomDroidText(String textData, String textColor, int textStyle) {
        setTextColor(Color.parseColor(textColor));
        setText(Util.nullToConvertString(textData));
        setTypeface(WionNewsApplication.getInstance().rRtypeFace, textStyle);
    }

    public void setCustomDroidText(String textData, String textColor, String backgroundColor, int textStyle) {
        setTextColor(Color.parseColor(textColor));
        setBackgroundColor(Color.parseColor(backgroundColor));
        // The Spanned from Html.fromHtml goes to TextView's setText(CharSequence) rather than the
        // String override below, so markup styling is kept.
        setText(Html.fromHtml(Util.nullToConvertString(textData)));
        setTypeface(WionNewsApplication.getInstance().rRtypeFace, textStyle);

    }

    public void setCustomDroidText(String textData, String textColor, String bgtextColor, int textSize, int textStyle) {
        setTextColor(Color.parseColor(textColor));
        setBackgroundColor(Color.parseColor(bgtextColor));
        setText(Html.fromHtml(Util.nullToConvertString(textData)));
        // The one-argument setTextSize also measures in sp.
        setTextSize(textSize);
        setTypeface(WionNewsApplication.getInstance().rRtypeFace, textStyle);

    }

    public void setCustomRRText(String textData, int textStyle) {
        // Leaves the current text color and background unchanged.
        setText(Html.fromHtml(Util.nullToConvertString(textData)));
        setTypeface(WionNewsApplication.getInstance().rRtypeFace, textStyle);
    }
    public void setCustomRRText(String textData, String textColor, int textStyle) {
        setTextColor(Color.parseColor(textColor));
        setText(Util.nullToConvertString(textData));
        setTypeface(WionNewsApplication.getInstance().rRtypeFace, textStyle);
    }
    public void setCustomRRText(String textData, String textColor, String bgtextColor, int textStyle) {

        setTextColor(Color.parseColor(textColor));
        setBackgroundColor(Color.parseColor(bgtextColor));
        setText(Util.nullToConvertString(textData));
        setTypeface(WionNewsApplication.getInstance().rRtypeFace, textStyle);
    }

    // URL-decodes the text and strips HTML markup before showing it; text that can't be decoded
    // is shown as it is.
    public void setText(String textData) {
        try {
            // URLDecoder also turns '+' into a space. For example, "Hi+%3Cb%3Eall%3C%2Fb%3E"
            // decodes to "Hi <b>all</b>", and toString() then drops the bold, leaving "Hi all". A
            // malformed escape, such as a lone '%', or null input throws, and the catch shows the
            // text undecoded, or nothing for null.
            super.setText(Html.fromHtml( URLDecoder.decode(textData, "UTF-8")).toString());
        } catch (Exception e) {
            super.setText(textData);
        }
    }

}

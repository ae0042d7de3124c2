/*
 * Radio button that stores a text size and color string, and applies a font loaded from assets
 * together with them. setTextFontInfo only stores the values; setFontFaceForSpeficeLanguage
 * applies them.
 */
package raltavo.zeemedia.wionews.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

public class ZeeNewsRadioButton extends AppCompatRadioButton {
    /**
     * The font is static, so the file is read once and shared by all instances in the process.
     */
    private static Typeface mTypeface = null;
    private TextView.BufferType mBufferType = TextView.BufferType.NORMAL;
    private int textSize;
    private String textColor;

    public ZeeNewsRadioButton(Context context) {
        super(context);
    }
    public ZeeNewsRadioButton(Context context, String type) {
        super(context);
    }

    public ZeeNewsRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZeeNewsRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextFontInfo(final Context context, int textSize, String textColor, String type) {
        this.textSize = textSize;
        // Size is in sp, and the color must be a string that Color.parseColor accepts.
        this.textColor = textColor;
    }

    private void setFontFaceForSpeficeLanguage(final Context context) {

        if (mTypeface == null) {
            // The font file must be in the app's assets, or createFromAsset throws.
            mTypeface = Typeface.createFromAsset(context.getAssets(), "notoSansDevanagari_regular.ttf");
        }
        setTypeface(mTypeface);

        setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
        // Without a prior setTextFontInfo call the color string is null, which Color.parseColor
        // cannot parse.
        setTextColor(Color.parseColor(textColor));
    }
}

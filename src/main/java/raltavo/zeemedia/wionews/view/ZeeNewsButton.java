/*
 * Button that stores a text size, color string and type, and applies a font loaded from assets
 * together with that size and color. setTextFontInfo only stores the values;
 * setFontFaceForSpecificLanguage applies them.
 */
package raltavo.zeemedia.wionews.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

public class ZeeNewsButton extends Button {
    /**
     * The font is static, so the file is read once and shared by every instance in the process.
     */
    private static Typeface mTypeface = null;
    private TextView.BufferType mBufferType = TextView.BufferType.NORMAL;
    private int textSize;
    private String textColor;
    private String type;

    public ZeeNewsButton(Context context) {
        super(context);
    }
    public ZeeNewsButton(Context context, String type) {
        super(context);
    }

    public ZeeNewsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZeeNewsButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //calling this method to set textSize color and style
    public void setTextFontInfo(final Context context, int textSize, String textColor, String type) {
        // Size is in sp, and the color must be a string that Color.parseColor accepts.
        this.textSize = textSize;
        this.textColor = textColor;
        this.type = type;
    }

    private void setFontFaceForSpecificLanguage(Context ctx) {
        if (mTypeface == null) {
            // The font file must be in the app's assets, or createFromAsset throws.
            mTypeface = Typeface.createFromAsset(ctx.getAssets(), "notoSansDevanagari_regular.ttf");
        }
        setTypeface(mTypeface);
        // Uses whatever setTextFontInfo stored. Without that call the size is 0 sp and the color
        // is null, which Color.parseColor cannot parse.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
        setTextColor(Color.parseColor(textColor));
    }


}

/*
 * Horizontal bar whose filled width is a percentage of the view's width, with the percentage label
 * drawn just past the end of the bar. setPercentage keeps the raw value for the label, converts it
 * to pixels and redraws. onDraw paints a 15 dp high rectangle from the scroll origin and draws the
 * label on a baseline at that same height.
 */
package raltavo.zeemedia.wionews.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class ProgresBarView extends View {
    /**
     * Raw value as given, shown in the label; it is a double, so 50 prints as 50.0%.
     */
    double actualPercentage = 0;
    public static final String SKY_BLUE_COLOR = "#c10b0a";
    Paint p = new Paint();
    /**
     * Filled width in pixels, not a percentage.
     */
    public int percentage;
    boolean reverserOrder;
    Context context;
    private final float DPTOPX_SCALE = getResources().getDisplayMetrics().density;

    public ProgresBarView(Context context) {
        super(context);
        this.context = context;
    }

    public ProgresBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ProgresBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        p.setColor(Color.parseColor(SKY_BLUE_COLOR));//color of rectangle we are adding
        // At zero width no rectangle is drawn, but the label is still drawn at the left edge.
        if (percentage > 0) {

            canvas.drawRect(getScrollX(), getScrollY(), getScrollX() + percentage, getScrollY() + convertDpToPixel(15, context), p);
        }

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(convertDpToPixel(14, context));
        textPaint.setColor(Color.BLACK);
        // The label starts 2 dp past the bar's end, so it moves right as the bar grows.
        canvas.drawText(actualPercentage + "%", getScrollX() + percentage + convertDpToPixel(2, context), getScrollY() + convertDpToPixel(15, context), textPaint);
    }

    public void setPercentage(double percentage) {
        this.actualPercentage = percentage;
        this.percentage = calculatePercentage(percentage);
        invalidate();
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 gives the scale: at 480 dpi, 15 dp becomes 15 * 3 = 45 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(
                resolveSize(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                        widthMeasureSpec),
                resolveSize(getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec),
                        heightMeasureSpec));
    }

    /**
     * Width is read at call time, so a call before layout, when the width is 0, gives an empty bar
     * until setPercentage runs again. The product is cast before the integer division: width 400
     * and 37.5 give (int) 15000.0 / 100 = 150 px.
     */
    private int calculatePercentage(double percentage) {
        return ((int) (getWidth() * percentage)) / 100;
    }
}

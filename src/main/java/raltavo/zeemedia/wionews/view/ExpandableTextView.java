/*
 * Text view that collapses to three lines and, on each click, toggles between three lines and no
 * limit. After every text change it posts a check that runs once layout has a line count. The
 * check adds a bottom arrow drawable when the text needs more than three lines, clears it
 * otherwise, and then collapses to three lines.
 */
package raltavo.zeemedia.wionews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import raltavo.zeemedia.wionews.R;

public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {

    private static final int MAX_LINES = 3;
    /**
     * Holds the value last given to setMaxLines, which the click toggle reads back. It starts
     * unlimited, so text shows in full until the first posted check runs.
     */
    private int currentMaxLines = Integer.MAX_VALUE;

    public ExpandableTextView(Context context) {
        super(context);
        this.setOnClickListener(this);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnClickListener(this);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // Posting defers the line count until the new text is laid out, since getLineCount returns
        // 0 when no layout exists yet.
        this.post(new Runnable() {
            @Override
            public void run() {
                if (ExpandableTextView.this.getLineCount() > MAX_LINES) {
                    ExpandableTextView.this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.more_right_arrow);

                } else {
                    ExpandableTextView.this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }
                setMaxLines(MAX_LINES);
            }
        });
    }

    @Override
    public void setMaxLines(int maxlines) {
        currentMaxLines = maxlines;
        super.setMaxLines(maxlines);
    }

    public int getMyMaxLines() {
        return currentMaxLines;
    }

    @Override
    public void onClick(View v) {
        // Only an unlimited value counts as expanded; any other limit counts as collapsed and
        // expands on click.
        if (getMyMaxLines() == Integer.MAX_VALUE) {
            setMaxLines(MAX_LINES);
        } else {
            setMaxLines(Integer.MAX_VALUE);
        }
    }
}

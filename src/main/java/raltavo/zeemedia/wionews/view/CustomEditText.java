package raltavo.zeemedia.wionews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CustomEditText extends EditText {

    private EditTextImeBackListener mOnImeBack;
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Back is reported as handled here, so it never reaches the IME through this path. Back is
     * reported to the listener once per press, on ACTION_UP only. A null listener means Back is
     * swallowed silently.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                EditTextImeBackListener listener = mOnImeBack;
                if (listener != null) {
                    listener.onImeBack(this, this.getText().toString());
                }
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        mOnImeBack = listener;
    }

    public static interface EditTextImeBackListener {
        public abstract void onImeBack(CustomEditText ctrl, String text);
    }

}

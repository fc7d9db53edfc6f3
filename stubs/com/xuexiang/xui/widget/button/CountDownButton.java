// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a "send code" button
// that counts down 60 s after a click and is disabled meanwhile.
package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CountDownButton extends AppCompatButton {
    private static final long COUNT_DOWN = 60_000L;
    private CharSequence mText;
    private CountDownTimer mTimer;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        if (mTimer == null) {
            mText = getText();
            setEnabled(false);
            mTimer = new CountDownTimer(COUNT_DOWN, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setText((millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    cancelCountDown();
                }
            }.start();
        }
        return super.performClick();
    }

    /** Stops the count-down and makes the button clickable again. */
    public void cancelCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            setText(mText);
        }
        setEnabled(true);
    }
}

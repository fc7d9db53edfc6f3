// Stand-in for the room module's group countdown: ticks once a second on the main thread, warns in
// the last warnSeconds and reports the end.
package com.bokecc.room.drag.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class CountdownTimer {
    public interface CountdownListener {
        default void onTick(int seconds) {
        }

        default void onTick(String time) {
        }

        default void onTimeText(String time) {
        }

        default void onWarning(int seconds) {
        }

        default void onReset() {
        }

        default void onFinish(int seconds) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int left;
    private boolean finished = true;

    /** Counts down time milliseconds; the last warnSeconds are reported as warnings. */
    public void start(long time, final int warnSeconds, final CountdownListener listener) {
        handler.removeCallbacksAndMessages(null);
        left = (int) (time / 1000);
        finished = false;
        listener.onReset();
        handler.post(new Runnable() {
            @Override
            public void run() {
                String text = String.format(Locale.US, "%02d:%02d", left / 60, left % 60);
                listener.onTick(left);
                listener.onTick(text);
                listener.onTimeText(text);
                if (left <= 0) {
                    finished = true;
                    listener.onFinish(0);
                    return;
                }
                if (left <= warnSeconds) {
                    listener.onWarning(left);
                }
                left--;
                handler.postDelayed(this, 1000);
            }
        });
    }

    public boolean isFinished() {
        return finished;
    }
}

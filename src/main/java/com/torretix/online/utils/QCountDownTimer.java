package com.torretix.online.utils;

import android.os.CountDownTimer;

/**
 * 倒计时: a CountDownTimer whose tick does nothing unless overridden. With only the total time,
 * it ticks once, at the end.
 */
public abstract class QCountDownTimer {
    private final CountDownTimer timer;

    public QCountDownTimer(long millisInFuture) {
        this(millisInFuture, millisInFuture);
    }

    public QCountDownTimer(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                QCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                QCountDownTimer.this.onFinish();
            }
        };
    }

    public abstract void onFinish();

    public void onTick(long millisUntilFinished) {
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}

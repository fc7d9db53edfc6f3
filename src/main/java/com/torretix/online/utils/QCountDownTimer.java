/*
 * Wraps an Android CountDownTimer and forwards its tick and finish calls to this class. Subclasses
 * must implement onFinish and may override onTick. Nothing counts until start(), which returns
 * this so building and starting can be chained.
 */
package com.torretix.online.utils;

import android.os.CountDownTimer;

/**
 * 倒计时: onTick every interval (1 s unless given), onFinish at the end.
 */
public abstract class QCountDownTimer {

    private final CountDownTimer mTimer;

    public QCountDownTimer(long millisInFuture) {
        this(millisInFuture, 1000);
    }

    public QCountDownTimer(long millisInFuture, long countDownInterval) {
        // The inner timer calls through QCountDownTimer.this, so a subclass's override is what
        // runs.
        mTimer = new CountDownTimer(millisInFuture, countDownInterval) {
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

    public QCountDownTimer start() {
        mTimer.start();
        return this;
    }
}

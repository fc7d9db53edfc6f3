// Stand-in for the room module's countdown that calls back when the time is up.
package com.bokecc.room.drag.common.utils;

import android.view.View;

public class ViewCountdownTimer extends ViewTimer {
    public interface OnFinishListener {
        void onFinish();
    }

    private final OnFinishListener listener;

    public ViewCountdownTimer(long total, long interval, View view, OnFinishListener listener) {
        super(total, interval, view);
        this.listener = listener;
    }

    @Override
    protected void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}

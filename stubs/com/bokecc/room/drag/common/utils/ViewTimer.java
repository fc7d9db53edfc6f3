// Stand-in for the room module's view timer: counts down on the view's handler.
package com.bokecc.room.drag.common.utils;

import android.view.View;

public abstract class ViewTimer {
    protected final View view;
    private final long total;
    private final long interval;
    private long left;
    private boolean cancelled;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            left -= interval;
            if (left <= 0) {
                onFinish();
            } else {
                view.postDelayed(this, interval);
            }
        }
    };

    public ViewTimer(long total, long interval, View view) {
        this.total = total;
        this.interval = interval;
        this.view = view;
    }

    public void start() {
        cancelled = false;
        left = total;
        view.postDelayed(tick, interval);
    }

    public void cancel() {
        cancelled = true;
        view.removeCallbacks(tick);
    }

    protected abstract void onFinish();
}

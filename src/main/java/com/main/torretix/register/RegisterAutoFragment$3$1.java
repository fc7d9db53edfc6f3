package com.main.torretix.register;

import com.torretix.online.utils.QCountDownTimer;

/**
 * Timer used after an error response. It cancels the send button's countdown on each tick and once
 * more on finish.
 */
class RegisterAutoFragment$3$1 extends QCountDownTimer {
    final RegisterAutoFragment$3 callback;

    RegisterAutoFragment$3$1(RegisterAutoFragment$3 callback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        callback.outerFragment.btSendCode.cancelCountDown();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        super.onTick(millisUntilFinished);
        callback.outerFragment.btSendCode.cancelCountDown();
    }
}

package com.main.torretix.register;

import com.torretix.online.utils.QCountDownTimer;

/**
 * Timer used after a network failure. It cancels the send button's countdown on each tick and once
 * more on finish.
 */
class RegisterAutoFragment$3$2 extends QCountDownTimer {
    final RegisterAutoFragment$3 callback;

    RegisterAutoFragment$3$2(RegisterAutoFragment$3 callback, long millisInFuture, long countDownInterval) {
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

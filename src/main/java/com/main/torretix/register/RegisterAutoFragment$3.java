package com.main.torretix.register;

import com.torretix.online.utils.XToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Send-code callback for RegisterAutoFragment. Success is an integer "code" of 0. "msg" is shown
 * otherwise.
 */
class RegisterAutoFragment$3 implements Callback {
    final RegisterAutoFragment outerFragment;

    RegisterAutoFragment$3(RegisterAutoFragment fragment) {
        outerFragment = fragment;
    }

    private void onSendFailed() {
        outerFragment.hideLoading();
        // Stops the countdown for 1000 ms at 100 ms steps, so a countdown started anywhere in that
        // window is stopped too.
        new RegisterAutoFragment$3$2(this, 1000L, 100L).start();
        XToastUtils.toast("发送验证码失败");
    }

    private void hideLoadingUi() {
        outerFragment.hideLoading();
    }

    private static void showSendSuccess() {
        XToastUtils.toast("发送成功");
    }

    private void showSendError(String message) {
        new RegisterAutoFragment$3$1(this, 1000L, 100L).start();
        XToastUtils.toast(message);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            outerFragment.getActivity().runOnUiThread(() -> onSendFailed());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Read outside the try, so an IOException while reading propagates to OkHttp.
        String body = response.body().string();
        try {
            outerFragment.getActivity().runOnUiThread(() -> hideLoadingUi());
            JSONObject jsonObject = new JSONObject(body);
            // getInt throws when "code" is missing or not numeric. Neither toast then appears,
            // though loading is already hidden.
            if (jsonObject.getInt("code") == 0) {
                outerFragment.getActivity().runOnUiThread(RegisterAutoFragment$3::showSendSuccess);
            } else {
                String msg = jsonObject.getString("msg");
                outerFragment.getActivity().runOnUiThread(() -> showSendError(msg));
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}

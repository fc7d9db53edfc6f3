package com.main.torretix.register;

import com.torretix.online.utils.XToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Send-code callback that counts as success only when "success" is "200". Failure and error paths
 * cancel the send button's countdown once.
 */
class RegisterAutoFragment$2 implements Callback {
    RegisterAutoFragment outerFragment;

    private void onSendFailed() {
        outerFragment.hideLoading();
        outerFragment.btSendCode.cancelCountDown();
        XToastUtils.toast("发送验证码失败");
    }

    private void hideLoadingUi() {
        outerFragment.hideLoading();
    }

    private static void showSendSuccess() {
        XToastUtils.toast("发送成功");
    }

    private void showSendError(String message) {
        outerFragment.btSendCode.cancelCountDown();
        XToastUtils.toast(message);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            // getActivity() returns null once the fragment is detached. The resulting exception is
            // swallowed and nothing is shown.
            outerFragment.getActivity().runOnUiThread(() -> onSendFailed());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read outside the try, so an IOException here goes back to OkHttp instead of
        // being caught.
        String body = response.body().string();
        try {
            // Loading is hidden before parsing, so it clears even when the body is not valid JSON.
            outerFragment.getActivity().runOnUiThread(() -> hideLoadingUi());
            JSONObject jsonObject = new JSONObject(body);
            if ("200".equals(jsonObject.getString("success"))) {
                outerFragment.getActivity().runOnUiThread(RegisterAutoFragment$2::showSendSuccess);
            } else {
                String msg = jsonObject.getString("msg");
                outerFragment.getActivity().runOnUiThread(() -> showSendError(msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

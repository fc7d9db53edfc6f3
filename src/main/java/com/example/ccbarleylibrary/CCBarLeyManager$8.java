/*
 * Handles the reply to a down-mai request and logs both failures and replies through the shared
 * log utility, prefixed with an HH:mm:ss time from the manager. Unlike the neighbouring handlers,
 * it reads and logs the reply before checking for a callback, so logging happens even without one.
 * A JSON or API error while reading the result field becomes onFailure.
 */
package com.example.ccbarleylibrary;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.ParseUtil;

import org.json.JSONException;

public class CCBarLeyManager$8 implements EasyCallback {
    CCBarLeyCallBack callBack;
    CCBarLeyManager manager;

    @Override
    public void onFailure(EasyCall call, Throwable t) {
        if (callBack != null) {
            callBack.onFailure(t.getMessage());
        }
        Tools.log("CCApi.log", "[" + manager.formatTime(System.currentTimeMillis()) + "]: "
                + "downMai: " + t.getMessage());
    }

    @Override
    public void onResponse(EasyCall call, EasyResponse response) {
        try {
        // This log call is the only read of the reply. If it throws, control goes to the catch
        // blocks and onSuccess is skipped.
        Tools.log("CCApi.log", "[" + manager.formatTime(System.currentTimeMillis()) +
                            "]: " + "downMai: " + ParseUtil.getJsonObj(response.string()).getString("result"));
            if (callBack != null) {
                // onSuccess fires only after the result has been read without error.
                callBack.onSuccess(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure(e.getMessage());
            }
        } catch (ApiException e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure(e.getMessage());
            }
        }
    }
}

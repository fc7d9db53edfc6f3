/*
 * Handles the server reply to a cancel-lianmai request the same way as the cancel-hand-up handler,
 * but notifies no listener. Failures go to the callback and the API log. A reply is parsed before
 * success is reported and the result field is logged. The manager field is used only to format
 * timestamps, yet it must be set before any callback arrives.
 */
package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ParseUtil;

import org.json.JSONException;

public class CCBarLeyManager$7 implements EasyCallback {
    CCBarLeyCallBack callback;
    CCBarLeyManager manager;

    @Override
    public void onFailure(EasyCall call, Throwable t) {
        if (this.callback != null) {
            this.callback.onFailure(t.getMessage());
        }
        CollectCrashToFile.getInstance().
                writeTxtToFile("CCApi.log", "[" + manager.formatTime(System.currentTimeMillis()) + "]: "
                        + "cancleLianMai: " + t.getMessage());
    }

    @Override
    public void onResponse(EasyCall call, EasyResponse response) {
        // With no callback the reply is ignored entirely, including its log line.
        if (this.callback != null) {
            boolean answered = false;
            try {
                // If parsing throws, onSuccess is skipped and onFailure is called with the
                // error message.
                ResultJsonParser.parseLianmaiResult(response.string());
                this.callback.onSuccess(null);
                // Set right after onSuccess, so an exception raised while logging the result
                // cannot follow a reported success with a second, failure callback.
                answered = true;
                CollectCrashToFile.getInstance().
                        writeTxtToFile("CCApi.log", "[" + manager.formatTime(System.currentTimeMillis())
                                + "]: " + "cancleLianMai: " + ParseUtil.getJsonObj(response.string()).getString("result"));
            } catch (JSONException e) {
                e.printStackTrace();
                if (!answered) {
                    this.callback.onFailure(e.getMessage());
                }
            } catch (ApiException e) {
                e.printStackTrace();
                if (!answered) {
                    this.callback.onFailure(e.getMessage());
                }
            }
        }
    }
}

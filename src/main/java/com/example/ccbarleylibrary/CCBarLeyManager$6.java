/*
 * Handles the server reply to a cancel-hand-up request. On a transport failure it passes the
 * message to the caller's callback and appends a timestamped line to the API log. On a reply it
 * parses the result first. Only when parsing succeeds does it give the manager's cancel-hand-up
 * listener the local user's id and name, then report success and log the server's result field.
 * The manager field must be set before either method runs, because both use it for the log
 * timestamp.
 */
package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ParseUtil;

import org.json.JSONException;

public class CCBarLeyManager$6 implements EasyCallback {
    CCBarLeyCallBack callback;
    CCBarLeyManager manager;

    @Override
    public void onFailure(EasyCall call, Throwable t) {
        if (this.callback != null) {
            this.callback.onFailure(t.getMessage());
        }

        // Logging happens even when no callback was supplied.
        CollectCrashToFile.getInstance().
                writeTxtToFile("CCApi.log", "[" + manager.formatTime(System.currentTimeMillis()) + "]: "
                        + "cancelHandUp: " + t.getMessage());
    }

    @Override
    public void onResponse(EasyCall call, EasyResponse response) {
        // With no callback the reply is not parsed, no listener is told and nothing is logged.
        if (this.callback != null) {
            // Marks that onSuccess has already run. A JSON or API error thrown afterwards, while
            // building the log line, then does not also send onFailure to the same caller.
            boolean answered = false;
            try {
                // If parsing throws, neither the listener nor onSuccess runs, and the caller gets
                // onFailure instead.
                ResultJsonParser.parseLianmaiResult(response.string());
                if (manager.cancelHandUpListener != null) {
                    manager.cancelHandUpListener.OnCancelHandUp(
                            manager.atlasClient.getInteractBean().getUserId(), manager.atlasClient.getInteractBean().getUserName());
                }
                this.callback.onSuccess(null);
                answered = true;
                CollectCrashToFile.getInstance().
                        writeTxtToFile("CCApi.log", "[" + manager.formatTime(System.currentTimeMillis()) +
                                "]: " + "cancelHandUp: " + ParseUtil.getJsonObj(response.string()).getString("result"));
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

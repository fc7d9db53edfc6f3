/*
 * Requests DP update info from a fixed initialization endpoint. It sends the caller's version as
 * deviceVersion, along with constant deviceType, dpVersion and businessType values. The reply JSON
 * is wrapped in DocUpdateInfoBean; a success with data sets responseCode to 0 and yields the
 * DataDTO. A failure copies the error message when both the error and its message exist. Results
 * are logged and forwarded to the callback if one was supplied.
 */
package com.bokecc.ccdocview.net;

import com.bokecc.ccdocview.model.DocUpdateInfoBean;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DpUpdateRequest extends CCBaseRequest implements RequestListener {

    /**
     * May be null; onRequestSuccess and onRequestFailed both skip it in that case.
     */
    private final CCRequestCallback<DocUpdateInfoBean.DataDTO> updateCallback;

    public DpUpdateRequest(String DPVersion, CCRequestCallback<DocUpdateInfoBean.DataDTO> callback) {
        this.updateCallback = callback;
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType","1");
        params.put("dpVersion","2");
        // Only deviceVersion comes from the caller; the other three parameters are fixed strings.
        params.put("deviceVersion",DPVersion);
        params.put("businessType","3001");
        onGet("https://view.docservice.example/live/interaction/initialize/dp", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        DocUpdateInfoBean infoBean = new DocUpdateInfoBean(data);
        if (infoBean.getSuccess()) {
            if (infoBean.getData() != null) {
                this.responseCode = 0;
                return infoBean.getData();
            }
        } else {
            // Both null checks cover a failure reply without an error object or without a message;
            // in that case responseMessage is left as it was.
            if (infoBean.getError() != null && infoBean.getError().getMessage() != null) {
                this.responseMessage = infoBean.getError().getMessage();
            }
        }
        // Reached both for a success without data and for every failure.
        return null;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMessage, Object data) {
        return false;
    }

    @Override
    public void onRequestSuccess(Object data) {
        Tools.log("DpUpdateRequest", "onRequestSuccess");
        if ( updateCallback != null ) {
            // The cast matches the DataDTO returned from onParserBody.
            updateCallback.onSuccess((DocUpdateInfoBean.DataDTO) data);
        }
    }

    @Override
    public void onRequestFailed(int responseCode, String responseMessage) {
        Tools.log("DpUpdateRequest", "onRequestFailed=" + responseCode);
        if ( updateCallback != null ) {
            updateCallback.onFailure(responseCode, responseMessage);
        }
    }
}

package com.example.ccchatlibrary;

import android.text.TextUtils;

import com.bokecc.sskt.base.common.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads chat API answers: {"result":"OK", "data":...} or {"result":"FAIL", "errorMsg":...}.
 */
final class ChatResponseParser {

    private ChatResponseParser() {
    }

    /**
     * The answer's data, or the whole answer when it has none. Only malformed JSON throws.
     */
    static Object parseResult(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        return json.has("data") ? json.get("data") : json;
    }

    /**
     * Throws ApiException with the server's message unless result is OK.
     */
    static void checkResponse(String response) throws JSONException, ApiException {
        if (TextUtils.isEmpty(response)) {
            throw new JSONException("chat response is empty");
        }
        JSONObject json = new JSONObject(response);
        if (!"OK".equals(json.getString("result"))) {
            String msg = json.optString("errorMsg");
            throw new ApiException(TextUtils.isEmpty(msg) ? response : msg);
        }
    }

    static void validateResponse(String response) throws JSONException, ApiException {
        checkResponse(response);
    }

    static void verifyResponse(String response) throws JSONException, ApiException {
        checkResponse(response);
    }

    static void ensureSuccess(String response) throws JSONException, ApiException {
        checkResponse(response);
    }

    static void confirmResult(String response) throws JSONException, ApiException {
        checkResponse(response);
    }

    static void assertSuccess(String response) throws JSONException, ApiException {
        checkResponse(response);
    }
}

/*
 * Static helpers that check and read JSON responses. validateAndLog rejects null or empty input
 * and can log the raw text. parseResponse then builds a JSONObject and turns any non-OK "result"
 * into an ApiException. The callers keep only the exceptions they need: parseUserId lets JSON
 * errors propagate, while parseLianmaiResult swallows everything after validation.
 */
package com.example.ccbarleylibrary;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ResultJsonParser {

    /**
     * Tag passed to Tools.log for every logged payload.
     */
    private static final String TAG = "a";

    private ResultJsonParser() {
        throw new UnsupportedOperationException();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case throws before any parsing;
     * fName only labels the message.
     */
    private static void validateAndLog(String fName, String json, boolean log) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("[ " + fName + " ] json data is empty");
        }
        if (log) {
            Tools.log(TAG, json);
        }
    }

    /**
     * Succeeds only when "result" is exactly "OK"; a missing "result" key makes getString throw
     * JSONException before the switch.
     */
    private static JSONObject parseResponse(String responseStr) throws JSONException, ApiException {
        if (TextUtils.isEmpty(responseStr)) {
            throw new JSONException("[ " + responseStr + " ] json data is empty");
        }

        JSONObject jsonObject = new JSONObject(responseStr);

        final String result = jsonObject.getString("result");
        switch (result) {
            case "OK":
                break;
            // The message falls back through errorMsg, then string, then reason; if all three are
            // empty the whole response text becomes the ApiException message.
            case "FAIL":
                String giveMessage = jsonObject.optString("errorMsg");
                if (TextUtils.isEmpty(giveMessage)) {
                    giveMessage = jsonObject.optString("string");
                }
                if (TextUtils.isEmpty(giveMessage)) {
                    giveMessage = jsonObject.optString("reason");
                }
                throw new ApiException(TextUtils.isEmpty(giveMessage) ? responseStr : giveMessage);
            // Any other result value, such as "ok" in lower case, is reported as "unknown error"
            // without the response body.
            default:
                throw new ApiException("unknown error");
        }
        return jsonObject;
    }

    public static String parseUserId(String jsonStr) throws JSONException {
        validateAndLog("parseUserId", jsonStr, true);

        JSONObject jsonObject = new JSONObject(jsonStr);
        // getString throws JSONException when "userId" is absent rather than returning null.
        return jsonObject.getString("userId");
    }

    public static void parseLianmaiResult(String jsonResult) throws JSONException {
        validateAndLog("parseLianmaiJson", jsonResult, true);
        // Only the empty-input JSONException from validateAndLog reaches the caller; parse errors
        // and ApiException from parseResponse are printed here and the method returns normally.
        try {
            parseResponse(jsonResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

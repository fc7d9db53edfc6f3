// Stand-in for the document SDK's dp-package update answer: {"success", "data":{"version","url"}, "error":{"message"}}.
package com.bokecc.ccdocview.model;

import org.json.JSONObject;

public class DocUpdateInfoBean {
    private final boolean success;
    private final DataDTO data;
    private final ErrorDTO error;

    public DocUpdateInfoBean(JSONObject json) {
        success = json.optBoolean("success");
        JSONObject d = json.optJSONObject("data");
        data = d == null ? null : new DataDTO(d);
        JSONObject e = json.optJSONObject("error");
        error = e == null ? null : new ErrorDTO(e);
    }

    public boolean getSuccess() {
        return success;
    }

    public DataDTO getData() {
        return data;
    }

    public ErrorDTO getError() {
        return error;
    }

    public static class DataDTO {
        private final JSONObject json;

        DataDTO(JSONObject json) {
            this.json = json;
        }

        public String getVersion() {
            return json.optString("version");
        }

        public String getUrl() {
            return json.optString("url");
        }
    }

    public static class ErrorDTO {
        private final String message;

        ErrorDTO(JSONObject json) {
            message = json.optString("message", null);
        }

        public String getMessage() {
            return message;
        }
    }
}

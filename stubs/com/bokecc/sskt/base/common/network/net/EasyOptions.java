// Stand-in for the live-class SDK's small HTTP layer (Easy*): path and form parameters of one call.
package com.bokecc.sskt.base.common.network.net;

import java.util.HashMap;
import java.util.Map;

public class EasyOptions {
    final String path;
    final Map params;

    private EasyOptions(String path, Map params) {
        this.path = path;
        this.params = params == null ? new HashMap() : params;
    }

    public static class OKHttpOptionsBuilder {
        private String path;
        private Map params;

        public OKHttpOptionsBuilder path(String path) {
            this.path = path;
            return this;
        }

        public OKHttpOptionsBuilder params(Map params) {
            this.params = params;
            return this;
        }

        public EasyOptions build() {
            return new EasyOptions(path, params);
        }
    }
}

/*
 * Holds the settings for one HTTP request (URL, method, post body type and parameters) and builds
 * them through OKHttpOptionsBuilder. The builder collects values with chained setters. Its build
 * method refuses an empty URL, then copies each field into a new options object. clone copies the
 * same fields from an existing object. Both paths hand over the params map by reference rather
 * than copying it.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.R;

import java.util.HashMap;
import java.util.Map;

public class OKHttpOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * GET and POST are values for method, while POST_JSON and POST_FROM are separate values for
     * postType. The two sets overlap numerically and mean something only in their own field.
     */
    public static final int GET = 1;
    public static final int POST = 2;

    public static final int POST_JSON = 0;
    public static final int POST_FROM = 1;

    // 请求方式
    private int method = GET;
    // post请求发请类型
    private int postType = POST_JSON;
    // 请求参数集合
    private Map<String, Object> params;

    private String url;

    /**
     * Private, so instances come only from the builder or from clone.
     */
    private OKHttpOptions(String url) {
        this.url = url;
    }

    @Override
    public OKHttpOptions clone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 963,
                new Class[0], OKHttpOptions.class);
        if(result.isSupported){
            return (OKHttpOptions) result.result;
        }
        OKHttpOptions options = new OKHttpOptions(url);
        options.method = method;
        options.postType = postType;
        // The clone shares the same params map, so a change to one object's parameters shows in
        // the other.
        options.params = params;
        return options;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public int getPostType() {
        return postType;
    }

    public String getUrl() {
        return url;
    }

    public static class OKHttpOptionsBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int method;
        private int postType;
        private String url;
        private Map<String, Object> params;

        public OKHttpOptionsBuilder() {

        }

        public OKHttpOptions build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 966, new Class[0], OKHttpOptions.class);
            if(result.isSupported){
                return (OKHttpOptions) result.result;
            }
            // A null or empty URL throws NullPointerException with a localized message; no other
            // field is validated.
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException(Tools.getString(R.string.cc_error_url_no_init));
            }
            OKHttpOptions options = new OKHttpOptions(url);
            options.method = method;
            options.postType = postType;
            options.params = params;
            return options;
        }

        public OKHttpOptionsBuilder param(String key, String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 964, new Class[]{String.class, String.class}, OKHttpOptionsBuilder.class);
            if(result.isSupported){
                return (OKHttpOptionsBuilder) result.result;
            }
            // Creates the map on first use; the re-check under the lock stops two threads from
            // each installing a new map.
            if (params == null) {
                synchronized (this) {
                    if (params == null)
                        params = new HashMap<>();
                }
            }
            params.put(key, value);
            return this;
        }

        public OKHttpOptionsBuilder params(Map<String, Object> params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 965, new Class[]{Map.class}, OKHttpOptionsBuilder.class);
            if(result.isSupported){
                return (OKHttpOptionsBuilder) result.result;
            }
            // With no map yet, the caller's map itself is adopted, so later param or params calls
            // write into the caller's map. Otherwise the entries are merged, and duplicate keys
            // take the new values.
            if (this.params == null) {
                this.params = params;
            } else {
                this.params.putAll(params);
            }
            return this;
        }

        public OKHttpOptionsBuilder method(int method) {
            this.method = method;
            return this;
        }

        public OKHttpOptionsBuilder postType(int postType) {
            this.postType = postType;
            return this;
        }

        public OKHttpOptionsBuilder url(String url) {
            this.url = url;
            return this;
        }

    }

}

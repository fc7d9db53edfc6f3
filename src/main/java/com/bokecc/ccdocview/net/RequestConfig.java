/*
 * Describes one HTTP request: url, parameters, GET or POST, and how POST parameters are sent.
 * Instances come only from RequestConfigBuilder, which requires a non-empty url, or from copy and
 * clone. Both of those make a new config that shares the same params map. Callers read the
 * settings through the getters.
 */
package com.bokecc.ccdocview.net;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.example.ccdoclibrary.R;

import java.util.HashMap;
import java.util.Map;

public class RequestConfig {

    public final static int GET = 1;
    public final static int POST = 2;
    /**
     * POST_JSON and POST_FROM are postType values, separate from the GET and POST method values;
     * POST_FROM and GET are both 1 without conflict because they live in different fields.
     */
    public final static int POST_JSON = 0;
    public final static int POST_FROM = 1;
    /** 请求url **/
    private String url;
    /** 请求参数 **/
    private Map<String,Object> params;
    /** get或者post**/
    private int method = GET;
    /** post时提交参数的方式**/
    private int postType = POST_JSON;


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy and never calls super.clone, so the declared exception is never thrown
        // here.
        return copy();
    }

    public RequestConfig copy(){
        RequestConfig build = new RequestConfig(url);
        build.method = this.method;
        build.postType = this.postType;
        // The map reference is shared, so entries changed through one config's getParams are seen
        // by the copy.
        build.params = this.params;
        return build;
    }

    /**
     * Private, so the builder and copy are the only ways to create a config.
     */
    private RequestConfig(String url){
        this.url = url;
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


    public static class RequestConfigBuilder{
        private String url;
        /** 请求参数 **/
        private Map<String,Object> params;
        /** get或者post**/
        private int method;
        /** post时提交参数的方式**/
        private int postType;

        public RequestConfigBuilder addParam(String key , String value){
            // Creates the map lazily on the first addParam; the synchronized double check keeps
            // two threads from each creating a map.
            if (params == null){
                synchronized (this){
                    if (params == null){
                        params = new HashMap<>();
                    }
                }
            }
            params.put(key , value);
            return this;
        }

        public RequestConfigBuilder addParams(Map<String, Object> params){
            if (this.params == null){
                // With no map yet, the caller's map is adopted as is, so later addParam calls
                // write into it. Otherwise entries are merged, and later keys replace earlier
                // ones.
                this.params = params;
            }else{
                this.params.putAll(params);
            }
            return this;
        }

        public RequestConfigBuilder setPostType(int postType) {
            this.postType = postType;
            return this;
        }

        public RequestConfigBuilder setMethod(int method) {
            this.method = method;
            return this;
        }

        public RequestConfigBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestConfig build(){
            // TextUtils.isEmpty rejects both a null and an empty url; the exception message is
            // read from a string resource.
            if (TextUtils.isEmpty(url)){
                throw new NullPointerException(Tools.getString(R.string.cc_doc_build_exception));
            }
            RequestConfig build = new RequestConfig(url);
            build.method = this.method;
            build.postType = this.postType;
            // The builder's map is handed over, not copied, so further additions through the
            // builder also reach this config.
            build.params = this.params;
            return build;
        }
    }


}

/*
 * Wraps a string map of login fields in HttpParams and passes it, with the caller's callback, to
 * Api.loginWithToken.
 */
package com.torretix.online.core.http

import com.torretix.online.core.http.callback.TipCallBack
import com.xuexiang.xhttp2.model.HttpParams

/**
 * 用令牌登录（source=campus_top, token），回答里有 api_token、site_token、uri_https_base
 */
object ApiKT {

    fun loginWithToken(params: Map<String, String>, callBack: TipCallBack<Any>) {
        Api.loginWithToken(callBack, HttpParams().put(params))
    }
}

/*
 * Single-method callback that hands a listener an untyped map of parameters.
 */
package com.main.torretix.register

/**
 *  通用注册或登陆回调
 */
interface OnCommonCallBackListener {
    fun onCallBack(params: Map<*, *>)
}

/*
 * Fetches the site settings from the API domain's /api/site/config and keeps them in siteConfigs,
 * which stays null until an answer arrives. Every loader ends in loadSiteConfig(callBack), whose
 * optional callBack hears the same success or error.
 */
package com.torretix.online.utils

import com.google.gson.reflect.TypeToken
import com.torretix.online.bean.master.SiteConfig
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.callback.SimpleCallBack
import com.xuexiang.xhttp2.exception.ApiException
import java.lang.reflect.Type

/**
 * 从服务器加载各站点设置，保存在 siteConfigs（加载前为 null，MasterSiteConfig 用内置列表）
 */
object LoadConfigData {

    @JvmField
    var siteConfigs: MutableList<com.torretix.online.bean.model.SiteConfig>? = null

    @JvmStatic
    fun loadsiteConfig() {
        loadSiteConfig(null)
    }

    fun loadSiteConfig() {
        loadSiteConfig(null)
    }

    fun loadSiteConfig(callBack: SimpleCallBack<@JvmSuppressWildcards List<SiteConfig>>?) {
        XHttp.get(SettingUtils.getApiDomain() + "/api/site/config").execute(object : SimpleCallBack<List<SiteConfig>>() {
            override fun onSuccess(response: List<SiteConfig>) {
                // The field is set before the caller's callback runs, so the callback can already
                // read siteConfigs.
                siteConfigs = response.toMutableList()
                callBack?.onSuccess(response)
            }

            override fun onError(e: ApiException) {
                callBack?.onError(e)
            }

            // Gson needs the element type at run time, because erasure drops it from
            // List<SiteConfig>.
            override fun getType(): Type = TypeToken.getParameterized(List::class.java, SiteConfig::class.java).type
        })
    }
}

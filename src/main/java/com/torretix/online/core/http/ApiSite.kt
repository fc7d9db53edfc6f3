/*
 * Fetches a JSON reply about the device's network location with the shared OkHttp client. It
 * delivers either the raw body or an error to an ICallback. OkHttp runs enqueue callbacks on a
 * background thread, so every outcome is posted again through a main-looper Handler.
 */
package com.torretix.online.core.http

import android.os.Handler
import android.os.Looper
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.utils.UtilsOkhttp
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * 查询所在国家（IP），回答 {"countryCode":"CN"}，在主线程回调
 */
object ApiSite {

    const val IP_ADDRESS_URL = "https://ip.lessons.example/json"

    /**
     * Created once with the main looper and used to move each result from OkHttp's worker thread
     * onto the UI thread.
     */
    private val main = Handler(Looper.getMainLooper())

    fun getIpAddress(callback: ICallback) {
        val request = Request.Builder().url(IP_ADDRESS_URL).get().build()
        UtilsOkhttp.client().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.onError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                // Read here on the worker thread because string() blocks on I/O. A missing body
                // becomes an empty string.
                val body = response.body()?.string() ?: ""
                if (response.isSuccessful) {
                    main.post { callback.onSuccess(body) }
                } else {
                    // A non-2xx reply is reported as an IOException carrying the status, and the
                    // body is dropped. For example, a 404 reply gives onError with the message
                    // "HTTP 404".
                    main.post { callback.onError(IOException("HTTP " + response.code())) }
                }
            }
        })
    }
}

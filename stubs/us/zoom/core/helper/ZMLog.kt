// Stand-in for the messenger SDK's logger (us.zoom.core.helper.ZMLog): hands on to android.util.Log.
package us.zoom.core.helper

import android.util.Log

object ZMLog {
    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg ?: "")
    }

    @JvmStatic
    fun w(tag: String?, t: Throwable?, msg: String?) {
        Log.w(tag, msg ?: "", t)
    }
}

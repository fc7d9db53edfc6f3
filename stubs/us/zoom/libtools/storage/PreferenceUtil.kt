// Stand-in for the messenger SDK's preference helper (us.zoom.libtools.storage): the app's
// shared preferences.
package us.zoom.libtools.storage

import android.content.Context
import com.belrozo.videobox.VideoBoxApplication

object PreferenceUtil {
    private fun prefs() = VideoBoxApplication.getNonNullInstance().getSharedPreferences("zm_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun readBooleanValue(key: String, def: Boolean): Boolean = prefs().getBoolean(key, def)

    @JvmStatic
    fun saveBooleanValue(key: String, value: Boolean) {
        prefs().edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun readIntValue(key: String, def: Int): Int = prefs().getInt(key, def)

    @JvmStatic
    fun saveIntValue(key: String, value: Int) {
        prefs().edit().putInt(key, value).apply()
    }
}

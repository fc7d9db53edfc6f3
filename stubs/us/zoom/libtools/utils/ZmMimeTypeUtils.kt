// Stand-in for the messenger SDK's clipboard helper (us.zoom.libtools.utils.ZmMimeTypeUtils).
package us.zoom.libtools.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ZmMimeTypeUtils {
    @JvmStatic
    fun copyToClipboard(context: Context?, text: String?): Boolean {
        if (context == null || text.isNullOrEmpty()) return false
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        cm.setPrimaryClip(ClipData.newPlainText(null, text))
        return true
    }
}

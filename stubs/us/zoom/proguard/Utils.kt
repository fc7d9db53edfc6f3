// Stand-ins for small helpers of the messenger SDK (us.zoom.proguard, names as called): strings,
// toasts, locale, sizes, feature flags and policy, alert dialogs. Flags are plain settings that
// start at the SDK's defaults (features on, nothing restricted).
package us.zoom.proguard

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import java.util.Locale

object StringUtil {
    @JvmStatic
    fun isEmptyOrNull(s: String?): Boolean = s == null || s.isEmpty()

    @JvmStatic
    fun isSameString(a: String?, b: String?): Boolean = (a ?: "") == (b ?: "")

    /** isEmpty */
    @JvmStatic
    fun d(s: String?): Boolean = s == null || s.isEmpty()
}

object ToastUtil {
    @JvmStatic
    fun showToast(text: String?, duration: Int) = show(text, duration)

    @JvmStatic
    fun showMessage(text: String?, duration: Int, gravity: Int) = show(text, duration)

    @JvmStatic
    fun show(text: String?, duration: Int) {
        val ctx = com.belrozo.videobox.VideoBoxApplication.getNonNullInstance()
        Toast.makeText(ctx, text, if (duration == Toast.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}

object LocaleHelper {
    /** the current locale */
    @JvmStatic
    fun a(): Locale = Locale.getDefault()
}

object SizeUtil {
    /** pixels to whole pixels for an icon span */
    @JvmStatic
    fun convertSize(context: Context, px: Float): Int = Math.round(px)
}

object ZoomFeatureUtil {
    @JvmStatic var deepLinkEnabled = true
    @JvmStatic var externalUserAllowed = true
    @JvmStatic var interactionEnabled = true
    @JvmStatic var externalVideoMessageAllowed = true
    @JvmStatic var videoMessageEnabled = true

    @JvmStatic fun isDeepLinkEnabled() = deepLinkEnabled
    @JvmStatic fun isExternalUserAllowed() = externalUserAllowed
    @JvmStatic fun isInteractionEnabled() = interactionEnabled
    @JvmStatic fun isExternalVideoMessageAllowed() = externalVideoMessageAllowed
    @JvmStatic fun isVideoMessageEnabled() = videoMessageEnabled
}

object MessengerPolicy {
    @JvmStatic var restricted = false
    @JvmStatic var chatAppAllowedInRestrictedSession = false

    @JvmStatic fun isRestricted() = restricted
}

object AlertDialogUtil {
    @JvmStatic
    fun createDialog(activity: Activity, message: String?): Dialog =
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).create().also { it.show() }
}

/** A channel is a SharePoint channel when the file storage in use is SharePoint (type 2). */
class SharePointChecker {
    fun isSharePointChannel(sessionId: String): Boolean =
        MessengerProvider.getEmbeddedFileIntegrationMgr()?.currentFileStorageType() == 2
}

/*
 * Receives the result of a make-link request started by DeepLinkViewHelper.makeDeepLink. Each
 * instance handles a single callback: it unregisters itself first, then either shows a retry toast
 * for a non-zero error or copies the link to the clipboard and confirms with a toast. The clip is
 * labelled as a channel or a message link, depending on whether a thread id is present.
 */
package com.belrozo.videobox.deeplink

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI
import java.lang.ref.WeakReference
import us.zoom.proguard.StringUtil
import us.zoom.proguard.ToastUtil
import us.zoom.videomeetings.R

class ClipboardLinkListener(private val wRef: WeakReference<Context?>) :
    DeepLinkV2ManagerUI.DeepLinkV2ManagerUIListener {
    override fun onMakeLinkCallback(sessionId: String?, threadId: String?, link: String?, error: Int) {
        // Removal happens before the context check, so the listener is dropped even when the
        // context has already been collected.
        DeepLinkV2ManagerUI.getInstance().removeListener(this)
        val context = wRef.get() ?: return
        if (error != 0) {
            ToastUtil.showToast(context.getString(R.string.zm_msg_please_try_again_314715), Toast.LENGTH_LONG)
        } else {
            try {
                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                // copy link
                val clipData = ClipData.newRawUri(
                    if (StringUtil.isEmptyOrNull(threadId)) DeepLinkViewHelper.channelLinkType else DeepLinkViewHelper.messageLinkType,
                    Uri.parse(link)
                )
                clipboardManager.setPrimaryClip(clipData)
                ToastUtil.showToast(context.getString(R.string.zm_msg_link_copied_314715), Toast.LENGTH_LONG)
            } catch (ex: Exception) {}
        }
    }
}

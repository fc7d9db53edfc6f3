/*
 * Builds a vertical layout that shows a file's name, looked up by web file id in the messenger's
 * file content manager. A delete button appears only when the file's owner jid equals the
 * signed-in user's jid. showFileViewer puts the session id and web id into the arguments and opens
 * the fragment inside SimpleActivity for a result.
 */
package com.belrozo.videobox.view.mm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.MessengerProvider
import us.zoom.videomeetings.R

/**
 * Shows one shared file. Its owner can delete it; the action goes back to the opener as the
 * result ("action", "zoomFileWebId").
 */
class MMContentFileViewerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // A missing argument becomes an empty id. If the lookup finds no file, the name is empty
        // and no button is added.
        val webId = arguments?.getString(ARG_WEB_ID) ?: ""
        val file = MessengerProvider.getFileContentMgr()?.getFileWithWebFileID(webId)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(TextView(context).also { it.text = file?.fileName ?: "" })
        val myJid = MessengerProvider.getZoomMessenger()?.myself?.jid
        // Kotlin == compares the two jids by value and accepts nulls on either side.
        if (file != null && file.ownerJid == myJid) {
            layout.addView(Button(context).also {
                it.setText(R.string.zm_btn_delete)
                it.setOnClickListener { finishWithAction(ACTION_DELETE, webId) }
            })
        }
        return layout
    }

    private fun finishWithAction(action: Int, webId: String) {
        // Once the fragment is detached there is no activity, so a late click does nothing.
        val activity = activity ?: return
        // The extra keys and the action value 1 are what the opener reads in its activity result.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("action", action).putExtra("zoomFileWebId", webId))
        activity.finish()
    }

    companion object {
        private const val ARG_SESSION_ID = "sessionId"
        private const val ARG_WEB_ID = "zoomFileWebId"
        private const val ACTION_DELETE = 1

        @JvmStatic
        fun showFileViewer(fragment: Fragment, sessionId: String, messageId: String, messageXmppId: String,
                           messageTime: Long, webId: String, requestCode: Int) {
            val args = Bundle()
            args.putString(ARG_SESSION_ID, sessionId)
            args.putString(ARG_WEB_ID, webId)
            // The four-argument show leaves the viewer cancelable with back, in which case no
            // result is set.
            SimpleActivity.show(fragment, MMContentFileViewerFragment::class.java.name, args, requestCode)
        }
    }
}

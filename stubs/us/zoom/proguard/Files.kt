// Stand-ins for the messenger SDK pieces the session-files page uses (us.zoom.proguard, names as
// called): the files list adapter and its items, the dialogs, settings holders, sort preference,
// resources and the navigation helpers. Pages the app does not have (content search, search
// filter, share selector, tablet launcher) are logged and not opened.
package us.zoom.proguard

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.IZoomMessengerUIListener
import com.belrozo.videobox.ptapp.ZoomMessengerUIListenerMgr
import com.belrozo.videobox.view.mm.MMZoomFile
import com.belrozo.videobox.viewmodel.MMFileStorageViewModel
import java.util.Locale
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.videomeetings.R

private const val TAG = "SessionFilesSdk"

/** Base of the SDK's dialog fragments, which can also be shown as a page. */
open class BaseDialogFragment : DialogFragment() {
    open fun finishFragment(isCancelable: Boolean) {
        if (showsDialog) {
            dismissAllowingStateLoss()
            return
        }
        val activity = activity ?: return
        if (parentFragment == null && activity.supportFragmentManager.fragments.size <= 1) {
            activity.finish()
        } else {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    /** 1: this fragment's children, 2: the manager this fragment is in */
    fun getFragmentManagerByType(type: Int): FragmentManager = if (type == 1) childFragmentManager else parentFragmentManager
}

/** An alert dialog with title, message, two buttons or a list. */
class CommonDialog private constructor(context: Context) : AlertDialog(context) {
    fun getDialogButton(which: Int): Button? = getButton(which)

    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var positive: Pair<Int, DialogInterface.OnClickListener?>? = null
        private var negative: Pair<Int, DialogInterface.OnClickListener?>? = null
        private var adapter: BaseAdapter? = null
        private var adapterListener: DialogInterface.OnClickListener? = null

        fun setTitle(res: Int) = apply { title = context.getString(res) }
        fun setTitleText(text: String?) = apply { title = text }
        fun setMessage(res: Int) = apply { message = context.getString(res) }
        fun setMessageText(text: String?) = apply { message = text }
        fun setPositiveButton(res: Int, l: DialogInterface.OnClickListener?) = apply { positive = Pair(res, l) }
        fun setNegativeButton(res: Int, l: DialogInterface.OnClickListener?) = apply { negative = Pair(res, l) }
        fun setAdapter(a: BaseAdapter, l: DialogInterface.OnClickListener?) = apply { adapter = a; adapterListener = l }

        fun create(): CommonDialog {
            val dialog = CommonDialog(context)
            dialog.setTitle(title)
            message?.let { dialog.setMessage(it) }
            positive?.let { (res, l) -> dialog.setButton(BUTTON_POSITIVE, context.getString(res), l) }
            negative?.let { (res, l) -> dialog.setButton(BUTTON_NEGATIVE, context.getString(res), l) }
            adapter?.let { a ->
                val list = ListView(context)
                list.adapter = a
                list.setOnItemClickListener { _, _, position, _ ->
                    adapterListener?.onClick(dialog, position)
                    dialog.dismiss()
                }
                dialog.setView(list)
            }
            return dialog
        }
    }
}

object ContextMenuHeaderFactory {
    @JvmStatic
    fun createHeader(context: Context, icon: Any?, title: String): View = TextView(context).also { it.text = title }
}

/** A files-page row: a folder or a file of the chat. */
class FileStorageItem(
    val id: String,
    val isFolder: Boolean,
    val folder: ZmFolder? = null,
    val file: MMZoomFile? = null,
    val path: String? = null
) {
    val name: String get() = folder?.name ?: file?.fileName ?: ""
}

/**
 * The files list: type 0 section label, 1 folder or file, 2 loading-more footer, 3 retention hint.
 */
class SessionFilesAdapter(
    private val myJid: String,
    private val isImageList: Boolean,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<SessionFilesAdapter.Holder>() {

    interface OnItemClickListener {
        fun onFileClick(zoomFile: MMZoomFile)
        fun onFileLongClick(zoomFile: MMZoomFile): Boolean
        fun onFolderClick(folder: ZmFolder)
        fun onFolderLongClick(folder: ZmFolder): Boolean
        fun onTimedChatHintClick()
    }

    object Items {
        class ListItem @JvmOverloads constructor(
            val type: Int,
            val label: String? = null,
            val item: FileStorageItem? = null,
            val hasMoreLoadingVisible: Boolean = false
        )
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items = ArrayList<Items.ListItem>()

    fun setData(data: List<Any>) {
        items.clear()
        data.filterIsInstanceTo(items)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = items[position]
        holder.text.setOnClickListener(null)
        holder.text.setOnLongClickListener(null)
        when (row.type) {
            0 -> holder.text.text = row.label
            1 -> {
                val item = row.item ?: return
                holder.text.text = item.name
                val folder = item.folder
                val file = item.file
                if (item.isFolder && folder != null) {
                    holder.text.setOnClickListener { listener.onFolderClick(folder) }
                    holder.text.setOnLongClickListener { listener.onFolderLongClick(folder) }
                } else if (file != null) {
                    holder.text.setOnClickListener { listener.onFileClick(file) }
                    holder.text.setOnLongClickListener { listener.onFileLongClick(file) }
                }
            }
            2 -> holder.text.text = if (row.hasMoreLoadingVisible) "…" else ""
            else -> {
                holder.text.setText(R.string.zm_mm_msg_timed_chat3_33479)
                holder.text.setOnClickListener { listener.onTimedChatHintClick() }
            }
        }
    }
}

class GridSpacingDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2)
    }
}

/** The sort order last used in the files pages (2 relevant, 6 most recent, 3 name). */
object FileSortPrefs {
    @JvmStatic
    fun getSortBy(): Int = PreferenceUtil.readIntValue("files_sort_by", 2)

    @JvmStatic
    fun saveSortBy(sortBy: Int) = PreferenceUtil.saveIntValue("files_sort_by", sortBy)
}

object WhenUtils {
    @JvmStatic
    fun <T> exhaustive(value: T): T = value
}

object StorageSessionHelper {
    @JvmStatic
    fun getSessionKey(sessionId: String): String = sessionId
}

/** The meeting event the user is in (none in this app). */
class ZmEventIdHolder {
    fun getEventId(): String? = null
    fun getEventSessionId(): String? = null

    companion object {
        private val instance = ZmEventIdHolder()

        @JvmStatic
        fun getInstance() = instance
    }
}

class ZmSettingsHolder {
    class Settings(val isSMSSearchEnabled: Boolean)

    fun getSettings() = Settings(false)

    companion object {
        private val instance = ZmSettingsHolder()

        @JvmStatic
        fun getInstance() = instance
    }
}

object PTUserProfileHolder {
    class Profile(private val jid: String?) {
        fun getUserJid() = jid
    }

    @JvmStatic
    fun getProfile(): Profile? = MessengerProvider.getZoomMessenger()?.myself?.let { Profile(it.jid) }
}

object ZmStringHelper {
    @JvmStatic
    fun isSameString(a: String?, b: String?) = StringUtil.isSameString(a, b)
}

object ZmLocaleHelper {
    @JvmStatic
    fun getLocale(): Locale = Locale.getDefault()
}

object LocaleUtils {
    @JvmStatic
    fun getLocalDefault(): Locale = Locale.getDefault()
}

object MyNotesUtils {
    /** My Notes is the chat with oneself */
    @JvmStatic
    fun isMyNotes(sessionId: String?): Boolean =
        sessionId != null && sessionId == MessengerProvider.getZoomMessenger()?.myself?.jid
}

object BundleUtils {
    @JvmStatic
    fun bundleOf(k1: String, v1: String, k2: String, v2: Int): Bundle = Bundle().also {
        it.putString(k1, v1)
        it.putInt(k2, v2)
    }
}

object ActivityStarter {
    @JvmStatic
    fun startActivity(activity: Activity?, intent: Intent) {
        try {
            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "no activity for $intent")
        }
    }
}

object UrlLauncher {
    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        if (context == null || url.isNullOrBlank()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "no browser for $url")
        }
    }
}

object WhiteboardLauncher {
    @JvmStatic
    fun openWhiteboard(context: Context?, link: String?) = UrlLauncher.openUrl(context, link)
}

object SearchAvailability {
    /** content search needs the messenger */
    @JvmStatic
    fun isAvailable(): Boolean = MessengerProvider.getZoomMessenger() != null
}

object SearchFilterLauncher {
    @JvmStatic
    fun show(fragment: Fragment, requestCode: Int, mode: Int, sessionId: String, params: Any?, from: String) {
        Log.i(TAG, "search filter page is not part of this app ($sessionId)")
    }
}

object SessionContentNavigator {
    @JvmStatic
    fun showContentSearch(fragment: Fragment, mode: Int, sessionId: String) {
        Log.i(TAG, "content search page is not part of this app ($sessionId)")
    }

    @JvmStatic
    fun showShareSelector(
        fragment: Fragment, from: String, data: Bundle, a: Boolean, b: Boolean, scope: Boolean, c: Int,
        isIntegration: Boolean, requestCode: Int, d: Boolean, e: Boolean
    ) {
        Log.i(TAG, "share selector page is not part of this app (${data.getString("shareFileId")})")
    }
}

object SessionFilesTabletLauncher {
    @JvmStatic
    fun show(fm: FragmentManager, sessionId: String, fileMode: Int, folder: ZmFolder?, requestCode: Int) {
        Log.i(TAG, "tablet layout is not part of this app ($sessionId)")
    }
}

/** Shares a file into the chosen chats: the engine records the shares and tells its listeners. */
object FileShareDialogHelper {
    @JvmStatic
    fun shareFile(fm: FragmentManager?, receivers: List<String>, fileWebId: String, message: String, sessionId: String,
                  extra: Any?, fragment: Fragment, requestCode: Int) {
        val file = MessengerProvider.getFileContentMgr()?.getFileWithWebFileID(fileWebId) ?: return
        val now = System.currentTimeMillis()
        for (receiver in receivers) {
            file.share(receiver, now)
            for (l: IZoomMessengerUIListener in ZoomMessengerUIListenerMgr.getInstance().listeners) {
                l.Indicate_FileShared(fileWebId, fileWebId, receiver, receiver, fileWebId, 0)
            }
        }
    }
}

object SelectedItemsParser {
    /** comma separated ids */
    @JvmStatic
    fun parse(items: String): ArrayList<String> = ArrayList(items.split(',').map { it.trim() }.filter { it.isNotEmpty() })
}

object FileViewerChecker {
    @JvmStatic
    fun canOpenFile(activity: Activity?, webId: String): Boolean =
        activity != null && MessengerProvider.getFileContentMgr()?.getFileWithWebFileID(webId) != null
}

object FileStorageResources {
    /** label of a third-party storage type; this app ships none */
    @JvmStatic
    fun getAuthTypeNameRes(status: Int): Int? = null

    @JvmStatic
    fun getErrorMessageRes(errorType: MMFileStorageViewModel.Companion.CommonErrorType?): Int? =
        if (errorType == null || errorType == MMFileStorageViewModel.Companion.CommonErrorType.NO_ERROR) null
        else R.string.zm_msg_error_message_unknown_error_212554

    @JvmStatic
    fun formatErrorMessage(context: Context, res: Int, status: Int?): String = context.getString(res)
}

object StorageTimeFormatter {
    @JvmStatic
    fun formatInterval(context: Context, years: Int, months: Int, days: Long): String = when {
        years > 0 -> if (years == 1) "1 year" else "$years years"
        months > 0 -> if (months == 1) "1 month" else "$months months"
        else -> if (days == 1L) "1 day" else "$days days"
    }
}

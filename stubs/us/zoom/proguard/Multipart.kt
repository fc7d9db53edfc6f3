// Stand-ins for the messenger SDK's compose-attachment items (us.zoom.proguard, names as called):
// picked images (loaded with Glide), chat-app previews and links, and the image-row binder.
package us.zoom.proguard

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.view.adapter.MultipartFilesAdapter
import com.belrozo.videobox.view.mm.MMFilePreSendView
import com.bumptech.glide.RequestManager
import java.io.File

interface MultipartItem {
    val itemClass: Class<*>
}

interface VersionedItem {
    val version: Int
}

interface ImageLoadCallback

class ImageLoader(private val glide: RequestManager, private val placeholder: Int, private val error: Int) {
    fun load(path: String, view: ImageView) {
        glide.load(File(path)).placeholder(placeholder).error(error).into(view)
    }

    fun cancelLoad(view: ImageView) {
        glide.clear(view)
    }
}

interface ImageItem {
    val path: String
    val loader: ImageLoader
    val removable: Boolean
}

/** A picked image or video; ready once its file can be read. Version 2 rows show a duration. */
class PickedImageItem(
    override val path: String,
    glide: RequestManager,
    placeholder: Int,
    error: Int,
    val mediaType: Int,
    override val removable: Boolean,
    val duration: Int?,
    val callback: ImageLoadCallback
) : MultipartItem, VersionedItem, ImageItem {
    override val itemClass: Class<*> get() = PickedImageItem::class.java
    override val version: Int get() = if (duration == null) 1 else 2
    override val loader = ImageLoader(glide, placeholder, error)

    fun isReady(): Boolean = File(path).canRead()
}

interface ChatPreviewRemoveListener {
    fun onRemove(view: View, item: ChatPreviewItem, index: Int)
}

class ChatPreviewItem(
    val payload: String,
    val title: String,
    val description: String,
    val zoomappId: String,
    val previewId: String,
    val channelId: String,
    val fields: List<Field>,
    val isRemovable: Boolean,
    val listener: ChatPreviewRemoveListener?
) : MultipartItem {
    class Field(val name: String, val value: String)

    override val itemClass: Class<*> get() = ChatPreviewItem::class.java
}

class LinkMessage(val path: String)

class LinkItem(val message: LinkMessage, val clickListener: MMFilePreSendView.IClickListener) : MultipartItem {
    override val itemClass: Class<*> get() = LinkItem::class.java
}

open class MultipartViewHolder(view: View) : RecyclerView.ViewHolder(view)

object ImageBindHelper {
    /** Loads the image; the delete button removes the row and tells the caller its index. */
    @JvmStatic
    fun bind(
        adapter: MultipartFilesAdapter,
        holder: MultipartFilesAdapter.ImageVH,
        item: ImageItem,
        position: Int,
        deletedItemCallback: (Int) -> Unit
    ) {
        item.loader.load(item.path, holder.photoView)
        holder.deleteView.visibility = if (item.removable) View.VISIBLE else View.GONE
        holder.deleteView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            deletedItemCallback(index)
            adapter.notifyItemRemoved(index)
        }
        holder.durationView.visibility = if (item is PickedImageItem && item.duration != null) View.VISIBLE else View.GONE
        if (item is PickedImageItem && item.duration != null) holder.durationView.text = "${item.duration / 60}:${"%02d".format(item.duration % 60)}"
    }
}

/*
 * Holds an ordered strip of attachment cards (picked images, chat app previews and links) for a
 * horizontal RecyclerView. Each add method drops inputs whose key (path or preview title) is still
 * listed, trims the batch to the room left under maxPreviewCardsNumber, and shows a toast when it
 * trims or refuses. New cards go into items, which sets display order, and into the list for their
 * kind. getItemViewType maps each card's class to a view type, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder hands the card to it. Add and remove calls change the
 * lists without notifying, so the strip redraws only when a notify method runs.
 */
package com.belrozo.videobox.view.adapter

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.belrozo.videobox.ptapp.ZMsgProtos
import com.belrozo.videobox.view.mm.MMFilePreSendView

import us.zoom.proguard.ChatPreviewItem
import us.zoom.proguard.ChatPreviewRemoveListener
import us.zoom.proguard.ImageBindHelper
import us.zoom.proguard.ImageItem
import us.zoom.proguard.ImageLoadCallback
import us.zoom.proguard.LinkItem
import us.zoom.proguard.LinkMessage
import us.zoom.proguard.MultipartItem
import us.zoom.proguard.MultipartViewHolder
import us.zoom.proguard.PickedImageItem
import us.zoom.proguard.ToastUtil
import us.zoom.proguard.VersionedItem
import us.zoom.videomeetings.R

class MultipartFilesAdapter @JvmOverloads constructor(
    private val mContext: Context,
    private var mRecyclerView: RecyclerView,
    val maxPreviewCardsNumber: Int = DEFAULT_CARDS_NUMBER,
    private val maxPreviewLinksNum: Int = DEFAULT_LINKS_NUMBER
) : RecyclerView.Adapter<MultipartViewHolder>() {

    companion object {

        /**
         * Returned for positions outside items, and built as an empty placeholder view.
         */
        private const val TYPE_UNKNOWN = -1

        private const val TYPE_CHAT_PREVIEW = 0x1

        private const val TYPE_IMAGE = 0x10
        private const val TYPE_IMAGE_V2 = 0x11

        /**
         * onCreateViewHolder has no branch for this value; it reaches the else branch, which
         * builds the link view.
         */
        private const val TYPE_LINK = 0x100

        // the default max number
        private const val DEFAULT_CARDS_NUMBER = 10
        /**
         * maxPreviewLinksNum, which defaults to this, caps chat previews in addMessagePreviews;
         * addLinks is bounded only by the card total.
         */
        private const val DEFAULT_LINKS_NUMBER = 5
    }


    /**
     * Written only through onIndexChangedListener.
     */
    var currentIndex: Int = 0

    /**
     * Set by addImages and by the image delete callback; true means every image in the strip had
     * finished loading when last checked.
     */
    var allReady: Boolean = false

    /**
     * Display order for all kinds; imageItems, previewItems and linkItems each hold the cards of
     * one kind from this list.
     */
    private val items: MutableList<MultipartItem> = ArrayList()

    val previewItems: MutableList<ChatPreviewItem> = ArrayList()

    val imageItems: MutableList<PickedImageItem> = ArrayList()

    val linkItems: MutableList<LinkItem> = ArrayList()

    /**
     * Keys are the path for images and links and the title for previews; a later card with the
     * same key replaces the earlier mapping.
     */
    private val itemsByKey: HashMap<String, MultipartItem> = HashMap(16)

    /** Keys stay in itemsByKey after their item is removed, so only an entry still in items counts. */
    private fun isListed(key: String): Boolean = itemsByKey[key]?.let { items.contains(it) } == true

    /**
     * Callback that records the position reported by whatever strip or pager it is given to.
     */
    val onIndexChangedListener: (Int) -> Unit = { currentIndex = it }

    val linkCount: Int
        get() = linkItems.size

    val previewCount: Int
        get() = previewItems.size

    val imageCount: Int
        get() = imageItems.size

    override fun getItemCount(): Int = items.size

    /**
     * Out-of-range positions give TYPE_UNKNOWN. A PickedImageItem at version 1 gives TYPE_IMAGE,
     * any other version gives TYPE_IMAGE_V2, and any class not matched here also falls back to
     * TYPE_IMAGE.
     */
    override fun getItemViewType(position: Int): Int {
        if (position >= 0 && position < items.size) {
            return when (items[position].itemClass) {
                ChatPreviewItem::class.java -> TYPE_CHAT_PREVIEW
                LinkItem::class.java -> TYPE_LINK
                PickedImageItem::class.java -> {
                    if ((items[position] as VersionedItem).version == 1)
                        TYPE_IMAGE
                    else
                        TYPE_IMAGE_V2
                }
                else -> TYPE_IMAGE
            }
        }
        return TYPE_UNKNOWN
    }

    /**
     * Returns true as soon as one image is ready, whereas allReady needs all of them.
     */
    fun hasValidImage(): Boolean {
        imageItems.forEach {
            if (it.isReady()) return true
        }
        return false
    }

    /**
     * Counts cards of every kind together against one limit.
     */
    fun isFull(): Boolean {
        return this.items.size >= maxPreviewCardsNumber
    }

    /**
     * itemsByKey is left as it is, which isListed tolerates, and a full redraw follows.
     */
    fun clearAll() {
        items.clear()
        imageItems.clear()
        linkItems.clear()
        previewItems.clear()
        allReady = false
        notifyDataSetChanged()
    }

    /**
     * Builds one V2 message per preview, in previewItems order: the fields are copied into the
     * inner compose preview and the payload goes on the outer message.
     */
    fun toMessagePreviews(): List<ZMsgProtos.ChatAppMessagePreviewV2> {
        val allPreviews = ArrayList<ZMsgProtos.ChatAppMessagePreviewV2>(previewItems.size)
        previewItems.forEach {
            val preview = ZMsgProtos.ChatAppMessagePreview.newBuilder()
                .setZoomappId(it.zoomappId)
                .setPreviewId(it.previewId)
                .setTitle(it.title)
                .setDescription(it.description)
                .setChannelId(it.channelId)
                .addAllFields(ArrayList<ZMsgProtos.ChatAppMessagePreviewField>(it.fields.size).apply {
                    it.fields.forEach { f ->
                        this.add(
                            ZMsgProtos.ChatAppMessagePreviewField.newBuilder()
                                .setFieldName(f.name)
                                .setValue(f.value)
                                .build()
                        )
                    }
                })
                .build()
            allPreviews.add(
                ZMsgProtos.ChatAppMessagePreviewV2.newBuilder()
                    .setPayload(it.payload)
                    .setPreviewInCompose(preview)
                    .build()
            )
        }
        return allPreviews
    }

    fun addImages(
        selectedPaths: List<String>,
        glide: RequestManager,
        mediaType: Int,
        removable: Boolean,
        duration: Int? = null,
        callback: ImageLoadCallback
    ) {
        // Nothing changes and no toast is shown for an empty selection.
        if (selectedPaths.isEmpty()) return

        if (isFull()) {
            showToast(mContext.resources.getQuantityString(
                R.plurals.zm_lbl_chat_preview_card_number_416255,
                maxPreviewCardsNumber,
                maxPreviewCardsNumber
            ))
            return
        }

        // Filtering is skipped while no image is held; otherwise a path is dropped if any listed
        // card, link or image, owns that key.
        val data = if (imageItems.isEmpty()) selectedPaths else selectedPaths.filter {
            !isListed(it)
        }
        val dataSize = items.size + data.size
        var availableData = data
        // Example: limit 10, 7 cards held, 5 new paths gives 12, so only the first 3 are kept and
        // the toast is shown. The isFull check above guarantees the second condition, so the
        // subList end is at least 1.
        if (dataSize > maxPreviewCardsNumber && maxPreviewCardsNumber > items.size) {
            availableData = data.subList(0, maxPreviewCardsNumber - items.size)
            showToast(mContext.resources.getQuantityString(
                R.plurals.zm_lbl_chat_preview_card_number_416255,
                maxPreviewCardsNumber,
                maxPreviewCardsNumber
            ))
        }
        // once an image already added or of this batch is not ready, allReady is not set back to true
        var hasUnreadyImage = imageItems.any { !it.isReady() }

        // Each card is added to items and itemsByKey as it is made, but imageItems receives the
        // whole batch only after the loop.
        val newImages = ArrayList<PickedImageItem>(availableData.size)
        for (path in availableData) {
            val newItem = PickedImageItem(
                path,
                glide,
                R.drawable.zm_image_placeholder,
                R.drawable.zm_image_download_error,
                mediaType,
                removable,
                duration,
                callback
            )
            items.add(newItem)
            itemsByKey[path] = newItem
            // Within a batch after only ready images, ready, unready, ready ends false, and ready, ready ends true.
            if (!newItem.isReady()) {
                allReady = false
                hasUnreadyImage = true
            } else if (newItem.isReady() && !hasUnreadyImage)  {
                allReady = true
            }
            newImages.add(newItem)
        }
        imageItems.addAll(newImages)

    }

    /**
     * Replaces every image card with the single given path while leaving previews and links in
     * place.
     */
    fun addImage(
        selectedPath: String,
        glide: RequestManager,
        mediaType: Int,
        removable: Boolean,
        duration: Int? = null,
        callback: ImageLoadCallback
    ) {
        // Image cards leave items first, so their slots count as free when addImages checks isFull
        // and trims, and the empty imageItems makes addImages skip key filtering.
        items.removeAll(imageItems)
        imageItems.clear()
        allReady = false
        addImages(listOf(selectedPath), glide, mediaType, removable, duration, callback)
    }

    /**
     * Same as addImage but with a list; the old images are replaced, not merged.
     */
    fun setImages(
        selectedPaths: List<String>,
        glide: RequestManager,
        mediaType: Int,
        removable: Boolean,
        duration: Int? = null,
        callback: ImageLoadCallback
    ) {
        items.removeAll(imageItems)
        imageItems.clear()
        allReady = false
        addImages(selectedPaths, glide, mediaType, removable, duration, callback)
    }

    /**
     * Three gates apply in order: total cards full, then the preview limit, then trimming to the
     * card limit; only the last one accepts part of a batch.
     */
    fun addMessagePreviews(
        appMessagePres: List<ZMsgProtos.ChatAppMessagePreviewV2>,
        removable: Boolean,
        listener: ChatPreviewRemoveListener
    ) {
        if (appMessagePres.isEmpty()) return

        if (isFull()) {
            showToast(mContext.resources.getQuantityString(
                R.plurals.zm_lbl_chat_preview_card_number_416255,
                maxPreviewCardsNumber,
                maxPreviewCardsNumber
            ))
            return
        }

        // Checked on the unfiltered batch and rejects it whole. Example: limit 5, 3 held, 3
        // incoming gives 6 > 5, so nothing is added even if some of the three are duplicates.
        if (previewItems.size >= maxPreviewLinksNum
            || appMessagePres.size + previewItems.size > maxPreviewLinksNum) {
            showToast(mContext.resources.getQuantityString(
                R.plurals.zm_lbl_chat_preview_card_number_416255,
                maxPreviewLinksNum,
                maxPreviewLinksNum
            ))
            return
        }

        // Duplicates are judged by title alone, so two different previews with the same title
        // count as one key.
        val previews = if (previewItems.isEmpty()) appMessagePres else appMessagePres.filter {
            !isListed(it.previewInCompose.title)
        }
        val dataSize = items.size + previews.size
        var availablePreviews = previews
        if (dataSize > maxPreviewCardsNumber && maxPreviewCardsNumber > items.size) {
            showToast(mContext.resources.getQuantityString(
                R.plurals.zm_lbl_chat_preview_card_number_416255,
                maxPreviewCardsNumber,
                maxPreviewCardsNumber
            ))
            // Same trim as in addImages: the first cards that fit are kept and the rest are
            // dropped.
            availablePreviews = previews.subList(0, maxPreviewCardsNumber - items.size)
        }
        val newPreviews = ArrayList<ChatPreviewItem>(appMessagePres.size)
        availablePreviews.forEach {
            val chatMessageItem = ChatPreviewItem(
                payload = it.payload,
                title = it.previewInCompose.title,
                description = it.previewInCompose.description,
                zoomappId = it.previewInCompose.zoomappId,
                previewId = it.previewInCompose.previewId,
                channelId = it.previewInCompose.channelId,
                fields = ArrayList<ChatPreviewItem.Field>(it.previewInCompose.fieldsList.size).apply {
                    it.previewInCompose.fieldsList.forEach { f ->
                        this.add(ChatPreviewItem.Field(f.fieldName, f.value))
                    }
                },
                isRemovable = removable,
                listener = listener
            )
            items.add(chatMessageItem)
            // A preview whose title matches another card's key takes over that key in the map.
            itemsByKey[it.previewInCompose.title] = chatMessageItem
            newPreviews.add(chatMessageItem)
        }
        previewItems.addAll(newPreviews)
    }

    /**
     * Wraps the single link so it goes through the same duplicate, limit and toast rules as
     * addLinks.
     */
    fun addLink(appMessagePre: LinkMessage, clickListener: MMFilePreSendView.IClickListener) {
        addLinks(listOf(appMessagePre), clickListener)
    }

    fun addLinks(appMessagePres: List<LinkMessage>, clickListener: MMFilePreSendView.IClickListener) {
        if (appMessagePres.isEmpty()) return

        if (isFull()) {
            showToast(mContext.resources.getQuantityString(
                R.plurals.zm_lbl_chat_preview_card_number_416255,
                maxPreviewCardsNumber,
                maxPreviewCardsNumber
            ))
            return
        }
        // The first batch is copied as is, so duplicates inside it are not removed; later batches
        // skip paths that are still listed.
        val links = if (linkItems.isEmpty()) appMessagePres.toMutableList() else {
            mutableListOf<LinkMessage>()
                .apply {
                    appMessagePres.forEach {
                        // Adds the link only when no listed entry exists under its path.
                        if (!isListed(it.path)) add(it)
                    }
                }
        }
        val dataSize = items.size + links.size
        var availableLinks = links
        // Example: limit 10, 9 cards held, 2 links gives 11, so one link is kept and the toast is
        // shown.
        if (dataSize > maxPreviewCardsNumber && maxPreviewCardsNumber > items.size) {
            availableLinks = links.subList(0, maxPreviewCardsNumber - items.size)
            showToast(mContext.resources.getQuantityString(
                R.plurals.zm_lbl_chat_preview_card_number_416255,
                maxPreviewCardsNumber,
                maxPreviewCardsNumber
            ))
        }
        val newLinks = ArrayList<LinkItem>(appMessagePres.size)
        availableLinks.forEach {
            val chatMessageItem = LinkItem(it, clickListener)
            items.add(chatMessageItem)
            itemsByKey[it.path] = chatMessageItem
            newLinks.add(chatMessageItem)
        }
        linkItems.addAll(newLinks)
    }

    /**
     * Out-of-range indexes are ignored. The card leaves items and its kind list, itemsByKey keeps
     * its key, allReady is not recomputed, and no notify is sent.
     */
    fun removeItem(index: Int) {
        if (index < 0 || index >= items.size) return
        val itemRemoved = items.removeAt(index)
        when (itemRemoved) {
            is PickedImageItem -> {
                imageItems.remove(itemRemoved)
            }
            is ChatPreviewItem -> {
                previewItems.remove(itemRemoved)
            }
            is LinkItem -> {
                linkItems.remove(itemRemoved)
            }
        }
    }

    /**
     * Only previews and links are subtracted from the card limit; image cards do not reduce this
     * count.
     */
    fun getRemainingCount(): Int {
        return this.maxPreviewCardsNumber - previewItems.size - linkItems.size
    }

    /**
     * Either branch ends with a horizontal LinearLayoutManager, this adapter set on the view and a
     * full redraw. An existing horizontal LinearLayoutManager, including a subclass, is kept.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        mRecyclerView = recyclerView
        if (mRecyclerView.layoutManager == null
            || mRecyclerView.layoutManager !is LinearLayoutManager) {
            mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context, RecyclerView.HORIZONTAL, false)
            mRecyclerView.adapter = this
            notifyDataSetChanged()
        } else {
            val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
            if (layoutManager.orientation != RecyclerView.HORIZONTAL) {
                mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context, RecyclerView.HORIZONTAL, false)
            }

            mRecyclerView.adapter = this
            notifyDataSetChanged()
        }

    }


    /**
     * Row layouts are inflated with the parent but not attached, so RecyclerView can add them
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultipartViewHolder {
        return when (viewType) {
            TYPE_CHAT_PREVIEW -> {
                val chatPreviewView = LayoutInflater.from(mContext).inflate(R.layout.zm_item_chat_message_preview,  parent, false)
                ChatPreviewViewHolder(chatPreviewView)
            }
            TYPE_IMAGE -> {
                val photoV = LayoutInflater.from(mContext).inflate(R.layout.zm_picker_horizental_item_photo,  parent, false)
                ImageVH(photoV)
            }
            TYPE_IMAGE_V2 -> {
                val photoV2 = LayoutInflater.from(mContext).inflate(R.layout.zm_picker_horizental_item_photov2,  parent, false)
                ImageVH(photoV2)
            }
            TYPE_UNKNOWN -> {
                PlaceholderViewHolder(View(mContext))
            }
            else -> {
                // Link cards are built in code rather than inflated; LinearLayout params are used
                // when the strip has a LinearLayoutManager, and plain ViewGroup params otherwise.
                val linkView = MMFilePreSendView(mContext)
                if (mRecyclerView.layoutManager == null
                    || mRecyclerView.layoutManager !is LinearLayoutManager) {
                    linkView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    linkView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                LinkViewHolder(linkView)
            }
        }

    }

    /**
     * Each branch checks the card's class before casting, so a type and card mismatch leaves the
     * holder unbound instead of throwing.
     */
    override fun onBindViewHolder(holder: MultipartViewHolder, position: Int) {
        val type = getItemViewType(position)
        when (type) {
            TYPE_CHAT_PREVIEW -> {
                if (items[position] is ChatPreviewItem) {
                    val item = items[position] as ChatPreviewItem
                    (holder as ChatPreviewViewHolder).bind(this, item, position)
                }
            }
            TYPE_IMAGE -> {
                if (items[position] is ImageItem) {
                    val item = items[position] as ImageItem
                    (holder as ImageVH).bind(this, item, position)
                }
            }
            TYPE_IMAGE_V2 -> {
                if (items[position] is ImageItem) {
                    val item = items[position] as ImageItem
                    (holder as ImageVH).bind(this, item, position)
                }
            }
            TYPE_LINK -> {
                if (items[position] is LinkItem) {
                    val item = items[position] as LinkItem
                    (holder as LinkViewHolder).bind(item, position)
                }
            }

        }

    }

    /**
     * Cancels the pending load for the card now at the holder's position. The range check also
     * covers the -1 that RecyclerView reports when the holder has no position.
     */
    override fun onViewRecycled(holder: MultipartViewHolder) {
        if (holder is ImageVH) {
            if (holder.absoluteAdapterPosition < items.size && holder.absoluteAdapterPosition >= 0) {
                val item = items[holder.absoluteAdapterPosition]
                if (item is ImageItem) {
                    item.loader.cancelLoad(holder.photoView)
                }
            }
        }
        super.onViewRecycled(holder)
    }

    class PlaceholderViewHolder(val rootView: View) : MultipartViewHolder(rootView)
    /**
     * Link cards get no delete control here; the click listener comes from the LinkItem.
     */
    class LinkViewHolder(val linkView: MMFilePreSendView) : MultipartViewHolder(linkView) {
        fun bind(data: LinkItem, position: Int) {
            linkView.tag = position
            linkView.setIClickListener(data.clickListener)
            linkView.setMessage(data.message)
        }
    }

    class ChatPreviewViewHolder(val rootView: View) : MultipartViewHolder(rootView) {

        private val titleView: TextView = rootView.findViewById(R.id.chatMsgtitle)
        private val descriptionView: TextView = rootView.findViewById(R.id.chatMsgDes)
        private val deleteView: AppCompatImageView = rootView.findViewById(R.id.iv_delete)
        /**
         * The delete control is wired only for removable previews and is hidden otherwise, so a
         * reused holder does not keep an old listener visible. The tag records the bound position.
         */
        fun bind(adapter: MultipartFilesAdapter, data: ChatPreviewItem, position: Int) {
            titleView.text = data.title
            descriptionView.text = data.description
            if (data.isRemovable) {
                deleteView.visibility = View.VISIBLE
                deleteView.setOnClickListener {
                    onDeleteClicked(data, adapter, this, it)
                }
            } else {
                deleteView.visibility = View.GONE
            }
            rootView.tag = position
        }

        /**
         * Removal happens only when the preview has a listener. The index passed on is the
         * preview's place in previewItems, taken before removal, not its place in items. Nothing
         * is notified here.
         */
        private fun onDeleteClicked(
            data: ChatPreviewItem,
            adapter: MultipartFilesAdapter,
            holder: ChatPreviewViewHolder,
            view: View
        ) {
            val listener = data.listener
            if (null != listener) {
                val index = adapter.previewItems.indexOf(data)
                adapter.items.remove(data)
                adapter.previewItems.remove(data)
                listener.onRemove(holder.rootView, data, index)
            }
        }
    }

    class ImageVH(val rootView: View) : MultipartViewHolder(rootView) {
        var photoView: ImageView = itemView.findViewById(R.id.iv_photo)
        var coverView: View = itemView.findViewById(R.id.cover)
        var deleteView: ImageView = itemView.findViewById(R.id.iv_delete)
        val durationView: TextView = itemView.findViewById(R.id.txtDuration)
        val maskView: View = itemView.findViewById(R.id.mask)

        /**
         * The position is stored as the root tag before the helper binds the image and its delete
         * control.
         */
        fun bind(adapter: MultipartFilesAdapter, data: ImageItem, position: Int) {

            rootView.tag = position

            // The index is a position in items. After removal, allReady is recomputed from
            // scratch: no images left gives false, otherwise it is true only if every remaining
            // image is ready. For example, ready, unready, ready gives false.
            ImageBindHelper.bind(adapter, this, data, position,  deletedItemCallback = { index ->
                if (index >= 0 && index < adapter.items.size) {
                    adapter.items.removeAt(index)
                    adapter.imageItems.remove(data)
                }
                if (adapter.imageItems.isEmpty()) adapter.allReady = false
                else {
                    adapter.allReady = true
                    for (item in adapter.imageItems) {
                        if (!item.isReady()) {
                            adapter.allReady = false
                            break
                        }
                    }
                }
            })
        }

    }

    /**
     * Toasts must be shown on the main thread, so calls from any other thread are posted through
     * the strip's view to run there.
     */
    fun showToast(content: String) {
        if (Looper.getMainLooper() === Looper.myLooper()) {
            ToastUtil.show(content, Toast.LENGTH_LONG)
        } else {
            mRecyclerView.post {
                ToastUtil.show(content, Toast.LENGTH_LONG)
            }
        }
    }

}

/*
 * Drives a list of encryption-data rows (titles, prompts, labels, selectable identities, a loading
 * spinner and a fingerprint line), where each row's view type is the id of its layout resource.
 * getItemViewType returns the item's itemViewType; onCreateViewHolder passes that value to the
 * creator, which finds the matching holder factory, inflates that same id as the row layout and
 * builds the holder. onBindViewHolder then hands the item to the holder's bindView, which checks
 * the item's class before filling its views. Identity rows toggle their own item, report the
 * change through checkedChangeListener and ignore clicks while enabled is false. Loading rows
 * start their animation on bind and stop it when recycled.
 */
package com.belrozo.videobox.view.sip.voicemail.encryption

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.EncryptDataFingerPrintItem
import us.zoom.proguard.EncryptDataIdentityItem
import us.zoom.proguard.EncryptDataItem
import us.zoom.proguard.EncryptDataListAdapter
import us.zoom.proguard.EncryptVoicemailLabelItem
import us.zoom.proguard.EncryptVoicemailLoadingItem
import us.zoom.proguard.EncryptVoicemailPromptItem
import us.zoom.proguard.EncryptVoicemailTitleItem
import us.zoom.proguard.ErrorLogger
import us.zoom.videomeetings.R

class ZMEncryptDataAdapter(context: Context) :
    EncryptDataListAdapter<EncryptDataItem>(context) {
    companion object {
        /**
         * Used as the log tag by every holder's mismatch branch.
         */
        private const val TAG = "PBXEncryptVoicemailAdapter"
    }

    /**
     * Common base so onBindViewHolder can bind any row type through one call. Each subclass checks
     * the item's class itself and only logs on a mismatch, leaving its views as a previous binding
     * left them.
     */
    private abstract class BaseEncryptVoicemailViewHolder(itemView: View) : ZMBaseViewHolder(itemView) {
        abstract fun bindView(item: EncryptDataItem, position: Int)
    }

    private inner class EncryptVoicemailTitleViewHolder(itemView: View) : BaseEncryptVoicemailViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.title)

        override fun bindView(item: EncryptDataItem, position: Int) {
            if (item is EncryptVoicemailTitleItem) {
                titleView.text = item.text
            } else {
                ZMLog.e(TAG, "[EncryptVoicemailTitleViewHolder] bindView, not EncryptVoicemailTitleItem.")
            }
        }
    }

    private inner class EncryptVoicemailPromptViewHolder(itemView: View) : BaseEncryptVoicemailViewHolder(itemView) {
        private val promptView: TextView = itemView.findViewById(R.id.prompt)

        override fun bindView(item: EncryptDataItem, position: Int) {
            if (item is EncryptVoicemailPromptItem) {
                promptView.text = item.text
            } else {
                ZMLog.e(TAG, "[EncryptVoicemailPromptViewHolder] bindView, not EncryptVoicemailPromptItem.")
            }
        }
    }

    private inner class EncryptVoicemailLabelViewHolder(itemView: View) : BaseEncryptVoicemailViewHolder(itemView) {
        private val labelView: TextView = itemView.findViewById(R.id.label)

        override fun bindView(item: EncryptDataItem, position: Int) {
            if (item is EncryptVoicemailLabelItem) {
                labelView.text = item.text
            } else {
                ZMLog.e(TAG, "[EncryptVoicemailLabelViewHolder] bindView, not EncryptVoicemailLabelItem.")
            }
        }
    }

    /**
     * Row for one identity, with an optional checkbox, an icon, a title and up to two subtitles.
     */
    private inner class EncryptVoicemailIdentityViewHolder(itemView: View) : BaseEncryptVoicemailViewHolder(itemView) {
        private val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
        private val itemIcon: ImageView = itemView.findViewById(R.id.itemIcon)
        private val itemTitle: TextView = itemView.findViewById(R.id.itemTitle)
        private val itemSubTitle: TextView = itemView.findViewById(R.id.itemSubTitle)
        private val itemSubTitle2: TextView = itemView.findViewById(R.id.itemSubTitle2)
        private val gpSubTitle: Group = itemView.findViewById(R.id.gpSubTitle)

        override fun bindView(item: EncryptDataItem, position: Int) {
            if (item is EncryptDataIdentityItem) {
                // A null checked marks a row that can't be selected. The listener is cleared as
                // well as the checkbox hidden, so a recycled row that was clickable before stops
                // toggling.
                if (item.checked == null) {
                    checkBox.visibility = View.GONE
                    itemView.setOnClickListener(null)
                } else {
                    checkBox.visibility = View.VISIBLE
                    checkBox.isChecked = item.checked!!
                    // The listener captures the item bound here. Rebinding replaces it, so a click
                    // always toggles the item the row currently shows.
                    itemView.setOnClickListener {
                        onItemClick(this@ZMEncryptDataAdapter, this@EncryptVoicemailIdentityViewHolder, item, it)
                    }
                }
                itemIcon.setImageResource(item.iconRes)
                itemTitle.text = item.title
                itemSubTitle.text = item.subTitle
                itemSubTitle2.text = item.subTitle2
                // The second subtitle depends on the first. With subTitle null or empty, both the
                // group and subTitle2 are hidden even if subTitle2 has text. With subTitle "a" and
                // subTitle2 "", the group shows but subTitle2 stays hidden.
                if (item.subTitle.isNullOrEmpty()) {
                    gpSubTitle.visibility = View.GONE
                    itemSubTitle2.visibility = View.GONE
                } else {
                    gpSubTitle.visibility = View.VISIBLE
                    itemSubTitle2.visibility =
                        if (item.subTitle2.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            } else {
                ZMLog.e(TAG, "[EncryptVoicemailItemViewHolder] bindView, not EncryptVoicemailIdentityItem.")
            }
        }

        /**
         * Ignores the click entirely while the adapter is disabled, so the checkbox and item stay
         * as they are. Otherwise it flips the checkbox and copies the new state into the item, so
         * a later rebind shows the same value. The listener is called last and therefore sees the
         * item already updated.
         */
        private fun onItemClick(adapter: ZMEncryptDataAdapter, holder: EncryptVoicemailIdentityViewHolder, item: EncryptDataIdentityItem, view: View) {
            if (!adapter.enabled) return
            holder.checkBox.isChecked = !holder.checkBox.isChecked
            item.checked = holder.checkBox.isChecked
            adapter.checkedChangeListener?.invoke(item, holder.checkBox.isChecked)
        }
    }

    private inner class EncryptVoicemailLoadingViewHolder(itemView: View) : BaseEncryptVoicemailViewHolder(itemView) {
        private val ivListLoading: ImageView = itemView.findViewById(R.id.ivListLoading)
        /**
         * Starts the spinner on every bind. The safe cast in startAnimation makes this a no-op
         * when the drawable isn't Animatable.
         */
        override fun bindView(item: EncryptDataItem, position: Int) {
            if (item is EncryptVoicemailLoadingItem) {
                startAnimation()
            } else {
                ZMLog.e(TAG, "[EncryptVoicemailLoadingViewHolder] bindView, not EncryptVoicemailTitleItem.")
            }
        }

        fun stopAnimation() {
            (ivListLoading.drawable as? Animatable)?.stop()
        }

        fun startAnimation() {
            (ivListLoading.drawable as? Animatable)?.start()
        }
    }

    private inner class EncryptVoicemailFingerPrintViewHolder(itemView: View): BaseEncryptVoicemailViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tvFingerPrint)

        override fun bindView(item: EncryptDataItem, position: Int) {
            if (item is EncryptDataFingerPrintItem) {
                // The item's text is passed as the format argument of the string resource rather
                // than shown on its own.
                textView.text = mContext.getString(R.string.zm_encrypt_data_fingerprint_386885, item.text)
            } else {
                ZMLog.e(TAG, "[EncryptVoicemailFingerPrintViewHolder] bindView, not EncryptDataFingerPrintItem.")
            }
        }
    }

    /**
     * Maps view types to holder factories, so adding a row type takes a factory and one map entry
     * keyed by its layout id.
     */
    private inner class PBXEncryptVoicemailViewHolderCreator {
        private fun createEncryptVoicemailLabelViewHolder(view: View): EncryptVoicemailLabelViewHolder {
            return EncryptVoicemailLabelViewHolder(view)
        }
        private fun createEncryptVoicemailIdentityViewHolder(view: View): EncryptVoicemailIdentityViewHolder {
            return EncryptVoicemailIdentityViewHolder(view)
        }
        private fun createEncryptVoicemailLoadingViewHolder(view: View): EncryptVoicemailLoadingViewHolder {
            return EncryptVoicemailLoadingViewHolder(view)
        }
        private fun createEncryptVoicemailPromptViewHolder(view: View): EncryptVoicemailPromptViewHolder {
            return EncryptVoicemailPromptViewHolder(view)
        }
        private fun createEncryptVoicemailTitleViewHolder(view: View): EncryptVoicemailTitleViewHolder {
            return EncryptVoicemailTitleViewHolder(view)
        }
        private fun createEncryptVoicemailFingerPrintViewHolder(view: View): EncryptVoicemailFingerPrintViewHolder {
            return EncryptVoicemailFingerPrintViewHolder(view)
        }

        // Layout id (used as the view type) to the factory of its view holder.
        private val viewHolderMap = mapOf(
            Pair(R.layout.zm_item_encrypt_data_title_item,::createEncryptVoicemailTitleViewHolder),
            Pair(R.layout.zm_item_encrypt_data_prompt_item,::createEncryptVoicemailPromptViewHolder),
            Pair(R.layout.zm_item_encrypt_data_label_item,::createEncryptVoicemailLabelViewHolder),
            Pair(R.layout.zm_item_encrypt_data_identity_item,::createEncryptVoicemailIdentityViewHolder),
            Pair(R.layout.zm_item_encrypt_data_loading_item,::createEncryptVoicemailLoadingViewHolder),
            Pair(R.layout.zm_item_encrypt_data_fingerprint_item,::createEncryptVoicemailFingerPrintViewHolder)
        )

        /**
         * An unmapped view type returns null before anything is inflated. A mapped type inflates
         * its layout with attachToRoot false, leaving the list to attach the row itself.
         */
        fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseEncryptVoicemailViewHolder? {
            val onCreate = viewHolderMap.get(viewType) ?: return null
            val itemView = LayoutInflater.from(context).inflate(viewType, parent, false)
            return onCreate(itemView)
        }
    }

    /**
     * One creator per adapter, built once and reused for every onCreateViewHolder call.
     */
    private val creator = PBXEncryptVoicemailViewHolderCreator()

    /**
     * Called with the identity item and its new checked state after each toggle that onItemClick
     * accepts.
     */
    var checkedChangeListener: ((EncryptDataIdentityItem, Boolean) -> Unit)? = null

    /**
     * When false, identity rows still render their checkbox but clicks on them do nothing.
     */
    var enabled: Boolean = true

    override fun getItemViewType(position: Int): Int {
        // The item's itemViewType must be one of the layout ids in the creator's map, or
        // onCreateViewHolder falls back to a holder that can't bind.
        return mData[position].itemViewType
    }

    override fun onBindViewHolder(holder: ZMBaseViewHolder, position: Int) {
        if (holder is BaseEncryptVoicemailViewHolder) {
            holder.bindView(mData[position], position)
        } else {
            // This is reached by the fallback holder from onCreateViewHolder. The error is logged
            // and the row is left unbound.
            ErrorLogger.log(IllegalArgumentException("[EncryptVoicemailAdapter] onBindViewHolder, not BaseEncryptVoicemailViewHolder."))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZMBaseViewHolder {
        // An unknown view type yields a base holder built with null instead of failing here.
        // onBindViewHolder then rejects that holder and logs it.
        return creator.createViewHolder(mContext, parent, viewType) ?: ZMBaseViewHolder(null)
    }

    override fun onViewRecycled(holder: ZMBaseViewHolder) {
        super.onViewRecycled(holder)
        // super runs first, then the spinner is stopped so a recycled loading row isn't left
        // animating. The next bind of a loading item starts it again.
        if (holder is EncryptVoicemailLoadingViewHolder) holder.stopAnimation()
    }
}

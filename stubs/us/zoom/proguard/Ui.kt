// Stand-ins for UI pieces of the messenger SDK (us.zoom.proguard, names as called): the base
// fragment, the compose-shortcut editor list and its touch callback, the context menu, the
// generated view binding of the shortcut editor screen.
package us.zoom.proguard

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import us.zoom.videomeetings.R

open class ZMBaseFragment : Fragment() {
    /** Closes the page: the hosting activity when the fragment is its page, else the fragment. */
    open fun finishFragment(isCancelable: Boolean) {
        val activity = activity ?: return
        if (parentFragment == null && activity.supportFragmentManager.fragments.size <= 1) {
            activity.finish()
        } else {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    /** Closes the page with a result code for the opener. */
    open fun finishFragment(resultCode: Int) {
        activity?.setResult(resultCode)
        finishFragment(true)
    }

    /** 1: this fragment's children, 2: the manager this fragment is in */
    fun getFragmentManagerByType(type: Int): FragmentManager = if (type == 1) childFragmentManager else parentFragmentManager

    companion object {
        /** A page is shown unless one with the same tag is already there. */
        @JvmStatic
        fun shouldShow(fm: FragmentManager?, tag: String, args: Bundle?): Boolean =
            fm != null && fm.findFragmentByTag(tag) == null
    }
}

class FragmentCustomizeComposeShortcutsBinding private constructor(
    val root: View,
    val btnBack: View,
    val moreOptionsBtn: View,
    val shortcutsRV: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): FragmentCustomizeComposeShortcutsBinding {
            val root = inflater.inflate(R.layout.fragment_customize_compose_shortcuts, container, attach)
            return FragmentCustomizeComposeShortcutsBinding(root, root.findViewById(R.id.btnBack),
                root.findViewById(R.id.moreOptionsBtn), root.findViewById(R.id.shortcutsRV))
        }
    }
}

interface OnShortcutOptActionListener {
    fun onShortcutOptAction(vh: RecyclerView.ViewHolder, opt: ComposeShortcutItem2, actionId: Int, position: Int)
}

interface OnItemSwipeListener {
    fun onItemMove(from: Int, to: Int): Boolean
}

class ShortcutItemTouchCallback(
    private val itemViewSwipeSupport: Boolean,
    private val itemViewLongPressDragSupport: Boolean
) : ItemTouchHelper.Callback() {
    private var listener: OnItemSwipeListener? = null

    fun setOnItemSwipeListener(l: OnItemSwipeListener?) {
        listener = l
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        listener?.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition) ?: false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isLongPressDragEnabled() = itemViewLongPressDragSupport

    override fun isItemViewSwipeEnabled() = itemViewSwipeSupport
}

/** The shortcut editor list: a label and a switch per row; rows move by drag. */
class ComposeShortcutsAdapter(private val context: Context, private val itemTouchHelper: ItemTouchHelper) :
    RecyclerView.Adapter<ComposeShortcutsAdapter.ShortcutViewHolder>(), OnItemSwipeListener {
    val shortcuts = ArrayList<ComposeShortcutItem2>()
    val headerCount = 0
    private var listener: OnShortcutOptActionListener? = null

    class ShortcutViewHolder(val row: LinearLayout, val label: TextView, val switch: CheckBox) : RecyclerView.ViewHolder(row)

    fun setOnShortcutOptActionListener(l: OnShortcutOptActionListener?) {
        listener = l
    }

    fun updateShortcuts(list: List<ComposeShortcutItem2>) {
        shortcuts.clear()
        shortcuts.addAll(list)
        notifyDataSetChanged()
    }

    fun onSwitchChanged(vh: ShortcutViewHolder, opt: ComposeShortcutItem2, checked: Boolean, position: Int) {
        opt.isHide = !checked
        notifyItemChanged(position)
    }

    fun startDrag(rv: RecyclerView, vh: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(vh)
    }

    override fun onItemMove(from: Int, to: Int): Boolean {
        if (from !in shortcuts.indices || to !in shortcuts.indices) return false
        Collections.swap(shortcuts, from, to)
        notifyItemMoved(from, to)
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutViewHolder {
        val row = LinearLayout(context)
        val label = TextView(context)
        val switch = CheckBox(context)
        row.addView(label)
        row.addView(switch)
        return ShortcutViewHolder(row, label, switch)
    }

    override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
        val item = shortcuts[position]
        holder.row.visibility = item.visibility
        holder.label.text = item.item.label
        holder.switch.isChecked = item.isChecked
        holder.switch.setOnClickListener { listener?.onShortcutOptAction(holder, item, 3, holder.bindingAdapterPosition) }
        holder.label.setOnLongClickListener { listener?.onShortcutOptAction(holder, item, 1, holder.bindingAdapterPosition); true }
    }

    override fun getItemCount() = shortcuts.size
}

class ContextMenuItem(val action: Int, val label: String, val enabled: Boolean, val icon: Int) {
    /** a choice row: label, action, whether it is the current choice and its spoken state */
    constructor(label: String, action: Int, selected: Boolean, selectedDescription: String) :
        this(action, label, selected, if (selected) ICON_SELECTED else 0)

    companion object {
        const val ICON_REFRESH = 1
        const val ICON_SELECTED = 2
    }
}

class ContextMenuListAdapter<T>(private val context: Context?) : BaseAdapter() {
    private val items = ArrayList<T>()

    fun add(item: T) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addAll(list: Collection<T>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount() = items.size
    override fun getItem(position: Int): T = items[position]
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        (convertView as? TextView ?: TextView(context ?: parent!!.context)).also {
            val item = items[position]
            it.text = if (item is ContextMenuItem) item.label else item.toString()
        }
}

/** A list menu shown as a dialog. */
class ContextMenuDialog : DialogFragment() {
    private var adapter: BaseAdapter? = null
    private var onClick: ((View?, Int) -> Unit)? = null

    interface OnContextMenuListener {
        fun onContextMenuClick(v: View, position: Int)
        fun onMenuItemSelected(position: Int)
        fun onMenuItemAction(v: View?, position: Int, text: CharSequence?, extraInfo: Any?)
    }

    private var header: View? = null

    class Builder(private val context: Context) {
        private var adapter: BaseAdapter? = null
        private var onClick: ((View?, Int) -> Unit)? = null
        private var header: View? = null

        fun setAdapter(adapter: BaseAdapter, onClick: (View?, Int) -> Unit): Builder {
            this.adapter = adapter
            this.onClick = onClick
            return this
        }

        fun setAdapter(adapter: BaseAdapter, listener: OnContextMenuListener): Builder =
            setAdapter(adapter) { v, position -> listener.onContextMenuClick(v!!, position) }

        fun setHeaderView(view: View): Builder {
            header = view
            return this
        }

        fun build(): ContextMenuDialog = ContextMenuDialog().also {
            it.adapter = adapter
            it.onClick = onClick
            it.header = header
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val list = ListView(requireContext())
        header?.let { (it.parent as? ViewGroup)?.removeView(it); list.addHeaderView(it, null, false) }
        list.adapter = adapter
        list.setOnItemClickListener { _, view, position, _ ->
            onClick?.invoke(view, position - list.headerViewsCount)
            dismiss()
        }
        return AlertDialog.Builder(requireContext()).setView(list).create()
    }

    fun show(fm: FragmentManager?) {
        fm?.let { show(it, ContextMenuDialog::class.java.name) }
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder(context)
    }
}

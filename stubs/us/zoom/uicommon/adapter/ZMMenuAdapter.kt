// Stand-in for the messenger SDK's menu list adapter (us.zoom.uicommon.adapter.ZMMenuAdapter):
// one text row per item.
package us.zoom.uicommon.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class ZMMenuAdapter<T>(private val context: Context, private val showSelected: Boolean) : BaseAdapter() {
    private val items = ArrayList<T>()

    fun addAll(list: Collection<T>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount() = items.size
    override fun getItem(position: Int): T = items[position]
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        (convertView as? TextView ?: TextView(context)).also { it.text = items[position].toString() }
}

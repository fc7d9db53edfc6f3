package com.belrozo.videobox.view.mm

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import us.zoom.proguard.LinkMessage

/**
 * A link waiting to be sent, shown before the message goes out; a click hands the link on.
 */
class MMFilePreSendView(context: Context) : LinearLayout(context) {

    interface IClickListener {
        fun onClickMessage(message: LinkMessage)
    }

    private val pathView = TextView(context)
    private var listener: IClickListener? = null
    private var message: LinkMessage? = null

    init {
        addView(pathView)
        setOnClickListener { message?.let { m -> listener?.onClickMessage(m) } }
    }

    fun setIClickListener(listener: IClickListener?) {
        this.listener = listener
    }

    fun setMessage(message: LinkMessage?) {
        this.message = message
        pathView.text = message?.path ?: ""
    }
}

// Stand-in for the messenger SDK's dismissible hint bar (us.zoom.uicommon.widget.view.ZMAlertView):
// a text that hides itself when tapped and tells its listener.
package us.zoom.uicommon.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ZMAlertView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    interface VisibilityListener {
        fun onDismiss()
    }

    private var listener: VisibilityListener? = null

    init {
        setOnClickListener {
            visibility = GONE
            listener?.onDismiss()
        }
    }

    fun setVisibilityListener(l: VisibilityListener?) {
        listener = l
    }
}

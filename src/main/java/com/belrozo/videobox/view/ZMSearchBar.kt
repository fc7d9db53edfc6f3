package com.belrozo.videobox.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A search field shown as a bar; tapping it opens the search page.
 */
class ZMSearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        addView(TextView(context).also { it.setText(android.R.string.search_go) })
        isClickable = true
    }
}

/*
 * Restricts annotated parameters to the three action constants below, which lint checks because
 * the annotation exists only in source.
 */
package com.belrozo.videobox.view.adapter.composeBox.vos

import androidx.annotation.IntDef

/**
 *  Define view item action types
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
@IntDef(ViewItemActionType.DRAG, ViewItemActionType.SWIPE, ViewItemActionType.VISUAL)
internal annotation class ViewItemActionType {
    companion object {
        const val DRAG = 1
        const val SWIPE = 2
        const val VISUAL = 3
    }
}

/*
 * Marks fields and parameters as option types, which lint limits to 1 through 69905.
 */
package com.belrozo.videobox.view.adapter.composeBox.vos

import androidx.annotation.IntRange

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@IntRange(from = 1, to = 69905)
annotation class OptType

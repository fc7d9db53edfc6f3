/*
 * Source-only marker annotation, discarded at compile time and invisible at runtime.
 */
package com.belrozo.videobox.view.adapter.composeBox.vos

@Retention(AnnotationRetention.SOURCE)
annotation class Visible

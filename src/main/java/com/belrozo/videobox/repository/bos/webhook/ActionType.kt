/*
 * Source-only marker annotation, discarded at compile time and invisible at runtime.
 */
package com.belrozo.videobox.repository.bos.webhook

@Retention(AnnotationRetention.SOURCE)
annotation class ActionType

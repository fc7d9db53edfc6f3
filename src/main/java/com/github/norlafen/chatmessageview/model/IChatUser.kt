package com.github.norlafen.chatmessageview.model

import android.graphics.Bitmap

/**
 * User shown beside a chat bubble
 */
interface IChatUser {
    fun getId(): String

    fun getIcon(): Bitmap?

    fun getName(): String?

    fun setIcon(bmp: Bitmap)
}

package com.github.norlafen.chatmessageview.model

import android.graphics.Bitmap

/**
 * Chat user
 * User who send chat message
 */
class ChatUser : IChatUser {
    private var id: Int? = null
    private var name: String? = null
    private var icon: Bitmap? = null
    override fun getId(): String {
        // Throws NullPointerException whenever id is still null, and nothing in this class ever
        // assigns it.
        return id!!.toString()
    }

    override fun getIcon(): Bitmap? {
        return icon
    }

    override fun getName(): String? {
        return name
    }

    override fun setIcon(bmp: Bitmap) {
        icon = bmp
    }
}

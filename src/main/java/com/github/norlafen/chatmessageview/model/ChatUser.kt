/*
 * Holds a chat participant's id, optional name and replaceable optional icon for IChatUser.
 */
package com.github.norlafen.chatmessageview.model

import android.graphics.Bitmap

/**
 * Chat user
 * User who send chat message
 */
class ChatUser(private var id: Int, private var name: String?, private var icon: Bitmap?) : IChatUser {
    /**
     * The id is stored as an Int and returned as its decimal string, e.g. 7 gives "7".
     */
    override fun getId(): String {
        return id.toString()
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

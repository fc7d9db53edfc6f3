package com.github.norlafen.chatmessageview.model

import android.graphics.drawable.Drawable

import com.github.norlafen.chatmessageview.util.DateFormatter
import com.github.norlafen.chatmessageview.util.DefaultTimeFormatter
import com.github.norlafen.chatmessageview.util.IMessageStatusIconFormatter
import com.github.norlafen.chatmessageview.util.IMessageStatusTextFormatter
import com.github.norlafen.chatmessageview.util.ITimeFormatter

import java.util.Calendar

/**
 * A new message defaults to TEXT type, shows avatar and date, is visible, unread and undelivered,
 * with the current time.
 */
class Message {
    enum class Type {
        TEXT, PICTURE, MAP, LINK
    }

    /**
     * Get message user

     * @return user who send this message
     */
    /**
     * Set the user who send message

     * @param user set
     */
    lateinit var user: IChatUser
    /**
     * Get display date visibility

     * @return True if display date
     */
    /**
     * Set display date visibility

     * @param show If true, display date above a message bubble
     */
    var isShowDate = true
    /**
     * Get message visibility

     * @return true if message is visible, false otherwise
     */
    /**
     * Set message visibility

     * @param isVisible set true if message isVisible, false otherwise
     */
    var isVisible = true
    /**
     * Get read status

     * @return true if message is read, false otherwise
     */
    /**
     * Set read status

     * @param read If true, status of message is read
     */
    var isRead = false

    var isDelivered = false

    var text: String? = null

    var calendar: Calendar? = Calendar.getInstance()

    private var timeFormatter: ITimeFormatter? = null

    private var dateFormatter: ITimeFormatter? = null

    /**
     * Its meaning is left to the formatters, which receive it together with isDelivered.
     */
    var status = 0



    var statusIconFormatter: IMessageStatusIconFormatter? = null

    var isShowStatus: Boolean = false



    /**
     * Get avatar visibility
     * @return Whether a message should display an avatar
     */
    /**
     * Set avatar visibility

     * @param showAvatar True if you'd like to display user avatar
     */
    var showAvatar: Boolean
    /**
     * Get message status text formatter

     * @return IMessageStatusTextFormatter
     */
    /**
     * Set message status text formatter

     * @param statusTextFormatter IMessageSTatusTextFormatter
     */
    var statusTextFormatter: IMessageStatusTextFormatter? = null

    /**
     * Get image url

     * @return url
     */
    /**
     * Set image url

     * @param url image url to set
     */
    var url: String? = null

    /**
     * Get message type

     * @return message type
     */
    /**
     * Set message type

     * @param type message type to set
     */
    var type: Type?

    constructor() : super() {
        // The field initializer already set the calendar, so the timestamp is the construction
        // time.
        calendar = Calendar.getInstance()
        timeFormatter = DefaultTimeFormatter()
        dateFormatter = DateFormatter()
        showAvatar = true
        timeFormatter = DefaultTimeFormatter()
        type = Type.TEXT
    }

    /**
     * Throws if calendar has been set to null, since the property is public and nullable.
     */
    val dateText: String?
        get() = dateFormatter!!.a(calendar!!)

    /**
     * Get status icon

     * @return Drawable status icon
     */
    val statusIcon: Drawable

        get() {
            // Throws unless a formatter was supplied, for example through
            // Builder.withStatusIconFormatter.
            return statusIconFormatter!!.getStatusIcon(status, isDelivered)
        }


    /**
     * Get manual status text

     * @return String manual status text
     */
    val statusText: String?
        get() = statusTextFormatter!!.getStatusText(status, isDelivered)


    /**
     * Same formatting input as dateText, but uses the time formatter, so it also throws on a null
     * calendar.
     */
    val timeText: String?
        get() = timeFormatter!!.a(calendar!!)


    /**
     * Builder class
     */
    class Builder {
        // Every Builder wraps exactly one Message created up front.
        private val message: Message = Message()

        /**
         * Build message

         * @return Message
         */
        fun build(): Message {
            // Returns that same instance each time, so with* calls after build still change
            // messages already handed out.
            return message
        }

        /**
         * @param user Chat user
         * @return Builder
         */
        fun withUser(user: IChatUser): Builder {
            // user is lateinit, so reading it on a message built without withUser throws
            // UninitializedPropertyAccessException.
            message.user = user
            return this
        }

        /**
         * @param read True if you want to set this message is read
         * @return Builder
         */
        fun withRead(read: Boolean): Builder {
            message.isRead = read
            return this
        }

        fun withShowStatus(showStatus: Boolean): Builder {
            message.isShowStatus = showStatus
            return this
        }

        /**
         * @param url Image url
         * @return Builder
         */
        fun withUrl(url: String): Builder {
            message.url = url
            return this
        }

        fun withDelivered(delivered: Boolean): Builder {
            message.isDelivered = delivered
            return this
        }

        fun withStatus(status: Int): Builder {
            message.status = status
            return this
        }

        fun withStatusIconFormatter(formatter: IMessageStatusIconFormatter): Builder {
            message.statusIconFormatter = formatter
            return this
        }

        fun withStatusIconId(statusIconId: Int): Builder {
            message.statusIconId = statusIconId
            return this
        }

        fun withStatusTextFormatter(formatter: IMessageStatusTextFormatter): Builder {
            message.statusTextFormatter = formatter
            return this
        }

        /**
         * @param text Message text
         * @return Builder
         */
        fun withText(text: String): Builder {
            message.text = text
            return this
        }

        /**
         * @param type Message type
         * @return Builder
         */
        fun withType(type: Type): Builder {
            message.type = type
            return this
        }
    }

    /**
     * Click listener
     */
    interface OnBubbleClickListener {
        fun onClick(message: Message)
    }

    interface OnBubbleLongClickListener {
        fun onLongClick(message: Message)
    }

    interface OnIconClickListener {
        fun onClick2(message: Message)
    }

    interface OnIconLongClickListener {
        fun onLongClick(message: Message)
    }

    interface OnPictureOnClick {
        fun onClick(message: Message)
    }

    /**
     * View type ids 1 to 6 are distinct and cannot be reassigned from outside the class.
     */
    companion object {
        private const val defaultStatusIconId = 0
        var viewTypeText = 1
            private set
        var viewTypePicture = 2
            private set
        var viewTypeMap = 3
            private set
        val viewTypeLocal = 4
        var viewTypeLink = 5
            private set
        val viewTypeOther = 6
    }

    /**
     * Stays 0 unless withStatusIconId sets another value.
     */
    var statusIconId: Int = defaultStatusIconId

}

package com.belrozo.videobox

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.belrozo.videobox.ptapp.mm.ZoomBuddy
import com.belrozo.videobox.ptapp.mm.ZoomChatSession
import com.belrozo.videobox.ptapp.mm.ZoomGroup
import com.belrozo.videobox.ptapp.mm.ZoomMessage
import com.belrozo.videobox.ptapp.mm.ZoomMessenger
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.MessengerProvider

/** A fresh engine signed in as "me", with a group "g1" holding message "m1" (server time 100). */
fun freshEngine(): ZoomMessenger {
    MessengerProvider.reset()
    val messenger = MessengerProvider.getZoomMessenger()!!
    messenger.setMyself(ZoomBuddy("me", "Me"))
    messenger.addBuddy(ZoomBuddy("bob", "Bob"))
    messenger.addGroup(ZoomGroup("g1", "Team", "Me, Bob", "team chat", "c1", true))
    messenger.getSessionById("g1")!!.addMessage(ZoomMessage("m1", "bob", "hello", 100L))
    messenger.addSession(ZoomChatSession("bob", false))
    return messenger
}

/** Runs the main looper until it is idle, letting background work land (up to about five seconds). */
fun idleMain(until: () -> Boolean = { true }) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (until()) return
        Thread.sleep(10)
    }
}

/** A chat of the messenger host, the fragment its pages open from. */
class ChatFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FrameLayout(inflater.context)
}

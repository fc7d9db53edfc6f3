package com.belrozo.videobox

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.fragment.MMCustomizeComposeShortcutsFragment
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.ZMsgProtos
import com.belrozo.videobox.ptapp.ZmPTApp
import com.belrozo.videobox.ptapp.mm.ZoomBuddy
import com.belrozo.videobox.ptapp.mm.ZoomChatSession
import com.belrozo.videobox.ptapp.mm.ZoomFile
import com.belrozo.videobox.ptapp.mm.ZoomMessage
import com.belrozo.videobox.view.mm.MMRemindersFragment
import com.belrozo.videobox.view.mm.MMSessionFilesFragment
import com.belrozo.videobox.view.sip.voicemail.encryption.ZMEncryptDataConfirmFragment
import com.torretix.online.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.zoom.proguard.EncryptDataStore
import us.zoom.proguard.EncryptPageType
import us.zoom.proguard.MessengerProvider
import us.zoom.uicommon.activity.ZMActivity

/**
 * The messenger parts' start command (not part of the test run): does the messenger host's part (signs a user into
 * the engine stand-in with a few buddies, chats, files and reminders, holds a chat), opens the pages through their
 * own public entries and prints each page it reaches as the app's start does.
 * mvn -B -ntp test -Dtest=StartMessenger
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartMessenger {

    @Test
    fun start() {
        val messenger = freshEngine()
        messenger.addBuddy(ZoomBuddy("ann", "Ann"))
        messenger.addSession(ZoomChatSession("ann", false))
        messenger.getSessionById("g1")!!.addMessage(ZoomMessage("m2", "me", "agenda is up", 200L))
        messenger.reminders.add(IMProtos.ReminderInfo.newBuilder().setSession("g1").setSvrTime(200L).setMsgId("m2")
            .setMessageStatus(1).setExpiry(System.currentTimeMillis() + 3_600_000L).build())
        val files = MessengerProvider.getFileContentMgr()!!
        files.addFile(ZoomFile("f1", "budget.xls", "me", 2).also { it.share("g1", 1_700_000_000_000L) })
        files.addFile(ZoomFile("f2", "Agenda.doc", "bob", 2).also { it.share("g1", 1_690_000_000_000L) })
        messenger.addChatApp(ZMsgProtos.OneChatAppShortcuts("robot", "Robot"))
        messenger.resetCustomizedComposeShortcutsConfig()
        ZmPTApp.getInstance().loginApp.isWebSignedOn = true
        EncryptDataStore.devices.add(EncryptDataStore.Device("d1", "Phone", true, "today"))
        EncryptDataStore.devices.add(EncryptDataStore.Device("d2", "Laptop", false, "yesterday"))

        val host = Robolectric.buildActivity(ZMActivity::class.java).setup().get()
        val chat = ChatFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, chat).commitNow()
        AppHost.onScreen = java.util.function.Consumer { print(it as FragmentActivity) }
        try {
            MMCustomizeComposeShortcutsFragment.show(chat, "g1", 1)
            AppHost.settle(host)
            MMSessionFilesFragment.showSessionFiles(chat, "g1", 0, 2)
            AppHost.settle(host)
            // the reminders page has no entry of its own: the host shows it in place of its chat
            host.supportFragmentManager.beginTransaction().replace(android.R.id.content, MMRemindersFragment()).commitNow()
            print(host)
            ZMEncryptDataConfirmFragment.launch(host, EncryptPageType.Select)
            AppHost.settle(host)
            ZMEncryptDataConfirmFragment.launch(host, EncryptPageType.Review)
            AppHost.settle(host)
        } finally {
            AppHost.onScreen = null
        }
    }

    /** Prints the screen as the app's start does, naming the page fragment on it. */
    private fun print(screen: FragmentActivity) {
        AppHost.settleMain()
        val page = screen.supportFragmentManager.fragments.last().javaClass.simpleName
        println(AppHost.describe(screen).replaceFirst("\n", " / page $page\n"))
    }
}

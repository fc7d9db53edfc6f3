/*
 * Runs the support thread list and a thread's page against a BackendServer from PageHost, logged
 * in as one account. The list test loads the first page, pulls a second with SmartRefreshLayout's
 * load-more, tries once more past the end, then marks all read from the title bar and confirms the
 * dialog. The detail test opens the first thread, checks its replies, and sends a reply through
 * InputTextMsgDialog, first empty, which only toasts, then with text. tearDown stops the server
 * and clears the saved backend URL.
 */
package com.torretix.online.fragment.message.qqe_qa;

import static com.torretix.online.fragment.setting.PageHost.open;
import static com.torretix.online.fragment.setting.PageHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torretix.backend.BackendServer;
import com.torretix.online.AppHost;
import com.torretix.online.R;
import com.torretix.online.fragment.setting.PageHost;
import com.torretix.online.utils.SettingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Support threads, load-more, read marks, a thread and its replies (S8, S9) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SupportPagesTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
        SettingUtils.setBackendUrl("");
    }

    /**
     * Counts attached child views, not adapter items, so rows that are not laid out are not
     * counted.
     */
    private static int unreadDots(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.unread_ico).getVisibility() == View.VISIBLE) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void threadsLoadPageByPageAndClearReadMarks() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        XPageActivity host = open(QaListFragment.class, null, null);
        RecyclerView list = host.findViewById(R.id.recyclerView);
        waitFor(() -> AppHost.texts(list).contains("Point refund"));
        // First page: two threads, one of them unread.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, unreadDots(list));

        ((SmartRefreshLayout) host.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Load-more appends the next page: three items, the earlier rows kept, and the new thread
        // unread, which gives two dots.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        waitFor(() -> AppHost.texts(list).contains("Invoice"));
        assertTrue(AppHost.texts(list).contains("Point refund"));
        assertEquals(2, unreadDots(list));

        // no page after the last: the rows stay
        ((SmartRefreshLayout) host.findViewById(R.id.refreshLayout)).autoLoadMore();
        // The main queue is settled and two seconds of looper time pass, so a late reply would
        // have landed. The unchanged count of three shows that the extra load added nothing.
        AppHost.settleMain();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(3, list.getAdapter().getItemCount());

        host.findViewById(R.id.recyclerView).getRootView();
        com.xuexiang.xui.widget.actionbar.TitleBar bar = (com.xuexiang.xui.widget.actionbar.TitleBar)
                ((android.view.ViewGroup) host.getCurrentPage().getView()).getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> unreadDots(list) == 0);
    }

    @Test
    public void threadShowsTheRepliesAndTakesANewOneButNoEmptyOne() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        XPageActivity lists = open(QaListFragment.class, null, null);
        RecyclerView threads = lists.findViewById(R.id.recyclerView);
        waitFor(() -> AppHost.texts(threads).contains("Point refund"));
        threads.getChildAt(0).findViewById(R.id.item_view).performClick();
        XPageActivity host = (XPageActivity) AppHost.settle(lists);
        assertTrue(host.getCurrentPage() instanceof QaDetailFragment);
        RecyclerView list = host.findViewById(R.id.recyclerView);
        waitFor(() -> AppHost.texts(list).contains("Refunded 50 points."));
        assertTrue(AppHost.texts(list).contains("My lesson was cancelled."));

        host.findViewById(R.id.reply_bt_view).performClick();
        InputTextMsgDialog dialog = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        // With an empty input, the button only toasts "content is empty" and the dialog stays open
        // for the next try.
        dialog.findViewById(R.id.confrim_btn).performClick();
        waitFor(() -> "content is empty".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) dialog.findViewById(R.id.et_input_message)).setText("Thanks!");
        // With text, the reply is sent, shows in the list, and the dialog closes.
        dialog.findViewById(R.id.confrim_btn).performClick();
        waitFor(() -> AppHost.texts(list).contains("Thanks!"));
        assertFalse(dialog.isShowing());
        List<String> texts = AppHost.texts(list);
        // AppHost.texts keeps view order, so the text just before the reply is its author's name.
        assertEquals("Amy", texts.get(texts.indexOf("Thanks!") - 1));
    }
}

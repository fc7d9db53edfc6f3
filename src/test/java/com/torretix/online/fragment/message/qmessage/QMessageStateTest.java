/*
 * Calls QMessageState.readQMessage for notice n1 while a logged-in server runs, then waits until
 * PageHost.LOG records the read for student 1. tearDown stops the server and clears the saved
 * backend URL.
 */
package com.torretix.online.fragment.message.qmessage;

import static com.torretix.online.fragment.setting.PageHost.waitFor;

import com.torretix.backend.BackendServer;
import com.torretix.online.fragment.setting.PageHost;
import com.torretix.online.utils.SettingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Marking a Q notice read (S7) on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QMessageStateTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
        SettingUtils.setBackendUrl("");
    }

    @Test
    public void readQMessageMarksTheNoticeRead() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        QMessageState.readQMessage("n1");
        // Polled with waitFor, since the line appears only once the server has handled the
        // request.
        waitFor(() -> PageHost.LOG.toString().contains("Q notice n1 read by student 1"));
    }
}

package com.torretix.online.fragment.message.qmessage;

import static com.torretix.online.fragment.setting.PageHost.waitFor;
import static org.junit.Assert.assertFalse;

import com.torretix.backend.BackendServer;
import com.torretix.online.AppHost;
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
    public void readQMessageMarksTheStudentsNoticeOnly() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        QMessageState.readQMessage("n1");
        waitFor(() -> PageHost.LOG.toString().contains("Q notice n1 read by student 1"));

        server.stop();
        server = PageHost.startLoggedIn("ben@demo.example", "ben-pass");
        QMessageState.readQMessage("n1");
        AppHost.settleMain();
        assertFalse(PageHost.LOG.toString().contains("read by student"));
    }
}

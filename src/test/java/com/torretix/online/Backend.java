package com.torretix.online;

import com.torretix.backend.BackendServer;
import com.torretix.online.utils.SettingUtils;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in for one test, as a rule: started with the app pointed at it, then stopped. What the
 * stand-in prints (its SMS channel) is kept in {@link #log} as well.
 */
public final class Backend extends ExternalResource {
    public BackendServer server;
    public final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Override
    protected void before() throws Throwable {
        stdout = System.out;
        OutputStream both = new OutputStream() {
            @Override
            public void write(int b) {
                log.write(b);
                stdout.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                log.write(b, off, len);
                stdout.write(b, off, len);
            }
        };
        System.setOut(new PrintStream(both, true));
        server = AppHost.startBackend();
    }

    @Override
    protected void after() {
        server.stop();
        SettingUtils.setBackendUrl("");
        System.setOut(stdout);
    }

    /** The last SMS code the stand-in sent to the number, or null. */
    public String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS code for " + mobile + ": (\\d+)\\R").matcher(log.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}

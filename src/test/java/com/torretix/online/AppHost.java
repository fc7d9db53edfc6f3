package com.torretix.online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torretix.backend.BackendServer;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xpage.base.XPageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app in its host (Robolectric) as a user would see it: starts the backend stand-in, launches an
 * activity, lets timers and server answers arrive, follows every screen the app opens, and describes the
 * screen on top.
 */
public final class AppHost {

    /** Told of each screen the app starts while settling (the start command prints them). */
    public static java.util.function.Consumer<Activity> onScreen;

    private AppHost() {
    }

    /** Starts the backend stand-in on 127.0.0.1 and points the app at it. */
    public static BackendServer startBackend() throws Exception {
        openClickGuard();
        BackendServer server = new BackendServer(Paths.get(BackendServer.DATA_FILE)).start();
        SettingUtils.setBackendUrl(server.getBaseUrl());
        XHttpSDK.setBaseUrl(server.getBaseUrl());
        return server;
    }

    /** Launches the activity and lets the app route; returns the screen on top. */
    public static Activity launch(Intent intent) throws InterruptedException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> clazz = (Class<? extends Activity>) classOf(intent);
        Activity first = Robolectric.buildActivity(clazz, intent).setup().get();
        return settle(first);
    }

    /**
     * Lets the main thread run, for real time too (timers, answers from the server), and starts each activity
     * the app asks for, until nothing new happens for a while. Returns the screen on top.
     */
    public static Activity settle(Activity top) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        int quiet = 0;
        long end = System.currentTimeMillis() + 20000;
        while (quiet < 8 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                top = Robolectric.buildActivity(classOf(next).asSubclass(Activity.class), next).setup().get();
                quiet = 0;
                if (onScreen != null) {
                    onScreen.accept(top);
                }
            } else if (httpIdle()) {
                quiet++;
            }
        }
        return top;
    }

    /** No request of the app's HTTP clients is still on its way (an answer may start the next screen). */
    private static boolean httpIdle() {
        return XHttpSDK.client().dispatcher().runningCallsCount() == 0
                && com.torretix.online.utils.UtilsOkhttp.client().dispatcher().runningCallsCount() == 0;
    }

    /** Runs what the main thread has queued, waiting briefly for answers on their way. */
    public static void settleMain() {
        for (int i = 0; i < 4; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen: activity, page fragment on top, visible texts, and the dialog showing over it. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("screen: ").append(activity.getClass().getSimpleName());
        if (activity.isFinishing()) {
            sb.append(" (finishing)");
        }
        Fragment page = activity instanceof XPageActivity ? ((XPageActivity) activity).getCurrentPage() : null;
        if (page != null) {
            sb.append(" / page ").append(page.getClass().getSimpleName());
        }
        sb.append("\n  texts: ").append(texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("\n  dialog: ").append(texts(dialog.getWindow().getDecorView()));
        }
        return sb.toString();
    }

    /** The texts of the shown TextViews (buttons included) under the view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the bound views' click guard (ButterKnife lets one click through, then reopens on the main thread):
     * an earlier test's last click can leave it shut, its reopening queued on that test's main thread.
     */
    public static void openClickGuard() throws ReflectiveOperationException {
        java.lang.reflect.Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
    }
}

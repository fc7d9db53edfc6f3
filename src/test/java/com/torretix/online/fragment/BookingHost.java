package com.torretix.online.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torretix.online.AppHost;
import com.torretix.online.bean.ApiListTeacher;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xutil.net.JsonUtil;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The booking screens in their host: a student of the backend stand-in logged in, a page opened from its public
 * entry (a host activity with the page and its PARAMS_KEY JSON), and waiting for the server's answers.
 */
public final class BookingHost {

    private BookingHost() {
    }

    /** Logs in as Amy (120 points, curriculum ADULT-TALK) with her stored token, as the app keeps a login. */
    public static ApiLoginStudent loginAmy() {
        TokenUtils.handleLoginSuccess("stored-token-amy");
        ApiLoginStudent amy = findStudent();
        SettingUtils.setLoginStudent(amy);
        SettingUtils.setApiURL(amy.getDomain() + "/");
        return amy;
    }

    /** The logged-in student as the server answers now. */
    private static ApiLoginStudent findStudent() {
        ApiLoginStudent[] out = new ApiLoginStudent[1];
        Api.findStudent(new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onSuccess(ApiLoginStudent response) {
                out[0] = response;
            }
        }, ApiParams.getNullParams());
        await(() -> out[0] != null);
        return out[0];
    }

    /** A teacher as the teacher list gives it. */
    public static Teacher teacher(int id) {
        Teacher[] out = new Teacher[1];
        Api.getTeacherList(new TipCallBack<ApiListTeacher>() {
            @Override
            public void onSuccess(ApiListTeacher response) {
                for (Teacher t : response.getList()) {
                    if (t.getId() == id) {
                        out[0] = t;
                    }
                }
            }
        }, ApiParams.getNullParams());
        await(() -> out[0] != null);
        return out[0];
    }

    /** The student's points on the server now. */
    public static String serverPoints() {
        return findStudent().getStudent().getPoints();
    }

    /** Opens the page in a new host activity with one JSON argument, as openNewPage does. */
    public static Activity open(Class<?> page, String key, Object value) throws InterruptedException {
        Bundle args = new Bundle();
        if (value instanceof Bundle) {
            args.putBundle(key, (Bundle) value);
        } else if (key != null) {
            args.putString(key, value instanceof String ? (String) value : JsonUtil.toJson(value));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XPageActivity.class)
                .putExtra(XPageActivity.KEY_PAGE_CLASS, page.getName())
                .putExtra(XPageActivity.KEY_PAGE_ARGS, args);
        return AppHost.launch(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(Activity activity) {
        return (T) ((XPageActivity) activity).getCurrentPage();
    }

    /** Runs the main thread, its clock going with real time, until the condition holds (or 10 s pass). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A tap without a drag on a view that takes touches. */
    public static void tap(View view) {
        long t = System.currentTimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

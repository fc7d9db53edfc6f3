package com.torretix.online.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.torretix.backend.BackendServer;
import com.torretix.online.bean.ApiListTeacher;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.ApiReserveData;
import com.torretix.online.bean.CanReserveData;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The app's Api against the backend stand-in . */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private BackendServer server;

    /** Keeps what the main thread was handed. */
    abstract static class Result<T> extends TipCallBack<T> {
        T value;
        ApiException error;
        boolean done;

        @Override
        public void onSuccess(T response) {
            value = response;
            done = true;
        }

        @Override
        public void onError(ApiException e) {
            super.onError(e);
            error = e;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(Paths.get(BackendServer.DATA_FILE)).start();
        SettingUtils.setBackendUrl(server.getBaseUrl());
        XHttpSDK.f(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        SettingUtils.setBackendUrl("");
    }

    private static <T> Result<T> await(Result<T> r) throws InterruptedException {
        for (int i = 0; i < 1000 && !r.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", r.done);
        return r;
    }

    private static String awaitRaw(String url, String json) throws InterruptedException {
        final String[] out = new String[1];
        new XHttpUpdateHttpServiceImpl().asyncPost(url, json, null, new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                out[0] = result;
            }

            @Override
            public void onError(Throwable throwable) {
                out[0] = "error: " + throwable.getMessage();
            }
        }, true);
        for (int i = 0; i < 1000 && out[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return out[0];
    }

    @Test
    public void loginChecksTheStoredPassword() throws InterruptedException {
        Result<ApiLoginStudent> ok = new Result<ApiLoginStudent>() {
        };
        Api.login(ok, new HttpParams().put("email", "amy@demo.example").put("passwd", "amy-pass"));
        await(ok);
        assertNotNull(ok.value.getToken());
        assertEquals("Amy", ok.value.getStudent().getNickname());
        assertEquals(1001, ok.value.getStudent().getCommon_curriculum_ids().get(0).getId());
        assertEquals(server.getBaseUrl(), ok.value.getDomain() + "/");

        Result<ApiLoginStudent> wrong = new Result<ApiLoginStudent>() {
        };
        Api.login(wrong, new HttpParams().put("email", "amy@demo.example").put("passwd", "nope"));
        await(wrong);
        // the text LoginFragmentOld swaps for its own message
        assertEquals("login_id or passwd is incorrect.", wrong.error.getMessage());
    }

    private ReserveData reserveData(String time) {
        ReserveData rd = new ReserveData();
        rd.setTeacher(new Gson().fromJson("{\"id\":11}", Teacher.class));
        rd.setCurriculum(new Gson().fromJson("{\"id\":1001}", Curriculum.class));
        rd.setDate("2030-01-07");
        rd.setFrom_time(time);
        return rd;
    }

    @Test
    public void bookingSpendsTheTeachersPoints() throws InterruptedException {
        TokenUtils.handleLoginSuccess("stored-token-amy");
        ReserveData rd = reserveData("10:30");
        Result<CanReserveData> can = new Result<CanReserveData>() {
        };
        Api.reservePay(can, rd.getMap());
        await(can);
        assertTrue(can.value.getPaid_by_id().contains(1));
        assertEquals(50, can.value.getDefault_points());

        rd.setPaid_by_id(1);
        Result<ApiReserveData> booked = new Result<ApiReserveData>() {
        };
        Api.lessonReserve(booked, rd.getMap());
        await(booked);
        assertEquals("10:55", booked.value.getTime_to());

        Result<ApiLoginStudent> student = new Result<ApiLoginStudent>() {
        };
        Api.findStudent(student, ApiParams.getNullParams());
        await(student);
        assertEquals("70", student.value.getStudent().getPoints());
    }

    @Test
    public void bookingATakenSlotIsRefused() throws InterruptedException {
        TokenUtils.handleLoginSuccess("stored-token-amy");
        Result<CanReserveData> can = new Result<CanReserveData>() {
        };
        // 10:00 on that day is the seeded lesson 501
        Api.reservePay(can, reserveData("10:00").getMap());
        await(can);
        assertEquals("that time is already taken", can.error.getMessage());
    }

    private ApiListTeacher bookmarked() throws InterruptedException {
        Result<ApiListTeacher> list = new Result<ApiListTeacher>() {
        };
        Api.getTeacherList(list, ApiParams.getBookmarkTeacher().put("page", 1));
        return await(list).value;
    }

    @Test
    public void bookmarksAreAddedAndRemoved() throws InterruptedException {
        TokenUtils.handleLoginSuccess("stored-token-amy");
        assertEquals(11, bookmarked().getList().get(0).getId());

        Result<Object> remove = new Result<Object>() {
        };
        Api.removeBookmark(remove, new HttpParams().put("teacher_id", 11));
        await(remove);
        assertEquals(0, bookmarked().getList().size());

        Result<Object> add = new Result<Object>() {
        };
        Api.addBookmark(add, new HttpParams().put("teacher_id", 12));
        await(add);
        assertEquals(12, bookmarked().getList().get(0).getId());
    }

    @Test
    public void bindMobileChecksTheSmsCode() throws InterruptedException {
        TokenUtils.handleLoginSuccess("stored-token-amy");
        String domain = SettingUtils.getApiDomain();
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            assertEquals("{\"is_success\":\"1\"}", awaitRaw(domain + Api.api_student_q_get_bind_mobile_code_url,
                    "{\"mobile\":\"13900000001\",\"tel_code_id\":\"43\"}"));
        } finally {
            System.setOut(stdout);
        }
        Matcher m = Pattern.compile("SMS code for 13900000001: (\\d+)").matcher(log.toString());
        assertTrue(m.find());
        String wrong = m.group(1).equals("000000") ? "111111" : "000000";
        assertTrue(awaitRaw(domain + Api.api_student_q_bind_mobile_url,
                "{\"code\":\"" + wrong + "\",\"mobile\":\"13900000001\",\"tel_code_id\":\"43\"}").contains("\"0\""));
        assertEquals("{\"is_success\":\"1\"}", awaitRaw(domain + Api.api_student_q_bind_mobile_url,
                "{\"code\":\"" + m.group(1) + "\",\"mobile\":\"13900000001\",\"tel_code_id\":\"43\"}"));
        assertEquals("{\"is_success\":\"1\"}", awaitRaw(domain + Api.api_student_q_last_bind_mobile_url, "{}"));
    }

    @Test
    public void anUnknownTokenIsRefused() throws InterruptedException {
        TokenUtils.handleLoginSuccess("forged-token");
        Result<ApiLoginStudent> student = new Result<ApiLoginStudent>() {
        };
        Api.findStudent(student, ApiParams.getNullParams());
        await(student);
        assertEquals(401, student.error.getCode());
    }
}

/*
 * Drives Api calls against a BackendServer that is started from its data file for each test and
 * stopped after it. Each call gets a Result callback, and await pumps the main looper until that
 * callback reports success or error. The booking test asks reservePay which payers and points
 * apply, books with lessonReserve, and reads the student's remaining points through findStudent.
 * The bookmark test removes and adds a bookmark and rereads the list after each step.
 */
package com.torretix.online.core.http;

import static org.junit.Assert.assertEquals;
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
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/** The app's Api against the backend stand-in . */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /**
     * A new server per test means bookings and bookmark changes made in one test cannot reach
     * another.
     */
    private BackendServer server;

    /** Keeps what the main thread was handed. */
    abstract static class Result<T> extends TipCallBack<T> {
        T value;
        /**
         * Set on success and on error alike, so await stops either way. After an error value stays
         * null and the test fails on its use.
         */
        boolean done;

        @Override
        public void onSuccess(T response) {
            value = response;
            done = true;
        }

        @Override
        public void onError(ApiException e) {
            // Keeps TipCallBack's own error handling before marking the call finished.
            super.onError(e);
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(Paths.get(BackendServer.DATA_FILE)).start();
        // Both SettingUtils and XHttpSDK get the base URL, so settings reads and the requests
        // agree on the server.
        SettingUtils.setBackendUrl(server.getBaseUrl());
        XHttpSDK.setBaseUrl(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the URL so later tests do not point at the stopped server.
        SettingUtils.setBackendUrl("");
    }

    private static <T> Result<T> await(Result<T> r) throws InterruptedException {
        // At most 1000 rounds of idling plus 10 ms of sleep, about 10 s in all. Answers are posted
        // to the main looper, and callbacks only run when it is idled.
        for (int i = 0; i < 1000 && !r.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", r.done);
        return r;
    }

    private ReserveData reserveData(String time) {
        ReserveData rd = new ReserveData();
        // Gson builds the teacher and curriculum from a JSON id alone, so only their ids are set.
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

        // Payer id 1 is the one the reservePay answer listed above.
        rd.setPaid_by_id(1);
        Result<ApiReserveData> booked = new Result<ApiReserveData>() {
        };
        Api.lessonReserve(booked, rd.getMap());
        await(booked);
        // The 10:30 start plus a 25-minute lesson ends at 10:55.
        assertEquals("10:55", booked.value.getTime_to());

        Result<ApiLoginStudent> student = new Result<ApiLoginStudent>() {
        };
        Api.findStudent(student, ApiParams.getNullParams());
        await(student);
        // Points come back as a string. Seventy remain once the 50 default points have been spent
        // on this booking.
        assertEquals("70", student.value.getStudent().getPoints());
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
        // Amy starts with teacher 11 bookmarked.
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
        // With 11 removed, the new bookmark 12 is the first, and here the only, entry.
        assertEquals(12, bookmarked().getList().get(0).getId());
    }

}

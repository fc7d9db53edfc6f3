/*
 * Wraps each student-side server endpoint as a static method. Each builds a POST through post(),
 * which sets the XHttp base URL on first use and adds the login token header, then runs it with
 * the caller's callback and returns the Disposable so the page can cancel. A few reads go through
 * cached(), which keeps each successful parsed answer in a process-wide map by key and hands it
 * back on the main thread on later calls. The remove methods and getChooesCurriculumNoCache drop a
 * key, so the next call asks the server again.
 */
package com.torretix.online.core.http;

import android.os.Handler;
import android.os.Looper;

import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xhttp2.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * 学生端接口。路径相对于 XHttpSDK 的 base URL；回答是 {"code":0,"msg":"","data":...}，data 按回调的类型解析，
 * 回调在主线程执行。请求头 token 带上登录令牌。
 */
public final class Api {

    // 返回原始 JSON（is_success）的接口，拼在 SettingUtils.getApiDomain() 后面
    public static final String api_student_messages_url = "/api/student/messages";
    public static final String api_student_messages_detail_url = "/api/student/messages/detail";
    public static final String api_student_messages_reply_url = "/api/student/messages/reply";
    public static final String api_student_messages_cleanup_url = "/api/student/messages/cleanup";
    public static final String api_student_q_messages_read_notice_url = "/api/student/q/messages/read_notice";
    public static final String api_student_q_get_bind_mobile_code_url = "/api/student/q/mobile/get_bind_code";
    public static final String api_student_q_bind_mobile_url = "/api/student/q/mobile/bind";
    public static final String api_student_q_last_bind_mobile_url = "/api/student/q/mobile/last_bind";
    public static final String api_student_q_account_inactive_url = "/api/student/q/account/inactive";
    public static final String api_student_subscription_points_info = "/api/student/subscription/points_info";
    public static final String api_student_jwt_url = "/api/student/jwt";

    /**
     * Fixed cache keys. Where one is used with cached(), the key ignores the request parameters,
     * so a later call with other parameters still gets the first kept answer until the matching
     * remove method runs.
     */
    private static final String KEY_FIND_STUDENT = "find_student";
    private static final String KEY_LESSON_ORDER_LIST = "lesson_order_list";
    private static final String KEY_Q_MESSAGE_UNREAD_COUNT = "q_message_unread_count";

    /** 缓存：key -> parsed answer */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();
    /**
     * Posts to the main looper, so a cached answer reaches the callback on the main thread just as
     * a network answer does.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Api() {
    }

    // ---------------------------------------------------------------- 学生

    /** 查找学生，只请求一次（之后用缓存） */
    public static <T> Disposable findOnceStudent(TipCallBack<T> callBack, HttpParams params) {
        // The key holds no params, so once a student answer is kept, calls with other params get
        // that same answer until reomveFindStudentCache runs. findStudent always asks the server
        // instead.
        return cached(KEY_FIND_STUDENT, post("api/student/find", params), callBack);
    }

    /** 查找学生（family_student_id 切换到家庭成员） */
    public static <T> Disposable findStudent(TipCallBack<T> callBack, HttpParams params) {
        return post("api/student/find", params).execute(callBack);
    }

    /** 登录：email, passwd */
    public static <T> Disposable login(TipCallBack<T> callBack, HttpParams params) {
        return post("api/student/login", params).execute(callBack);
    }

    /** 用令牌登录：source, token */
    public static <T> Disposable loginWithToken(TipCallBack<T> callBack, HttpParams params) {
        return post("api/student/login_with_token", params).execute(callBack);
    }

    /** 修改学生资料 */
    public static <T> Disposable updateStudent(TipCallBack<T> callBack, HttpParams params) {
        return post("api/student/update", params).execute(callBack);
    }

    public static <T> Disposable getSiteAccount(TipCallBack<T> callBack) {
        return post("api/student/site_account", null).execute(callBack);
    }

    // ---------------------------------------------------------------- 课程

    public static <T> Disposable getChooesCurriculum(TipCallBack<T> callBack, HttpParams params) {
        // The key is the parameter map's string form, so each distinct set of parameters is kept
        // apart. params must not be null, since its map is read to build the key.
        return cached("curriculum_" + params.getUrlParamsMap(), post("api/curriculum/list", params), callBack);
    }

    public static <T> Disposable getChooesCurriculumNoCache(TipCallBack<T> callBack, HttpParams params) {
        // Drops only the entry for these exact parameters, then takes the cached path. That path
        // now misses and requests, and the fresh answer is kept again.
        CACHE.remove("curriculum_" + params.getUrlParamsMap());
        return getChooesCurriculum(callBack, params);
    }

    public static <T> Disposable getAllQuickEntry(TipCallBack<T> callBack) {
        return post("api/quick_entry/list", null).execute(callBack);
    }

    public static <T> Disposable getBanner(TipCallBack<T> callBack) {
        return post("api/banner/list", null).execute(callBack);
    }

    public static <T> Disposable getLesson(TipCallBack<T> callBack, HttpParams params) {
        return post("api/lesson/list", params).execute(callBack);
    }

    /** Asked anew each time (a kept month would miss the lessons booked since); the calendar page keeps its months. */
    public static <T> Disposable getLessonCalendar(TipCallBack<T> callBack, HttpParams params, String cacheKey) {
        return post("api/lesson/calendar", params).execute(callBack);
    }

    public static <T> Disposable getLessonOrderList(TipCallBack<T> callBack, HttpParams params) {
        // The key is fixed, so the first kept order list is returned for any params until
        // removeCacheForLessonOrderList runs.
        return cached(KEY_LESSON_ORDER_LIST, post("api/lesson_order/list", params), callBack);
    }

    /** 放弃固定老师：id, lesson_id */
    public static <T> Disposable lessonOrderStop(TipCallBack<T> callBack, HttpParams params) {
        return post("api/lesson_order/stop", params).execute(callBack);
    }

    // ---------------------------------------------------------------- 老师

    public static <T> Disposable getTeacherList(TipCallBack<T> callBack, HttpParams params) {
        return post("api/teacher/list", params).execute(callBack);
    }

    public static <T> Disposable getTeacherReview(TipCallBack<T> callBack, HttpParams params, String cacheKey) {
        // The key comes from the caller's cacheKey, not from params, so two calls with the same
        // cacheKey but different params share one kept answer.
        return cached("review_" + cacheKey, post("api/teacher/review", params), callBack);
    }

    public static <T> Disposable getTeacherSchedule(TipCallBack<T> callBack, HttpParams params) {
        return post("api/teacher/schedule", params).execute(callBack);
    }

    public static <T> Disposable getTeacherScheduleFix(TipCallBack<T> callBack, HttpParams params) {
        return post("api/teacher/schedule_fix", params).execute(callBack);
    }

    /** 收藏老师：teacher_id */
    public static <T> Disposable addBookmark(TipCallBack<T> callBack, HttpParams params) {
        return post("api/teacher/bookmark/add", params).execute(callBack);
    }

    /** 取消收藏：teacher_id */
    public static <T> Disposable removeBookmark(TipCallBack<T> callBack, HttpParams params) {
        return post("api/teacher/bookmark/remove", params).execute(callBack);
    }

    // ---------------------------------------------------------------- 预约

    /** 是否可以预约，以及支付方式 */
    public static <T> Disposable reservePay(TipCallBack<T> callBack, Map<String, ?> params) {
        // Unlike most calls, the parameters come as a plain Map added after the request is built.
        // The answer is never kept, so each check asks the server.
        return post("api/lesson/reserve_pay", null).params(params).execute(callBack);
    }

    /** 预约：占用时段并扣点数 */
    public static <T> Disposable lessonReserve(TipCallBack<T> callBack, Map<String, ?> params) {
        return post("api/lesson/reserve", null).params(params).execute(callBack);
    }

    // ---------------------------------------------------------------- 其它

    /** POST to a full URL, raw answer (is_success). */
    public static void httpServicePost(String url, IUpdateHttpService.Callback callback) {
        // Posts an empty JSON object to the full URL through the update HTTP service rather than
        // through post(). The base URL and token header set in post() therefore do not apply, and
        // the answer is not parsed into a caller type.
        new XHttpUpdateHttpServiceImpl().asyncPost(url, "{}", null, callback, true);
    }

    /**
     * Removing a key that is not kept does nothing, so this and the other remove methods can be
     * called at any time.
     */
    public static void reomveFindStudentCache() {
        CACHE.remove(KEY_FIND_STUDENT);
    }

    public static void removeCacheForLessonOrderList() {
        CACHE.remove(KEY_LESSON_ORDER_LIST);
    }

    public static void reomveQMessageUnreadCount() {
        CACHE.remove(KEY_Q_MESSAGE_UNREAD_COUNT);
    }

    private static BaseRequest<?> post(String path, HttpParams params) {
        // Sets the base URL lazily on the first request when none is configured. Once set, it is
        // not replaced here, so a later change to SettingUtils.getApiURL() does not reach requests
        // made through this method.
        if (XHttpSDK.getBaseUrl() == null) {
            XHttpSDK.setBaseUrl(SettingUtils.getApiURL());
        }
        // The token is read on every request, so a login or logout takes effect on the next call.
        return XHttp.post(path).params(params).headers("token", TokenUtils.getToken());
    }

    /** A cached answer is handed over at once; otherwise the request runs and a success is kept. */
    @SuppressWarnings("unchecked")
    private static <T> Disposable cached(String key, BaseRequest<?> request, CallBack<T> callBack) {
        // A hit hands over the kept object itself, so any change a page makes to it shows up for
        // every later caller with the same key.
        Object hit = CACHE.get(key);
        if (hit != null) {
            // An empty Disposable is returned in place of a request so callers can still cancel.
            // Disposing it before the posted task runs means the callback is never called.
            Disposable d = Disposables.empty();
            MAIN.post(() -> {
                if (!d.isDisposed()) {
                    // On this path, errors thrown by the callback are only printed, and onError is
                    // never called.
                    try {
                        callBack.onSuccess((T) hit);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
            return d;
        }
        return request.execute(new CallBack<T>() {
            @Override
            public void onSuccess(T response) throws Throwable {
                // A null answer is not kept (ConcurrentHashMap rejects null values), so the next
                // call with this key asks the server again.
                if (response != null) {
                    CACHE.put(key, response);
                }
                callBack.onSuccess(response);
            }

            @Override
            public void onError(ApiException e) {
                // A failure keeps nothing, so a failed read is requested again on the next call.
                callBack.onError(e);
            }

            @Override
            public Type getType() {
                // Passing on the caller's type makes parsing produce the caller's T, and that
                // parsed object is what gets kept.
                return callBack.getType();
            }
        });
    }

    // ---------------------------------------------------------------- 课时券

    /** 学生的课时券记录 */
    public static <T> Disposable getTicketLogList(TipCallBack<T> callBack, HttpParams params) {
        return post("api/ticket_log/list", params).execute(callBack);
    }
}

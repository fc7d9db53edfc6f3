/*
 * Builds HttpParams for common requests. Each call returns a new instance, so a caller can add
 * fields without changing another request's parameters.
 */
package com.torretix.online.core.http;

import com.xuexiang.xhttp2.model.HttpParams;

/**
 * 常用的请求参数
 */
public final class ApiParams {

    private ApiParams() {
    }

    public static HttpParams getNullParams() {
        return new HttpParams();
    }

    /** 首页课程：还没上完的课 */
    public static HttpParams getHomeLesson() {
        return new HttpParams().put("unfinished", "1");
    }

    /** 收藏的老师 */
    public static HttpParams getBookmarkTeacher() {
        return new HttpParams().put("bookmarked", "1");
    }
}

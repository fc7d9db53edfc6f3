/*
 * Holds the lessons booked by a fixed reservation, each as an ApiReserveData.
 */
package com.torretix.online.bean;

import java.util.List;

/**
 * 固定预约成功：预约到的课程
 */
public class FixReserveOk {

    private List<ApiReserveData> lessons;

    public List<ApiReserveData> getLessons() {
        return lessons;
    }
}

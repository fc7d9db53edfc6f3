/*
 * Teacher detail, reduced to the bookmark flag, which is an int and not a boolean.
 */
package com.torretix.online.bean;

/**
 * 老师详情（1: 已收藏）
 */
public class ApiTeacherDetail {

    private int isbookmarked;

    public int getIsbookmarked() {
        return isbookmarked;
    }
}

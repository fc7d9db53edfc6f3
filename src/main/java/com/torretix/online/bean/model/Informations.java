package com.torretix.online.bean.model;

/**
 * 系统消息
 */
public class Informations {

    private String title;
    private String posted_time;

    public String getTitle() {
        return title;
    }

    public String getPosted_time() {
        return posted_time;
    }
}

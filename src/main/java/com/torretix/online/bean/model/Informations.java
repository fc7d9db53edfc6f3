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

    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    /** The page the information links to; empty when none. */
    public String getUrl() {
        return url;
    }
}

/*
 * Support message detail, nested as data, then item, then content, category and replies. Each
 * reply records its text, who wrote it, the manager name and the creation time. The beans are
 * read-only after parsing.
 */
package com.torretix.online.bean;

import java.util.List;

/**
 * 客服消息详情：{"data":{"item":{content, category, replies}}}
 */
public class ApiQaMessageDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ItemBean item;

        public ItemBean getItem() {
            return item;
        }
    }

    public static class ItemBean {
        private String content;
        private String category;
        private List<RepliesBean> replies;

        public String getContent() {
            return content;
        }

        public String getCategory() {
            return category;
        }

        public List<RepliesBean> getReplies() {
            return replies;
        }
    }

    /**
     * One reply in the thread.
     */
    public static class RepliesBean {
        private String content;
        /** 1: written by the student */
        private int from_student;
        /**
         * The manager_name is the name shown for replies that did not come from the student.
         */
        private String manager_name;
        private String created_time;

        /**
         * The no-argument constructor lets a parser create the reply before filling its fields.
         */
        public RepliesBean() {
        }

        public String getContent() {
            return content;
        }

        public int getFrom_student() {
            return from_student;
        }

        public String getManager_name() {
            return manager_name;
        }

        public String getCreated_time() {
            return created_time;
        }
    }
}

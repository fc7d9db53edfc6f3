/*
 * Paged list of support messages, parsed from a data object that holds a pager and items.
 * ItemsBean carries each message's id, subject, update time and customer status. Only the status
 * has a setter, so it is the one field that can change after parsing.
 */
package com.torretix.online.bean;

import java.util.List;

/**
 * 客服消息列表（分页）：{"data":{"pager":{"pages_total":1},"items":[...]}}
 */
public class ApiQAMessage {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Pager pager;
        private List<ItemsBean> items;

        public Pager getPager() {
            return pager;
        }

        public List<ItemsBean> getItems() {
            return items;
        }
    }

    public static class Pager {
        /**
         * The total page count, read as an int; it is 0 when the field is absent.
         */
        private int pages_total;

        public int getPages_total() {
            return pages_total;
        }
    }

    public static class ItemsBean {
        private String id;
        private String subject;
        private String updated_time;
        /** "new": unread reply */
        private String status_for_customer;

        /**
         * The no-argument constructor lets a parser create the bean before setting its fields.
         */
        public ItemsBean() {
        }

        public String getId() {
            return id;
        }

        public String getSubject() {
            return subject;
        }

        public String getUpdated_time() {
            return updated_time;
        }

        public String getStatus_for_customer() {
            return status_for_customer;
        }

        /**
         * The only setter in the file.
         */
        public void setStatus_for_customer(String status_for_customer) {
            this.status_for_customer = status_for_customer;
        }
    }
}

package com.torretix.online.event;

/**
 * An event posted on EventBus: a type tag and an optional payload.
 */
public class EventBusBean<T> {
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_TEACHER_FOLLOW = "teacher_follow";

    private final T bean;
    private final String type;

    public EventBusBean(T bean, String type) {
        this.bean = bean;
        this.type = type;
    }

    public EventBusBean(String type) {
        this(null, type);
    }

    public T getBean() {
        return bean;
    }

    public String getType() {
        return type;
    }

    /** A login result event. */
    public boolean isLoginSuccess() {
        return TYPE_LOGIN.equals(type);
    }

    /** The payload says success. */
    public boolean isSuccess() {
        return Boolean.TRUE.equals(bean);
    }

    /** A bookmark (follow) result of the teacher detail. */
    public boolean isTeacherFollow() {
        return TYPE_TEACHER_FOLLOW.equals(type);
    }
}

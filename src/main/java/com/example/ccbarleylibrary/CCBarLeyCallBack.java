package com.example.ccbarleylibrary;

/**
 * Outcome of a lianmai (mic queue) request.
 */
public interface CCBarLeyCallBack<T> {
    void onSuccess(T t);

    void onFailure(String err);
}

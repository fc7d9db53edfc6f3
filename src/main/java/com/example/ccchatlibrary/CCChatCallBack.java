package com.example.ccchatlibrary;

/**
 * Outcome of a chat library request.
 */
public interface CCChatCallBack<T> {
    void onSuccess(T t);

    void onFailure(String info);
}

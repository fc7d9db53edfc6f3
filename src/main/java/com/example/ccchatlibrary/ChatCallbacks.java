/*
 * Holds the ResultListener interface that the chat listener adapters report results to.
 */
package com.example.ccchatlibrary;

@Deprecated
public final class ChatCallbacks {

    private ChatCallbacks() {
    }

    /**
     * Result is never used in the method signatures: onSuccess always takes Object.
     */
    interface ResultListener<Result> {
        void onSuccess(Object result);

        void onFailure(String msg);
    }
}

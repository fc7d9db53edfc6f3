// Stand-in for the live-class SDK's API error (a server answer whose result is not OK).
package com.bokecc.sskt.base.common.exception;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}

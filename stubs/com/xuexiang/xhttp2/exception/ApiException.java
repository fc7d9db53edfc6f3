// Stand-in for the XHttp2 library's ApiException (not served by any registry): an error answer or a
// failed request, with its code.
package com.xuexiang.xhttp2.exception;

public class ApiException extends Exception {

    /** Codes for failures below the answer: 5001 unreadable answer, 5002 network, 5003 HTTP status. */
    public static final int PARSE_ERROR = 5001;
    public static final int NETWORK_ERROR = 5002;
    public static final int HTTP_ERROR = 5003;

    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

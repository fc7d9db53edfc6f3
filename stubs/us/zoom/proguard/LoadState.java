// Stand-in for the messenger SDK's paging wrapper: data with its status and error message.
package us.zoom.proguard;

import com.belrozo.videobox.repository.other.Status;

public class LoadState<T> {
    private final Status status;
    private final T data;
    private final String message;

    private LoadState(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> LoadState<T> success(T data) {
        return new LoadState<>(Status.SUCCESS, data, null);
    }

    public static <T> LoadState<T> error(String message, T data) {
        return new LoadState<>(Status.ERROR, data, message);
    }

    public Status getStatus() { return status; }
    public T getData() { return data; }
    public String getMessage() { return message; }
}

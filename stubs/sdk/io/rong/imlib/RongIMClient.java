/*
 * Stand-in for the RongIM client's RongIMClient: its result callback and error codes.
 */
package io.rong.imlib;

public class RongIMClient {
    public enum ErrorCode {
        /** No chat connection: the user has not connected, or has logged out. */
        NOT_CONNECTED,
        /** The message or its target is missing. */
        PARAMETER_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }
}

package io.rong.imlib;

/** RongCloud IM's RongIMClient callback types, for the working replacement in this folder. */
public class RongIMClient {
    public enum ErrorCode {
        /** A request named no conversation or no value. */
        PARAMETER_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }
}

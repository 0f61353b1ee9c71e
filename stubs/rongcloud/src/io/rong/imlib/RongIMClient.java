package io.rong.imlib;

/** Plain stand-in for RongCloud IM's RongIMClient types (cn.rongcloud.sdk, not served). */
public class RongIMClient {
    public enum ErrorCode {
        /** The IM service is not connected (the stand-in never connects). */
        IPC_DISCONNECT
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }
}

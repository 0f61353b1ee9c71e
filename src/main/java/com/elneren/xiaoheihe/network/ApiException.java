package com.elneren.xiaoheihe.network;

import com.elneren.xiaoheihe.bean.Result;

/**
 * A server answer whose status is not "ok"; the message is the server's msg.
 */
public class ApiException extends RuntimeException {
    private final String status;
    /** The whole answer, when the exception comes from one; else null. */
    private Result<?> response;

    public ApiException(String status, String msg) {
        super(msg);
        this.status = status;
    }

    public ApiException(Result<?> response) {
        this(response.getStatus(), response.getMsg());
        this.response = response;
    }

    public Result<?> getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    /** The answer's message, else its status. */
    public String errorMessage() {
        return response != null && response.getMsg() != null ? response.getMsg() : status;
    }
}

package com.elneren.xiaoheihe.network;

/**
 * A server answer whose status is not "ok"; the message is the server's msg.
 */
public class ApiException extends RuntimeException {
    private final String status;

    public ApiException(String status, String msg) {
        super(msg);
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}

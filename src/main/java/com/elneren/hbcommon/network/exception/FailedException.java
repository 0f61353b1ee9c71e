/*
 * Exception with an optional error message; the no-argument constructor leaves it null and the
 * one-argument constructor stores the given string.
 */
package com.elneren.hbcommon.network.exception;

import com.elneren.hbcommon.network.BaseException;

public class FailedException extends BaseException {
    public FailedException() {
    }

    public FailedException(String str) {
        this.errorMessage = str;
    }

    private String errorMessage;

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorMessage(String str) {
        this.errorMessage = str;
    }
}

/*
 * Exception recording a status string and a detail string, both set by the only constructor and
 * replaceable through setters; neither is checked, so either may be null.
 */
package com.elneren.hbcommon.network.exception;

import com.elneren.hbcommon.network.BaseException;

public class UnknownStatusException extends BaseException{


    public UnknownStatusException(String status, String detail) {
        this.status = status;
        this.detail = detail;
    }

    private String status;

    public String getDetail() {
        return detail;
    }

    public String getStatus() {
        return status;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String detail;
}

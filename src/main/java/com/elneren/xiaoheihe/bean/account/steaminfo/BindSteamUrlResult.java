package com.elneren.xiaoheihe.bean.account.steaminfo;

import java.io.Serializable;

public class BindSteamUrlResult<T> implements Serializable {
    private String status;
    private T result;

    public String getStatus() {
        return status;
    }

    public T getResult() {
        return result;
    }
}

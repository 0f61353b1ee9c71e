package com.lzy.okgo.model;

import java.io.Serializable;

/** Stand-in for OkGo 3's Progress (library not served): the state of one download. */
public class Progress implements Serializable {
    public static final int NONE = 0, WAITING = 1, LOADING = 2, PAUSE = 3, ERROR = 4, FINISH = 5;
    public String tag, url, filePath;
    public float fraction;
    public long totalSize = -1, currentSize;
    public int status;
    public Serializable extra1;
    public Throwable exception;
}

package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

/** A user's computer as the profile shows it: processor, graphics card and performance level. */
public class HardwareInfoObj implements Serializable {
    private String cpu;
    private String gpu;
    private String perf_level;

    public String getCpu() {
        return cpu;
    }

    public String getGpu() {
        return gpu;
    }

    public String getPerf_level() {
        return perf_level;
    }
}

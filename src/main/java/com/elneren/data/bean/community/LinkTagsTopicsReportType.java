package com.elneren.data.bean.community;

import java.io.Serializable;

public class LinkTagsTopicsReportType implements Serializable {
    private Object reportType;

    public Object getReportType() {
        return reportType;
    }
}

package com.elneren.mediaselector.beans;

import java.io.Serializable;

/** A picture on the device: its file, the kind of icon it shows with, and when it was changed. */
public class Photo implements Serializable {
    private final String path;
    private final String type;
    private final String modified;

    public Photo(String path, String type, String modified) {
        this.path = path;
        this.type = type;
        this.modified = modified;
    }
}

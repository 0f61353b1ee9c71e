package com.elneren.mediaselector.beans;

import java.io.Serializable;
import java.util.List;

/** A folder of pictures on the device: its name, its path and its pictures. */
public class PhotoFolder implements Serializable {
    private String name;
    private String dirPath;
    private List<Photo> photoList;

    public void setName(String name) {
        this.name = name;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }
}

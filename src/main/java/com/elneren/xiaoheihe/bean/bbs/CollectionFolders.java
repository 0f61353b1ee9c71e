package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class CollectionFolders implements Serializable {
    private List<CollectionFolder> folders;

    public List<CollectionFolder> getFolders() {
        return folders;
    }
}

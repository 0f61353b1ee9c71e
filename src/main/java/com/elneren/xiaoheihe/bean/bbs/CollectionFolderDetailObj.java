package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

/** A favourite folder's page of links (bbs/app/profile/fav/folder/links); "links" is a name the code does not give. */
public class CollectionFolderDetailObj implements Serializable {
    private List<BBSLinkObj> links;

    public List<BBSLinkObj> getLinks() {
        return links;
    }
}

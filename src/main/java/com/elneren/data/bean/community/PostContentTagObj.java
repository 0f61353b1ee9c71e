package com.elneren.data.bean.community;

import java.io.Serializable;

public class PostContentTagObj implements Serializable {
    /** A tag's second line. */
    public static class TagSubLabel implements Serializable {
        private String sub_title;

        public String getSub_title() {
            return sub_title;
        }
    }
}

package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;

/**
 * One earlier comment of a chat room, as the history answer gives it: who wrote it and its
 * content, which is text or, with content_type "img", the image urls.
 */
public class ChatroomComment implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userid;
    private String username;
    private String content_type;
    private Content content;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getContent_type() {
        return content_type;
    }

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private static final long serialVersionUID = 1L;

        private String text;
        private String imgs;

        public String getText() {
            return text;
        }

        public String getImgs() {
            return imgs;
        }
    }
}

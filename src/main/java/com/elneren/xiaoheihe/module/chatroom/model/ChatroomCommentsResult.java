/*
 * Serializable response holding a list of chat room comments and a medal map keyed by string, each
 * key mapping to a list of ChatroomMedal. Both fields stay null until set.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ChatroomCommentsResult implements Serializable {
    private static final long serialVersionUID = 879116597705721894L;

    private List<ChatroomComment> comments;

    private Map<String, List<ChatroomMedal>> medal_info;

    public List<ChatroomComment> getComments() {
        return comments;
    }

    public Map<String, List<ChatroomMedal>> getMedal_info() {
        return medal_info;
    }

    public void setComments(List<ChatroomComment> comments) {
        this.comments = comments;
    }

    public void setMedal_info(Map<String, List<ChatroomMedal>> medal_info) {
        this.medal_info = medal_info;
    }
}

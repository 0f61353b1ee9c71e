/*
 * Serializable holder for one list of IxrilinInfoObj entries, read and replaced as a whole through
 * its getter and setter; the list stays null until set.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import com.elneren.xiaoheihe.bean.account.IxrilinInfoObj;

import java.io.Serializable;
import java.util.List;

public class AssistantListObj implements Serializable {
    private static final long serialVersionUID = -3765270038889850855L;

    private List<IxrilinInfoObj> assistant;

    public List<IxrilinInfoObj> getAssistant() {
        return assistant;
    }

    public void setAssistant(List<IxrilinInfoObj> assistant) {
        this.assistant = assistant;
    }
}

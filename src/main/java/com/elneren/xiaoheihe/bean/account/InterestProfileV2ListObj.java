/*
 * Serializable wrapper around a single list of topic groups; its getter and setter pass the list
 * reference through, so the caller and this object share one list.
 */
package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.List;

public class InterestProfileV2ListObj implements Serializable {

    private static final long serialVersionUID = 9043135433931379704L;
    private List<InterestProfileV2Obj> topic_options;

    public List<InterestProfileV2Obj> getTopic_options() {
        return topic_options;
    }

    public void setTopic_options(List<InterestProfileV2Obj> topic_options) {
        this.topic_options = topic_options;
    }
}

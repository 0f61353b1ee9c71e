/*
 * Serializable data holder for one interest-profile step: title, description and type text, a list
 * of KeyDescObj options, a list of BBSTopicObj topics and a list of topic groups. Getters return
 * the stored references as they are, and setters store the caller's reference without copying.
 * topic_group_list and newInterestChoose have getters but no setters, so nothing in this class
 * assigns them.
 */
package com.elneren.xiaoheihe.bean.account;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;

import java.io.Serializable;
import java.util.List;

public class InterestProfileObj implements Serializable {

    /**
     * Must stay fixed; a different value makes Java serialization reject instances written with
     * this one.
     */
    private static final long serialVersionUID = -8966748613477480360L;
    private String new_preference_type;
    private String description;
    private String title;
    private String type;
    private List<KeyDescObj> options;
    /**
     * Separate from options; this one holds topics, while options holds key/description pairs.
     */
    private List<BBSTopicObj> topic_options;
    private List<InterestProfileGroupObj> topic_group_list;
    /** 2: the groups are enough, the topic page is skipped. */
    private int newInterestChoose;

    public String getNew_preference_type() {
        return new_preference_type;
    }

    public void setNew_preference_type(String new_preference_type) {
        this.new_preference_type = new_preference_type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<KeyDescObj> getOptions() {
        return options;
    }

    public void setOptions(List<KeyDescObj> options) {
        this.options = options;
    }

    public List<BBSTopicObj> getTopic_options() {
        return topic_options;
    }

    public void setTopic_options(List<BBSTopicObj> topic_options) {
        this.topic_options = topic_options;
    }

    public List<InterestProfileGroupObj> getTopic_group_list() {
        return topic_group_list;
    }

    /**
     * Returns 0 when the field was never assigned, the int default, which differs from the value 2
     * noted on the field.
     */
    public int getNewInterestChoose() {
        return newInterestChoose;
    }
}

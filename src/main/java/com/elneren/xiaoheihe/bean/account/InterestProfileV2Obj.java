/*
 * Serializable record for one named group of topics: the group name and avatar strings plus its
 * BBSTopicObj list, stored as references and returned unchanged by the getters.
 * InterestProfileV2ListObj keeps a list of these.
 */
package com.elneren.xiaoheihe.bean.account;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;

import java.io.Serializable;
import java.util.List;

public class InterestProfileV2Obj implements Serializable {

    private static final long serialVersionUID = -413392276484402637L;
    private String group_avatar;
    private String topic_group;
    /**
     * Stays null until setTopics is called; the getter never substitutes an empty list.
     */
    private List<BBSTopicObj> topics;

    public String getGroup_avatar() {
        return group_avatar;
    }

    public String getTopic_group() {
        return topic_group;
    }

    public List<BBSTopicObj> getTopics() {
        return topics;
    }

    public void setGroup_avatar(String group_avatar) {
        this.group_avatar = group_avatar;
    }

    public void setTopic_group(String topic_group) {
        this.topic_group = topic_group;
    }

    public void setTopics(List<BBSTopicObj> topics) {
        this.topics = topics;
    }
}

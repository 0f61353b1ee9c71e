package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.news.AuthorInfo;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.util.List;
import java.io.Serializable;

public class BBSLinkObj extends com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj implements Serializable {
    private String linkid;
    private String title;
    private BBSUserInfoObj user;
    /** Where the link is shown from, e.g. "6" for the followed-moments feed. */
    private String from;
    private String al;
    private AuthorInfo author;
    private boolean checked;
    private String click;
    private String comment_num;
    private String create_at;
    private String description;
    private String duration;
    private BBSLinkObj forward;
    private String h_src;
    private String has_video;
    private List<String> imgs;
    private String impressionID;
    private String index;
    private String is_award_link;
    private String is_cy;
    private String is_deleted;
    private String is_top;
    private String link_award_num;
    private String link_tag;
    private String maxjia;
    private String newsid;
    private String page_tab;
    private String pos;
    private String recTags;
    private String rec_mark;
    private String rec_topics;
    private List<BBSUserInfoObj> recs;
    private String root_comment_id;
    private String sessionID;
    private String share_url;
    private KeyDescObj special_tag;
    private Object sub;
    private List<String> thumbs;
    private String time;
    private BBSTopicObj topic;
    private List<BBSTopicObj> topics;
    private com.elneren.xiaoheihe.bean.video.VideoInfoObj video_info;
    private String video_thumb;
    private String video_url;
    private java.util.ArrayList<FeedbackCateObj> feedback;

    public String getLinkid() {
        return linkid;
    }

    public String getTitle() {
        return title;
    }

    public BBSUserInfoObj getUser() {
        return user;
    }

    public void setUser(BBSUserInfoObj user) {
        this.user = user;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getAl() {
        return al;
    }

    public AuthorInfo getAuthor() {
        return author;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getClick() {
        return click;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public BBSLinkObj getForward() {
        return forward;
    }

    public String getFrom() {
        return from;
    }

    public String getH_src() {
        return h_src;
    }

    public void setH_src(String h_src) {
        this.h_src = h_src;
    }

    public String getHas_video() {
        return has_video;
    }

    public void setHas_video(String has_video) {
        this.has_video = has_video;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getImpressionID() {
        return impressionID;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIs_award_link() {
        return is_award_link;
    }

    public void setIs_award_link(String is_award_link) {
        this.is_award_link = is_award_link;
    }

    public String getIs_cy() {
        return is_cy;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public String getIs_top() {
        return is_top;
    }

    public String getIs_update() {
        return is_update;
    }

    public void setIs_update(String is_update) {
        this.is_update = is_update;
    }

    public String getLink_award_num() {
        return link_award_num;
    }

    public void setLink_award_num(String link_award_num) {
        this.link_award_num = link_award_num;
    }

    public String getLink_tag() {
        return link_tag;
    }

    public void setLink_tag(String link_tag) {
        this.link_tag = link_tag;
    }

    /** The "not interested" reasons offered for this link. */
    public java.util.ArrayList<FeedbackCateObj> getFeedback() {
        return feedback;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public void setMaxjia(String maxjia) {
        this.maxjia = maxjia;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getPage_tab() {
        return page_tab;
    }

    public String getPos() {
        return pos;
    }

    public String getRecTags() {
        return recTags;
    }

    public String getRec_mark() {
        return rec_mark;
    }

    public void setRec_topics(String rec_topics) {
        this.rec_topics = rec_topics;
    }

    public void setRecs(List<BBSUserInfoObj> recs) {
        this.recs = recs;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getRoot_comment_id() {
        return root_comment_id;
    }

    public void setRoot_comment_id(String root_comment_id) {
        this.root_comment_id = root_comment_id;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public KeyDescObj getSpecial_tag() {
        return special_tag;
    }

    public Object getSub() {
        return sub;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BBSTopicObj getTopic() {
        return topic;
    }

    public List<BBSTopicObj> getTopics() {
        return topics;
    }

    public void setVideo_info(com.elneren.xiaoheihe.bean.video.VideoInfoObj video_info) {
        this.video_info = video_info;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
    private String formated_time;

    public String getFormated_time() {
        return formated_time;
    }

    private java.util.List<HashtagObj> act_hashtags;

    public java.util.List<HashtagObj> getAct_hashtags() {
        return act_hashtags;
    }
}

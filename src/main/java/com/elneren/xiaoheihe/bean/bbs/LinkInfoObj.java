package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.data.bean.community.LinkBatteryObj;
import com.elneren.data.bean.community.ArticleCollectionObj;
import com.elneren.data.bean.community.LinkVoteInfoObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.video.VideoInfoObj;

import java.io.Serializable;
import java.util.List;

public class LinkInfoObj implements Serializable {
    private LinkBatteryObj battery;
    private String disable_comment;
    private DonateInfo donate;
    private String follow_status;

    private String h_src;

    private ArticleCollectionObj article_collection;
    private String comment_num;
    private List<BBSCommentObj> comments;
    private String create_at;
    private String declaration;
    private String description;
    private ForwardInfo forward;
    private String from;
    private String has_video;
    private String index;
    private String is_article;
    private String is_award_link;
    private String is_favour;
    private String is_top_link;
    private IxrilinDeveloperReplyObj ixrilin_developer;
    private String link_award_num;
    private String link_tag;
    private String linkid;
    private String modify_at;
    private String official_reply;
    private String original;
    private OriginalInfoObj original_info;
    private List<KeyDescObj> plan_tags;
    private String play_state;
    private BBSFollowedMomentObj related_status;
    private String score;
    private String share_url;
    private String source;
    private String source_info;
    private KeyDescObj special_tag;
    private LinkSpecialTagObj special_tag_v2;
    private String support_state;
    private List<String> tags;
    private String thumb;
    private List<String> thumbs;
    private String title;
    private BBSTopicObj topic;
    private List<BBSTopicObj> topics;
    private BBSUserInfoObj user;
    private String version;
    private VideoInfoObj video_info;
    private String video_thumb;
    private String view_limit;
    private LinkVoteInfoObj vote_info;

    public ArticleCollectionObj getArticle_collection() {
        return article_collection;
    }

    public String getComment_num() {
        return comment_num;
    }

    public List<BBSCommentObj> getComments() {
        return comments;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getDescription() {
        return description;
    }

    public ForwardInfo getForward() {
        return forward;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getHas_video() {
        return has_video;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIs_article() {
        return is_article;
    }

    public String getIs_award_link() {
        return is_award_link;
    }

    public void setIs_award_link(String is_award_link) {
        this.is_award_link = is_award_link;
    }

    public String getIs_favour() {
        return is_favour;
    }

    public void setIs_favour(String is_favour) {
        this.is_favour = is_favour;
    }

    public String getIs_top_link() {
        return is_top_link;
    }

    public void setIs_top_link(String is_top_link) {
        this.is_top_link = is_top_link;
    }

    public IxrilinDeveloperReplyObj getIxrilin_developer() {
        return ixrilin_developer;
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

    public String getLinkid() {
        return linkid;
    }

    public String getModify_at() {
        return modify_at;
    }

    public String getOfficial_reply() {
        return official_reply;
    }

    public String getOriginal() {
        return original;
    }

    public OriginalInfoObj getOriginal_info() {
        return original_info;
    }

    public List<KeyDescObj> getPlan_tags() {
        return plan_tags;
    }

    public String getPlay_state() {
        return play_state;
    }

    public BBSFollowedMomentObj getRelated_status() {
        return related_status;
    }

    public String getScore() {
        return score;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getSource() {
        return source;
    }

    public String getSource_info() {
        return source_info;
    }

    public KeyDescObj getSpecial_tag() {
        return special_tag;
    }

    public LinkSpecialTagObj getSpecial_tag_v2() {
        return special_tag_v2;
    }

    public String getSupport_state() {
        return support_state;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getThumb() {
        return thumb;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public String getTitle() {
        return title;
    }

    public BBSTopicObj getTopic() {
        return topic;
    }

    public List<BBSTopicObj> getTopics() {
        return topics;
    }

    public BBSUserInfoObj getUser() {
        return user;
    }

    public void setUser(BBSUserInfoObj user) {
        this.user = user;
    }

    public String getVersion() {
        return version;
    }

    public String getView_limit() {
        return view_limit;
    }

    public LinkVoteInfoObj getVote_info() {
        return vote_info;
    }

    public VideoInfoObj getVideo_info() {
        return video_info;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public String getH_src() {
        return h_src;
    }
    public LinkBatteryObj getBattery() {
        return battery;
    }

    public String getDisable_comment() {
        return disable_comment;
    }

    public DonateInfo getDonate() {
        return donate;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    /** The post's original mark as an object: {"original": "1"}. */
    public static class OriginalInfoObj implements Serializable {
        private String original;

        public String getOriginal() {
            return original;
        }
    }
}

package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LinkDraftObj implements Serializable {
    private String article_auth;
    private LinkImageObj article_img;
    private String article_reference;
    private String article_reprint_tips;
    private String article_type;
    private KeyDescObj btn;
    private String chatGroupCardObj;
    private String checkedHashTagObj;
    private String checkedHashTags;
    private List<BBSTopicObj> checkedTopics;
    private String compilation_obj_id;
    private String content;
    /** The form of content ("html": the web editor's article JSON). */
    private String content_type;
    private String creat_time;
    private Map<String, String> extraParam;
    private String link_id;
    private String link_tag;
    private String localPostDeclarationV2Obj;
    private String local_link_id;
    private String origin_compilation_obj_id;
    private String post_plan;
    private String post_type;
    private String prevEditHSrc;
    private Object save_draft_selected_compilation;
    private String tags;
    private String title;
    private String view_limit;
    private BBSLinkVoteObj voteInfo;
    private String webPostEditData;

    /** A new draft under its local id (the time it was begun), its content of the given form. */
    public LinkDraftObj(String local_link_id, String content_type) {
        this.local_link_id = local_link_id;
        this.content_type = content_type;
    }

    /** A copy of the draft that shares nothing with it (through its JSON). */
    public LinkDraftObj deepCopyByJson() {
        return JsonUtils.fromJson(JsonUtils.toJson(this), LinkDraftObj.class);
    }

    /** Two drafts are equal when they hold the same values (their JSON is the same). */
    @Override
    public boolean equals(Object o) {
        return o instanceof LinkDraftObj && JsonUtils.toJson(this).equals(JsonUtils.toJson(o));
    }

    @Override
    public int hashCode() {
        return JsonUtils.toJson(this).hashCode();
    }

    public String getArticle_auth() {
        return article_auth;
    }

    public void setArticle_auth(String article_auth) {
        this.article_auth = article_auth;
    }

    public LinkImageObj getArticle_img() {
        return article_img;
    }

    public void setArticle_img(LinkImageObj article_img) {
        this.article_img = article_img;
    }

    public String getArticle_reference() {
        return article_reference;
    }

    public void setArticle_reference(String article_reference) {
        this.article_reference = article_reference;
    }

    public String getArticle_reprint_tips() {
        return article_reprint_tips;
    }

    public void setArticle_reprint_tips(String article_reprint_tips) {
        this.article_reprint_tips = article_reprint_tips;
    }

    public String getArticle_type() {
        return article_type;
    }

    public void setArticle_type(String article_type) {
        this.article_type = article_type;
    }

    public KeyDescObj getBtn() {
        return btn;
    }

    public void setBtn(KeyDescObj btn) {
        this.btn = btn;
    }

    public String getChatGroupCardObj() {
        return chatGroupCardObj;
    }

    public void setChatGroupCardObj(String chatGroupCardObj) {
        this.chatGroupCardObj = chatGroupCardObj;
    }

    public void setCheckedHashTagObj(String checkedHashTagObj) {
        this.checkedHashTagObj = checkedHashTagObj;
    }

    public void setCheckedHashTags(String checkedHashTags) {
        this.checkedHashTags = checkedHashTags;
    }

    public List<BBSTopicObj> getCheckedTopics() {
        return checkedTopics;
    }

    public void setCheckedTopics(List<BBSTopicObj> checkedTopics) {
        this.checkedTopics = checkedTopics;
    }

    public String getCompilation_obj_id() {
        return compilation_obj_id;
    }

    public void setCompilation_obj_id(String compilation_obj_id) {
        this.compilation_obj_id = compilation_obj_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
    }

    public void setExtraParam(Map<String, String> extraParam) {
        this.extraParam = extraParam;
    }

    public void setLink_id(String link_id) {
        this.link_id = link_id;
    }

    public void setLink_tag(String link_tag) {
        this.link_tag = link_tag;
    }

    public String getLocalPostDeclarationV2Obj() {
        return localPostDeclarationV2Obj;
    }

    public String getLocal_link_id() {
        return local_link_id;
    }

    public String getOrigin_compilation_obj_id() {
        return origin_compilation_obj_id;
    }

    public void setOrigin_compilation_obj_id(String origin_compilation_obj_id) {
        this.origin_compilation_obj_id = origin_compilation_obj_id;
    }

    public void setPost_plan(String post_plan) {
        this.post_plan = post_plan;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setPrevEditHSrc(String prevEditHSrc) {
        this.prevEditHSrc = prevEditHSrc;
    }

    public Object getSave_draft_selected_compilation() {
        return save_draft_selected_compilation;
    }

    public void setSave_draft_selected_compilation(Object save_draft_selected_compilation) {
        this.save_draft_selected_compilation = save_draft_selected_compilation;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getView_limit() {
        return view_limit;
    }

    public void setView_limit(String view_limit) {
        this.view_limit = view_limit;
    }

    public BBSLinkVoteObj getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(BBSLinkVoteObj voteInfo) {
        this.voteInfo = voteInfo;
    }

    public void setWebPostEditData(String webPostEditData) {
        this.webPostEditData = webPostEditData;
    }
}

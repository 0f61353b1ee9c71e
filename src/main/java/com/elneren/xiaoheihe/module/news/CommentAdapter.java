package com.elneren.xiaoheihe.module.news;

import android.app.Activity;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.news.CommentObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.SubCommentView;

import java.util.List;

/**
 * A news item's comments: avatar, name, text and award count. A tap replies to the comment (in the news
 * screen's editor), the award count awards it, 查看回复 shows its replies under it; a long press reports
 * another's comment or deletes one's own.
 */
class CommentAdapter extends BaseListAdapter<CommentObj> {
    private final NewsCommentFragment fragment;

    CommentAdapter(NewsCommentFragment fragment, Activity activity, List<CommentObj> comments, int layoutResId) {
        super(activity, comments, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, CommentObj comment) {
        String name = comment.getUser() == null ? "" : comment.getUser().getUsername();
        String avatar = comment.getUser() == null ? null : comment.getUser().getAvartar();
        ImageLoader.loadImage(avatar, holder.getView(R.id.iv_comment_avatar));
        holder.setText(R.id.tv_comment_name, name);
        holder.setText(R.id.tv_comment_text, comment.getText());
        holder.setText(R.id.tv_comment_award, comment.getUp() == null ? "0" : comment.getUp());
        holder.getView(R.id.tv_comment_award).setOnClickListener(v -> fragment.awardComment(comment.getCommentid(), "1"));
        SubCommentView replies = holder.getView(R.id.sub_comment_view);
        replies.setComments(null);
        holder.getView(R.id.tv_comment_replies).setOnClickListener(v -> fragment.loadSubComments(comment.getCommentid(), replies));
        holder.itemView.setOnClickListener(v -> {
            if (fragment.getActivity() instanceof NewsActivity) {
                ((NewsActivity) fragment.getActivity()).setReplyTarget(comment.getCommentid(), comment.getCommentid(),
                        avatar, name, comment.getText(), null);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            boolean mine = comment.getUser() != null && UserUtils.isLoggedIn()
                    && comment.getUser().getUserid() != null && comment.getUser().getUserid().equals(UserUtils.getUser().getUserid());
            if (mine) {
                fragment.confirmDeleteReply(comment.getCommentid(), false);
            } else {
                fragment.showReportDialog(comment.getCommentid());
            }
            return true;
        });
    }
}

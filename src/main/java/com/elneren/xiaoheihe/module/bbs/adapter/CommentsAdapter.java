package com.elneren.xiaoheihe.module.bbs.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentObj;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.SubCommentView;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies of a comment, one a row: author, text, like count (a tap likes or takes the like
 * back), share, the replies under it (a tap loads them), and a more menu: report, and for the
 * page's moderator or the author delete, for the moderator forbid, warn, pin and mark. A tap on
 * the row replies to it.
 */
public class CommentsAdapter extends BaseRecyclerAdapter<BBSCommentsObj> {
    private final CommentActionListener listener;

    public interface CommentActionListener {
        boolean isCommentEnabled();

        LinkInfoObj getLinkInfo();

        boolean isOwner();

        void showReportDialog(String commentId);

        void forbidUser(String userId, String itemId);

        void warnUser(String userId, String itemId);

        void onSupportChanged(String targetId, boolean isSupport, int supportNum);

        void pinComment(String commentId);

        void unpinComment(String commentId);

        void deleteCommentImages(String commentId);

        void markComment(String commentId);

        void unmarkComment(String commentId);

        void deleteComment(String targetId, boolean isRootComment);

        void deleteRootComment(String rootId);

        void supportComment(String targetId, String isSupport);

        void loadSubComments(String commentId, SubCommentView view);

        String getSortKey();

        void shareComment(BBSCommentObj comment);

        void replyComment(BBSCommentObj replyTo, BBSCommentObj newComment);
    }

    public CommentsAdapter(Context context, List<BBSCommentsObj> comments, CommentActionListener listener) {
        super(context, comments, R.layout.item_current_comment_header);
        this.listener = listener;
    }

    /** Nothing to set up ahead: bindItem sets each view's clicks for its comment. */
    public void setupViewHolder(ViewHolder holder) {
    }

    public void bindItem(ViewHolder holder, BBSCommentsObj item) {
        convert(holder, item);
    }

    @Override
    public void convert(ViewHolder holder, BBSCommentsObj item) {
        BBSCommentObj comment = item.getComment().get(0);
        holder.setText(R.id.tv_comment_user, comment.getUser() != null ? comment.getUser().getUsername() : null);
        holder.setText(R.id.tv_comment_text, comment.getText());
        TextView like = holder.getView(R.id.tv_comment_like);
        like.setText(mContext.getString(R.string.like) + " " + NumberUtils.parseInt(comment.getUp()));
        like.setSelected("1".equals(comment.getIs_support()));
        like.setOnClickListener(v -> {
            if (!UserUtils.checkLogin(mContext)) {
                return;
            }
            boolean support = !"1".equals(comment.getIs_support());
            int up = Math.max(0, NumberUtils.parseInt(comment.getUp()) + (support ? 1 : -1));
            comment.setIs_support(support ? "1" : "2");
            comment.setUp(String.valueOf(up));
            listener.supportComment(comment.getCommentid(), comment.getIs_support());
            listener.onSupportChanged(comment.getCommentid(), support, up);
            notifyDataSetChanged();
        });
        holder.getView(R.id.iv_forward).setOnClickListener(v -> listener.shareComment(comment));
        SubCommentView replies = holder.getView(R.id.vg_sub_comments);
        int childNum = NumberUtils.parseInt(comment.getChild_num());
        replies.setVisibility(childNum > 0 ? View.VISIBLE : View.GONE);
        replies.setOnClickListener(v -> listener.loadSubComments(comment.getCommentid(), replies));
        holder.getView(R.id.tv_comment_more).setOnClickListener(v -> showMoreMenu(comment));
        holder.getItemView().setOnClickListener(v -> {
            if (listener.isCommentEnabled()) {
                listener.replyComment(comment, comment);
            }
        });
    }

    private void showMoreMenu(BBSCommentObj comment) {
        String userId = comment.getUser() != null ? comment.getUser().getUserid() : null;
        List<String> items = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        items.add(mContext.getString(R.string.report));
        actions.add(() -> listener.showReportDialog(comment.getCommentid()));
        if (listener.isOwner() || UserUtils.isCurrentUser(userId)) {
            items.add(mContext.getString(R.string.delete));
            actions.add(() -> listener.deleteComment(comment.getCommentid(), true));
        }
        if (listener.isOwner()) {
            String[] names = mContext.getResources().getStringArray(R.array.comment_moderator_actions);
            Runnable[] moderate = {
                    () -> listener.forbidUser(userId, comment.getCommentid()),
                    () -> listener.warnUser(userId, comment.getCommentid()),
                    () -> listener.pinComment(comment.getCommentid()),
                    () -> listener.unpinComment(comment.getCommentid()),
                    () -> listener.markComment(comment.getCommentid()),
                    () -> listener.unmarkComment(comment.getCommentid()),
                    () -> listener.deleteCommentImages(comment.getCommentid())};
            for (int i = 0; i < moderate.length; i++) {
                items.add(names[i]);
                actions.add(moderate[i]);
            }
        }
        new AlertDialog.Builder(mContext).setItems(items.toArray(new String[0]), (dialog, which) -> actions.get(which).run()).show();
    }
}

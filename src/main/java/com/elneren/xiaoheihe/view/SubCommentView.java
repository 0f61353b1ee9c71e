package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentObj;
import com.elneren.xiaoheihe.bean.news.CommentObj;

import java.util.List;

/** The replies under a comment, one line each ("name: text"); before they are loaded, "查看回复". */
public class SubCommentView extends LinearLayout {
    public SubCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView more = new TextView(context);
        more.setText(R.string.view_replies);
        addView(more);
    }

    /** Shows these replies in place of what the view held. */
    public void setTotalList(List<BBSCommentObj> comments) {
        removeAllViews();
        for (BBSCommentObj comment : comments) {
            addLine(comment.getUser() != null ? comment.getUser().getUsername() : "", comment.getText());
        }
    }

    /** Shows a news item's replies; null or none empties the view. */
    public void setComments(List<CommentObj> comments) {
        removeAllViews();
        if (comments == null) {
            return;
        }
        for (CommentObj comment : comments) {
            addLine(comment.getUser() == null ? "" : comment.getUser().getUsername(), comment.getText());
        }
    }

    private void addLine(String name, String text) {
        TextView line = new TextView(getContext());
        line.setText(name + ": " + text);
        addView(line);
    }
}

package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.bean.news.CommentObj;

import java.util.List;

/** The replies of a comment, one "name: text" line each, under the comment. */
public class SubCommentView extends LinearLayout {
    public SubCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the replies; null or none empties the view. */
    public void setComments(List<CommentObj> comments) {
        removeAllViews();
        if (comments == null) {
            return;
        }
        for (CommentObj comment : comments) {
            TextView line = new TextView(getContext());
            String name = comment.getUser() == null ? "" : comment.getUser().getUsername();
            line.setText(name + ": " + comment.getText());
            addView(line);
        }
    }
}

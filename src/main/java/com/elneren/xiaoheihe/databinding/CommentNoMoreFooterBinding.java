package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;

/** View binding of layout/comment_no_more_footer.xml. */
public final class CommentNoMoreFooterBinding {
    private final View rootView;
    public final TextView textView;

    private CommentNoMoreFooterBinding(View rootView) {
        this.rootView = rootView;
        textView = rootView.findViewById(R.id.text_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static CommentNoMoreFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comment_no_more_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CommentNoMoreFooterBinding(root);
    }
}

package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.TitleBar;

/** View binding of layout/text_to_picture_edit.xml. */
public final class TextToPictureEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TitleBar titleBar;
    public final EditText etContent;
    public final View emojiButton;
    public final View emojiContainer;

    private TextToPictureEditBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.title_bar);
        etContent = rootView.findViewById(R.id.et_content);
        emojiButton = rootView.findViewById(R.id.emoji_button);
        emojiContainer = rootView.findViewById(R.id.emoji_container);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TextToPictureEditBinding inflate(LayoutInflater inflater) {
        return new TextToPictureEditBinding((LinearLayout) inflater.inflate(R.layout.text_to_picture_edit, null, false));
    }
}

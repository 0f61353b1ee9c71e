package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;

/** View binding of layout/chat_activity.xml. */
public final class ChatActivityBinding {
    private final View rootView;
    public final RecyclerView recyclerView;

    private ChatActivityBinding(View rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static ChatActivityBinding inflate(LayoutInflater inflater) {
        return new ChatActivityBinding(inflater.inflate(R.layout.chat_activity, null, false));
    }
}

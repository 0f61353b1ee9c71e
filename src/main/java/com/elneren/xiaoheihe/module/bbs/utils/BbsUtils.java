package com.elneren.xiaoheihe.module.bbs.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;

/** The post lists' shared pieces: the list's layout and a post's row (item_concept_link). */
public class BbsUtils {
    /** A vertical list of rows. */
    public static void setupRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Shows the post's title, its text and its author; a tap runs onClick, or opens the post when
     * onClick is null.
     */
    public static void bindLinkItem(Context context, BBSLinkObj link, BBSUserInfoObj user, BaseRecyclerAdapter.ViewHolder holder, View.OnClickListener onClick) {
        holder.setText(R.id.tv_title, link.getTitle());
        holder.setText(R.id.tv_description, link.getDescription());
        holder.getView(R.id.tv_description).setVisibility(TextUtils.isEmpty(link.getDescription()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_username, user != null ? user.getUsername() : null);
        holder.getItemView().setOnClickListener(onClick != null ? onClick : v -> BBSLinkHelper.openLink(context, link));
    }
}

package com.elneren.xiaoheihe.module.bbs;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;

import java.util.List;

/**
 * One row a post: its title; a row opens the post's page. Used by the channel, activity-column and hashtag post lists.
 */
class LinkTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<BBSLinkObj> links;

    LinkTitleAdapter(List<BBSLinkObj> links) {
        this.links = links;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView title = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding / 2, padding, padding / 2);
        return new RecyclerView.ViewHolder(title) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(links.get(position).getTitle());
        holder.itemView.setOnClickListener(v -> BBSLinkHelper.openLink(v.getContext(), links.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return links.size();
    }
}

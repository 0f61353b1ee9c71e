package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.umeng.socialize.UMShareListener;

import java.util.List;

/**
 * The post lists' rows: a post's title (a tap opens the post, a long press goes to the page's
 * action listener), or the "read before" tip that a refresh of the recommended list puts in.
 * Each row's view carries its post as tag, for the lists' exposure reports.
 */
public class LinkAdapter extends BaseRecyclerAdapter<BBSLinkObj> {

    /** What the page does with a post; each page handles the actions it offers. */
    public interface LinkActionListener {
        default void removeLink(BBSLinkObj obj) {
        }

        default void dislikeLink(BBSLinkObj obj, String feedbackText) {
        }

        default void shareLink(BBSLinkObj obj) {
        }

        default void onLinkClick(BBSLinkObj linkBean) {
        }

        default void onLinkLongClick(BBSLinkObj linkBean) {
        }

        default void onLinkAction(BBSLinkObj linkBean, String action) {
        }
    }

    private final String pageType;
    private LinkActionListener actionListener;
    private UMShareListener shareListener;
    private boolean autoPlay;

    public LinkAdapter(Context context, List<BBSLinkObj> list, String pageType) {
        super(context, list, R.layout.item_link_title);
        this.pageType = pageType;
    }

    public void setActionListener(LinkActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void convert(ViewHolder holder, final BBSLinkObj item) {
        holder.itemView.setTag(item);
        if ("1".equals(item.getIs_update())) {
            holder.setText(R.id.tv_title, holder.itemView.getContext().getString(R.string.read_previous_tip));
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        holder.setText(R.id.tv_title, item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onLinkClick(item);
                }
                BBSLinkHelper.openLink(v.getContext(), item);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (actionListener == null) {
                    return false;
                }
                actionListener.onLinkLongClick(item);
                return true;
            }
        });
    }
}

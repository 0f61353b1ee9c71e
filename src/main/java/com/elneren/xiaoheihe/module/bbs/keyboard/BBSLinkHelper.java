package com.elneren.xiaoheihe.module.bbs.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.news.FeedsContentEntryObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.base.ActiveContext;
import com.umeng.socialize.media.UMImage;

import java.util.List;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.module.bbs.post.PostPageFactory;

/**
 * Opens community pages and posts from the lists that show them.
 */
public class BBSLinkHelper {
    /** Opens the channel's page, its posts list; hSrc tells the server where it was opened from. */
    public static void openTopic(Context context, String hSrc, BBSTopicObj topic) {
        context.startActivity(ChannelsDetailActivity.newIntent(context, hSrc, topic.getTopic_id(), null, null, null, null, null, null, "link")
                .putExtra("topic", topic));
    }

    /** The channel's page opened at a part of it ("page", and the index of its tab "page_index"), as a web page asks. */
    public static void openTopic(Context context, String hSrc, BBSTopicObj topic, String page, String pageIndex) {
        context.startActivity(ChannelsDetailActivity.newIntent(context, hSrc, topic.getTopic_id(), null, null, null, null, null, null, "link")
                .putExtra("topic", topic).putExtra("page", page).putExtra("page_index", pageIndex));
    }

    public static void openLink(Context context, BBSLinkObj link) {
        openLink(context, link.getH_src(), link.getLinkid(), link.getLink_tag(), link.getHas_video(), null);
    }

    /**
     * The post's page by its type: "1" in hasVideo makes a video post, any other a normal one.
     * rootCommentId, when given, is the comment the page is opened at.
     */
    public static void openLink(Context context, String hSrc, String linkId, String linkTag, String hasVideo, String rootCommentId) {
        PostPageFactory.PostType type = "1".equals(hasVideo) ? PostPageFactory.PostType.VIDEO : PostPageFactory.PostType.NORMAL;
        Intent intent = PostPageFactory.getIntent(context, type, hSrc, linkId, linkTag, hasVideo, rootCommentId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The intent of the link's page; atRootComment opens it at the link's root comment. A page
     * can show another post by taking this intent as its link request.
     */
    public static Intent getLinkRequest(Context context, BBSLinkObj link, boolean atRootComment) {
        PostPageFactory.PostType type = "1".equals(link.getHas_video()) ? PostPageFactory.PostType.VIDEO : PostPageFactory.PostType.NORMAL;
        return PostPageFactory.getIntent(context, type, link.getH_src(), link.getLinkid(), link.getLink_tag(), link.getHas_video(), atRootComment ? link.getRoot_comment_id() : null);
    }

    /** A feed row that leads to a channel or page: its title and picture; a tap opens its protocol. */
    public static void bindChannelEntry(Context context, RVCommonAdapter.RVCommonViewHolder holder, FeedsContentEntryObj entry) {
        holder.setText(R.id.tv_title, entry.getTitle());
        ImageLoader.loadImage(entry.getImg(), holder.getView(R.id.iv_img));
        holder.itemView.setOnClickListener(v -> LinkRouter.openProtocol(context, entry.getProtocol()));
    }

    /** "N 浏览" from the link's view count; empty when it has none. */
    public static String getVisitsText(Context context, BBSLinkObj link) {
        return StringUtils.isEmpty(link.getClick()) ? "" : link.getClick() + " " + context.getString(R.string.visits);
    }

    /** The line under a feed post's author: the time it was posted. */
    public static String getContentDesc(Context context, BBSLinkObj link) {
        return link.getFormated_time();
    }

    /** One thumbnail of a post; none while the feed's images are off (allUrls and index: the post's other images). */
    public static void loadThumb(boolean imageLoadOff, String url, ImageView iv, String allUrls, int radiusPx, int index) {
        if (imageLoadOff) {
            ImageLoader.clear(iv);
        } else {
            ImageLoader.loadRoundedImage(url, iv, radiusPx);
        }
    }

    /** The comment button of a feed post opens the post at its comments. */
    public static void bindInteractive(RVCommonAdapter.RVCommonViewHolder holder, BBSLinkObj link) {
        View comment = holder.getView(R.id.vg_interactive_comment);
        comment.setOnClickListener(v -> v.getContext().startActivity(getLinkRequest(v.getContext(), link, true)));
        holder.itemView.setOnClickListener(v -> openLink(v.getContext(), link));
    }

    /** The "top" mark of a pinned post. */
    public static void bindStatus(RVCommonAdapter.RVCommonViewHolder holder, BBSLinkObj link) {
        TextView top = holder.getView(R.id.tv_top);
        top.setVisibility("1".equals(link.getIs_top()) ? View.VISIBLE : View.GONE);
    }

    /** Whether a link tag is a web news post's; the tree names no such tag, so none is. */
    public static boolean isNewsType(String linkTag) {
        return NEWS_TAGS.contains(linkTag);
    }

    /** Whether a link tag is a wiki entry's; the tree names no such tag, so none is. */
    public static boolean isWikiType(String linkTag) {
        return WIKI_TAGS.contains(linkTag);
    }

    private static final java.util.Set<String> NEWS_TAGS = java.util.Collections.emptySet();
    private static final java.util.Set<String> WIKI_TAGS = java.util.Collections.emptySet();

    /** Whether the mobile game pages' videos play on their own (their players report the choice). */
    public static boolean autoPlayEnabled;

    /** The page whose lifecycle a share's request follows; a context that is no page counts as active. */
    public static ActiveContext getActiveContext(Context context) {
        if (context instanceof ActiveContext) {
            return (ActiveContext) context;
        }
        return new ActiveContext() {
            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public Context getHostContext() {
                return context;
            }
        };
    }

    /** A post's share text: its description, else its title. */
    public static String getShareText(Context context, BBSLinkObj link) {
        return shareText(link.getDescription(), link.getTitle());
    }

    /** A post's share picture: its first thumbnail, else its video's cover; null for none. */
    public static UMImage getShareImage(Context context, BBSLinkObj link) {
        return shareImage(context, link.getThumbs(), link.getVideo_thumb());
    }

    public static String getShareTextForLink(Context context, LinkInfoObj link) {
        return shareText(link.getDescription(), link.getTitle());
    }

    public static UMImage getShareImageForLink(Context context, LinkInfoObj link) {
        return shareImage(context, link.getThumbs(), link.getVideo_thumb());
    }

    private static String shareText(String description, String title) {
        return description != null && !description.isEmpty() ? description : title;
    }

    private static UMImage shareImage(Context context, List<String> thumbs, String videoThumb) {
        String url = thumbs != null && !thumbs.isEmpty() ? thumbs.get(0) : videoThumb;
        return url != null && !url.isEmpty() ? new UMImage(context, url) : null;
    }

    /** Hears a post row once it is bound (holder is null for a forwarded post's view). */
    public interface LinkCallback {
        void onLink(BaseRecyclerAdapter.ViewHolder holder, BBSLinkObj link);
    }

    /** Hears the option chosen on a post row. */
    public interface ValueCallback {
        <T> void onValue(T value);
    }

    /** A post row of a list: a tap opens the post (hSrc: where it was opened from). */
    public static void bindLinkItem(BaseRecyclerAdapter.ViewHolder holder, BBSLinkObj link, String hSrc, int position, boolean showTopic, String topicId, LinkCallback callback) {
        holder.getItemView().setOnClickListener(v -> openLink(v.getContext(), hSrc, link.getLinkid(), link.getLink_tag(), link.getHas_video(), null));
        if (callback != null) {
            callback.onLink(holder, link);
        }
    }

    /** The forwarded post inside a row (item_forward_post): its title; a tap opens it. */
    public static void bindForwardLink(Context context, View view, BBSLinkObj link, String hSrc, int position, boolean showTopic, String topicId, LinkCallback callback) {
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(StringUtils.isEmpty(link.getTitle()) ? link.getDescription() : link.getTitle());
        view.setOnClickListener(v -> openLink(context, hSrc, link.getLinkid(), link.getLink_tag(), link.getHas_video(), null));
        if (callback != null) {
            callback.onLink(null, link);
        }
    }

    /** The title row of a post (vg_title): its title; the post carries no options, so none is offered. */
    public static void bindLinkOptions(Context context, BaseRecyclerAdapter.ViewHolder holder, BBSLinkObj link, boolean showMore, ValueCallback callback) {
        android.view.ViewGroup titleRow = holder.getView(R.id.vg_title);
        titleRow.removeAllViews();
        TextView title = new TextView(context);
        title.setText(link.getTitle());
        titleRow.addView(title);
    }

    /** The text of a post row: its description, or its title when it has none. */
    public static String buildDescription(Context context, BBSLinkObj link) {
        return StringUtils.isEmpty(link.getDescription()) ? (link.getTitle() != null ? link.getTitle() : "") : link.getDescription();
    }

    /** A comment of a post: the post's page opened at its root comment. */
    public static void openCommentDetail(Context context, String hSrc, String linkId, String linkTag, String hasVideo, String rootCommentId, String commentId) {
        openLink(context, hSrc, linkId, linkTag, hasVideo, StringUtils.isEmpty(rootCommentId) ? commentId : rootCommentId);
    }

    /**
     * Moves favoured links (ids comma-joined) out of folderId: the other folders of bbs/app/profile/fav/folders are
     * offered, the picked one gets them (bbs/app/profile/fav/folder/move), and they leave the list: the link at
     * position, or with -1 the checked ones.
     */
    public static void showMoveDialog(Context context, String folderId, List<BBSLinkObj> links,
                                      androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter, int position, String linkIds) {
        com.elneren.xiaoheihe.network.ApiClient.getApi().getFavFolders()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    List<com.elneren.xiaoheihe.bean.bbs.CollectionFolder> others = new java.util.ArrayList<>();
                    if (result.getResult() != null && result.getResult().getFolders() != null) {
                        for (com.elneren.xiaoheihe.bean.bbs.CollectionFolder folder : result.getResult().getFolders()) {
                            if (!java.util.Objects.equals(folder.getScreen_id(), folderId)) others.add(folder);
                        }
                    }
                    String[] names = new String[others.size()];
                    for (int i = 0; i < names.length; i++) names[i] = others.get(i).getName();
                    new android.app.AlertDialog.Builder(context).setTitle(R.string.favour_move_to).setItems(names, (dialog, which) ->
                            com.elneren.xiaoheihe.network.ApiClient.getApi().moveLinkToFolder(others.get(which).getScreen_id(), linkIds)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(moved -> {
                                        if (position >= 0) {
                                            links.remove(position);
                                        } else {
                                            for (java.util.Iterator<BBSLinkObj> it = links.iterator(); it.hasNext(); ) {
                                                if (it.next().isChecked()) it.remove();
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }, error -> showError(context, error))).show();
                }, error -> showError(context, error));
    }

    private static void showError(Context context, Throwable error) {
        String message = error.getMessage() != null ? error.getMessage() : error.toString();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

package com.elneren.xiaoheihe.module.bbs.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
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
        context.startActivity(ChannelsDetailActivity.newIntent(context, hSrc, topic.getTopic_id(), null, null, null, null, null, null, "link"));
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
}

/*
 * Forwards or shares the current post, picking the action from PostActivity state at click time.
 * onClick builds a join point around v, dispatchClick runs the click only when ClickFilter accepts
 * the view, and runClick does the work. Nothing happens without linkInfo. A forward flagged as
 * deleted with "1" stops with a toast. Otherwise the action depends on postStyle: wiki pages share
 * wikiRelatedLink through the comment fragment, and post and news pages call share on their
 * content fragment. Any other style does nothing.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.umeng.socialize.media.UMImage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class WikiForwardClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer before first use and shared by all instances.
     */
    private static JoinPoint.StaticPart pointcut = null;
    final PostActivity postActivity;

    private static final void runClick(WikiForwardClickListener wikiForwardClickListener, View v, JoinPoint joinPoint) {
        // With no linkInfo loaded, the click has no effect and shows no message.
        if (wikiForwardClickListener.postActivity.linkInfo != null) {
            // The toast is shown only when a forward exists, its is_deleted is non-null and it
            // equals "1"; a missing forward, a null flag or any other value falls through to the
            // style checks.
            if (!(wikiForwardClickListener.postActivity.linkInfo.getForward() == null || wikiForwardClickListener.postActivity.linkInfo.getForward().getIs_deleted() == null || !"1".equals(wikiForwardClickListener.postActivity.linkInfo.getForward().getIs_deleted()))) {
                // After this message no share is attempted for any style.
                ToastUtils.show("\u539f\u8d34\u5df2\u88ab\u5220\u9664\uff0c\u65e0\u6cd5\u8f6c\u53d1");
            } else if ("post_style_wiki".equals(wikiForwardClickListener.postActivity.postStyle)) {
                // The wiki branch needs both the comment fragment and wikiRelatedLink; if either
                // is null the click is silently ignored.
                PostDetailFragment commentFragment = wikiForwardClickListener.postActivity.getCommentFragment();
                if (!(commentFragment == null || wikiForwardClickListener.postActivity.wikiRelatedLink == null)) {
                    UMImage image;
                    // With no images, the bundled share thumbnail drawable is used; otherwise only
                    // the first image is used and any others are ignored.
                    if (StringUtils.isEmpty(wikiForwardClickListener.postActivity.wikiRelatedLink.getImgs())) {
                        image = new UMImage(wikiForwardClickListener.postActivity.context, R.drawable.share_thumbnail);
                    } else {
                        image = new UMImage(wikiForwardClickListener.postActivity.context, (String) wikiForwardClickListener.postActivity.wikiRelatedLink.getImgs().get(0));
                    }
                    // Title, description and share URL all come from wikiRelatedLink, not
                    // linkInfo; the last argument is always true on this path.
                    commentFragment.shareLink(wikiForwardClickListener.postActivity.wikiRelatedLink.getTitle(), wikiForwardClickListener.postActivity.wikiRelatedLink.getDescription(),
                            wikiForwardClickListener.postActivity.wikiRelatedLink.getShare_url(), image, true);
                }
            } else if ("post_style_post".equals(wikiForwardClickListener.postActivity.postStyle)) {
                PostDetailFragment postContentFragment = wikiForwardClickListener.postActivity.getPostContentFragment();
                if (postContentFragment != null) {
                    // Post and news pages share through their own fragment's share method instead
                    // of building the share data here.
                    postContentFragment.share();
                }
            } else if ("post_style_news".equals(wikiForwardClickListener.postActivity.postStyle)) {
                PostDetailFragment newsContentFragment = wikiForwardClickListener.postActivity.getNewsContentFragment();
                if (newsContentFragment != null) {
                    // A null news fragment makes the click a no-op, as in the post branch.
                    newsContentFragment.share();
                }
            }
        }
    }

    // Runs the click only for arguments that pass the click guard
    private static final void dispatchClick(WikiForwardClickListener wikiForwardClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // v is the only join point argument, so at most one share or toast happens per accepted
        // click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClick(wikiForwardClickListener, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClick(wikiForwardClickListener, v, proceedingJoinPoint);
            }
        }
    }

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("PostActivity.java", WikiForwardClickListener.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostActivity$14", "android.view.View", "v", "", "void"), 1262);
    }

    WikiForwardClickListener(PostActivity postActivity) {
        this.postActivity = postActivity;
    }

    @Override
    public void onClick(View v) {
        // Passes this as both the executing object and the target, and v as the single argument
        // that dispatchClick checks.
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}

package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that opens the detail page of a link.
 */
final class CardLinkInfoClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final Context val$context;
    final LinkInfoObj val$linkInfo;

    CardLinkInfoClickListener(LinkInfoObj linkInfoObj, Context context) {
        this.val$linkInfo = linkInfoObj;
        this.val$context = context;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", CardLinkInfoClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$11", "android.view.View", "v", "", "void"), 1172);
    }

    static {
        // Runs once at class load, so ajc$tjp_0 is set before any onClick uses it.
        ajc$preClinit();
    }

    private static final void onClick_aroundBody0(CardLinkInfoClickListener linkInfoClickListener, View view, JoinPoint joinPoint) {
        // Without a link id the click does nothing. The other link fields are passed on as they
        // are, even when empty.
        if (!StringUtils.isEmpty(linkInfoClickListener.val$linkInfo.getLinkid())) {
            BBSLinkHelper.openLink(linkInfoClickListener.val$context, linkInfoClickListener.val$linkInfo.getH_src(), linkInfoClickListener.val$linkInfo.getLinkid(), linkInfoClickListener.val$linkInfo.getLink_tag(), linkInfoClickListener.val$linkInfo.getHas_video(), null);
        }
    }

    // Runs the click body only for the arguments the click filter lets through
    private static final void onClick_aroundBody1$advice(CardLinkInfoClickListener linkInfoClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Each accepted argument runs the body once. A View is checked directly, a TabItem through
        // its view, and anything else is ignored.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClick_aroundBody0(linkInfoClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                onClick_aroundBody0(linkInfoClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The filter decision happens inside the advice, so this method itself never checks the
        // click.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}

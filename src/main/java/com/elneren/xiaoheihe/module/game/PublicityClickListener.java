/*
 * Handles a tap on the store title. When ClickFilter allows it, the listener opens the publicity
 * link from MallOrderHelper and writes the preference flag that GameStoreActivity checks before
 * opening the same page on launch. onClick wraps the tapped view in an AspectJ join point, and
 * trackClick reads it back to decide whether to run the action.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.mall.MallOrderHelper;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PublicityClickListener implements View.OnClickListener {
    /**
     * Owning activity, used only for its mActivity context when routing.
     */
    final GameStoreActivity outer;

    PublicityClickListener(GameStoreActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspectClick = ClickAspect.aspectOf();
        trackClick(this, v, joinPoint, aspectClick, (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        // The static part is built once, when the class loads, before any onClick needs it.
        initJoinPoints();
    }

    /**
     * 初始化方法调用 JoinPoint
     */
    private static void initJoinPoints() {
        Factory factory=new Factory("GameStoreActivity.java",PublicityClickListener.class);
        clickJoinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.elneren.xiaoheihe.module.game.GameStoreActivity$1","android.view.View","v","","void"),34);

    }

    private static final void recordPublicity(PublicityClickListener outer, View v, JoinPoint joinPoint) {
            // Passes false here, while the first-launch path in GameStoreActivity passes true to
            // getPublicityUrl.
            String url = MallOrderHelper.getPublicityUrl(false);
            LinkRouter.openProtocol(outer.outer.mActivity, url);
            // Writing "1" means that a tap also stops the automatic opening on first launch.
            PrefsUtils.putString("KEY_CLICK_MALL_STORE_PUBLICITY", "1");
    }

    /**
     * 点击通过过滤后才执行实际逻辑
     */
    private static final void trackClick(PublicityClickListener outer, View v, JoinPoint joinPoint, ClickAspect aspectClick, org.aspectj.lang.ProceedingJoinPoint call) {
        Object[] args = call.getArgs();
        // With v as the only argument, the action runs at most once per tap; a TabItem would be
        // checked through its wrapped view.
        for (Object tmpObj : args) {
            if (tmpObj instanceof View) {
                builder: {
                    View view = (View) tmpObj;
                    if (!ClickFilter.isClickAllowed(view)) break builder;
                    recordPublicity(outer, v, call);
                }
            } else if (tmpObj instanceof EZTabLayout.TabItem) {
                View view = ((EZTabLayout.TabItem) tmpObj).view;
                if (!ClickFilter.isClickAllowed(view)) continue;
                recordPublicity(outer, v, call);
            }
        }
    }
}

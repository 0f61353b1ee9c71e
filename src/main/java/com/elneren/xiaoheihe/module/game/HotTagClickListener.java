/*
 * Opens the tag-list screen for one hot tag when its row is clicked, subject to a click filter.
 * onClick wraps the call into an AspectJ join point whose arguments are the clicked view.
 * checkAndOpenTagList asks ClickFilter whether that view's click is allowed and, only if so,
 * starts GameParticularTagListActivity for the stored tag. The join point's static description is
 * built once when the class loads.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class HotTagClickListener implements View.OnClickListener {

    /**
     * The static part is shared by all instances and set by the class initializer; activity and
     * tag are fixed per listener.
     */
    private static JoinPoint.StaticPart joinPoint = null; final GameTrendingTagsActivity activity; final KeyDescObj tag;

    HotTagClickListener(GameTrendingTagsActivity activity, KeyDescObj tag) {
        this.activity = activity;
        this.tag = tag;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameTrendingTagsActivity.java", HotTagClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameTrendingTagsActivity$5", "android.view.View", "v", "", "void"), 169);
    }

    private static final void openParticularTagList(HotTagClickListener holder, View v, JoinPoint jp) {
        // Builds the intent from the activity's context and the stored tag, then starts that
        // activity.
        holder.activity.startActivity(GameParticularTagListActivity.createIntent(holder.activity.mContext, holder.tag));
    }

    /**
     * Walks the join point's arguments; View arguments, and the view of any EZTabLayout.TabItem
     * argument, are passed to ClickFilter.isClickAllowed. Since onClick passes only the clicked
     * view, at most one screen is opened per click.
     */
    private static final void checkAndOpenTagList(HotTagClickListener holder, View v, JoinPoint jp, ClickAspect aspect, ProceedingJoinPoint pjp) {
        Object[] objects = pjp.getArgs();
        for (Object object : objects) {// 遍历连接点参数
            if (object instanceof View) {// 如果是View
                View view = (View) object;
                if (ClickFilter.isClickAllowed(view)) {
                    openParticularTagList(holder, v, pjp);
                }
            } else if (object instanceof EZTabLayout.TabItem) {// 如果是标签页
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) object;
                View view = tabItem.view;// 标签页的View
                if (ClickFilter.isClickAllowed(view)) {
                    openParticularTagList(holder, v, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The join point records this listener as both this and target, and the clicked view as
        // its only argument.
        JoinPoint jp = Factory.makeJP(joinPoint, this, this, view); // 创建当前方法的连接点

        checkAndOpenTagList(this, view, jp, ClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }
}

package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the add-tag entry. It builds its own join point and runs the click through
 * ClickFilter before acting.
 */
class TrendingTagsAddTagClickListener implements View.OnClickListener {

    /**
     * The static part is created once per class in the static block, before any instance exists.
     */
    private static JoinPoint.StaticPart joinPoint = null; final GameTrendingTagsActivity activity;

    TrendingTagsAddTagClickListener(GameTrendingTagsActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameTrendingTagsActivity.java", TrendingTagsAddTagClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameTrendingTagsActivity$4",
                "android.view.View", "v", "", "void"), 146);
    }

    /**
     * Requires login. When checkLogin returns false, nothing is started.
     */
    private static final void openAddTag(TrendingTagsAddTagClickListener holder, View v, JoinPoint jp) {
        if (UserUtils.checkLogin(holder.activity.mContext)) {
            holder.activity.startActivity(GameAddTagsActivity.createIntent(holder.activity.mContext, holder.activity.gameId));
        }
    }

    /**
     * Acts once for each argument that is a View or a TabItem passing ClickFilter, and ignores
     * arguments of other types. onClick passes only the clicked View, so it acts at most once per
     * click.
     */
    private static final void checkAndOpenAddTag(TrendingTagsAddTagClickListener holder, View v, JoinPoint jp, ClickAspect aspect, ProceedingJoinPoint pjp) {
        Object[] objects = pjp.getArgs();
        for (Object object : objects) {// 遍历连接点参数
            if (object instanceof View) {// 如果是View
                View view = (View) object;
                if (ClickFilter.isClickAllowed(view)) {
                    openAddTag(holder, v, pjp);
                }
            } else if (object instanceof EZTabLayout.TabItem) {// 如果是标签页
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) object;
                View view = tabItem.view;// 标签页的View
                if (ClickFilter.isClickAllowed(view)) {
                    openAddTag(holder, v, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The join point carries the clicked view as its only argument, and the check reads it
        // back from there.
        JoinPoint jp = Factory.makeJP(joinPoint, this, this, view); // 创建当前方法的连接点

        checkAndOpenAddTag(this, view, jp, ClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }
}

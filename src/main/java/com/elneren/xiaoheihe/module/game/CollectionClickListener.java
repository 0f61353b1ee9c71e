/*
 * Opens the compilation page for a game award when its item is tapped. The click goes through the
 * same gate as the other listeners here: onClick builds a join point from the static descriptor,
 * checkClick filters it through ClickFilter.isClickAllowed, and openCollection does the work. The
 * award and its adapter are captured at construction. The adapter's fragment provides both the
 * activity for the intent and the startActivity call.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.bean.game.GameAwardObj;
import com.elneren.xiaoheihe.bean.game.GameListHeaderObj;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

// 游戏奖项合集点击监听器
class CollectionClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer, before any instance can exist.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    // 初始化方法
    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", CollectionClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$5$1", "android.view.View", "view", "", "void"), 589);
    }

    /**
     * Its collection id alone decides whether a tap opens anything.
     */
    final GameAwardObj award;
    final GameAwardAdapter adapter;

    CollectionClickListener(GameAwardAdapter adapter, GameAwardObj obj) {
        this.adapter = adapter;
        this.award = obj;
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View v) {
        // v becomes the join point's only argument, so the filter and the action run at most once
        // per tap.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        checkClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    /**
     * The action runs once for each argument that is a View, or a TabItem's view, that
     * ClickFilter.isClickAllowed accepts. A rejected click does nothing.
     */
    private static final void checkClick(CollectionClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPointInfo) {
        Object[] args = joinPointInfo.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openCollection(listener, v, joinPointInfo);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    openCollection(listener, v, joinPointInfo);
                }
            }
        } 
    }

    // 打开合集详情（onClick）
    private static final void openCollection(CollectionClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // When StringUtils.isEmpty reports the collection id empty, the tap does nothing at all.
        if (!StringUtils.isEmpty(listener.award.getCollection_id())) {
            // Only the compilation id is set on the header object; every other field keeps its
            // default when the object reaches GameCompilationDetailActivity.newIntent.
            GameListHeaderObj obj = new GameListHeaderObj();
            obj.setCompilation_id(listener.award.getCollection_id());
            // The intent is started through the fragment, while the fragment's activity is used
            // only to build it.
            listener.adapter.fragment.startActivity(GameCompilationDetailActivity.newIntent(listener.adapter.fragment.activity, obj));
        }
    }
}

/*
 * Makes a tapped level icon the selected level of one achievement row: it marks that level checked
 * and clears the others, shrinks the previously selected icon, enlarges the tapped one, and
 * rebinds the row's detail views to the new level. UserAchievementAdapter.convert creates one
 * instance per level icon, capturing the level list, the gallery layout and the row data. Clicks
 * pass through an AspectJ join point and ClickFilter before selectLevel runs. Selection state
 * lives in the AchieveBadgeDescObj checked flags, which showAchieves first sets and convert reads
 * on each bind.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.AchieveBadgeDescObj;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 成就等级点击事件
 */
class GalleryLevelClickListener implements View.OnClickListener {
    /**
     * The level this icon stands for; it is an element of levels, and selectLevel compares it by
     * reference.
     */
    final AchieveBadgeDescObj obj;
    final List levels;
    /**
     * Gallery whose children are the level icons, which convert adds in the same order as levels,
     * so child index j is the icon of levels.get(j).
     */
    final LinearLayout layout;
    final ImageView imageView;
    final String currentExp;
    final String name;
    final String limitNote;
    final BaseRecyclerAdapter.ViewHolder holder;
    final UserAchievementFragment.UserAchievementAdapter adapter;

    GalleryLevelClickListener(UserAchievementFragment.UserAchievementAdapter adapter, AchieveBadgeDescObj obj, List levels, LinearLayout layout, ImageView imageView, String currentExp, String name, String limitNote, BaseRecyclerAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.obj = obj;
        this.levels = levels;
        this.layout = layout;
        this.imageView = imageView;
        this.currentExp = currentExp;
        this.name = name;
        this.limitNote = limitNote;
        this.holder = holder;
    }

    private static final void selectLevel(GalleryLevelClickListener outer, View v, JoinPoint joinPoint) {
        // Tapping the level that is already selected does nothing.
        if (!outer.obj.isChecked()) {
            int originPosition = -1;
            for (int j = 0; j < outer.levels.size(); j++) {
                AchieveBadgeDescObj singleObj = (AchieveBadgeDescObj) outer.levels.get(j);
                // Records the first previously checked index while making obj the only checked
                // level; e.g. levels [A checked, B, C] and a tap on C give originPosition 0 and
                // leave only C checked.
                if (singleObj.isChecked() && originPosition == -1) {
                    originPosition = j;
                }
                singleObj.setChecked(singleObj == outer.obj);
            }

            // originPosition stays -1 when no level was checked, and the child count bound covers
            // a layout holding fewer icons than levels.
            if (originPosition >= 0 && originPosition < outer.layout.getChildCount()) {
                ImageView prevLevel = (ImageView) outer.layout.getChildAt(originPosition);
                outer.adapter.updateIconSize(prevLevel, false);
            }

            outer.adapter.updateIconSize(outer.imageView, true);
            // Rebinds the row's name, progress, description and award texts to the newly selected
            // level.
            outer.adapter.bindLevelInfo(outer.currentExp, outer.name, outer.limitNote, outer.obj, outer.holder);
        }
    }

    /**
     * The action runs once for each join point argument that is a View, or an EZTabLayout.TabItem,
     * accepted by ClickFilter.isClickAllowed.
     */
    private static final void interceptClick(GalleryLevelClickListener listener, View v, JoinPoint joinPoint,
                                             ClickAspect aspectOfClick, ProceedingJoinPoint waitPoint) {
        for (Object arg : waitPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    selectLevel(listener, v, waitPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    selectLevel(listener, v, waitPoint);
                }
            }
        }
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserAchievementFragment.java", GalleryLevelClickListener.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.UserAchievementFragment$UserAchievementAdapter$1", "android.view.View",
                "v", "", "void"), 366);
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        interceptClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}

/*
 * Shows a popup menu of the overview's seasons, anchored to the tapped view, when ClickFilter
 * accepts the tap. Each item's id is its index in the seasons list. SeasonMenuItemListener uses
 * that id to pick the season and reload, so the list must not change while the menu is open.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.elneren.xiaoheihe.bean.game.ow.OWSeasonObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SeasonMenuClickListener implements View.OnClickListener {
    /**
     * Static join-point metadata, filled once by the static initializer.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("AcGameDataFragment.java",
                SeasonMenuClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$34", "android.view.View", "v", "", "void"), 1240);
    }

    final AcGameDataFragment fragment;

    SeasonMenuClickListener(AcGameDataFragment fragment) { this.fragment = fragment; }

    private static final void showSeasonMenu(SeasonMenuClickListener clickListener, View v, JoinPoint joinPoint) {
        // A new popup is built on every accepted tap, anchored to the tapped view.
        PopupMenu mSeasonMenu = new PopupMenu(clickListener.fragment.activity, v);
        Menu menu = mSeasonMenu.getMenu();
        // The item id is the list index i: with three seasons, the items get ids 0, 1 and 2, shown
        // with each season's desc. An empty list gives an empty menu.
        for (int i = 0; i < clickListener.fragment.overview.getSeasons().size(); i++) {
            menu.add(Menu.NONE, i, Menu.NONE, ((OWSeasonObj) clickListener.fragment.overview.getSeasons().get(i)).getDesc());
        }
        mSeasonMenu.setOnMenuItemClickListener(new SeasonMenuItemListener(clickListener));
        mSeasonMenu.show();
    }

    // Runs the click body only when the click filter accepts the clicked view
    private static final void onClickAspect(SeasonMenuClickListener clickListener, View v, JoinPoint joinPoint, ClickAspect ajc$aspectInstance, ProceedingJoinPoint thisJoinPoint) {
        // With a single view argument, the menu is built and shown at most once per tap.
        for (Object arg : thisJoinPoint.getArgs()) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    showSeasonMenu(clickListener, v, thisJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                View view = tabItem.view;
                if (ClickFilter.isClickAllowed(view)) {
                    showSeasonMenu(clickListener, v, thisJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Wraps each tap in its own join point before the filtering advice runs.
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}

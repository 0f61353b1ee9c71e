/*
 * Shows a popup menu of the player's seasons, anchored on the tapped view, once ClickFilter allows
 * the tap. Picking an entry is handled by SeasonMenuItemClickListener, which reloads the overview
 * for that season. Menu item ids are positions in overview.getSeasons(), and the item handler uses
 * the id as an index back into the same list. The two classes must keep that mapping in step.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SeasonMenuClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPointcut;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ACOGameDataFragment.java", SeasonMenuClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.aco.ACOGameDataFragment$29", "android.view.View", "v", "", "void"), 1198);
    }

    final ACOGameDataFragment fragment;

    SeasonMenuClickListener(ACOGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut,this,this,v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        aroundClickAdvice(this,v,joinPoint,aspect,proceedingJoinPoint);
    }

    private static final void showSeasonMenu(SeasonMenuClickListener listener, View v, JoinPoint joinPoint) {
        // The popup is built on the fragment's activity and positioned against the tapped view.
        PopupMenu popupMenu = new PopupMenu(listener.fragment.activity, v);
        Menu menu = popupMenu.getMenu();
        // Each season becomes one item whose id is its index and whose title is its description;
        // for example, the third season gets id 2. The overview must already be loaded because its
        // seasons list is read directly. An empty list shows an empty menu.
        for (int i = 0; i < listener.fragment.overview.getSeasons().size(); i++) {
            menu.add(0, i, 0, listener.fragment.overview.getSeasons().get(i).getDesc());
        }
        popupMenu.setOnMenuItemClickListener(new SeasonMenuItemClickListener(listener));
        popupMenu.show();
    }

    // Runs the click only for views the click checker accepts
    private static final void aroundClickAdvice(SeasonMenuClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the sole argument, at most one popup is shown per tap.
        Object[] args = proceedingJoinPoint.getArgs();
        int i = 0;
        while (i < args.length) {
            Object obj = args[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    showSeasonMenu(listener,v,proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                showSeasonMenu(listener,v,proceedingJoinPoint);
            }
            i++;
        }
    }
}

/*
 * Opens the full role list of a game when its view on the game details screen is tapped. The roles
 * list is held from construction and copied into an ArrayList for the intent each time the screen
 * opens. onClick creates a join point and routes it through the advice method. The advice consults
 * the click filter before it starts the activity. The shared descriptor is set once in the static
 * block.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//查看全部角色
class ScriptKillRolesClickListener implements View.OnClickListener {

    /**
     * One descriptor for the class, written by initJoinPoint and read in every onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final GameDetailsFragment fragment;
    /**
     * A raw List kept by reference; its contents are read only at tap time, so later changes to it
     * are reflected.
     */
    final List roles;

    ScriptKillRolesClickListener(GameDetailsFragment fragment, List roles) {
        this.fragment = fragment;
        this.roles = roles;
    }

    private static final void openScriptKillRoles_aroundBody1(ScriptKillRolesClickListener scriptKillRolesClickListener, View view, JoinPoint joinPoint) {
        GameDetailsFragment fragment = scriptKillRolesClickListener.fragment;
        // The ArrayList copy constructor needs a non-null roles list and makes a new list on each
        // tap for the intent. Elements are not copied, only the list.
        fragment.startActivity(GameScriptKillRolesActivity.newIntent(fragment.mContext, new ArrayList<>(scriptKillRolesClickListener.roles)));
    }

    // runs the click body only for views the click filter lets through
    private static final void openScriptKillRoles_aroundBody2$advice(ScriptKillRolesClickListener scriptKillRolesClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // makeJP was given only the tapped view, so the array has one element and the activity
        // starts at most once per tap.
        Object[] args = proceedingJoinPoint.getArgs();
        int n = args.length;
        for (int i = 0; i < n; ++i) {
            Object object = args[i];
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    openScriptKillRoles_aroundBody1(scriptKillRolesClickListener, view, proceedingJoinPoint);
                }
            } else {
                // Tab item arguments are checked through the view they hold; any other non-View
                // argument is skipped.
                if (!(object instanceof EZTabLayout.TabItem)) {
                    continue;
                }
                if (!ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                    continue;
                }
                openScriptKillRoles_aroundBody1(scriptKillRolesClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailsFragment.java", ScriptKillRolesClickListener.class);
        // Builds the shared descriptor for public void onClick(View v) on the class given by name;
        // no per-click data goes in.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$34", "android.view.View", "v", "", "void"), 1695);
    }

    @Override
    public void onClick(View view) {
        // The listener is passed as this and as target, and the view is the only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        openScriptKillRoles_aroundBody2$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Sets clickJoinPoint before any instance can receive a click.
        initJoinPoint();
    }
}

/*
 * Toggles a collapsible card in GameBindingFragment and redraws the card list. Clicks pass from
 * onClick through an AspectJ join point and ClickFilter in checkClickTarget to handleClick.
 * handleClick changes the fragment's cardCollapsed and expandedCardKey fields, saves the collapsed
 * flag to preferences and calls refreshCards(false). Every instance writes the same two fragment
 * fields, so only one key is tracked as expanded at a time.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CardToggleClickListener implements View.OnClickListener {

    /**
     * Static part filled once by the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final GameBindingFragment fragment;

    /**
     * Key of the card this listener controls; it is the receiver of equals below, so it must not
     * be null.
     */
    final String cardKey;

    CardToggleClickListener(GameBindingFragment fragment,String cardKey) {
        this.fragment = fragment;
        this.cardKey = cardKey;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameBindingFragment.java", CardToggleClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$1", "android.view.View", "v", "", "void"), 287);
    }

    static {
        initJoinPoint();
    }

    /**
     * Example: with expandedCardKey "a" and cardCollapsed false, a click on "a" sets cardCollapsed
     * true and expandedCardKey null. A second click on "a" finds no match, so cardCollapsed
     * becomes false and expandedCardKey "a". A click on "b" while "a" is open keeps cardCollapsed
     * false and moves expandedCardKey to "b".
     */
    private static final void handleClick(CardToggleClickListener listener,View view, JoinPoint joinPoint) {
        
        // Toggle card collapse/expand
        if (listener.cardKey.equals(listener.fragment.expandedCardKey)) {
            listener.fragment.cardCollapsed = !listener.fragment.cardCollapsed;
        } else {
            listener.fragment.cardCollapsed = false;
        }
        // Written before expandedCardKey changes; only the flag is stored, as "true" or "false",
        // not which card was open.
        PrefsUtils.putString("bind_card_collapsed" , listener.fragment.cardCollapsed ? "true" : "false");
        // Track which card is expanded
        if (listener.fragment.cardCollapsed) {
            // With the key cleared, the next click on any card finds no match and expands that
            // card.
            listener.fragment.expandedCardKey = null;
        } else {
            listener.fragment.expandedCardKey = listener.cardKey;
        }
        // Runs last so the redraw sees both updated fields.
        listener.fragment.refreshCards(false);
    }

    /**
     * The argument array carries just the clicked view, so the state flips at most once per
     * allowed click.
     */
    private static final void checkClickTarget(CardToggleClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                View v = (View) arg;
                if (ClickFilter.isClickAllowed(v)) {
                    handleClick(listener, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                View v = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(v)) {
                    handleClick(listener, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        checkClickTarget(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);
    }
}

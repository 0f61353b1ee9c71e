/*
 * Shows the language dialog for a game when a language entry on the game details fragment is
 * clicked, provided ClickFilter lets the click through. onClick wraps the view in an AspectJ join
 * point built from the class-wide static part, and the advice checks that argument.
 * onClick_aroundBody then builds LanguageDialog from the fragment's game id and the language
 * captured at construction, and shows it.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LanguageClickListener implements View.OnClickListener {
    final GameDetailsFragment fragment;
    /**
     * This value is fixed when the listener is created, whereas the game id is read from the
     * fragment each time a click arrives.
     */
    final String language;

    LanguageClickListener(GameDetailsFragment fragment, String language) {
        this.fragment = fragment;
        this.language = language;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClick_aroundBody$advice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The null initializer must stay above the static block. Static initializers run in textual
     * order, so a null placed after the block would overwrite the static part that initStaticPart
     * sets.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory =
                new Factory("GameDetailsFragment.java", LanguageClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.game.GameDetailsFragment$19", "android.view.View", "v",
                        "", "void"), 1308);
    }

    private static final void onClick_aroundBody(LanguageClickListener listener, View v, JoinPoint joinPoint) {
        // Using the child fragment manager ties the dialog to this fragment's lifecycle rather
        // than to the whole activity. "game_lang" is the tag the dialog is added under, and it can
        // be used to find the dialog later.
        LanguageDialog.newInstance(listener.fragment.mGameId, listener.language).show(listener.fragment.getChildFragmentManager(), "game_lang");
    }

    // Proceeds with the click only if the click filter accepts the clicked view.
    private static final void onClick_aroundBody$advice(LanguageClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // v is the only argument, so this loop runs once per click. A null v, or a view that
        // ClickFilter rejects, leaves the dialog unshown.
        for (Object o :
                proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                View view = (View) o;
                if (ClickFilter.isClickAllowed(view)) {
                    onClick_aroundBody(listener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                View view = ((EZTabLayout.TabItem) o).view;
                if (ClickFilter.isClickAllowed(view)) {
                    onClick_aroundBody(listener, v, proceedingJoinPoint);
                }
            }
        }
    }
}

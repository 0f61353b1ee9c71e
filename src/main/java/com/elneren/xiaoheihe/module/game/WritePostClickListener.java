/*
 * Opens the comment editor for the game when its button on the game details fragment is clicked,
 * provided ClickFilter accepts the click. onClick wraps the view in an AspectJ join point and
 * passes it to the advice, which calls onClick_aroundBody. That method builds the editor intent
 * from the user's existing comment, the game id, four strings captured at construction and a flag
 * set when the game type is "script". The editor is started for a result with request code 2, so
 * the fragment can recognise the reply.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.WritePostActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WritePostClickListener implements View.OnClickListener {
    final GameDetailsFragment fragment;
    /**
     * The four strings are passed to getEditCommentIntent in order, first through fourth, between
     * the game id and the script flag. Reordering the fields or constructor arguments would change
     * which parameter each one fills.
     */
    final String first;
    final String second;
    final String third;
    final String fourth;

    WritePostClickListener(GameDetailsFragment fragment, String first, String second, String third, String fourth) {
        this.fragment = fragment;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClick_aroundBody$advice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The null initializer must stay above the static block. Static initializers run top to
     * bottom, so a null initializer placed below the block would overwrite the static part
     * assigned there.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory =
                new Factory("GameDetailsFragment.java", WritePostClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.game.GameDetailsFragment$39", "android.view.View", "v",
                        "", "void"), 1958);
    }

    private static final void onClick_aroundBody(WritePostClickListener listener, View v, JoinPoint joinPoint) {
        // mGameDetails is dereferenced here, so it must already be loaded before the button is
        // clicked. "script".equals(...) is null-safe: a null game type yields false, not an
        // exception. The fragment's onActivityResult sees request code 2 for this editor.
        listener.fragment.startActivityForResult(WritePostActivity.getEditCommentIntent(
                listener.fragment.activity,
                listener.fragment.mGameDetails.getUser_comment(),
                listener.fragment.mGameId, listener.first,
                listener.second, listener.third,
                listener.fourth, "script".equals(listener.fragment.mGameType)), 2);
    }

    // Proceeds with the click only if the click filter accepts the clicked view.
    private static final void onClick_aroundBody$advice(WritePostClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point holds only v, so this loop runs once per click. If v is null or
        // ClickFilter rejects it, the editor is not opened and no result comes back.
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

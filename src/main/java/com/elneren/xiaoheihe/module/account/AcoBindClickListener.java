/*
 * Handles a click on the aco binding row of GameBindingFragment. When the user is logged in and
 * the fragment's bind info has a non-empty aco URL, it tags the row's TextView with that URL. It
 * then either lets the fragment's bind handler take the click or opens WebActionActivity on that
 * URL for a result. A click goes from onClick through the click-filter advice, which decides
 * whether the body runs at all, and then into onClick_aroundBody0. The fragment's mContext,
 * mGameBindInfo and mBindHandler are read at click time, so later changes in the fragment are
 * seen.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.GameBindInfoObj;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class AcoBindClickListener implements View.OnClickListener {
    /**
     * One join-point description shared by every instance of this listener; the static initializer
     * fills it before any onClick can read it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameBindingFragment fragment;
    /**
     * The row views handed to the bind handler; the TextView also carries the URL tag.
     */
    final TextView val$view;
    final EditText val$text;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", AcoBindClickListener.class);
        // Describes a public void onClick taking one View named v, so join points made from it
        // carry that signature.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$29", "android.view.View", "v", "", "void"), 949);
    }

    AcoBindClickListener(GameBindingFragment gameBindingFragment, TextView textView, EditText editText) {
        this.fragment = gameBindingFragment;
        this.val$view = textView;
        this.val$text = editText;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is the join point's only argument, and it is the one the advice later
        // reads through getArgs.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        onClick_aroundBody2$advice(this, view, joinPoint, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(AcoBindClickListener acoBindClickListener, View view, JoinPoint joinPoint) {
        // When checkLogin returns false the click ends here, with no tag, handler call or page.
        if (UserUtils.checkLogin(acoBindClickListener.fragment.mContext)) {
            GameBindInfoObj gameBindInfoObj = acoBindClickListener.fragment.mGameBindInfo;
            // Null bind info or an empty aco URL also ends the click silently.
            if (gameBindInfoObj != null && !StringUtils.isEmpty(gameBindInfoObj.getAco_url())) {
                // The URL is stored under the R.id.rb_0 key before the handler is asked, so a
                // handler can read it back from the view.
                acoBindClickListener.val$view.setTag(R.id.rb_0, acoBindClickListener.fragment.mGameBindInfo.getAco_url());
                // A handler that returns true consumes the click; a null handler, or one that
                // returns false, falls through to the web page.
                if (!(acoBindClickListener.fragment.mBindHandler != null && acoBindClickListener.fragment.mBindHandler.onBindClick("aco", acoBindClickListener.val$view, acoBindClickListener.val$text))) {
                    Intent intent = new Intent(acoBindClickListener.fragment.mContext, WebActionActivity.class);
                    intent.putExtra("pageurl", acoBindClickListener.fragment.mGameBindInfo.getAco_url());
                    intent.putExtra("title", ResourceUtils.getString(R.string.bind_character_short));
                    // Because the fragment starts the activity, the result with request code 4
                    // comes back to the fragment.
                    acoBindClickListener.fragment.startActivityForResult(intent, 4);
                }
            }
        }
    }

    // Runs the click body for each clicked view argument that passes the click check.
    private static final void onClick_aroundBody2$advice(AcoBindClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // onClick passes exactly one argument, so the body runs at most once per click; a null
        // view fails both instanceof tests and the click is dropped.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClick_aroundBody0(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClick_aroundBody0(listener, view, proceedingJoinPoint);
            }
        }
    }
}

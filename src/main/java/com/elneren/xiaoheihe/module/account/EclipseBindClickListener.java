package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

/**
 * Binds an account under the "eclipse" key from the typed text, for a logged-in user whose click
 * passes the filter. The click path is onClick, then the filter advice, then onClick_aroundBody0.
 * That method stamps the fragment's current mBindTag onto the row's TextView and offers the views
 * to mBindHandler. If the handler declines, it reads the EditText, hides the keyboard and calls
 * bindAccount.
 */
class EclipseBindClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameBindingFragment fragment;
    final TextView val$view;
    /**
     * The input field whose text is read only at click time.
     */
    final EditText val$text;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", EclipseBindClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$25", "android.view.View", "v", "", "void"), 862);
    }

    EclipseBindClickListener(GameBindingFragment gameBindingFragment, TextView textView, EditText editText) {
        this.fragment = gameBindingFragment;
        this.val$view = textView;
        this.val$text = editText;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Wraps this click with the clicked view as the join point's only argument.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        onClick_aroundBody2$advice(this, view, joinPoint, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(EclipseBindClickListener eclipseBindClickListener, View view, JoinPoint joinPoint) {
        // Nothing, not even the tag, changes when checkLogin returns false.
        if (UserUtils.checkLogin(eclipseBindClickListener.fragment.mContext)) {
            // The plain setTag(Object) slot is used, separate from keyed tags such as the aco
            // listener's R.id.rb_0, so a handler reading the view's tag sees the fragment's
            // mBindTag.
            eclipseBindClickListener.val$view.setTag(eclipseBindClickListener.fragment.mBindTag);
            // A true result from the handler consumes the click; otherwise the text bind below
            // runs.
            if (!(eclipseBindClickListener.fragment.mBindHandler != null && eclipseBindClickListener.fragment.mBindHandler.onBindClick("eclipse", eclipseBindClickListener.val$view, eclipseBindClickListener.val$text))) {
                String input = eclipseBindClickListener.val$text.getText().toString();
                // With empty text the click ends and no bind request is made.
                if (!StringUtils.isEmpty(input)) {
                    // The keyboard is hidden first, then the bind request is made with the text
                    // and the "eclipse" key.
                    eclipseBindClickListener.fragment.hideSoftInput(eclipseBindClickListener.val$text);
                    eclipseBindClickListener.fragment.bindAccount(input, "eclipse");
                }
            }
        }
    }

    // Runs the click body for each clicked view argument that passes the click check.
    private static final void onClick_aroundBody2$advice(EclipseBindClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // At most one bind attempt per click, since onClick passes a single argument; a null view
        // causes none.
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

/*
 * Handles taps on the FAQ action icon of the game preview list screen by opening a web page
 * activity with the FAQ URL and title. Each click is first wrapped in an AspectJ join point built
 * from a static part that is prepared once when the class loads. The join point's arguments are
 * then checked against ClickFilter, and only an allowed click reaches the method that starts the
 * web activity.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FaqClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and set once by the static initializer, before any onClick can build
     * a join point from it.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final GamePreviewListActivity activity;

    static {
        initStaticPart();
    }

    FaqClickListener(GamePreviewListActivity act) {
        activity = act;
    }

    // Join point describing onClick(View) for the click aspect
    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("GamePreviewListActivity.java", FaqClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamePreviewListActivity$1", "android.view.View",
                "v", "", "void"), 42);
    }

    private static final void openFaq(FaqClickListener listener, View view, JoinPoint joinPoint) {
        // Uses the owning activity's context field. The page URL and the title travel as the
        // pageurl and title extras.
        Intent intent = new Intent(listener.activity.context, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.GAME_PREVIEW_FAQ_URL);
        intent.putExtra("title", ResourceUtils.getString(R.string.game_preview_faq));
        listener.activity.startActivity(intent);
    }

    // Opens the FAQ only for clicks that the click filter lets through
    private static final void guardClickAndOpen(FaqClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments are the ones passed to makeJP in onClick, so here the loop sees the single
        // clicked View.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openFaq(listener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                // A tab item is judged by the view it holds, not by the item itself.
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    openFaq(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is both this and the target, and the view becomes the join point's only
        // argument, which guardClickAndOpen later reads back.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        guardClickAndOpen(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}

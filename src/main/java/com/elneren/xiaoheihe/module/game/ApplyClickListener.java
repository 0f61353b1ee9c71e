/*
 * Handles a tap on a row's apply control. onClick wraps the clicked view in an AspectJ join point
 * and passes it to aroundClick, which calls handleClick only when ClickFilter allows a click on
 * that view. handleClick asks the fragment whether the preview requirements are met. If they are,
 * it rebinds the row's developer test button with state "2" and loads the key description. If not,
 * it shows a dialog whose confirm button only closes it.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ApplyClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and filled once by the static initializer, so it is ready before any
     * click reaches onClick.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final GameDetailFragment fragment;
    final BaseRecyclerAdapter.ViewHolder holder;

    ApplyClickListener(GameDetailFragment fragment, BaseRecyclerAdapter.ViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", ApplyClickListener.class);
        // Describes onClick as a method-execution join point; on each click, makeJP pairs this
        // fixed description with the listener and the clicked view.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$60", "android.view.View", "v", "", "void"), 3133);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the join point's only argument, so aroundClick loops over one
        // element and handleClick runs at most once per tap.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void handleClick(ApplyClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.fragment.isPreviewRequirementsMet()) {
            listener.fragment.bindDeveloperTestButton(listener.holder, "2");
            listener.fragment.loadKeyDesc();
        } else {
            // 弹窗
            new CustomDialog.DialogBuilder(listener.fragment.activity)
                    .setMessage(ResourceUtils.getString(R.string.game_preview_apply_not_match))
                    .setPositiveButton(R.string.confirm, new ConfirmDismissListener(listener))
                    .show();
        }
    }

    private static final void aroundClick(ApplyClickListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint linkClosureAndJoinPoint) {
        // A View argument is checked directly and a TabItem through its wrapped view; anything
        // else, including a null view, is skipped and handleClick does not run.
        for (Object o : linkClosureAndJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    handleClick(listener, v, linkClosureAndJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    handleClick(listener, v, linkClosureAndJoinPoint);
                }
            }
        }
    }
}

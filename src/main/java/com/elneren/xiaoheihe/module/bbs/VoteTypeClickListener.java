/*
 * Lets the user switch the edited vote between single and multiple choice. A click is wrapped in a
 * join point built from the shared static part and passed to the advice method. Only when the
 * click filter allows the clicked view does the body build two options and show them in a
 * FilterDialog. The selection comes back through VoteTypeSelectListener, which reaches the
 * activity through this listener.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.common.component.FilterDialog;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class VoteTypeClickListener implements View.OnClickListener {
    /**
     * Set once by the static block. onClick passes it to makeJP on every click.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final EditVoteActivity activity;

    static {
        initStaticPart();
    }

    VoteTypeClickListener(EditVoteActivity editVoteActivity) {
        activity = editVoteActivity;
    }

    private static void initStaticPart() {
        Factory factory;
        // Describes onClick(View) as a method-execution join point, so the advice can inspect the
        // click's arguments.
        staticPart = (factory = new Factory("EditVoteActivity.java", VoteTypeClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.EditVoteActivity$8", "android.view.View", "v", "",
                "void"), 284);
    }

    private static final void onClickBody(VoteTypeClickListener listener, View v, JoinPoint joinPoint) {
        // Keys "1" and "2" become the stored vote type when an option is chosen, and the
        // descriptions come from string resources.
        ArrayList<KeyDescObj> options = new ArrayList<>();
        KeyDescObj keyDescObj = new KeyDescObj();
        keyDescObj.setKey("1");
        keyDescObj.setDesc(ResourceUtils.getString(R.string.vote_type_single));
        options.add(keyDescObj);

        // A fresh object is needed for the second option. The list holds references, so reusing
        // the first would overwrite it and leave two identical entries.
        keyDescObj = new KeyDescObj();
        keyDescObj.setKey("2");
        keyDescObj.setDesc(ResourceUtils.getString(R.string.vote_type_multi));
        options.add(keyDescObj);

        FilterDialog dialog = new FilterDialog(listener.activity.context, options);
        dialog.setFilterItemListener(new VoteTypeSelectListener(listener));
        dialog.show();
    }

    // Runs the click body only for arguments that pass the click filter
    private static final void onClickAdvice(VoteTypeClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            // Arguments that are neither a View nor an EZTabLayout.TabItem are skipped. A TabItem
            // is filtered by its view.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked View becomes the join point's only argument, so the advice loop sees one
        // element.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}

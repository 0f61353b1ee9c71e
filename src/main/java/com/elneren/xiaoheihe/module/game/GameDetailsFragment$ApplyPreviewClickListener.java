/*
 * Handles a click on the preview-apply button of a game details row. onClick builds an AspectJ
 * join point for itself and passes it to proceedIfClickAllowed, which calls applyPreview only for
 * arguments that ClickFilter accepts. applyPreview asks the fragment whether the requirements are
 * met. If they are, it rebinds the dev-test button on the stored holder with "2" and calls
 * fetchGameNotice. Otherwise it shows a message dialog whose confirm button gets a
 * DialogDismissListener. The fragment and holder are fixed at construction, so one listener
 * instance always acts on the same row.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameDetailsFragment$ApplyPreviewClickListener implements View.OnClickListener {
    /**
     * Static join point descriptor for onClick, set once by ajc$preClinit from the static
     * initializer; onClick reads it through makeJP, so it is always filled before the first click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameDetailsFragment fragment;
    ViewHolder holder;

    static {
        ajc$preClinit();
    }

    GameDetailsFragment$ApplyPreviewClickListener(GameDetailsFragment fragment, ViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameDetailsFragment.java", GameDetailsFragment$ApplyPreviewClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$46",
                        "android.view.View", "v", "", "void"), 2246);
    }

    private static final void applyPreview(GameDetailsFragment$ApplyPreviewClickListener listener, View v,
                                           JoinPoint joinPoint) {
        // The check is made fresh on every click, so a state change in the fragment between clicks
        // takes effect without rebinding the listener.
        if (listener.fragment.checkRequirementsMet()) {
            // The button is rebound before fetchGameNotice is called, so the row shows the new
            // state straight away; what "2" selects is decided by bindDevTestButton.
            listener.fragment.bindDevTestButton(listener.holder, "2");
            listener.fragment.fetchGameNotice();
        } else {
            // When the requirements are not met, the dialog is hosted by the fragment's activity,
            // which must still be attached, and the user stays on the same screen.
            new CustomDialog.DialogBuilder(listener.fragment.activity)
                    .setMessage(ResourceUtils.getString(R.string.game_preview_apply_not_match))
                    .setPositiveButton(R.string.confirm,
                            new GameDetailsFragment$ApplyPreviewClickListener$DialogDismissListener(listener)).show();
        }
    }

    // Runs the click body once for every view argument that passes the click filter.
    private static final void proceedIfClickAllowed(GameDetailsFragment$ApplyPreviewClickListener listener, View v,
                                                    JoinPoint joinPoint, ClickAspect aspect,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
        // getArgs holds only v here, because onClick passes exactly one argument, so applyPreview
        // runs at most once per click; a null v matches neither branch and nothing runs.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    applyPreview(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                applyPreview(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The same join point object is passed both as JoinPoint and as ProceedingJoinPoint; the
        // cast relies on makeJP returning an object that also implements ProceedingJoinPoint.
        proceedIfClickAllowed(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}

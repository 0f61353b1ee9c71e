/*
 * Handles the delete-selected button. After ClickFilter accepts the clicked view, delete shows a
 * confirm dialog only when at least one history row is checked, and DeleteConfirmListener performs
 * the deletion on confirm. The checked flags on the activity's entries are the shared state: they
 * are read here and later by deleteHistory(false).
 */
package com.elneren.xiaoheihe.module.favour;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class DeleteClickListener implements View.OnClickListener {
    /**
     * Static join-point description, set once by ajc$preClinit when the class loads and shared by
     * all instances.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Final reference that lets delete query the selection and lets DeleteConfirmListener later
     * call deleteHistory on the same activity.
     */
    final VisitedHistoryActivity activity;

    DeleteClickListener(VisitedHistoryActivity activity) {
        this.activity = activity;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VisitedHistoryActivity.java", DeleteClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.favour.VisitedHistoryActivity$4", "android.view.View", "v", "", "void"), 123);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The join point is built with v as its only argument, which checkAndRun reads back
        // through getArgs.
        checkAndRun(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the click filter accepts the clicked view.
    private static final void checkAndRun(DeleteClickListener deleteClickListener, View v, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        View tabView;
        // Exactly one entry is present, v itself; if v were null, no branch would match and no
        // dialog would open.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                tabView = (View) o;
                if (ClickFilter.isClickAllowed(tabView)) {
                    delete(deleteClickListener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) o;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    delete(deleteClickListener, v, proceedingJoinPoint);
                }
            }
        }
    }

    private static final void delete(DeleteClickListener deleteClickListener, View view, JoinPoint joinPoint) {
        // With no checked row, the click does nothing and no dialog appears; for example, three
        // unchecked rows make hasCheckedItems() return false.
        if (deleteClickListener.activity.hasCheckedItems()) {
            DialogUtils.showConfirmDialog(deleteClickListener.activity.mContext,
                    "",
                    deleteClickListener.activity.mContext.getString(R.string.confirm_dlt),
                    deleteClickListener.activity.mContext.getString(R.string.confirm),
                    deleteClickListener.activity.mContext.getString(R.string.cancel),
                    new DeleteConfirmListener(deleteClickListener));
        }
    }
}

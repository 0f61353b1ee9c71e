/*
 * Handles the clear-all button shown in edit mode. After ClickFilter accepts the clicked view,
 * deleteAll opens a confirm dialog whose callback, DeleteAllConfirmListener, asks the activity to
 * delete every history entry. Control runs onClick, then checkAndRun, then deleteAll, and nothing
 * is deleted until the user confirms.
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

class DeleteAllClickListener implements View.OnClickListener {
    /**
     * Static join-point description built once by ajc$preClinit at class load and reused by every
     * click on every instance.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * deleteAll reads mContext from this activity. DeleteAllConfirmListener reaches the same
     * activity through its listener field, so this reference must stay valid until the dialog
     * closes.
     */
    final VisitedHistoryActivity activity;

    DeleteAllClickListener(VisitedHistoryActivity activity) {
        this.activity = activity;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VisitedHistoryActivity.java", DeleteAllClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.favour.VisitedHistoryActivity$5", "android.view.View", "v", "", "void"), 146);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // v becomes the join point's single argument, so getArgs in checkAndRun yields exactly
        // that view.
        checkAndRun(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the click filter accepts the clicked view.
    private static final void checkAndRun(DeleteAllClickListener deleteAllClickListener, View v, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        View tapView;
        // A null v is neither a View nor a TabItem, so a null view never opens the dialog.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                tapView = (View) o;
                if (ClickFilter.isClickAllowed(tapView)) {
                    deleteAll(deleteAllClickListener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) o;
                if (ClickFilter.isClickAllowed(item.view)) {
                    deleteAll(deleteAllClickListener, v, proceedingJoinPoint);
                }
            }
        }
    }

    private static final void deleteAll(DeleteAllClickListener deleteAllClickListener, View view, JoinPoint joinPoint) {
        // Passes an empty title, the confirm_dlt_all message and the confirm and cancel labels.
        // Unlike DeleteClickListener, it opens the dialog even when no row is checked, because
        // deleteHistory(true) sends only the delete_all operation and no ids.
        DialogUtils.showConfirmDialog(deleteAllClickListener.activity.mContext,
                "",
                deleteAllClickListener.activity.mContext.getString(R.string.confirm_dlt_all),
                deleteAllClickListener.activity.mContext.getString(R.string.confirm),
                deleteAllClickListener.activity.mContext.getString(R.string.cancel),
                new DeleteAllConfirmListener(deleteAllClickListener));
    }
}

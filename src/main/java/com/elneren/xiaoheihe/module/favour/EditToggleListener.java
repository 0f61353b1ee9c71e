/*
 * Toggles the history screen between browsing and editing when the title-bar action is clicked.
 * After ClickFilter accepts the view, editMode flips the activity's editMode flag and calls
 * refreshEditMode. That call swaps the action label, shows or hides the edit bar, turns refresh
 * and load-more off or on, and rebinds rows so checkboxes appear or vanish.
 */
package com.elneren.xiaoheihe.module.favour;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class EditToggleListener implements View.OnClickListener {
    /**
     * Static join-point description filled once by ajc$preClinit at class load; every onClick
     * reuses it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * The activity whose editMode flag this listener flips; the flag is package-visible so it can
     * be written from here.
     */
    final VisitedHistoryActivity activity;

    EditToggleListener(VisitedHistoryActivity activity) {
        this.activity = activity;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VisitedHistoryActivity.java", EditToggleListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.favour.VisitedHistoryActivity$1", "android.view.View", "v", "", "void"), 93);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // v is the join point's only argument, so the loop in checkAndRun sees that one view.
        checkAndRun(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the click filter accepts the clicked view.
    private static final void checkAndRun(EditToggleListener editToggleListener, View v, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        View tabView;
        // Each View or EZTabLayout.TabItem in proceedingJoinPoint.getArgs() is tested and other entries
        // are skipped. Every entry that passes ClickFilter runs the toggle once.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                tabView = (View) o;
                if (ClickFilter.isClickAllowed(tabView)) {
                    editMode(editToggleListener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) o;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    editMode(editToggleListener, v, proceedingJoinPoint);
                }
            }
        }
    }

    private static final void editMode(EditToggleListener editToggleListener, View view, JoinPoint joinPoint) {
        // The flag must flip before the refresh, because refreshEditMode reads editMode; in the
        // other order the screen would show the old mode. Two accepted clicks return the screen to
        // its starting mode.
        editToggleListener.activity.editMode = !editToggleListener.activity.editMode;
        editToggleListener.activity.refreshEditMode();
    }
}

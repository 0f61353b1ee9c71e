/*
 * Makes a whole history row act as its checkbox while the list is in edit mode. After ClickFilter
 * accepts the clicked view, checkItem clicks the row's CheckBox programmatically and copies the
 * new checked state into the row's HistoryContentObj. deleteHistory and the select-all logic read
 * the selection from that object.
 */
package com.elneren.xiaoheihe.module.favour;

import android.view.View;
import android.widget.CheckBox;

import com.elneren.xiaoheihe.bean.favour.HistoryContentObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ItemCheckClickListener implements View.OnClickListener {
    /**
     * Static join-point description built once by ajc$preClinit at class load and shared across
     * instances.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final VisitedHistoryActivity.HistoryAdapter adapter;
    /**
     * checkBox and item come from the same bound row, so toggling one and writing the other keep
     * that row consistent.
     */
    final CheckBox checkBox;
    final HistoryContentObj item;

    ItemCheckClickListener(VisitedHistoryActivity.HistoryAdapter historyAdapter, CheckBox checkBox, HistoryContentObj historyContentObj) {
        this.adapter = historyAdapter;
        this.checkBox = checkBox;
        this.item = historyContentObj;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VisitedHistoryActivity.java", ItemCheckClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.favour.VisitedHistoryActivity$HistoryAdapter$1", "android.view.View", "v", "", "void"), 308);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // v is passed as the join point's only argument, which checkAndRun reads through getArgs.
        checkAndRun(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the click filter accepts the clicked view.
    private static final void checkAndRun(ItemCheckClickListener itemCheckClickListener, View v, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        View tapView;
        // The single argument is v; a null v matches neither branch, so the checkbox stays
        // untouched.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                tapView = (View) o;
                if (ClickFilter.isClickAllowed(tapView)) {
                    checkItem(itemCheckClickListener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) o;
                if (ClickFilter.isClickAllowed(item.view)) {
                    checkItem(itemCheckClickListener, v, proceedingJoinPoint);
                }
            }
        }
    }

    private static final void checkItem(ItemCheckClickListener itemCheckClickListener, View view, JoinPoint joinPoint) {
        // performClick toggles the box, so an unchecked box becomes checked, and the next line
        // stores that new value on the item. The change listener set in convert only acts while a
        // view is pressed, so this line records the state in any case.
        itemCheckClickListener.checkBox.performClick();
        itemCheckClickListener.item.setChecked(itemCheckClickListener.checkBox.isChecked());
    }
}

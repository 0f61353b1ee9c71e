/*
 * Fills and clears the four views of GameStoreAgreementActivity. The one-argument constructor uses
 * the window's decor view as the search root, the two-argument constructor looks up each id and
 * assigns the view to the activity, and unbind sets them back to null.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class GameStoreAgreementActivity_ViewBinding implements Unbinder {
    private GameStoreAgreementActivity target;

    @UiThread
    public GameStoreAgreementActivity_ViewBinding(GameStoreAgreementActivity target) {
        // Searching from the decor view requires the content layout to be set already, and
        // installViews sets it before binding.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        GameStoreAgreementActivity target = this.target;
        // Because target is cleared right after this check, any later unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentTextView = null;
        target.mButtonPanelView = null;
        target.mNegativeButtonTextView = null;
        target.mPositiveButtonTextView = null;
    }

    @UiThread
    public GameStoreAgreementActivity_ViewBinding(GameStoreAgreementActivity target, View source) {
        this.target = target;

        target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTextView'", TextView.class);
        // The button panel is kept as a plain View, since only its visibility is changed.
        target.mButtonPanelView = Utils.findRequiredView(source, R.id.vg_button_panel, "field 'mButtonPanelView"+"'");
        target.mNegativeButtonTextView = Utils.findRequiredViewAsType(source, R.id.tv_negative_button, "field 'mNegativeButtonTextView'", TextView.class);
        target.mPositiveButtonTextView = Utils.findRequiredViewAsType(source, R.id.tv_positive_button, "field 'mPositiveButtonTextView'", TextView.class);
    }
}

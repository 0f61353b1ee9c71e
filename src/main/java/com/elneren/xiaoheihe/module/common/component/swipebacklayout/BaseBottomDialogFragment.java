package com.elneren.xiaoheihe.module.common.component.swipebacklayout;

import android.app.Dialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A dialog fragment shown as a sheet at the bottom of the screen, which can be dragged down to
 * close it unless the subclass turns that off.
 */
public class BaseBottomDialogFragment extends BottomSheetDialogFragment {
    /** The sheet's style, set by the page before its view is made; 0, the plain sheet, is the only one used. */
    public int dialogStyle;

    /** Whether dragging the sheet down closes it. */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /** Shows the sheet unless it is already showing or the state of the fragment manager is saved. */
    public void showDialog(androidx.fragment.app.FragmentManager manager, String tag) {
        if (!isAdded() && !manager.isStateSaved()) {
            show(manager, tag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).getBehavior().setDraggable(isSwipeBackEnabled());
        }
    }
}

/*
 * Fills the coffee dialog's view from a CoffeeDialogDataObj when run. It shows or hides the
 * loading bar, sets the title, shows the positive button with its text and click handler, and
 * lists the steps in a RecyclerView. Nothing is touched unless the activity reports itself active
 * and the view is non-null. The runnable is also the holder that CoffeeDialogButtonClickListener
 * reads its data and context from.
 */
package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.game.CoffeeDialogDataObj;
import com.elneren.xiaoheihe.module.game.adapter.CoffeeDialogProgressAdapter;
import com.elneren.xiaoheihe.utils.StringUtils;

final class CoffeeDialogRunnable implements Runnable {
    final BaseActivity activity;
    final Context context;
    final CoffeeDialogDataObj data;
    final View view;

    CoffeeDialogRunnable(BaseActivity baseActivity, View view, CoffeeDialogDataObj coffeeDialogDataObj, Context context) {
        this.activity = baseActivity;
        this.view = view;
        this.data = coffeeDialogDataObj;
        this.context = context;
    }

    @Override
    public void run() {
        // If the activity is not active or the view is null, the run does nothing at all.
        if (this.activity.isActive() && this.view != null) {
            ProgressBar pb_loading = (ProgressBar) this.view.findViewById(R.id.pb_title);
            TextView tv_title = (TextView) this.view.findViewById(R.id.tv_title);
            RecyclerView rv_progress = (RecyclerView) this.view.findViewById(R.id.rv_progress);
            ViewGroup vg_button_panel = (ViewGroup) this.view.findViewById(R.id.vg_button_panel);
            TextView tv_negative_button = (TextView) this.view.findViewById(R.id.tv_negative_button);
            TextView tv_positive_button = (TextView) this.view.findViewById(R.id.tv_positive_button);
            // The negative button is always hidden.
            tv_negative_button.setVisibility(View.GONE);
            // Only the exact string "0" hides the loading bar; any other value, including null,
            // shows it, because "0".equals(null) is false.
            if ("0".equals(this.data.getLoading())) {
                pb_loading.setVisibility(View.GONE);
            } else {
                pb_loading.setVisibility(View.VISIBLE);
            }
            tv_title.setText(this.data.getTitle());
            // With no button text the whole panel is hidden and no click listener is set on the
            // positive button.
            if (!StringUtils.isEmpty(this.data.getBtnText())) {
                vg_button_panel.setVisibility(View.VISIBLE);
                tv_positive_button.setText(this.data.getBtnText());
                // Passing this gives the handler the data and context of this fill.
                tv_positive_button.setOnClickListener(new CoffeeDialogButtonClickListener(this));
            } else {
                vg_button_panel.setVisibility(View.GONE);
            }
            // A new layout manager and adapter are created on every run, replacing any that were
            // set before.
            if (!StringUtils.isListEmpty(this.data.getSteps())) {
                rv_progress.setLayoutManager(new LinearLayoutManager(this.context));
                rv_progress.setAdapter(new CoffeeDialogProgressAdapter(this.context, this.data.getSteps()));
                rv_progress.setVisibility(View.VISIBLE);
                // Returning here keeps the list visible; the GONE below is reached only when
                // isListEmpty reports the steps empty.
                return;
            }
            rv_progress.setVisibility(View.GONE);
        }
    }
}

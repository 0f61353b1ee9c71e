package com.elneren.xiaoheihe.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.List;

/** A menu at the bottom of the screen: one row a KeyDescObj (its desc shown); a tap closes it. */
public class ActionMenuDialog extends Dialog {

    public interface OnActionClickListener {
        void onActionClick(View view, KeyDescObj item);
    }

    private OnActionClickListener listener;

    public ActionMenuDialog(Context context, List<KeyDescObj> items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.white);
        int height = DisplayUtils.dp2px(context, 52);
        for (KeyDescObj item : items) {
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setText(item.getDesc());
            row.setTextSize(15);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onActionClick(v, item);
                }
            });
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }
}

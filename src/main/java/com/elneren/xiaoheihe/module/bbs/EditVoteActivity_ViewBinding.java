package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.elneren.xiaoheihe.R;

public class EditVoteActivity_ViewBinding implements Unbinder {
    private EditVoteActivity target;

    @UiThread
    public EditVoteActivity_ViewBinding(EditVoteActivity target, View source) {
        this.target = target;
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.rgMode = Utils.findRequiredViewAsType(source, R.id.rg_mode, "field 'rgMode'", RadioGroup.class);
        target.vgAdd = Utils.findRequiredViewAsType(source, R.id.vg_add, "field 'vgAdd'", ViewGroup.class);
        target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.vgEndTime = Utils.findRequiredViewAsType(source, R.id.vg_end_time, "field 'vgEndTime'", RelativeLayout.class);
        target.vgType = Utils.findRequiredViewAsType(source, R.id.vg_type, "field 'vgType'", ViewGroup.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.rbText = Utils.findRequiredViewAsType(source, R.id.rb_text, "field 'rbText'", RadioButton.class);
        target.rbImg = Utils.findRequiredViewAsType(source, R.id.rb_img, "field 'rbImg'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditVoteActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.etTitle = null;
        target.rgMode = null;
        target.vgAdd = null;
        target.rvOptions = null;
        target.tvDelete = null;
        target.vgEndTime = null;
        target.vgType = null;
        target.tvEndTime = null;
        target.tvType = null;
        target.rbText = null;
        target.rbImg = null;
    }
}

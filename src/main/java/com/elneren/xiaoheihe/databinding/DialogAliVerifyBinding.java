package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/dialog_ali_verify.xml. */
public final class DialogAliVerifyBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvTitle;
    public final TextView tvTips;
    public final TextView tvName;
    public final TextView tvIdCard;
    public final EditText etName;
    public final EditText etIdCard;
    public final ViewGroup vgBottomBar;
    public final ViewGroup vgAgreement;
    public final CheckBox cbAgree;
    public final TextView tvAgreement;
    public final TextView btnSubmit;
    public final TextView btnCancel;

    private DialogAliVerifyBinding(View rootView) {
        this.rootView = rootView;
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvTips = rootView.findViewById(R.id.tv_tips);
        tvName = rootView.findViewById(R.id.tv_name);
        tvIdCard = rootView.findViewById(R.id.tv_id_card);
        etName = rootView.findViewById(R.id.et_name);
        etIdCard = rootView.findViewById(R.id.et_id_card);
        vgBottomBar = rootView.findViewById(R.id.vg_bottom_bar);
        vgAgreement = rootView.findViewById(R.id.vg_agreement);
        cbAgree = rootView.findViewById(R.id.cb_agree);
        tvAgreement = rootView.findViewById(R.id.tv_agreement);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogAliVerifyBinding inflate(LayoutInflater inflater) {
        return new DialogAliVerifyBinding(inflater.inflate(R.layout.dialog_ali_verify, null, false));
    }
}

/*
 * Binds the profile editing screen's views into UpdateAccountActivity with ButterKnife. This
 * covers the rows for nickname, avatar, gender, birthday, email, education and career, plus the
 * text fields and labels inside them. Views are found in the decor view or in a supplied root.
 * unbind() sets each bound field back to null and throws if called twice.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class UpdateAccountActivity_ViewBinding implements Unbinder {
    private UpdateAccountActivity target;

    @UiThread
    public UpdateAccountActivity_ViewBinding(UpdateAccountActivity target) {
        // Searches the decor view, so the layout must already be set on the Activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateAccountActivity_ViewBinding(UpdateAccountActivity target, View source) {
        this.target = target;

        // Each RelativeLayout is a row that pairs with the EditText or TextView bound just after
        // it. Every lookup throws if the id is missing from the layout or has an unexpected type.
        target.rlSetNick = Utils.findRequiredViewAsType(source, R.id.rl_set_nick, "field 'rlSetNick'", RelativeLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.rlSetIcon = Utils.findRequiredViewAsType(source, R.id.rl_set_icon, "field 'rlSetIcon'", RelativeLayout.class);
        // The nickname, signature and email fields are bound as EditText, while gender, birthday,
        // education and career are bound as TextView.
        target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
        target.etSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'etSignature'", EditText.class);
        target.rlSetGender = Utils.findRequiredViewAsType(source, R.id.rl_set_gender, "field 'rlSetGender'", RelativeLayout.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.rlSetBirthday = Utils.findRequiredViewAsType(source, R.id.rl_set_birthday, "field 'rlSetBirthday'", RelativeLayout.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.rlSetEmail = Utils.findRequiredViewAsType(source, R.id.rl_set_email, "field 'rlSetEmail'", RelativeLayout.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.rlSetEducation = Utils.findRequiredViewAsType(source, R.id.rl_set_education, "field 'rlSetEducation'", RelativeLayout.class);
        target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
        target.rlSetCareer = Utils.findRequiredViewAsType(source, R.id.rl_set_career, "field 'rlSetCareer'", RelativeLayout.class);
        target.tvCareer = Utils.findRequiredViewAsType(source, R.id.tv_career, "field 'tvCareer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateAccountActivity target = this.target;
        // Clearing target first makes any later unbind() throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is nulled, so the Activity holds no view references
        // after unbinding. Any field added to the constructor also needs a matching line here.
        target.rlSetNick = null;
        target.ivIcon = null;
        target.rlSetIcon = null;
        target.etNick = null;
        target.etSignature = null;
        target.rlSetGender = null;
        target.tvGender = null;
        target.rlSetBirthday = null;
        target.tvBirthday = null;
        target.rlSetEmail = null;
        target.etEmail = null;
        target.rlSetEducation = null;
        target.tvEducation = null;
        target.rlSetCareer = null;
        target.tvCareer = null;
    }
}

/*
 * Edits a chat group's name. `createIntent` puts the target id and current name into extras, and
 * `installViews` reads them back and sets up the title bar with a done action. `bindListeners`
 * pre-fills the field with that name, so it depends on `installViews` having read `groupName`
 * first. `submitName` sends the field's text with the target id.
 */
package com.elneren.xiaoheihe.module.chat;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangeGroupNameActivity extends BaseActivity {
    private String targetId;
    private String groupName;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.fl_remove)
    FrameLayout fl_remove;

    /**
     * The extra keys "name" and "targetid" must match the ones `installViews` reads.
     */
    public static Intent createIntent(Context context, String targetId, String groupName) {
        Intent intent = new Intent(context, ChangeGroupNameActivity.class);
        intent.putExtra("name", groupName);
        intent.putExtra("targetid", targetId);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_change_group_name);
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitle("修改群名称");

        targetId = getIntent().getStringExtra("targetid");
        groupName = getIntent().getStringExtra("name");

        mTitleBar.setAction("完成");

        mTitleBar.setActionOnClickListener(new ToolbarActionListener(this));
    }

    @Override
    public void bindListeners() {
        fl_remove.setOnClickListener(new RemoveClickListener(this));
        et_name.addTextChangedListener(new NameTextWatcher(this));

        // The field is filled only for a non-empty name. The cursor goes to the end, so for a name
        // of length 5 the selection is at 5.
        if (!StringUtils.isEmpty(groupName)) {
            et_name.setText(groupName);
            et_name.setSelection(groupName.length());
        }
    }

    /**
     * Sends the field text exactly as typed, with no trimming and no empty check, on the IO
     * scheduler; the observer gets the result on the main thread.
     */
    final void submitName() {
        addDisposable(ApiClient.getApi().updateGroupAlias(targetId, et_name.getText().toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new NameSubmitObserver(this)));
    }
}

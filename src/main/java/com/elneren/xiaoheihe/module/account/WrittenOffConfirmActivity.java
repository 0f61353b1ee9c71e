/*
 * Confirmation screen for writing off the account. installViews builds the layout and attaches a
 * WrittenOffConfirmClickListener to the confirm button. requestWriteOff sends the write-off call
 * to the server and, on a result, logs the user out.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.rx.RxLifecycle;

public class WrittenOffConfirmActivity extends BaseActivity {

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    public static Intent createIntent(Context context) {
        return new Intent(context, WrittenOffConfirmActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_written_off_confirm);
        // This must run after setContentView, or the bound views would not exist yet.
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.written_off_account);
        mTitleBarDivider.setVisibility(View.VISIBLE);
        tv_confirm.setOnClickListener(new WrittenOffConfirmClickListener(this));
    }

    final void requestWriteOff() {
        // Both arguments are passed as null. The disposable is tracked, and the stream is tied to
        // this activity's lifecycle.
        addDisposable(ApiClient.getApi().writeOffAccount(null, null).compose(RxLifecycle.bindToLifecycle(this)).subscribeWith(new ResultObserver<Result>() {
            @Override
            public void onNext(Result result) {
                // If the activity is no longer active when the result arrives, the toast and
                // logout are skipped.
                if (!WrittenOffConfirmActivity.this.isActive()) {
                    return;
                }
                ToastUtils.show("成功");
                ResourceUtils.logout(WrittenOffConfirmActivity.this.context);
            }
        }));
    }

}

package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.EditText;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.WebExtraObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.rx.RxLifecycle;

/**
 * Write a feedback on a help question (the web protocol openFeedback, the topic pages' 反馈): the
 * text goes to bbs/app/feedback/post/v2 with the question, its group and the order it is about.
 */
public class WriteFeedbackActivity extends BaseActivity {
    static final String EXTRA_FAQ_ID = "faq_id";
    static final String EXTRA_FAQ_GROUP_ID = "faq_group_id";
    static final String EXTRA_ORDER_ID = "order_id";
    static final String EXTRA_EXTRA = "extra";
    static final String EXTRA_ALLOW_VIDEO = "allow_video";

    public static Intent getIntent(Context context, String faqId, String faqGroupId, String orderId, WebExtraObj extra, String allowVideo) {
        return new Intent(context, WriteFeedbackActivity.class)
                .putExtra(EXTRA_FAQ_ID, faqId)
                .putExtra(EXTRA_FAQ_GROUP_ID, faqGroupId)
                .putExtra(EXTRA_ORDER_ID, orderId)
                .putExtra(EXTRA_EXTRA, extra)
                .putExtra(EXTRA_ALLOW_VIDEO, allowVideo);
    }

    public static Intent newIntent(Context context, String faqId, String faqGroupId, String orderId, WebExtraObj extra) {
        return getIntent(context, faqId, faqGroupId, orderId, extra, null);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_write_feedback);
        mTitleBar.setTitle(R.string.feedback);
    }

    @Override
    public void bindListeners() {
        EditText input = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            if (StringUtils.isInputEmpty(this, input, getString(R.string.feedback_hint))) {
                return;
            }
            Intent intent = getIntent();
            addDisposable(ApiClient.getApi().postFeedback(Build.MODEL, input.getText().toString().trim(), null, null,
                            intent.getStringExtra(EXTRA_FAQ_ID), intent.getStringExtra(EXTRA_FAQ_GROUP_ID),
                            intent.getStringExtra(EXTRA_ORDER_ID), null, null, null)
                    .compose(RxLifecycle.bindToLifecycle(this))
                    .subscribeWith(new ResultObserver<Result>() {
                        @Override
                        public void onNext(Result result) {
                            ToastUtils.show(R.string.success);
                            finish();
                        }
                    }));
        });
    }
}

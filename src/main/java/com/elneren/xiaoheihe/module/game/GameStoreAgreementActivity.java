/*
 * Shows an agreement text with a title, both passed in through createIntent. When confirmation is
 * requested, it also shows two buttons whose listeners finish the activity with RESULT_CANCEL or
 * RESULT_CONFIRM. Without confirmation the button panel is hidden and no result is set here, so
 * the caller receives the platform default, RESULT_CANCELED.
 */
package com.elneren.xiaoheihe.module.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * 商店购物协议说明
 */
public class GameStoreAgreementActivity extends BaseActivity {
    /**
     * Both codes start at RESULT_FIRST_USER, so they never collide with RESULT_OK or
     * RESULT_CANCELED.
     */
    public static final int RESULT_CANCEL = Activity.RESULT_FIRST_USER;
    public static final int RESULT_CONFIRM = RESULT_FIRST_USER+1;

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_NEED_CONFIRM = "need_confirm";

    @BindView(R.id.vg_button_panel)
    View mButtonPanelView;
    @BindView(R.id.tv_content)
    TextView mContentTextView;
    @BindView(R.id.tv_negative_button)
    TextView mNegativeButtonTextView;
    @BindView(R.id.tv_positive_button)
    TextView mPositiveButtonTextView;

    /**
     * installViews reads these extras back under the same keys.
     */
    public static Intent createIntent(Context context, String title, String content, boolean needConfirm) {
        Intent intent = new Intent(context, GameStoreAgreementActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_NEED_CONFIRM, needConfirm);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_store_agreement);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        // A missing flag defaults to false, which hides the buttons.
        boolean needConfirm = getIntent().getBooleanExtra(EXTRA_NEED_CONFIRM, false);

        mTitleBar.setTitle(title);
        mTitleBarDivider.setVisibility(View.VISIBLE);

        mContentTextView.setText(content);

        if (needConfirm) {
            mButtonPanelView.setVisibility(View.VISIBLE);

            // Both listeners keep this activity so they can set its result and finish it.
            mNegativeButtonTextView.setOnClickListener(new NegativeClickListener(this));

            mPositiveButtonTextView.setOnClickListener(new PositiveClickListener(this));
        } else {
            mButtonPanelView.setVisibility(View.GONE);
        }

    }
}

/*
 * Shows a single script-kill role. installViews binds the views, reads the role object from the
 * intent, and fills the title, picture, name, gender, age and description from it.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.game.GameScriptKillRoleObj;
import com.elneren.xiaoheihe.utils.ImageLoader;

/**
 * 剧本杀角色详情
 */

public class GameScriptKillRoleDetailActivity extends BaseActivity {
    private static final String ROLES_KEY = "roles";

    @BindView(R.id.iv_image)
    ImageView mImageImageView;
    @BindView(R.id.tv_name)
    TextView mNameTextView;
    @BindView(R.id.tv_gender)
    TextView mGender;
    @BindView(R.id.tv_age)
    TextView mAgeTextView;
    @BindView(R.id.tv_desc)
    TextView mDescTextView;

    private GameScriptKillRoleObj role;

    public static Intent newIntent(Context context, GameScriptKillRoleObj role) {
        Intent intent = new Intent(context, GameScriptKillRoleDetailActivity.class);
        intent.putExtra(ROLES_KEY, role);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_script_kill_role_detail);
        // Binding has to follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        // Used below without a null check, so the intent must carry a role under ROLES_KEY, as
        // newIntent puts it there.
        role = (GameScriptKillRoleObj) getIntent().getSerializableExtra(ROLES_KEY);

        mTitleBar.setTitle(role.getName());
        mTitleBarDivider.setVisibility(View.VISIBLE);

        ImageLoader.loadImageWithPlaceholder(role.getImage(), mImageImageView, R.drawable.common_default_placeholder_375x210);
        mNameTextView.setText(role.getName());
        mGender.setText(role.getGender());
        mAgeTextView.setText(role.getAge());
        mDescTextView.setText(role.getDescription());
    }
}

package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * The post editor: a title and the content. The page type says what is written (a post, a
 * moment, a short news item, or a game comment, type 5 from the game pages); a game comment
 * carries the game's id, logo and name.
 */
public class WritePostActivity extends BaseActivity {
    public static final int TYPE_NORMAL_POST = 1;
    public static final int TYPE_MOMENT = 2;
    public static final int TYPE_SHORT_NEWS = 3;
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_APPID = "appid";
    private static final String EXTRA_GAME_LOGO = "game_logo";
    private static final String EXTRA_GAME_NAME = "game_name";

    EditText mTitleEdit;
    EditText mContentEdit;

    public static Intent getWriteIntent(Context context, int type, String appId, String gameLogo, String gameName) {
        return new Intent(context, WritePostActivity.class).putExtra(EXTRA_TYPE, type).putExtra(EXTRA_APPID, appId)
                .putExtra(EXTRA_GAME_LOGO, gameLogo).putExtra(EXTRA_GAME_NAME, gameName);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_write_post);
        mTitleEdit = findViewById(R.id.et_title);
        mContentEdit = findViewById(R.id.et_content);
        String gameName = getIntent().getStringExtra(EXTRA_GAME_NAME);
        switch (getIntent().getIntExtra(EXTRA_TYPE, TYPE_NORMAL_POST)) {
            case TYPE_MOMENT:
                mTitleBar.setTitle(R.string.moments_write);
                break;
            case TYPE_SHORT_NEWS:
                mTitleBar.setTitle(R.string.write_short_news);
                break;
            default:
                mTitleBar.setTitle(gameName != null ? gameName : getString(R.string.write_normal_post));
        }
    }

    @Override
    public void bindListeners() {
        mTitleBar.setNavigationOnClickListener(new WritePostBackClickListener(this));
    }
}

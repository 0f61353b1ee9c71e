package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import com.sankuai.waimai.router.annotation.RouterUri;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.elneren.xiaoheihe.bean.game.BindInfoObj;
import com.elneren.xiaoheihe.bean.game.GameBindInfoObj;
import com.elneren.xiaoheihe.module.game.GameBindManager;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ToastUtils;

/**
 * My game accounts (the web protocol openUserAccount with type "game"): one bind card
 * (GameBindingFragment) for each game of the server's bind info (account/game_servers/); also the
 * route /setting/game_account, which a Steam bind card opens.
 */
@RouterUri(path = RouterPaths.SETTING_GAME_ACCOUNT)
public class GameAccountActivity extends BaseActivity implements GameBindingFragment.BindingCallback {

    public static Intent getIntent(Context context) {
        return new Intent(context, GameAccountActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_account);
        // Cards restored from a previous instance point to containers that no longer exist; showCards adds them again.
        for (Object restored : new ArrayList<Object>(getSupportFragmentManager().getFragments())) {
            if (restored instanceof GameBindingFragment) {
                getSupportFragmentManager().beginTransaction().remove((GameBindingFragment) restored).commitNowAllowingStateLoss();
            }
        }
        mTitleBar.setTitle(R.string.game_account);
        showLoading();
        GameBindManager.getInstance().loadBindInfo(new ResultObserver<GameBindInfoObj>() {
            @Override
            public void onNext(GameBindInfoObj info) {
                if (isActive()) {
                    showCards(info);
                }
            }
        });
    }

    void showCards(GameBindInfoObj info) {
        LinearLayout cards = findViewById(R.id.ll_cards);
        if (info.getBind_infos() != null) {
            for (BindInfoObj bindInfo : info.getBind_infos()) {
                FrameLayout card = new FrameLayout(this);
                card.setId(View.generateViewId());
                cards.addView(card);
                getSupportFragmentManager().beginTransaction()
                        .add(card.getId(), GameBindingFragment.newInstance(bindInfo.getGame_stat())).commitAllowingStateLoss();
            }
        }
        showContentView();
    }

    @Override
    public boolean onBindClick(String gameType, View view, EditText editText) {
        return false;
    }

    @Override
    public void onBindSuccess(String gameType) {
        ToastUtils.show(getString(R.string.logging_data_succuess));
    }

    @Override
    public void onBindFailed(String gameType, Throwable throwable) {
        ToastUtils.show(getString(R.string.bind_pubg_fail_message));
    }
}

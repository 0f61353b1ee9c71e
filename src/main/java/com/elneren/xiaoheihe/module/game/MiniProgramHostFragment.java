package com.elneren.xiaoheihe.module.game;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.module.littleprogram.LittleProgramFragmentFactory;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;

import java.util.Map;

/**
 * The game center as a mini-program (LittleProgramMainActivity's type is this class's name): the
 * web games page of the game center.
 */
public class MiniProgramHostFragment implements LittleProgramFragmentFactory {
    @Override
    public Fragment createFragment(Map<String, ?> params) {
        return WebviewFragment.newInstance(GameCenterActivity.GAME_CENTER_URL + "?page=h5game");
    }
}

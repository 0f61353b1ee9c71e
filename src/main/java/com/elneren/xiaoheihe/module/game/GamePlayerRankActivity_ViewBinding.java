/*
 * Binds the rank activity's view pager, its only ButterKnife-bound field, by id from the window
 * decor view or a given root, and nulls it on unbind. A second unbind throws, because the target
 * reference is cleared after the first.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class GamePlayerRankActivity_ViewBinding implements Unbinder {
    private GamePlayerRankActivity target;

    @UiThread
    public GamePlayerRankActivity_ViewBinding(GamePlayerRankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GamePlayerRankActivity_ViewBinding(GamePlayerRankActivity target, View source) {
        this.target = target;

        // Binding fails at once if the layout lacks this pager id.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_game_player_rank_tag, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GamePlayerRankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}

/*
 * Hosts one GameMobileFragment in a fragment container and lets video views inside it go
 * fullscreen through the shared VideoPlayerManager singleton. installViews inflates the layout,
 * binds the fullscreen container field, then adds the fragment only if none is attached yet.
 * enterFullscreen and exitFullscreen pass this activity to the manager.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.video.FullscreenHost;
import com.elneren.xiaoheihe.videoplayer.HVideoView;
import com.elneren.xiaoheihe.videoplayer.tool.VideoPlayerManager;

public class MobileCenterActivity extends BaseActivity implements FullscreenHost {
    private int savedOrientation = -1;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MobileCenterActivity.class);
        return intent;
    }

    @BindView(R.id.vg_fullscreen_video_container)
    FrameLayout mFullscreenVideoContainerView;

    @Override
    public void enterFullscreen(HVideoView hVideoView, ViewGroup fullscreenContainer) {
        // A null video view is ignored, so the manager is never called without a view to move.
        if (hVideoView == null) {
            return;
        }
        VideoPlayerManager.Companion.getInstance().enterFullScreen(this, hVideoView, fullscreenContainer, 0);
    }

    @Override
    public void exitFullscreen() {
        VideoPlayerManager.Companion.getInstance().exitFullScreen(this);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_mobile_center);
        // Binding must follow setContentView, since the binding looks views up in the window's
        // decor view.
        ButterKnife.bind(this);
        // After the activity is recreated, the fragment manager has already restored the fragment
        // here, so the null check stops a second copy being stacked in the container.
        GameMobileFragment gameMobileFragment = (GameMobileFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (gameMobileFragment == null) {
            gameMobileFragment = GameMobileFragment.newInstance(null);
            // Visibility hint and menu visibility are set before the commit, so the fragment
            // treats itself as shown from its first lifecycle call.
            gameMobileFragment.setUserVisibleHint(true);
            gameMobileFragment.setMenuVisibility(true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, gameMobileFragment)
                    .commit();
        }
    }
}

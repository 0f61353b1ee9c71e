package com.elneren.xiaoheihe.module.video;

import android.view.ViewGroup;
import com.elneren.xiaoheihe.videoplayer.HVideoView;

/**
 * A page that moves a playing video into its fullscreen container and back.
 */
public interface FullscreenHost {
    void enterFullscreen(HVideoView hVideoView, ViewGroup fullscreenContainer);

    void exitFullscreen();
}

package com.elneren.xiaoheihe.module.game;

/**
 * Kept by game lists for the download buttons of their mobile-game rows: the list pauses them when
 * it hides and lets them go when its view is destroyed. No row of this build starts a download
 * through it, so there is nothing to pause or let go.
 */
public class SimpleDownloadController {
    public void pause() {
    }

    public void clear() {
    }

    public void release() {
        clear();
    }
}

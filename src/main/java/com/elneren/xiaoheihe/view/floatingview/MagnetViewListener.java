package com.elneren.xiaoheihe.view.floatingview;

/** What a floating magnet view reports: a tap, and the end of a drag. */
public interface MagnetViewListener {
    void onMagnetClick(FloatingMagnetView magnetView);

    void onMagnetRelease(FloatingMagnetView magnetView);
}

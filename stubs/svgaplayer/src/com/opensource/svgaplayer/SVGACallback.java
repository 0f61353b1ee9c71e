package com.opensource.svgaplayer;

/** Plain stand-in for SVGAPlayer's SVGACallback (com.github.yyued:SVGAPlayer-Android, not served). */
public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}

package com.opensource.svgaplayer;

import android.content.Context;
import android.widget.ImageView;

/** Plain stand-in for SVGAPlayer's SVGAImageView (library not served): an ImageView; starting ends at once. */
public class SVGAImageView extends ImageView {
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public void setLoops(int loops) {
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** There are no frames to play, so the animation finishes right away. */
    public void startAnimation() {
        if (callback != null) callback.onFinished();
    }
}

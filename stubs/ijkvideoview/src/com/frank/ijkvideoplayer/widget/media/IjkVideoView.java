package com.frank.ijkvideoplayer.widget.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * Plain stand-in for the IjkVideoView player widget (com.frank.ijkvideoplayer, no known public
 * coordinates): the platform VideoView plays the URI. There is no controller overlay, so the
 * controller listener is never called and the visibility settings only keep their values.
 */
public class IjkVideoView extends VideoView {
    private boolean fullscreen;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface MediaControllerListener {
        void onBackClick(View view);

        void onFullscreenClick(View view);

        void onLockClick(boolean isLock);
    }

    public void setMediaControllerListener(MediaControllerListener listener) {
    }

    /** Plays when {@code autoStart}; otherwise waits for start(). */
    public void setVideoURI(String uri, boolean autoStart) {
        setVideoURI(Uri.parse(uri), autoStart);
    }

    public void setVideoURI(Uri uri, boolean autoStart) {
        setVideoURI(uri);
        if (autoStart) start();
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setTopFullscreenVisible(boolean visible) {
    }

    public void setBottomFullscreenVisible(boolean visible) {
    }

    public void setStreamListVisible(boolean visible) {
    }

    public void setBackButtonVisible(boolean visible) {
    }

    public void setEnableGesture(boolean enabled) {
    }

    public void setLockRotation(boolean locked) {
    }

    /** Told of connectivity changes; the stand-in keeps playing as it is. */
    public void onNetworkChanged() {
    }
}

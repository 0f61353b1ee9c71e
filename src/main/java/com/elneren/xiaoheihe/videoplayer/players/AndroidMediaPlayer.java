package com.elneren.xiaoheihe.videoplayer.players;

import android.content.Context;
import android.media.MediaPlayer;

/** The platform's own player. */
public class AndroidMediaPlayer extends BasePlayer {
    public AndroidMediaPlayer(Context context) {
        super(context, new MediaPlayer());
    }
}

package com.elneren.xiaoheihe.videoplayer.players;

import android.content.Context;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The player on ijkplayer: plays segment playlists and files read through its own data source. */
public class IjkPlayer extends BasePlayer {
    public final IjkMediaPlayer ijkPlayer;

    public IjkPlayer(Context context) {
        this(context, new IjkMediaPlayer());
    }

    private IjkPlayer(Context context, IjkMediaPlayer player) {
        super(context, player);
        ijkPlayer = player;
    }
}

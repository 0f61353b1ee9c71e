package com.elneren.xiaoheihe.videoplayer.players;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.elneren.xiaoheihe.videoplayer.config.VideoDataSource;

import java.util.Map;

/** The player for HLS streams, whose bitrate can be chosen. */
public class ExoPlayer extends BasePlayer {
    private long bitrate;

    public ExoPlayer(Context context) {
        super(context, new MediaPlayer());
    }

    /** An HLS playlist; failures to open it come as player errors. */
    public void setHlsSource(Uri uri, Map<String, String> headers) {
        VideoDataSource source = new VideoDataSource("", uri, headers);
        try {
            setDataSource(context, source);
        } catch (Exception e) {
            reportError(0, 0);
        }
        setVideoDataSource(source);
    }

    @Override
    public void setBitrate(long bitrate) {
        this.bitrate = bitrate;
    }

    public long getBitrate() {
        return bitrate;
    }
}

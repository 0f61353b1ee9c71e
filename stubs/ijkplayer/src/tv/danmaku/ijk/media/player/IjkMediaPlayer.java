package tv.danmaku.ijk.media.player;

import android.media.MediaDataSource;

import java.io.IOException;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (the native player is not served by a registry): the
 * platform MediaPlayer plays, and an {@link IMediaDataSource} is read through a MediaDataSource.
 */
public class IjkMediaPlayer extends android.media.MediaPlayer {
    public void setDataSource(final IMediaDataSource source) {
        super.setDataSource(new MediaDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                return source.readAt(position, buffer, offset, size);
            }

            @Override
            public long getSize() throws IOException {
                return source.getSize();
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        });
    }
}

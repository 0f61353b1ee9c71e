package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

/** Plain stand-in for ijkplayer's IMediaDataSource (not served by the registry): random-access media bytes. */
public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}

package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

/** Stand-in for DanmakuFlameMaster's ILoader (library not served): loads danmaku data from a URI or stream. */
public interface ILoader {
    void load(String uri) throws IllegalDataException;

    void load(InputStream in) throws IllegalDataException;

    IDataSource<?> getDataSource();
}

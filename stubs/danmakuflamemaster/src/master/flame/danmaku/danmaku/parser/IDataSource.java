package master.flame.danmaku.danmaku.parser;

/** Stand-in for DanmakuFlameMaster's IDataSource (library not served): what a loader hands the parser. */
public interface IDataSource<T> {
    T data();
}

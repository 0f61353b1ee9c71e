package master.flame.danmaku.danmaku.model;

/** Stand-in for DanmakuFlameMaster's BaseDanmaku (library not served): one danmaku item as the app reads it. */
public class BaseDanmaku {
    /** Server id of the danmaku. */
    public long id;
    public CharSequence text;
    public float textSize = -1;
    public int padding;
    /** Hash of the sender's user id. */
    public String userHash;
    /** Data attached by the app. */
    public Object tag;
}

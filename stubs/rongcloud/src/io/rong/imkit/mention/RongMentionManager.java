package io.rong.imkit.mention;

/** Plain stand-in for RongCloud IM Kit's RongMentionManager (library not served); with no input bar nothing calls the listener. */
public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
    }
}

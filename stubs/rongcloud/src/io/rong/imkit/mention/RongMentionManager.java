package io.rong.imkit.mention;

/**
 * RongCloud IM Kit's RongMentionManager (library not served): keeps the screen's mention listener.
 * With no IM Kit input bar here, nothing types an @ to call it.
 */
public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    private IMentionedInputListener listener;

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        this.listener = listener;
    }
}

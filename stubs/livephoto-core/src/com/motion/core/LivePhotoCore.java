package com.motion.core;

/**
 * Plain stand-in for the vendor LivePhotoCore (com.motion.core, no known public coordinates): the
 * motion-photo core is not in the build, so motion photos are not used.
 */
public class LivePhotoCore {
    public static boolean useMotionPhoto() {
        return false;
    }
}

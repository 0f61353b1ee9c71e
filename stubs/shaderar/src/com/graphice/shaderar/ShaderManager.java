package com.graphice.shaderar;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Plain stand-in for the vendor ShaderManager (com.graphice.shaderar, no known public coordinates):
 * it keeps the values it is given; no shader code is in the build to use them.
 */
public class ShaderManager {
    private static final ConcurrentLinkedQueue<byte[]> rndQueue = new ConcurrentLinkedQueue<>();
    private static volatile boolean gles30Available;
    private static volatile int cacheMode;

    public static void putRndToQueue(byte[] rnd) {
        rndQueue.add(rnd);
    }

    public static void setGles30Available(boolean available) {
        gles30Available = available;
    }

    public static void setCacheMode(int mode) {
        cacheMode = mode;
    }
}

package com.elneren.xiaoheihe.module.game;

/**
 * Intents of the game pages. The game data pages implement GameBindingCallback: their share menu
 * item calls onShare.
 */
public class GameIntentFactory {

    public interface GameBindingCallback {
        void onShare();
    }
}

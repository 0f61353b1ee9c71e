/*
 * Installs a new GameTopClickListener on the activity's gameTab each time run is called.
 */
package com.elneren.xiaoheihe;

class GameTabRunnable implements Runnable {
    final MainActivity mainActivity;

    GameTabRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.gameTab.setOnClickListener(new GameTopClickListener(this));
    }
}

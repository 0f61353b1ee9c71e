/*
 * Installs a new BbsTopClickListener on the activity's bbsTab each time run is called.
 */
package com.elneren.xiaoheihe;

class BbsTabRunnable implements Runnable {
    final MainActivity mainActivity;

    BbsTabRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.bbsTab.setOnClickListener(new BbsTopClickListener(this));
    }
}

/*
 * Installs a new WebviewRefreshClickListener on the activity's webviewTab each time run is called.
 */
package com.elneren.xiaoheihe;

class WebviewTabRunnable implements Runnable {
    final MainActivity mainActivity;

    WebviewTabRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.webviewTab.setOnClickListener(new WebviewRefreshClickListener(this));
    }
}

/*
 * Installs a new NewsTopClickListener on the activity's newsTab each time run is called.
 */
package com.elneren.xiaoheihe;

class NewsTabRunnable implements Runnable {
    final MainActivity mainActivity;

    NewsTabRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.newsTab.setOnClickListener(new NewsTopClickListener(this));
    }
}

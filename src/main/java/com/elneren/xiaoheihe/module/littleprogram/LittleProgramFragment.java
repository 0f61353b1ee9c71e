package com.elneren.xiaoheihe.module.littleprogram;

import android.content.pm.ActivityInfo;

import com.elneren.xiaoheihe.base.BaseFragment2;

/**
 * A page of a mini-program. LittleProgramMainActivity asks the page on top for its status bar
 * mode and orientation, hands it the more button, and its refresh entry retries the page.
 */
public abstract class LittleProgramFragment extends BaseFragment2 {

    /** The refresh entry of the mini-program menu loads the page again. */
    @Override
    public void onRetry() {
        reload();
    }

    /** Loads the page's data again. */
    public void reload() {
    }

    /** Dark status bar icons, for a light page. */
    public boolean isStatusBarLightMode() {
        return true;
    }

    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** The host's more button opens the page's menu. */
    public void onMoreClick() {
        openActivityPage();
    }

    /** Shows the page's menu; a page without one does nothing. */
    public void openActivityPage() {
    }
}

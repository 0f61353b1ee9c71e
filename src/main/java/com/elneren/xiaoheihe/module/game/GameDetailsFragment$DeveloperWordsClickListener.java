/*
 * Opens the developers' words web page for the current game. onClick builds a join point, and
 * proceedIfClickAllowed runs openDeveloperWords for arguments that ClickFilter accepts.
 * openDeveloperWords first hides the fragment's developers-words time label. It then starts
 * WebActionActivity with a URL formatted from the game id and a localized title. The listener
 * holds only the fragment, so it reads the game id at click time rather than at construction.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameDetailsFragment$DeveloperWordsClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Owning fragment; its activity, mGameId and mDevelopersWordsTimeTextView are all read when
     * the user clicks.
     */
    final GameDetailsFragment fragment;

    static {
        ajc$preClinit();
    }

    GameDetailsFragment$DeveloperWordsClickListener(GameDetailsFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameDetailsFragment.java", GameDetailsFragment$DeveloperWordsClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$25",
                        "android.view.View", "v", "", "void"), 1456);
    }

    private static final void openDeveloperWords(GameDetailsFragment$DeveloperWordsClickListener listener, View v,
                                                 JoinPoint joinPoint) {
        // The time label is hidden before navigating, so it stays gone when the user comes back;
        // nothing in this listener shows it again.
        listener.fragment.mDevelopersWordsTimeTextView.setVisibility(View.GONE);
        Intent intent = new Intent(listener.fragment.activity, WebActionActivity.class);
        // DEVELOPERS_WORDS_URL is used as a format string whose placeholder is filled by mGameId;
        // String.format throws if the placeholder's conversion does not fit the id's type.
        intent.putExtra("pageurl", String.format(UrlConstants.DEVELOPERS_WORDS_URL, listener.fragment.mGameId));
        // The title is read from the fragment's resources, which needs the fragment to be attached
        // at click time.
        intent.putExtra("title", listener.fragment.getString(R.string.developers_words));
        listener.fragment.activity.startActivity(intent);
    }

    // Runs the click body once for every view argument that passes the click filter.
    private static final void proceedIfClickAllowed(GameDetailsFragment$DeveloperWordsClickListener listener, View v,
                                                    JoinPoint joinPoint, ClickAspect aspect,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
        // Only v is in getArgs, so the page opens at most once per click, and a null v opens
        // nothing.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openDeveloperWords(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openDeveloperWords(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The join point carries this listener and v; proceedIfClickAllowed reads only its
        // arguments.
        proceedIfClickAllowed(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}

/*
 * Hosts one chat-room list fragment that shows either the user's favourite rooms or their browsing
 * history. createIntent and installViews both use the "page_type" extra to carry this choice, and
 * installViews passes it on to the fragment.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class ChatRoomHistoryActivity extends BaseActivity {

    private boolean isFavoritesPage;

    private ChatRoomHistoryFragment historyFragment;

    public static Intent createIntent(Context context, boolean isFavoritesPage) {
        Intent intent = new Intent(context, ChatRoomHistoryActivity.class);
        intent.putExtra("page_type", isFavoritesPage);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        // A missing extra falls back to false, which selects the history page and the "浏览历史"
        // title.
        isFavoritesPage = getIntent().getBooleanExtra("page_type", false);
        mTitleBar.show();
        mTitleBar.setTitle(isFavoritesPage ? "我的收藏" : "浏览历史");
        historyFragment = ChatRoomHistoryFragment.newInstance(isFavoritesPage);
        // Marks the fragment as visible with its menu shown, as a pager would for its current
        // page, because here it sits alone in the container.
        historyFragment.setMenuVisibility(true);
        historyFragment.setUserVisibleHint(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, historyFragment);
        transaction.commit();
    }
}

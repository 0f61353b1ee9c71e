/*
 * Hosts the chat lobby screen, which is started from an intent that may carry a topic.
 * installViews titles the bar from that topic and attaches the back, search and my-room listeners.
 * It then puts a ChatLobbyFragment, built from the same topic, into the container. A back press
 * first asks that fragment to exit matching and then falls through to the inherited handling.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;

public class ChatLobbyActivity extends BaseActivity {
    private ChatLobbyFragment fragment;
    private BBSTopicObj topic;
    private final int requestCode = 22;

    public static Intent newIntent(Context mContext) {
        Intent intent = new Intent(mContext, ChatLobbyActivity.class);
        return intent;
    }

    public static Intent newIntentWithTopic(Context mContext, BBSTopicObj topic) {
        Intent intent = new Intent(mContext, ChatLobbyActivity.class);
        // Stored under "room_topic", the same key installViews reads back; putExtra takes the
        // topic as a Serializable.
        intent.putExtra("room_topic", topic);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        // Null when the activity was started through newIntent, which adds no extra; the title
        // then uses the fixed fallback, and the fragment is built with a null topic.
        topic = (BBSTopicObj) getIntent().getSerializableExtra("room_topic");
        mTitleBar.clearActions();
        if (topic != null) {
            mTitleBar.setTitle(topic.getName());
        } else {
            mTitleBar.setTitle("语音大厅");
        }
        mTitleBar.setActionIcon(R.drawable.ic_appbar_search_large);
        mTitleBar.setNavigationOnClickListener(new BackClickListener(this));
        mTitleBar.setActionXIcon(mContext.getResources().getDrawable(R.drawable.ic_appbar_search_large));
        mTitleBar.setActionXIconOnClickListener(new SearchClickListener(this));
        mTitleBar.setActionIcon(R.drawable.ic_appbar_home);
        mTitleBar.setActionIconOnClickListener(new MyRoomClickListener(this));
        // Gives the action button 7 dp of padding on the left and 14 dp on the right, and the X
        // button below gets 7 dp on both sides, each converted with DisplayUtils.dp2px.
        mTitleBar.getAppbarActionButtonView().setPadding(DisplayUtils.dp2px(mContext, 7.0f), 0, DisplayUtils.dp2px(mContext, 14.0f), 0);
        mTitleBar.getAppbarActionButtonXView().setPadding(DisplayUtils.dp2px(mContext, 7.0f), 0, DisplayUtils.dp2px(mContext, 7.0f), 0);

        // Kept in a field because onBackPressed calls into this same fragment later.
        fragment = ChatLobbyFragment.newInstance(topic);
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Runs before super so the fragment is asked to leave matching while the activity is still
        // in place.
        fragment.exitMatch(false, null);
        super.onBackPressed();
    }
}

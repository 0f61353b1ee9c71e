/*
 * Hosts a single LinkListFragment that lists links for a BBS topic passed in the launching intent.
 * The topic's name becomes the screen title, with a generic topics string as the fallback. The
 * fragment is created only when the container is empty, so a recreated screen keeps the fragment
 * that was restored.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResult;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;

import java.util.List;

public class LinkListActivity extends BaseActivity implements LinkListFragment.LinkListListener {

    private final static String EXTRA_TOPIC = "topic";

    /**
     * installViews reads the topic back under this same extra key. If the topic is missing, the
     * list still opens, but the title is left alone and no divider is shown.
     */
    public static Intent newIntent(Context context, BBSTopicObj topic) {
        Intent intent = new Intent(context, LinkListActivity.class);
        intent.putExtra(EXTRA_TOPIC, topic);
        return intent;
    }


    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        BBSTopicObj topic = (BBSTopicObj) getIntent().getSerializableExtra(EXTRA_TOPIC);
        if (topic != null) {
            if (!StringUtils.isEmpty(topic.getName())) {
                mTitleBar.setTitle(topic.getName());
            } else {
                mTitleBar.setTitle(getString(R.string.topics));
            }
            mTitleBarDivider.setVisibility(View.VISIBLE);
        }
        // After a configuration change the fragment manager restores the fragment already in the
        // container, so adding another one here would stack two lists.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            // The topic is the only argument passed, and it is null when the intent carried none.
            LinkListFragment fragment = LinkListFragment.newInstance(null, topic, null, null, null);
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    /** The page shows the list as it loads; it has nothing more to do with each page. */
    @Override
    public void onLinkListLoaded(BBSLinkListResult<List<BBSLinkObj>> list) {
    }


}

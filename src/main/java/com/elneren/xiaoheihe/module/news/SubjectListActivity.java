/*
 * Shows the news subject list by placing a SubjectListFragment in a generic fragment container
 * under a titled bar with back navigation.
 */
package com.elneren.xiaoheihe.module.news;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class SubjectListActivity extends BaseActivity {

    private SubjectListFragment fragment;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SubjectListActivity.class);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle("新闻专题");

        fragment = SubjectListFragment.newInstance();
        // The fragment is marked as showing its menu and visible to the user before the
        // transaction adds it.
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

}

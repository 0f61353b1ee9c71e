/*
 * Hosts two AddAtUserFragment pages, tabbed as follow and fans, for the user id passed through
 * createIntent. When a fragment reports a selection through onUserSelected, the Intent it supplies
 * becomes this activity's RESULT_OK result and the activity closes. installViews binds the views,
 * reads the id and switches the title bar to its tab layout, and only then builds the pager,
 * because setupViewPager needs both vp and tabLayout.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.bbs.adapter.AtUserAdapter;

import java.util.ArrayList;

public class AddAtUserActivity extends BaseActivity implements AtUserAdapter.AtUserSelectListener {

    /**
     * Written by createIntent and read in installViews; both must use this key.
     */
    private static final String USER_ID_EXTRA = "userid";
    private String userId;
    private SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Backs the pager adapter directly, so the list order is the tab order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    public static Intent createIntent(Context context, String userid) {
        Intent intent = new Intent(context, AddAtUserActivity.class);
        intent.putExtra(USER_ID_EXTRA, userid);
        return intent;
    }

    private void setupViewPager() {
        // Cleared first, so a repeated call replaces the pages instead of appending to them.
        fragments.clear();
        // This activity is passed as the selection listener to both fragments; the string argument
        // tells the two pages apart.
        AddAtUserFragment followedFragment = AddAtUserFragment.newInstance(userId,
                "page_follow", this);
        AddAtUserFragment fansFragment = AddAtUserFragment.newInstance(userId,
                "page_fans", this);
        fragments.add(followedFragment);
        fragments.add(fansFragment);

        vp.setAdapter(new FragmentStatePagerAdapter(
                getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public androidx.fragment.app.Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // Titles match fragments by position and must stay in the same order: follow first, fans
        // second.
        tabLayout.setViewPager(vp, new String[]{getString(R.string.follow), getString(R.string.fans)});
    }

    @Override
    public void onUserSelected(Intent data) {
        // The fragment-supplied Intent reaches the caller's onActivityResult.
        setResult(RESULT_OK, data);
        finish();//选择后finish
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_vp);
        unbinder = ButterKnife.bind(this);
        // userId stays null when the extra is absent and is still passed to both fragments.
        if (getIntent() != null) {
            userId = getIntent().getStringExtra(USER_ID_EXTRA);
        }
        mTitleBar.showTitleTabLayout();
        mTitleBarDivider.setVisibility(View.VISIBLE);
        tabLayout = mTitleBar.getTitleTabLayout();
        setupViewPager();
    }
}

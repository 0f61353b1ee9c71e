package com.elneren.xiaoheihe.module.favour;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.bbs.concept.FavourHostFragment;

/** The page of route /me/data/collection (the me tab's 收藏): it holds FavourHostFragment. */
@com.sankuai.waimai.router.annotation.RouterUri(path = "/me/data/collection")
public class FavourActivity extends BaseActivity {

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        mTitleBar.show();
        mTitleBar.setTitle(getString(R.string.me_favour));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, FavourHostFragment.newInstance());
        transaction.commit();
    }
}

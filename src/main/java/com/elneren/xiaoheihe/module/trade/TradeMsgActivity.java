package com.elneren.xiaoheihe.module.trade;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.bbs.NotifyListFragment;

/**
 * The trade messages page (the market pages' messages icon): the user's notices (NotifyListFragment, whose own
 * title bars hide inside this page).
 */
public class TradeMsgActivity extends BaseActivity {
    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        mTitleBar.setTitle("交易消息");
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, NotifyListFragment.newInstance()).commit();
        }
    }
}

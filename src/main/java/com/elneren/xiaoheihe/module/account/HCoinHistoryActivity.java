/*
 * Hosts one HCoinHistoryFragment that lists either platform coin history or 黑米 history, chosen by
 * the boolean "is_hrice_history" extra. Callers build the intent with one of the two factory
 * methods. installViews reads the flag back to pick the title and to create the fragment.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * 平台币流水、黑米明细
 */
public class HCoinHistoryActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, HCoinHistoryActivity.class);
        return intent;
    }

    public static Intent createHriceIntent(Context context, boolean isHrice) {
        Intent intent = new Intent(context, HCoinHistoryActivity.class);
        intent.putExtra("is_hrice_history", isHrice);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        // A missing extra reads as false, so an intent from createIntent shows the coin history.
        boolean isHriceHistory = getIntent().getBooleanExtra("is_hrice_history", false);
        if (isHriceHistory) {
            mTitleBar.setTitle("黑米明细");
        } else {
            mTitleBar.setTitle(R.string.h_coin_history);
        }
        mTitleBarDivider.setVisibility(View.VISIBLE);
        HCoinHistoryFragment fragment = (HCoinHistoryFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // After the activity is recreated, the fragment manager already holds the restored
        // fragment, so adding one only when none is found keeps a single fragment in the
        // container.
        if (fragment == null) {
            fragment = HCoinHistoryFragment.newInstance(isHriceHistory);
            fragment.setUserVisibleHint(true);
            fragment.setMenuVisibility(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}

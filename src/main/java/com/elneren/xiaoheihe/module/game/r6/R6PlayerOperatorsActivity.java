/*
 * Shows a player's operator stats as a tabbed pager. installViews attaches a
 * FragmentStatePagerAdapter over the initially empty fragments list and starts loadOperators, and
 * reloadData repeats that load. When the response arrives, showOperators turns each filter entry
 * into one tab. Each tab gets an R6PlayerOperatorsFragment built from the operators that match
 * that filter's key. The tab strip from the title bar is linked to the pager and made visible only
 * after a non-empty filter list is received.
 */
package com.elneren.xiaoheihe.module.game.r6;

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
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerOperatorDataObj;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerOperatorsObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import java.util.ArrayList;
import java.util.List;

public class R6PlayerOperatorsActivity extends BaseActivity {
    private static final String EXTRA_PLAYER_ID = "player_id";

    @BindView(R.id.vp)
    ViewPager mViewPager;

    /**
     * Taken from the title bar in installViews rather than bound by ButterKnife.
     */
    SlidingTabLayout tabLayout;
    /**
     * Read directly by the pager adapter, and cleared and refilled in place on each successful
     * load.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private androidx.viewpager.widget.PagerAdapter pagerAdapter;
    private String playerId;

    public static Intent createIntent(Context context, String player_id) {
        Intent intent = new Intent(context, R6PlayerOperatorsActivity.class);
        intent.putExtra(EXTRA_PLAYER_ID, player_id);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_vp);
        ButterKnife.bind(this);

        // Null if the intent was not built with createIntent.
        playerId = getIntent().getStringExtra(EXTRA_PLAYER_ID);

        tabLayout = mTitleBar.getTitleTabLayout();
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // Keeps up to three pages on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);

        showLoading();
        loadOperators();
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadOperators();
    }

    private void loadOperators() {
        addDisposable(ApiClient.getApi().getR6PlayerOperators(playerId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<R6PlayerOperatorsObj>>() {
                    @Override
                    public void onNext(Result<R6PlayerOperatorsObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // The inherited result handling runs first, and then the payload is shown.
                        super.onNext(result);
                        showOperators(result.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        showError();
                    }
                }));
    }

    private void showOperators(R6PlayerOperatorsObj result) {
        showContentView();
        // A null result or a null filter list leaves the content view showing with no tabs. An
        // empty filter list does the same through the size check below.
        if (result == null || result.getFilter() == null) return;
        int size = result.getFilter().size();
        if (size > 0) {
            // titleTabs and fragments are filled index for index, so tab i names page i.
            String[] titleTabs = new String[size];
            fragments.clear();
            for (int i = 0; i < size; i++) {
                KeyDescObj keyDesc = result.getFilter().get(i);
                titleTabs[i] = keyDesc.getValue();
                ArrayList<R6PlayerOperatorDataObj> dataList = new ArrayList<>();
                // The key "all" matches in any letter case and takes every operator. Any other key
                // must equal an operator's category exactly, so a key "attack" collects only
                // operators whose category is "attack". A null key gives an empty list.
                if ("all".equalsIgnoreCase(keyDesc.getKey())) {
                    dataList.addAll(result.getOperators());
                } else {
                    for (R6PlayerOperatorDataObj op : result.getOperators()) {
                        if (keyDesc.getKey() != null && keyDesc.getKey().equals(op.getCategory())) {
                            dataList.add(op);
                        }
                    }
                }
                fragments.add(R6PlayerOperatorsFragment.newInstance(keyDesc.getKey(), dataList));
            }
            // Notifying first makes the pager's page count match titleTabs by the time the tab
            // strip is attached.
            pagerAdapter.notifyDataSetChanged();
            tabLayout.setViewPager(mViewPager, titleTabs);
            tabLayout.setVisibility(View.VISIBLE);
            mTitleBar.applyDefaultStyle();
            mTitleBarDivider.setVisibility(View.VISIBLE);
        }
    }
}

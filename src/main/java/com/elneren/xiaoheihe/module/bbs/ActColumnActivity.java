package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.ActColumnObj;
import com.elneren.xiaoheihe.bean.bbs.ActColumnTabObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * An activity column (the protocol openActColumn, written from its callers): the column's name as
 * the title, one page of posts (ActColumnContentFragment) per tab of bbs/app/actcol/link/list, and,
 * where the shown tab names a hashtag to post under, a button that opens that hashtag.
 */
public class ActColumnActivity extends BaseActivity {
    private static final String EXTRA_COLUMN_ID = "column_id";

    /** The column's tabs; selectedIndex is the one shown. */
    public final List<ActColumnTabObj> keyDescList = new ArrayList<>();
    public int selectedIndex;
    private ViewPager viewPager;
    private View writePostView;

    public static Intent getIntent(Context context, String columnId) {
        return new Intent(context, ActColumnActivity.class).putExtra(EXTRA_COLUMN_ID, columnId);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_act_column);
        viewPager = findViewById(R.id.vp);
        writePostView = findViewById(R.id.tv_write_post);
        writePostView.setOnClickListener(new HashtagClickListener(this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        reloadData();
    }

    @Override
    protected void reloadData() {
        showLoading();
        addDisposable(ApiClient.getApi().getActColumnLinks(getIntent().getStringExtra(EXTRA_COLUMN_ID), null, 0, ActColumnContentFragment.LIMIT, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<ActColumnObj>>() {
                    @Override
                    public void onNext(Result<ActColumnObj> result) {
                        ActColumnObj column = result.getResult();
                        if (column == null || column.getTabs() == null || column.getTabs().isEmpty()) {
                            showEmptyView();
                            return;
                        }
                        mTitleBar.setTitle(column.getTitle());
                        showTabs(column.getTabs());
                        showContentView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError();
                    }
                }));
    }

    private void showTabs(List<ActColumnTabObj> tabs) {
        keyDescList.clear();
        keyDescList.addAll(tabs);
        String columnId = getIntent().getStringExtra(EXTRA_COLUMN_ID);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return ActColumnContentFragment.newInstance(columnId, keyDescList.get(position).getId());
            }

            @Override
            public int getCount() {
                return keyDescList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return keyDescList.get(position).getName();
            }
        });
        ((SlidingTabLayout) findViewById(R.id.tl)).setViewPager(viewPager);
        selectTab(0);
    }

    private void selectTab(int index) {
        selectedIndex = index;
        ActColumnTabObj tab = keyDescList.get(index);
        writePostView.setVisibility(tab.getPost() != null && tab.getPost().getHashtag_name() != null ? View.VISIBLE : View.GONE);
    }
}

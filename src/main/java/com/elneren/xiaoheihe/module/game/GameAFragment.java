/*
 * Shows a title bar with a search action over a ViewPager whose tabs come from a server list of
 * KeyDescObj entries. initView wires the adapter and the page listener, then loadGameList fetches
 * the entries and showGameTabs fills keyDescList, which the adapter and the listener both read by
 * position. A "roll" entry gets a GameRollRoomListFragment page and every other key gets a
 * GameListFragment page. Selecting a page updates badge timestamps held in static MainActivity
 * fields and in prefs, the current page id, MainActivity's pc/mobile flags, and the title bar
 * action, which becomes a FAQ link when the entry has FAQ text. The roll list is refreshed when
 * its page is selected or when this fragment is shown again, if its stored refresh time is at
 * least 180000 ms old.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.AppBarUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.TabStatsUtils;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class GameAFragment extends BaseFragment {
    @BindView(R.id.vp)
    ViewPager mViewPager;

    private SlidingTabLayout tabLayout;
    /**
     * Ordered tab entries shared by the adapter, the page listener and refreshCurrentRollPage;
     * index i is both pager page i and tab title i.
     */
    private List<KeyDescObj> keyDescList = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    private NewMsgReceiver newMsgReceiver;

    public static GameAFragment newInstance() {
        GameAFragment fragment = new GameAFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.layout_sample_vp);
        // findRequiredViewAsType throws if R.id.vp is missing under view or is not a ViewPager.
        unbinder = ButterKnife.bind(this, view);

        AppBarUtils.applyAppBarColor(getResources().getColor(R.color.appbar_bg_color), (ViewGroup) view, null);
        // The tabs live in the title bar, not in this fragment's layout.
        tabLayout = titleBar.getTitleTabLayout();
        titleBar.showTitleTabLayout();
        titleBar.setActionIcon(R.drawable.ic_appbar_search_large);
        titleBar.setActionIconOnClickListener(searchClickListener);
        titleBar.setVisibility(View.VISIBLE);
        titleBarDivider.setVisibility(View.VISIBLE);

        // The list starts empty, so getCount returns 0 and the pager shows no pages until
        // showGameTabs refills it.
        keyDescList.clear();
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The position must be within keyDescList, which holds only while the list and the
                // adapter count agree.
                KeyDescObj keyDescObj = keyDescList.get(position);
                if ("roll".equals(keyDescObj.getKey())) {
                    return GameRollRoomListFragment.newInstance(keyDescObj, "home", null);
                } else {
                    return GameListFragment.newInstance(keyDescObj);
                }
            }

            @Override
            public int getCount() {
                return keyDescList.size();
            }
        };

        mViewPager.setAdapter(pagerAdapter);
        // Removes any listeners attached earlier, so at this point the listener below is the only
        // one.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                KeyDescObj keyDescObj = keyDescList.get(position);

                if ("pc".equals(keyDescObj.getKey())) {
                    ResourceUtils.trackEvent(mContext, "game_steamgame_click");
                } else if ("mobile".equals(keyDescObj.getKey())) {
                    ResourceUtils.trackEvent(mContext, "game_mobilegame_click");

                    // A badge time newer than the last tap time means the badge is unseen.
                    // Selecting the tab records the badge time as tapped, both in memory and in
                    // prefs as a string, and hides the dot. For example, badge 200 and tap 150
                    // make tap 200, so later selections skip this block.
                    if (MainActivity.mobileBadgeTime > MainActivity.mobileTapTime) {
                        MainActivity.mobileTapTime = MainActivity.mobileBadgeTime;
                        PrefsUtils.putString("mobile_tap_time", String.valueOf(MainActivity.mobileBadgeTime));
                        tabLayout.hideMsg(position);
                    }
                } else if ("roll".equals(keyDescObj.getKey())) {
                    // Same rule for the roll tab, using rollUpdateTime and rollTapTime.
                    if (MainActivity.rollUpdateTime > MainActivity.rollTapTime) {
                        MainActivity.rollTapTime = MainActivity.rollUpdateTime;
                        PrefsUtils.putString("roll_tap_time", String.valueOf(MainActivity.rollUpdateTime));
                        tabLayout.hideMsg(position);
                    }

                    // instantiateItem returns the fragment already held for this position, or
                    // builds one through getItem.
                    Object fragment = pagerAdapter.instantiateItem(mViewPager, position);
                    String timestamp = PrefsUtils.getString("roll_list_refresh_time", "");
                    // A missing stored time counts as 0, so the age check below passes.
                    long roomListRefreshTime = !TextUtils.isEmpty(timestamp) ? Long.parseLong(timestamp) : 0;
                    long currentTime = System.currentTimeMillis();
                    // refresh the roll list when its last refresh is at least 3 minutes old
                    if (fragment instanceof GameRollRoomListFragment
                            && currentTime - roomListRefreshTime >= 180000L) {
                        ((GameRollRoomListFragment) fragment).refreshList();
                    }
                }

                // The chosen id is also kept in the static MainActivity.currentPageId; only roll
                // pages send MainActivity.pageExtra.
                if ("roll".equals(keyDescObj.getKey())) {
                    MainActivity.currentPageId = "24";
                    TabStatsUtils.trackPageWithExtra("24", MainActivity.pageExtra);
                } else {
                    MainActivity.currentPageId = "2";
                    TabStatsUtils.trackPage("2");
                }

                // A pc or mobile key sets exactly one of the two flags; any other key clears both.
                if (getActivity() instanceof MainActivity) {
                    if ("pc".equals(keyDescObj.getKey())) {
                        ((MainActivity) getActivity()).setPcGameTabSelected(true);
                        ((MainActivity) getActivity()).setMobileGameTabSelected(false);
                    } else if ("mobile".equals(keyDescObj.getKey())) {
                        ((MainActivity) getActivity()).setPcGameTabSelected(false);
                        ((MainActivity) getActivity()).setMobileGameTabSelected(true);
                    } else {
                        ((MainActivity) getActivity()).setPcGameTabSelected(false);
                        ((MainActivity) getActivity()).setMobileGameTabSelected(false);
                    }
                }

                // An entry without FAQ text restores the search action, so leaving a FAQ tab
                // undoes its icon and listener.
                if (StringUtils.isEmpty(keyDescObj.getFaq())) {
                    titleBar.setActionIcon(R.drawable.ic_appbar_search_large);
                    titleBar.setActionIconOnClickListener(searchClickListener);
                } else {
                    // Copied to a final local so the click listener keeps this entry's URL even
                    // after another page is selected.
                    final String faq = keyDescObj.getFaq();
                    titleBar.setActionIcon(R.drawable.ic_appbar_faq);
                    titleBar.setActionIconOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WebActionActivity.class);
                            intent.putExtra("pageurl", faq);
                            intent.putExtra("title", ResourceUtils.getString(R.string.setting_faq));
                            startActivity(intent);
                        }
                    });
                }
            }
        });

        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view.
        newMsgReceiver = new NewMsgReceiver();
        registerReceiver(newMsgReceiver, "com.elneren.xiaoheihe.NEW_MSG");

        // The loading state stays until the request ends in showGameTabs or showError.
        showLoading();

        loadGameList();
    }

    private void loadGameList() {
        // Requests tab entries for the app's analytics channel on the io scheduler, delivers them
        // on the main thread, and hands the subscription to addDisposable.
        addDisposable(ApiClient.getApi().getGameHeaderKeys(com.umeng.analytics.AnalyticsConfig.getChannel(mContext)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<List<KeyDescObj>>>() {
            @Override
            public void onNext(Result<List<KeyDescObj>> result) {
                // Results that arrive after the fragment stops being active are ignored.
                if (!isActive()) {
                    return;
                }

                super.onNext(result);
                showGameTabs(result.getResult());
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

    private void showGameTabs(List<KeyDescObj> keyDescObjList) {
        // Content is shown even for a null or empty list; keyDescList and the tabs then keep
        // whatever they held before.
        showContent();
        if (keyDescObjList == null || keyDescObjList.size() <= 0) {
            return;
        }

        int len = keyDescObjList.size();
        int mobileIndex = -1;
        int rollIndex = -1;
        String[] names = new String[len];
        keyDescList.clear();
        for (int i = 0; i < len; i++) {
            KeyDescObj keyDescObj = keyDescObjList.get(i);
            names[i] = keyDescObj.getDesc();
            // If a key appears more than once, its last index is the one whose badge is handled.
            if ("roll".equals(keyDescObj.getKey())) {
                rollIndex = i;
            } else if ("mobile".equals(keyDescObj.getKey())) {
                mobileIndex = i;
            }
            keyDescList.add(keyDescObj);

            // Only the first entry can set a flag, and only to true when getUserVisibleHint() holds.
            if (getActivity() instanceof MainActivity && i == 0) {
                if ("pc".equals(keyDescObj.getKey())) {
                    if (getUserVisibleHint()) {
                        ((MainActivity) getActivity()).setPcGameTabSelected(true);
                    }
                } else if ("mobile".equals(keyDescObj.getKey())) {
                    if (getUserVisibleHint()) {
                        ((MainActivity) getActivity()).setMobileGameTabSelected(true);
                    }
                }
            }
        }

        // The adapter reads keyDescList lazily, so it must be notified after the refill. The tab
        // layout then takes its titles from names, in the same order.
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setViewPager(mViewPager, names);
        tabLayout.setVisibility(View.VISIBLE);

        if (mobileIndex >= 0) {
            if (MainActivity.mobileBadgeTime > MainActivity.mobileTapTime) {
                final int finalMobileIndex = mobileIndex;
                // show a small dot beside the tab title
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // This is posted so it runs after the tabs are laid out, when the title's
                        // getRight and getTop hold real positions. The dot is dp2px(7) square,
                        // placed dp2px(2) right of the title's right edge and dp2px(2) above its
                        // top. For example, right 100, top 10 and dp2px(2) = 4 give margins 104
                        // and 6.
                        MsgView msgView = tabLayout.getMsgView(finalMobileIndex);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
                        lp.width = DisplayUtils.dp2px(mContext, 7);
                        lp.height = DisplayUtils.dp2px(mContext, 7);
                        TextView textView = tabLayout.getTitleView(finalMobileIndex);
                        lp.setMargins(textView.getRight() + DisplayUtils.dp2px(mContext, 2), textView.getTop() - DisplayUtils.dp2px(mContext, 2), 0, 0);
                        msgView.setLayoutParams(lp);
                        msgView.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // With no unseen badge, any dot left from an earlier load is cleared.
                tabLayout.hideMsg(mobileIndex);
            }
        }

        if (rollIndex >= 0) {
            if (MainActivity.rollUpdateTime > MainActivity.rollTapTime) {
                final int finalRollIndex = rollIndex;
                // Same dot placement as the mobile tab, applied to the roll tab's index.
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        MsgView msgView = tabLayout.getMsgView(finalRollIndex);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
                        lp.width = DisplayUtils.dp2px(mContext, 7);
                        lp.height = DisplayUtils.dp2px(mContext, 7);
                        TextView textView = tabLayout.getTitleView(finalRollIndex);
                        lp.setMargins(textView.getRight() + DisplayUtils.dp2px(mContext, 2), textView.getTop() - DisplayUtils.dp2px(mContext, 2), 0, 0);
                        msgView.setLayoutParams(lp);
                        msgView.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                tabLayout.hideMsg(rollIndex);
            }
        }
    }

    @Override
    protected void onRefresh() {
        // Reloads the entries; a non-empty result replaces keyDescList and rebuilds the tabs.
        showLoading();

        loadGameList();
    }

    /**
     * The field initializer runs at construction, before initView, so the listener exists when the
     * title bar first receives it.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ResourceUtils.trackEvent(mContext, "search_click");
            mContext.startActivity(SearchActivity.newIntent(mContext, null, null, 0, false, false));
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiver(newMsgReceiver);
    }

    private class NewMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action registered in initView is handled, and the title bar is skipped if
            // it does not exist.
            if ("com.elneren.xiaoheihe.NEW_MSG".equals(intent.getAction())) {
                if (titleBar != null) {
                    titleBar.refreshMessageState();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean isUserVisible) {
        super.onHiddenChanged(isUserVisible);
        if (!isUserVisible) {
            String timestamp = PrefsUtils.getString("roll_list_refresh_time", "");
            long roomListRefreshTime = !TextUtils.isEmpty(timestamp) ? Long.parseLong(timestamp) : 0;
            long currentTime = System.currentTimeMillis();
            if (currentTime - roomListRefreshTime >= 180000L) {
                refreshCurrentRollPage();
            }
        }
    }

    private void refreshCurrentRollPage() {
        // Guards an empty list: with no entries the current item is 0, and instantiateItem could
        // call getItem, which would read keyDescList.get(0). Only a roll page is refreshed; other
        // page types are left alone.
        if (mViewPager.getCurrentItem() < keyDescList.size()) {
            Object fragment = pagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
            if (fragment instanceof GameRollRoomListFragment) {
                ((GameRollRoomListFragment) fragment).refreshList();
            }
        }
    }
}

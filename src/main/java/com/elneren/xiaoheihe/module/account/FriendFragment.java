/*
 * Screen that lists the Steam friends of one account, page by page, using three row layouts.
 * initView reads the ids from the arguments, sets the title, builds a typed adapter over mFriends,
 * and wires refresh and load-more to loadFriends. loadFriends requests page mPage of 30,
 * optionally filtered by a Steam app id, stores the response in mFriendList, and calls
 * onFriendsLoaded. onFriendsLoaded then replaces or extends mFriends. A click on a content row
 * opens that friend's home screen. Some rows start a per-friend query that redraws the list when
 * it finishes.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.base.adapter.BaseListTypeAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.FriendListObj;
import com.elneren.xiaoheihe.bean.account.SteamIdInfoObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.account.utils.FriendUtils;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendFragment extends BaseFragment {
    private static final String TAG = "FriendFragment";

    @BindView(R.id.rv_friend_list)
    RecyclerView mRvFriendList;
    @BindView(R.id.srl_list_wrapper)
    SmartRefreshLayout mSmartRefreshLayout;
    BaseListAdapter mAdapter;

    private static final String IXRILIN_ID_KEY = "ixrilinId";
    private static final String STEAM_ID_KEY = "steamId";
    /**
     * newInstance and initView share this exact key string for the app-id filter.
     */
    private static final String STEAM_APP_ID_KEY = "setamAppId";

    /**
     * These "-1" defaults survive only when there are no arguments at all.
     */
    private String mIxrilinId = "-1";
    private String mSteamId = "-1";
    private String mSteamAppId = "";

    /**
     * The adapter reads this backing list directly. It is only cleared and appended to, never
     * reassigned.
     */
    List<SteamIdInfoObj> mFriends = new ArrayList<>();
    int mPage = 0;
    /**
     * This holds the last page response. It is written in onNext just before onFriendsLoaded reads
     * it.
     */
    FriendListObj mFriendList;

    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_friend);
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            mIxrilinId = getArguments().getString(IXRILIN_ID_KEY);
            mSteamId = getArguments().getString(STEAM_ID_KEY);
            // When arguments exist, a missing id falls back to "" rather than "-1". A missing app
            // id stays null, and loadFriends treats null as no filter through TextUtils.isEmpty.
            mSteamAppId = getArguments().getString(STEAM_APP_ID_KEY);

            mIxrilinId = mIxrilinId != null ? mIxrilinId : "";
            mSteamId = mSteamId != null ? mSteamId : "";
        }

        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackgroundResource(R.color.appbar_bg_color);
        titleBar.showNavigationBack();
        if (AccountUtils.getUserType(mIxrilinId) == 1) {
            titleBar.setTitle(getString(R.string.my_friend));
        } else {
            titleBar.setTitle(getString(R.string.his_friend));
        }
        titleBarDivider.setVisibility(View.VISIBLE);

        mAdapter = new BaseListTypeAdapter<SteamIdInfoObj>(getContext(), mFriends) {

            @Override
            protected Map<Integer, Integer> initLayoutMap() {
                // Layouts are keyed by the values that getType returns: 0 for the plain friend
                // card, 1 for the friend-increase card, 2 for the gift card.
                Map<Integer, Integer> layoutMap = new HashMap<>();
                layoutMap.put(0, R.layout.view_my_friend_card);
                layoutMap.put(1, R.layout.view_steam_id_card_friend_increase);
                layoutMap.put(2, R.layout.view_card_friend_gift);

                return layoutMap;
            }

            @Override
            protected void onContentItemUpdate(BaseListTypeAdapter.ContentItemViewHolder holder, SteamIdInfoObj data) {
                holder.setText(R.id.tv_friend_name, data.getSteam_name());
                holder.setText(R.id.tv_friend_info, data.getSteam_realname());
                // A click opens the friend's home screen by ixrilin id and Steam id; the third
                // argument is accepted by openMeHomeActivity but not read there.
                holder.itemView.setOnClickListener(v -> {
                    openMeHomeActivity(data.getIxrilin_id(), data.getSteam_id(), "");
                });
                holder.setImageUrl(R.id.iv_friend_avatar, data.getSteam_avatar());
            }

            @Override
            protected void onSecondaryItemUpdate(ItemViewHolder holder, SteamIdInfoObj data) {
                // Type 1 rows show the ixrilin nick and badge only when an ixrilin name is
                // present.
                if (holder.getItemViewType() == 1) {
                    if (TextUtils.isEmpty(data.getIxrilin_name())) { //非盒友
                        holder.itemView.findViewById(R.id.tv_ixrilin_badge).setVisibility(View.GONE);
                    } else { //盒友
                        holder.setText(R.id.tv_ixrilin_nick, data.getIxrilin_name());
                        holder.itemView.findViewById(R.id.tv_ixrilin_badge).setVisibility(View.VISIBLE);
                    }
                    // When the news type matches one of the five strings, only the matching icon
                    // is shown; for example, "headimg" shows just the image icon. Any other type
                    // hides all five icons, and getType() must be non-null because equals is
                    // called on it.
                    if (data.getNews() != null) {
                        holder.itemView.findViewById(R.id.iv_steam_created_icon).setVisibility(data.getNews().getType().equals("created") ? View.VISIBLE : View.GONE);
                        holder.itemView.findViewById(R.id.iv_steam_img_icon).setVisibility(data.getNews().getType().equals("headimg") ? View.VISIBLE : View.GONE);
                        holder.itemView.findViewById(R.id.iv_steam_nickname_icon).setVisibility(data.getNews().getType().equals("nickname") ? View.VISIBLE : View.GONE);
                        holder.itemView.findViewById(R.id.iv_steam_description_icon).setVisibility(data.getNews().getType().equals("description") ? View.VISIBLE : View.GONE);
                        holder.itemView.findViewById(R.id.iv_steam_federation_icon).setVisibility(data.getNews().getType().equals("idfederation") ? View.VISIBLE : View.GONE);
                    }
                } else if (holder.getItemViewType() != 2) {
                    queryFriendInfo(data.getSteam_id());
                }
            }

            @Override
            protected Object getType(List<SteamIdInfoObj> data, int position) {
                // Invite and gift flags together give type 1, and the invite flag alone gives type
                // 2. Anything else, including the gift flag alone, gives type 0; for example,
                // invite=true with gift=false yields 2.
                if (data.get(position).isInvite_button() && data.get(position).isGift_button()) {
                    return 1;
                } else if (data.get(position).isInvite_button()) {
                    return 2;
                }
                return 0;
            }

            @Override
            protected void onHeaderFooterUpdate(BaseListTypeAdapter.FooterHeaderHolder holder, List<HashMap<String, String>> data, int position) {
                switch (position) {
                    case BaseListTypeAdapter.FooterHeaderItemWrapper.POSITION_HEADER:
                        //Do nothing
                        break;
                    // The footer row is hidden, and the header is left as inflated.
                    case BaseListTypeAdapter.FooterHeaderItemWrapper.POSITION_FOOTER:
                        holder.itemView.setVisibility(View.GONE);
                        break;
                }
            }
        };


        mRvFriendList.setAdapter(mAdapter);

        mRvFriendList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Refresh reloads page 0, and load-more advances mPage before requesting, matching the
        // page logic in onFriendsLoaded.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 0;
                loadFriends();
            }
        });

        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPage++;
                loadFriends();
            }
        });

        showLoading();

        loadFriends();
    }

    final void loadFriends() {
        // With no app id, the three-argument request is used; otherwise the app id is passed as a
        // fourth argument. Both forms request page mPage with 30 per page.
        addDisposable((TextUtils.isEmpty(mSteamAppId) ?
                ApiClient.getApi().getFriendList(mIxrilinId, mPage, 30) :
                ApiClient.getApi().getFriendList(mIxrilinId, mPage, 30, mSteamAppId)).subscribeOn(
                io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<FriendListObj>>() {
            @Override
            public void onNext(Result<FriendListObj> result) {
                if (result != null) {
                    // The response is kept in mFriendList first, because onFriendsLoaded reads the
                    // field rather than taking a parameter.
                    mFriendList = result.getResult();
                    onFriendsLoaded();
                }
            }
        }));
    }

    final void onFriendsLoaded() {
        // showContent runs before the null check, so the loading view is dismissed even for an
        // empty response.
        showContent();
        if (mFriendList == null) {
            return;
        }

        if (mPage == 0) {
            mFriends.clear();
        }

        // A null friends list adds nothing but still triggers a redraw, so page 0 with no friends
        // shows an empty list.
        if (mFriendList.getFriends() != null) {
            mFriends.addAll(mFriendList.getFriends());
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Null or empty ids are skipped. The query is given this fragment's disposables, and its
     * callback redraws the whole list.
     */
    final void queryFriendInfo(String friendStreamId) {
        if (TextUtils.isEmpty(friendStreamId)) {
            return;
        }

        FriendUtils.queryFriendAdd(getDisposables(),
                friendStreamId, new FriendUtils.QueryFriendAddCallback() {
                    @Override
                    public void onFriendAddQueryFinish() {
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Opens WebActionActivity with the invite URL and the invite title passed as the "pageurl" and
     * "title" extras.
     */
    final void inviteFriend() {
        Intent intent = new Intent(getContext(), WebActionActivity.class);
        // The URL template is filled with mIxrilinId as its only format argument.
        intent.putExtra("pageurl", String.format(UrlConstants.INVITE_FRIEND_URL, mIxrilinId));
        intent.putExtra("title", ResourceUtils.getString(R.string.invite_friend));
        startActivity(intent);
    }

    /**
     * Opens MeHomeActivity for the given ids through its createIntent factory.
     */
    private void openMeHomeActivity(String ixrilinId, String steamId, String type) {
        Intent intent = MeHomeActivity.createIntent(getContext(), ixrilinId, steamId);
        startActivity(intent);
    }

    /**
     * Stores all three values under the keys that initView reads; a null or empty app id leads to
     * the unfiltered request.
     */
    public static FriendFragment newInstance(String ixrilinId, String steamId, String setamAppId) {
        FriendFragment fragment = new FriendFragment();

        Bundle args = new Bundle();
        args.putString(IXRILIN_ID_KEY, ixrilinId);
        args.putString(STEAM_ID_KEY, steamId);
        args.putString(STEAM_APP_ID_KEY, setamAppId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void onVisible() {
        // Each time the fragment becomes visible, it resets to page 0 and shows loading, so the
        // next response replaces mFriends.
        mPage = 0;
        showLoading();
        loadFriends();
    }
}

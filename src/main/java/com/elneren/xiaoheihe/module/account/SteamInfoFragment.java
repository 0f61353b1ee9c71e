/*
 * Shows the Steam part of the account home inside MeHomeFragment as a stack of cards in one
 * NestedScrollView. That view is inflated once and kept when the fragment's view is recreated.
 * Data arrives through the public onSteamInfoLoaded, which onViewCreated also calls when the
 * parent's mProfile is already set; until then, logged-in users see a loading card. The unbind
 * card's button fetches a Steam verify URL and opens it in WebActionActivity with request code
 * 291, and onActivityResult then asks the parent to reload. RxJava requests from this page and
 * from the platform cards share one CompositeDisposable, which is cleared when the view goes away.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.config.Config;
import com.elneren.xiaoheihe.module.account.utils.CardVisibilityUtils;
import com.elneren.xiaoheihe.module.account.utils.NestedScrollViewHelper;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.hbutils.utils.ViewUtils;

/**
 * The result of getParentFragment() is cast to MeHomeFragment in several places, so this fragment only works under
 * that parent; anywhere else the cast throws ClassCastException. The pull-to-refresh helper is a
 * shared singleton, and this fragment switches it on and off as its cards change.
 */
public class SteamInfoFragment extends Fragment implements GameCardBinder.PlatformBindCallback, GameBindingFragment.BindingCallback {

    private static final String logTag = "SteamInfoFragment";

    @BindView(R.id.nsv_steam_info_wrapper)
    NestedScrollView mNsvWrapper;

    /**
     * showLoading and showError set each of these content cards to GONE.
     */
    @BindView(R.id.vg_steam_info_unbind)
    ViewGroup mVgUnBind;
    @BindView(R.id.vg_steam_info_card)
    ViewGroup mVgSteamInfoCard;
    @BindView(R.id.vg_my_game_card)
    ViewGroup mVgMyGameCard;
    @BindView(R.id.vg_following_card)
    ViewGroup mVgFollowingCard;
    @BindView(R.id.vg_my_friend_card)
    ViewGroup mVgMyFriendCard;
    /**
     * Shown only by showError; its click asks the parent to reloadData, while pull-to-refresh
     * calls refreshData.
     */
    @BindView(R.id.vg_error_card)
    ViewGroup mVgErrorCard;

    @BindView(R.id.vg_loading_card)
    ViewGroup mVgLoadingCard;
    @BindView(R.id.img_progress)
    ImageView mIvAnim;
    private AnimationDrawable loadingAnimation;

    /**
     * Survives onDestroyView so the layout is inflated once; onCreateView casts it to
     * NestedScrollView, so that must be the layout root.
     */
    private View rootView;

    /**
     * Replaced on each onCreateView and used in onDestroyView, since unbinding one binding twice
     * throws.
     */
    private Unbinder unbinder;
    /**
     * 管理 RxJava Disposable 的生命周期
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * 尚未把 rootView 直接挂到 CoordinatorLayout 下时为 true
     */
    private boolean reparented = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Empties the container so the reused rootView becomes its only child.
        if (container != null && container.getChildCount() > 0) container.removeAllViews();
        // The view is inflated only once. Later calls reuse the same tree, so the reparenting done
        // in onResume() carries over as well.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_steam_info, container, false);
        }

        // Binding runs on every call because onDestroyView() unbinds, which sets the bound fields back to
        // null.
        unbinder = ButterKnife.bind(this, rootView);

        // Points the shared helper at this root and routes pull-to-refresh to the parent's
        // refreshData; init() also needs the helper's app bar layout to have been set already.
        NestedScrollViewHelper.getInstance().setScrollView((NestedScrollView) rootView)
                .setRefreshListener(new NestedScrollViewHelper.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        ((MeHomeFragment) getParentFragment()).refreshData();
                    }
                }).init();

        // The error and loading cards are given the root's height.
        CardVisibilityUtils.initErrorCard(mVgErrorCard, ViewUtils.getViewHeight(rootView), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MeHomeFragment) getParentFragment()).reloadData();
            }
        });
        CardVisibilityUtils.initLoadingCard(mVgLoadingCard, ViewUtils.getViewHeight(rootView));

        mVgErrorCard.setVisibility(View.GONE);

        // The null check comes first so isLoginFlag() is never called on a missing user;
        // logged-out users see no loading card.
        if (UserUtils.getUser() == null || !UserUtils.getUser().isLoginFlag()) {
            mVgLoadingCard.setVisibility(View.GONE);
        } else {
            showLoading();
        }
        // Pull-to-refresh stays off until data is shown; showLoading already does this, but the
        // logged-out branch does not.
        NestedScrollViewHelper.getInstance().setEnabled(false);
        return rootView;
    }

    /** The home's answer may have come before this page had its view: it is shown now. */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null mProfile means no data yet, so the loading card from onCreateView stays.
        HomeDataObj loaded = ((MeHomeFragment) getParentFragment()).mProfile;
        if (loaded != null) {
            // hideLoading re-enables pull-to-refresh; onSteamInfoLoaded may switch it off again
            // for steamState 1.
            hideLoading();
            onSteamInfoLoaded(loaded);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 把 rootView 从原父容器中移出, 并用原父容器的布局参数直接挂到 CoordinatorLayout 下
        if (reparented) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                ViewGroup grandParent = (ViewGroup) parent.getParent();
                // Otherwise reparented stays true and the move is tried again on the next
                // onResume.
                if (grandParent != null && grandParent instanceof CoordinatorLayout) {
                    // Taking the container's CoordinatorLayout params puts rootView in the
                    // container's place with the same layout.
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout
                            .LayoutParams) parent.getLayoutParams();
                    // rootView must leave its parent first, because addView throws
                    // IllegalStateException for a view that still has one.
                    parent.removeView(rootView);
                    grandParent.removeView(parent);
                    grandParent.addView(rootView, layoutParams);
                    reparented = false;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // clear() disposes pending verify and platform-card requests but, unlike dispose(), leaves
        // the container usable for the next view.
        if (disposables != null) disposables.clear();

        // Bound fields are null afterwards; showLoading and hideLoading check mVgLoadingCard, so
        // they do nothing until the next onCreateView.
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * homeData must be non-null. hideErrorCard runs first; the visibility from steamState is then
     * applied, so state 1 keeps pull-to-refresh off.
     */
    public void onSteamInfoLoaded(final HomeDataObj homeData) {
        hideErrorCard();
        //控制 unbind card 显示
        updateUnbindVisibility();
        // Only a drag-triggered refresh leaves the helper refreshing; collapseLoading shuts the
        // header and clears that flag when its animation ends.
        if (NestedScrollViewHelper.getInstance().isRefreshing()) {
            NestedScrollViewHelper.getInstance().collapseLoading();
        }
        // The card is filled from the Steam id info; its button starts the verify URL request.
        CardVisibilityUtils.bindUnbindCard(mVgUnBind, homeData.getSteam_id_info(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 绑定按钮
                requestSteamVerify();
            }
        });
        CardVisibilityUtils.bindSteamInfoCard(mVgSteamInfoCard, homeData, null);
        // This fragment serves as both callbacks, so the platform cards bind through it and add
        // their requests to its disposables.
        GameCardBinder.showPlatformCards(homeData, rootView.findViewById(R.id.vg_platform_card), null, this, this, false);
    }

    /** The platform cards' requests (the Steam data card) live as long as this page. */
    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        // Shared with requestSteamVerify, so onDestroyView's clear() reaches every request added
        // here.
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        return disposables;
    }

    /** The Xbox card is filled by GameCardBinder from the home data; nothing more is loaded for its xuid. */
    @Override
    public void bindPlatform(View view, String platform) {
    }

    /** The public-profile prompt's dismiss hides the platform cards. */
    @Override
    public void onBindCancel() {
        rootView.findViewById(R.id.vg_platform_card).setVisibility(View.GONE);
    }

    /**
     * Returns false for every game type and does not touch the view or the text.
     */
    @Override
    public boolean onBindClick(String gameType, View view, android.widget.EditText editText) {
        return false;
    }

    /** A platform bound from its card (PSN, Xbox): the home is asked again. */
    @Override
    public void onBindSuccess(String gameType) {
        ((MeHomeFragment) getParentFragment()).reloadData();
    }

    /**
     * The same toast is shown for every game type; the throwable is not read.
     */
    @Override
    public void onBindFailed(String gameType, Throwable throwable) {
        com.elneren.xiaoheihe.utils.ToastUtils.show(getString(R.string.bind_pubg_fail_message));
    }

    /**
     * 请求 steam 验证 Url
     */
    private void requestSteamVerify() {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        // The request runs on the io scheduler and delivers on the main thread, since a result
        // opens an activity; it is added to disposables so onDestroyView cancels it.
        disposables.add(ApiClient.getApi().getSteamVerifyUrl()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<String>>() {

                    @Override
                    public void onNext(Result<String> result) {
                        handleResult(result);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }

                    // super.onNext runs inside handleResult, before the URL is read.
                    public void handleResult(Result<String> result) {
                        super.onNext(result);
                        String url = result.getResult();
                        // TextUtils.isEmpty is true for null and for an empty string, so either
                        // one opens nothing.
                        if (!TextUtils.isEmpty(url)) {
                            openSteamVerify(url);
                        }
                    }
                }));
    }

    private void openSteamVerify(String pageUrl) {
        Intent intent = new Intent(getContext(), WebActionActivity.class);
        intent.putExtra("pageurl", pageUrl);
        intent.putExtra("title", ResourceUtils.getString(R.string.login_steam_to_verify));
        // 291 is matched in onActivityResult, which reloads the home whatever the result code.
        startActivityForResult(intent, 291);
    }

    /**
     * 根据 steam 绑定状态控制 unbind 卡片显示和下拉刷新
     */
    private void updateUnbindVisibility() {
        // Example: state 2 shows the unbind card and allows refresh, 1 hides it and blocks
        // refresh, and 4 hides it and allows refresh. Any other value changes neither, so after
        // hideErrorCard refresh stays on and the card keeps its last visibility.
        switch (((MeHomeFragment) getParentFragment()).steamState) {
            case 1:
                mVgUnBind.setVisibility(View.GONE);
                NestedScrollViewHelper.getInstance().setEnabled(false);
                break;
            case 2:
                NestedScrollViewHelper.getInstance().setEnabled(true);
                mVgUnBind.setVisibility(View.VISIBLE);
                break;
            case 4:
                NestedScrollViewHelper.getInstance().setEnabled(true);
                mVgUnBind.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared helper so the next getInstance() builds a fresh one with default flags,
        // rather than a later page inheriting this one's state.
        NestedScrollViewHelper.getInstance().reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 291:
                ((MeHomeFragment) getParentFragment()).reloadData();
                break;
            default:
                break;
        }
    }

    public void openInviteFriend() {
        Intent intent = new Intent(getContext(), WebActionActivity.class);
        intent.putExtra("pageurl", Config.INVITE_FRIEND_URL);
        intent.putExtra("title", ResourceUtils.getString(R.string.invite_friend));
        startActivity(intent);
    }


    private void startMineActivity(MineActivity.FragmentType fragmentType) {
        // Does nothing unless getContext() returns an Activity.
        if (getContext() instanceof Activity) {
            Intent intent = MineActivity.createIntent(getContext(), fragmentType, "-1", "-1");
            getContext().startActivity(intent);
        }
    }

    /**
     * Unlike showLoading, this reads the bound views without a null check, so it must run while
     * the view is bound.
     */
    public void showError() {
        Log.i(logTag, "showError: ERROR???");
        mVgErrorCard.setVisibility(View.VISIBLE);
        mVgLoadingCard.setVisibility(View.GONE);
        mVgUnBind.setVisibility(View.GONE);
        mVgSteamInfoCard.setVisibility(View.GONE);
        mVgMyGameCard.setVisibility(View.GONE);
        mVgFollowingCard.setVisibility(View.GONE);
        mVgMyFriendCard.setVisibility(View.GONE);
        NestedScrollViewHelper.getInstance().setEnabled(false);
    }

    /**
     * Turns pull-to-refresh on unconditionally; updateUnbindVisibility may turn it off afterwards.
     */
    public void hideErrorCard() {
        NestedScrollViewHelper.getInstance().setEnabled(true);
        mVgErrorCard.setVisibility(View.GONE);
    }

    public void showLoading() {
        if (mVgLoadingCard != null) {
            mVgLoadingCard.setVisibility(View.VISIBLE);
            mVgErrorCard.setVisibility(View.GONE);
            mVgUnBind.setVisibility(View.GONE);
            mVgSteamInfoCard.setVisibility(View.GONE);
            mVgMyGameCard.setVisibility(View.GONE);
            mVgFollowingCard.setVisibility(View.GONE);
            mVgMyFriendCard.setVisibility(View.GONE);
            NestedScrollViewHelper.getInstance().setEnabled(false);
            loadingAnimation = (AnimationDrawable) mIvAnim.getDrawable();
            // Starting only when the animation is not running keeps repeated showLoading calls
            // from restarting the frames.
            if (!loadingAnimation.isRunning())
                loadingAnimation.start();
        }
    }

    public void hideLoading() {
        if (mVgLoadingCard != null) {
            NestedScrollViewHelper.getInstance().setEnabled(true);
            mVgLoadingCard.setVisibility(View.GONE);
        }
    }

}

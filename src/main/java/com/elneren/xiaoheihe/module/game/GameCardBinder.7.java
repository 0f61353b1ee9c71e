package com.elneren.xiaoheihe.module.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import com.google.android.flexbox.FlexboxLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.account.PlatformBindStatus;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.bean.game.GameListHeaderObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj;
import com.elneren.xiaoheihe.bean.game.GameStoreItemObj;
import com.elneren.xiaoheihe.bean.game.GameStoreOrderObj;
import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.bean.mall.MallPriceObj;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;

import io.reactivex.w0.b;
import java.util.List;

/**
 * Static helpers that bind profile platform cards, bind-state polling, mall prices and game list
 * items.
 */
public class GameCardBinder {

    /**
     * Supplied by the host screen. getDisposables feeds the Steam data card, bindPlatform receives
     * the Xbox card with its xuid, and refresh is declared for callers.
     */
    public interface PlatformBindCallback {
        io.reactivex.disposables.a getDisposables();

        void bindPlatform(View view, String id);

        void refresh();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 主要入口：遍历平台、填充 card、初始化点击
    // ─────────────────────────────────────────────────────────────────────────

    public static void showPlatformCards(HomeDataObj mHomeDataObj, View mBindView, List<PlayerRankObj> mPlayerRankObjs, PlatformBindCallback platformBindCallback, GameBindingFragment.BindingCallback bindingCallback,boolean mIsOwner) {

        // Only these two are null-checked. getAccount_detail() at the isSelf call is assumed
        // non-null.
        if (mHomeDataObj == null || mBindView == null) return;

        String stringPreferPlatform = PrefsUtils.getString("profile_prefer_platform", "platform_steam");
        Context mContext = mBindView.getContext();
        final PlatformBindStatus status = new PlatformBindStatus();

        final boolean bindSteam = (mHomeDataObj.getSteam_id_info() != null && !StringUtils.isEmpty(mHomeDataObj.getSteam_id_info().getSteamid()));
        final boolean bindPSN = ("1".equals(mHomeDataObj.getIs_bind_psn()) && mHomeDataObj.getPsn_account_info() != null);
        final boolean bindXBOX = ("1".equals(mHomeDataObj.getIs_bind_xbox()) && mHomeDataObj.getXbox_account_info() != null);
        final boolean bindSwitch = (mHomeDataObj.getSwitch_account_info() != null);
        final boolean bindEpic = (mHomeDataObj.getEpic_account_info() != null);
        final boolean bindHardware = (mHomeDataObj.getHardware_info() != null);

        status.setBindSteam(bindSteam);
        status.setBindPSN(bindPSN);
        status.setBindXbox(bindXBOX);
        status.setBindSwitch(bindSwitch);
        status.setBindEpic(bindEpic);
        status.setBindHardware(bindHardware);

        final boolean mIsMe = UserUtils.isSelf(mHomeDataObj.getAccount_detail().getUserid());
        // When the "hide_platforms" preference contains "epic", Epic is left out of the unbound
        // count. Its radio button is also forced hidden.
        final boolean mIsPhoneEpic = PrefsUtils.getString("hide_platforms", "").contains("epic");

        // 统计未绑定的平台数量
        int count = 0;
        // One per unbound platform, so the range is 0 to 6.
        if (!bindSteam) {
            count++;
        }
        if (!bindPSN) {
            count++;
        }
        if (!bindEpic && !mIsPhoneEpic) {
            count++;
        }
        if (!bindXBOX) {
            count++;
        }
        if (!bindSwitch) {
            count++;
        }
        if (!bindHardware) {
            count++;
        }

        // Resolves which card opens first. On one's own page without mIsOwner, a bound or hidden
        // preference gives way to the first unbound platform. With mIsOwner, only a hidden
        // preference is replaced. On someone else's page, an unbound preference is replaced.
        if (mIsMe) {
            // 我自己的主页
            if (!mIsOwner && (isPlatformBound(status, stringPreferPlatform) || isAccountInfoHidden(mHomeDataObj, stringPreferPlatform))) {
                stringPreferPlatform = getFirstUnboundPlatform(status, mHomeDataObj);
            } else if (mIsOwner && isAccountInfoHidden(mHomeDataObj, stringPreferPlatform)) {
                stringPreferPlatform = choosePreferredPlatform(status, mHomeDataObj);
            }
        } else {
            // 不是我的主页，并且设置的喜好平台没有绑定
            if (!isPlatformBound(status, stringPreferPlatform)) {
                stringPreferPlatform = choosePreferredPlatform(status, mHomeDataObj);
            }
        }

        RadioGroup rg_platforms = mBindView.findViewById(R.id.rg_platforms);
        ViewGroup vg_platform = mBindView.findViewById(R.id.vg_platform);

        //是否有未绑定的平台 或者 强制显示
        if ((count > 0 || mIsOwner) && !StringUtils.isEmpty(stringPreferPlatform)) {

            mBindView.setVisibility(View.VISIBLE);
            String finalStringPreferPlatform = stringPreferPlatform;
            populatePlatformCard(mHomeDataObj, status, finalStringPreferPlatform, vg_platform, mPlayerRankObjs,platformBindCallback,bindingCallback);

            // The selector only appears when there is more than one platform to switch between, or
            // when mIsOwner forces it. A single unbound platform shows its card alone.
            if (count > 1 || mIsOwner) {

                rg_platforms.setVisibility(View.VISIBLE);

                styleRadioButton(mContext, false, mIsMe, bindSteam, R.id.rb_platform_steam, R.drawable.rb_platform_steam, rg_platforms, mIsOwner);
                styleRadioButton(mContext, mHomeDataObj.isPsn_account_info_hidden(), mIsMe, bindPSN, R.id.rb_platform_ps, R.drawable.rb_platform_ps, rg_platforms, mIsOwner);
                if (!mIsPhoneEpic) {
                    styleRadioButton(mContext, mHomeDataObj.isEpic_account_info_hidden(), mIsMe, bindEpic, R.id.rb_platform_epic, R.drawable.rb_platform_epic, rg_platforms, mIsOwner);
                } else {
                    // Passing isHidden, isMe and isBound all true makes styleRadioButton take the
                    // hidden branch, so the Epic button is GONE for every viewer.
                    styleRadioButton(mContext, true, true, true, R.id.rb_platform_epic, R.drawable.rb_platform_epic, rg_platforms, mIsOwner);
                }
                styleRadioButton(mContext, mHomeDataObj.isXbox_account_info_hidden(), mIsMe, bindXBOX, R.id.rb_platform_xbox, R.drawable.rb_platform_xbox, rg_platforms, mIsOwner);
                styleRadioButton(mContext, mHomeDataObj.isSwitch_account_info_hidden(), mIsMe, bindSwitch, R.id.rb_platform_switch, R.drawable.rb_platform_switch, rg_platforms, mIsOwner);
                styleRadioButton(mContext, false, mIsMe, bindHardware, R.id.rb_platform_hardware, R.drawable.rb_platform_hardware, rg_platforms, mIsOwner);

                // The listener is cleared before check() because RadioGroup.check() fires
                // OnCheckedChangeListener. Without this, the programmatic selection would rewrite
                // the stored preference and build the card a second time. The listener is attached
                // again right after.
                rg_platforms.setOnCheckedChangeListener(null);
                rg_platforms.check(getPlatformRadioId(finalStringPreferPlatform));
                rg_platforms.setOnCheckedChangeListener((group, checkedId) -> {
                    // The chosen key is stored and becomes the default read at the top of
                    // showPlatformCards on the next call.
                    PrefsUtils.putString("profile_prefer_platform", getPlatformFromId(checkedId));
                    populatePlatformCard(mHomeDataObj, status, getPlatformFromId(checkedId), vg_platform, mPlayerRankObjs,platformBindCallback,bindingCallback);
                });

            } else {
                rg_platforms.setVisibility(View.GONE);
            }
        } else {
            mBindView.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the loading state, then asks for the bind state. "psn" and "xbox" have their own
     * endpoints. Every other id, including "eclipse" and "cod16", uses getBindState with mLinkId.
     */
    public static void pollBindStatus(View mContentWrapper, View mLoadingView, View mErrorView, String mExtraData, String mId, String mLinkId, GameBindingFragment.BindingCallback mCallback) {
        mContentWrapper.setVisibility(View.INVISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);

        ("psn".equals(mId) ? ApiClient.getApi().getPsnBindState(mExtraData, mId, null)
                : "xbox".equals(mId) ? ApiClient.getApi().getXboxBindState(mExtraData, mId)
                : "eclipse".equals(mId) ? ApiClient.getApi().getBindState(mExtraData, mId, mLinkId)
                : "cod16".equals(mId) ? ApiClient.getApi().getBindState(mExtraData, mId, mLinkId)
                : ApiClient.getApi().getBindState(mExtraData, mId, mLinkId))
                .F5(b.c()).X3(io.reactivex.q0.d.a.b()).G5(new ResultObserver<Result<StateObj>>() {
            @Override
            public void onNext(Result<StateObj> StateObjResult) {
                // A null result or null state is reported as "bind_failed", the same as an
                // explicit "failed".
                if (StateObjResult != null && StateObjResult.getResult().getState() != null) {
                    switch (StateObjResult.getResult().getState()) {
                        case "ok": {
                            mLoadingView.setVisibility(View.INVISIBLE);
                            mContentWrapper.setVisibility(View.VISIBLE);
                            mErrorView.setVisibility(View.VISIBLE);
                            if (mCallback != null) {
                                mCallback.onBindSuccess(mId);
                            }
                            break;
                        }
                        case "waiting":
                            ToastUtils.show(ResourceUtils.getString(R.string.binding));
                            // do poll
                            pollBindState(mLoadingView.getContext(), mLoadingView, mContentWrapper, mErrorView, mExtraData, mId, mLinkId, 1, mCallback);
                            break;
                        case "failed":
                            mLoadingView.setVisibility(View.INVISIBLE);
                            mContentWrapper.setVisibility(View.VISIBLE);
                            mErrorView.setVisibility(View.VISIBLE);
                            if (mCallback != null) {
                                mCallback.onBindFailed(mId, new Exception("bind_failed"));
                            }
                            break;
                        default:
                            mLoadingView.setVisibility(View.INVISIBLE);
                            mContentWrapper.setVisibility(View.VISIBLE);
                            mErrorView.setVisibility(View.VISIBLE);
                            if (mCallback != null) {
                                // An unrecognised state string becomes the exception message, so
                                // callers can tell it apart from "bind_failed".
                                mCallback.onBindFailed(mId, new Exception(StateObjResult.getResult().getState()));
                            }
                            break;
                    }
                } else {
                    mLoadingView.setVisibility(View.INVISIBLE);
                    mContentWrapper.setVisibility(View.VISIBLE);
                    mErrorView.setVisibility(View.VISIBLE);
                    if (mCallback != null) {
                        mCallback.onBindFailed(mId, new Exception("bind_failed"));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mLoadingView.setVisibility(View.INVISIBLE);
                mContentWrapper.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.VISIBLE);
                if (mCallback != null) {
                    // Network errors are wrapped with the original cause, under the message
                    // "http_request_failed".
                    mCallback.onBindFailed(mId, new Exception("http_request_failed", e));
                }
            }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // populatePlatformCard：按平台切换展示卡片 + 交互监听
    // ─────────────────────────────────────────────────────────────────────────

    public static void populatePlatformCard(HomeDataObj mHomeDataObj,
                                            PlatformBindStatus platformBindStatus,
                                            String preferPlatform,
                                            ViewGroup platformContainer,
                                            List<PlayerRankObj> mPlayerRankObjs, PlatformBindCallback platformBindCallback, GameBindingFragment.BindingCallback bindingCallback) {

        if (mHomeDataObj == null || platformContainer == null) return;

        Context mContext = platformContainer.getContext();
        // The container's context must be an Activity instance. Any other Context type fails this
        // cast.
        LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();

        // Each call replaces the card outright. The radio listener calls this on every selection,
        // so views must not accumulate.
        platformContainer.removeAllViews();

        final boolean isMe = UserUtils.isSelf(mHomeDataObj.getAccount_detail().getUserid());

        // Recognised keys are "platform_steam", "platform_ps", "platform_xbox", "epic", "switch"
        // and "platform_hardware". Any other value leaves the container empty.
        if ("platform_steam".equals(preferPlatform)) {
            View mCardView = null;
            if (platformBindStatus.isBindSteam()) {
                // A bound Steam account whose profile is not public and has no history gets the
                // guide card instead of the data card. mCardView then stays null, so only the
                // guide card is added.
                if (mHomeDataObj.getSteam_id_info() != null &&
                        !"1".equals(mHomeDataObj.getSteam_id_info().getPersonal_infomation_open()) &&
                        !"1".equals(mHomeDataObj.getSteam_id_info().getHas_history())) {
                    // 资料未公开，展示公开资料引导卡片
                    View mPublicCardView = mInflater.inflate(R.layout.layout_public_steam_profile_card, platformContainer, false);
                    AccountViewUtils.bindPublicSteamProfileCard((ViewGroup) mPublicCardView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSteamProfileCardClick(v.getContext());
                        }
                    }, new SteamCallbackClickListener(platformBindCallback));
                    platformContainer.addView(mPublicCardView);
                } else {
                    mCardView = mInflater.inflate(R.layout.layout_game_data_card_steam, platformContainer, false);
                    // platformBindCallback is dereferenced here without a null check, unlike the
                    // Xbox branch. Callers reaching a bound, public Steam card must pass one.
                    AccountViewUtils.bindSteamDataCard(platformBindCallback.getDisposables(), (ViewGroup) mCardView, mHomeDataObj, isMe, false, new SteamDataClickListener(isMe, mContext, mHomeDataObj));
                    final ViewGroup vg_friends = mCardView.findViewById(R.id.vg_friends);
                    bindSteamFriends(vg_friends, mPlayerRankObjs, mHomeDataObj.getAccount_detail().getUserid());
                }
            } else {
                mCardView = inflateSteamBindCard(mContext,platformContainer,platformBindCallback);
            }
            if (mCardView != null) {
                platformContainer.addView(mCardView);
            }
        } else if ("platform_ps".equals(preferPlatform)) {
            View mCardView;
            if (platformBindStatus.isBindPSN()) {
                mCardView = mInflater.inflate(R.layout.layout_psn_game_data_card, platformContainer, false);
                bindPsnCard(mCardView, mHomeDataObj);
            } else {
                mCardView = inflatePsnBindCard(mContext, platformContainer,bindingCallback);
            }
            platformContainer.addView(mCardView);
        } else if ("platform_xbox".equals(preferPlatform)) {
            View mCardView;
            if (platformBindStatus.isBindXbox()) {
                mCardView = mInflater.inflate(R.layout.layout_xbox_game_data_card, platformContainer, false);
                bindXboxAccount(mCardView, mHomeDataObj);
                // bindPlatform is only invoked when an xuid exists. The card still shows without
                // it.
                if (mHomeDataObj.getXbox_account_info() != null && mHomeDataObj.getXbox_account_info().getXuid() != null) {
                    if (platformBindCallback != null) {
                        platformBindCallback.bindPlatform(mCardView, mHomeDataObj.getXbox_account_info().getXuid());
                    }
                }

                if (mHomeDataObj.getXbox_account_info() != null) {
                    final ViewGroup vg_friends = mCardView.findViewById(R.id.vg_friends);
                    bindXboxFriends(vg_friends, mHomeDataObj.getXbox_account_info());
                    mCardView.setOnClickListener(new XboxCardClickListener(mHomeDataObj, mContext));
                }
            } else {
                mCardView = inflateXboxBindCard(mContext, platformContainer,bindingCallback);
            }
            platformContainer.addView(mCardView);
        } else if ("epic".equals(preferPlatform)) {
            View mDataView;
            if (platformBindStatus.isBindEpic()) {
                mDataView = mInflater.inflate(R.layout.layout_epic_game_data_card, platformContainer, false);
                bindEpicAccount(mDataView, mHomeDataObj);

                final ViewGroup vg_friends = mDataView.findViewById(R.id.vg_friends);
                bindEpicFriends(vg_friends, mHomeDataObj.getEpic_account_info(), mHomeDataObj.getAccount_detail().getUserid());
                mDataView.setOnClickListener(new EpicCardClickListener(mContext, mHomeDataObj));
            } else {
                mDataView = createEpicBindView(mContext, platformContainer);
            }
            platformContainer.addView(mDataView);
        } else if ("switch".equals(preferPlatform)) {
            View mDataView;
            if (platformBindStatus.isBindSwitch()) {
                mDataView = mInflater.inflate(R.layout.layout_switch_game_data_card, platformContainer, false);
                bindSwitchAccount(mDataView, mHomeDataObj);

                if (mHomeDataObj.getSwitch_account_info() != null) {
                    final ViewGroup vg_friends = mDataView.findViewById(R.id.vg_friends);
                    bindSwitchFriends(vg_friends, mHomeDataObj.getSwitch_account_info(), mHomeDataObj.getAccount_detail().getUserid());

                    mDataView.setOnClickListener(new SwitchCardClickListener(mContext, mHomeDataObj));
                }
            } else {
                mDataView = inflateSwitchBindCard(mContext, platformContainer);
            }
            platformContainer.addView(mDataView);
        } else if ("platform_hardware".equals(preferPlatform)) {
            View mCardView = null;
            if (platformBindStatus.isBindHardware()) {
                mCardView = mInflater.inflate(R.layout.layout_hardware_card, platformContainer, false);
                final TextView tv_my_hardware = mCardView.findViewById(R.id.tv_my_hardware);
                final TextView tv_hardware = mCardView.findViewById(R.id.tv_info);
                final TextView tv_score = mCardView.findViewById(R.id.tv_score);
                final TextView tv_more = mCardView.findViewById(R.id.tv_more);
                final TextView tv_detail = mCardView.findViewById(R.id.tv_detail);
                String tv_my_hardwareStr = ResourceUtils.getString(isMe ? R.string.my_computer : R.string.his_computer);
                String more_share = ResourceUtils.getString(isMe ? R.string.reward_points : R.string.get_hardware_info_by_ixrilin_acc);
                final String cpu = mHomeDataObj.getHardware_info() != null ? mHomeDataObj.getHardware_info().getCpu() : null;
                final String gpu = mHomeDataObj.getHardware_info() != null ? mHomeDataObj.getHardware_info().getGpu() : null;

                tv_my_hardware.setText(tv_my_hardwareStr);
                // String.format renders a missing cpu or gpu as the text "null".
                tv_hardware.setText(String.format("%s %s", cpu, gpu));
                // No null check is needed here because isBindHardware() is true only when
                // getHardware_info() is non-null.
                tv_score.setText(mHomeDataObj.getHardware_info().getPerf_level());
                tv_more.setText(more_share);

                HomeAccountWebClickListener tv_detail_ClickListener = new HomeAccountWebClickListener(mContext, mHomeDataObj, tv_my_hardwareStr);
                AccLandingClickListener tv_more_ClickListener = new AccLandingClickListener(mContext, more_share);

                // On one's own page the detail link is hidden and "more" opens the hardware page.
                // For other viewers, detail opens the hardware page and "more" opens the landing
                // page.
                if (isMe) {
                    tv_detail.setVisibility(View.GONE);
                    tv_more.setOnClickListener(tv_detail_ClickListener);
                } else {
                    tv_detail.setVisibility(View.VISIBLE);
                    tv_detail.setOnClickListener(tv_detail_ClickListener);
                    tv_more.setOnClickListener(tv_more_ClickListener);
                }

            } else {
                mCardView = createHardwareBindView(mContext, platformContainer);
            }
            platformContainer.addView(mCardView);
        }
    }

    // 价格字符串按 1/1000 换算
    public static double getPriceValue(String price) {
        return NumberUtils.parseNumber(price) / 1000.0;
    }

    /**
     * A null price object hides the whole container.
     */
    public static void bindMallPrice(ViewGroup priceContainer, MallPriceObj mallPriceObj) {
        if (mallPriceObj == null) {
            priceContainer.setVisibility(View.GONE);
            return;
        }
        // Prices arrive in thousandths as strings, for example "9900" becomes 9.9.
        // Float.parseFloat throws NumberFormatException on non-numeric text.
        if (mallPriceObj.getFinal_price() != null) {
            ((TextView) priceContainer.findViewById(R.id.tv_current_price))
                    .setText(String.valueOf(Float.parseFloat(mallPriceObj.getFinal_price()) / 1000.0F));
        }
        // The original price is shown struck through only when it differs from the final price.
        // setFlags replaces every other paint flag on that TextView.
        if (mallPriceObj.getInitial_price() != null && !mallPriceObj.getInitial_price().equals(mallPriceObj.getFinal_price())) {
            // 原价加删除线
            ((TextView) priceContainer.findViewById(R.id.tv_origin_price)).getPaint().setFlags(16);
            ((TextView) priceContainer.findViewById(R.id.tv_origin_price))
                    .setText(String.valueOf(Float.parseFloat(mallPriceObj.getInitial_price()) / 1000.0F));
        }
    }

    /**
     * Field-by-field copy. itemObj must be non-null.
     */
    public static GameListHeaderObj toGameListHeader(RecommendGameListItemObj itemObj) {
        GameListHeaderObj headerObj = new GameListHeaderObj();
        headerObj.setBg_img(itemObj.getBg_img());
        headerObj.setCount(itemObj.getCount());
        headerObj.setDesc(itemObj.getDesc());
        headerObj.setKey(itemObj.getKey());
        headerObj.setLink_id(itemObj.getLink_id());
        headerObj.setTitle(itemObj.getTitle());
        headerObj.setType(itemObj.getType());
        headerObj.setUrl(itemObj.getUrl());
        headerObj.setCompilation_id(itemObj.getCompilation_id());
        return headerObj;
    }

    public static void bindRecommendListItem(BaseRecyclerAdapter.ViewHolder viewHolder, RecommendGameListItemObj itemObj, int imageHeight) {
        View itemView = viewHolder.getItemView();
        Context mContext = itemView.getContext();
        ImageView iv_img = (ImageView) viewHolder.getView(R.id.iv_img);
        TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
        TextView tv_desc = (TextView) viewHolder.getView(R.id.tv_desc);
        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
        // Layout params are reassigned only when the height changes, so rebinding a recycled
        // holder does not request layout needlessly.
        if (layoutParams.height != imageHeight) {
            layoutParams.height = imageHeight;
            iv_img.setLayoutParams(layoutParams);
        }
        ImageLoader.loadRoundedImage(itemObj.getImg(), iv_img, DisplayUtils.dp2px(mContext, 2.0F),
                R.drawable.common_default_placeholder_375x210);
        tv_name.setText(itemObj.getTitle());
        tv_desc.setText(itemObj.getDesc());
        itemView.setOnClickListener(new RecommendItemClickListener(mContext, itemObj));
    }

    /**
     * Maps a store item onto GameObj, with appid stored as the steam appid.
     */
    public static GameObj storeItemToGame(GameStoreItemObj itemObj) {
        GameObj gameObj = new GameObj();
        gameObj.setSteam_appid(itemObj.getAppid());
        gameObj.setPlatforms(itemObj.getPlatforms());
        gameObj.setName(itemObj.getGame_name());
        gameObj.setImage(itemObj.getGame_img());
        gameObj.setGame_type(itemObj.getGame_type());
        gameObj.setIxrilin_price(itemObj.getIxrilin_price());
        gameObj.setPrice(itemObj.getPrice());
        gameObj.setSteam_appid(itemObj.getAppid());
        gameObj.setIs_owned(itemObj.getIs_owned());
        gameObj.setPlatforms_url(itemObj.getPlatforms_url());
        gameObj.setH_src(itemObj.getH_src());
        return gameObj;
    }

    // 已绑定（或本人且非强制显示时已隐藏）的平台按钮不显示
    public static void styleRadioButton(Context mContext, Boolean isHidden, Boolean isMe, Boolean isBound, @IdRes int radioId,
            @DrawableRes int drawableId, ViewGroup radioGroup, boolean mIsOwner) {
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioId);
        Drawable drawable = mContext.getDrawable(drawableId);
        int size = DisplayUtils.dp2px(mContext, 14.0F);
        // setCompoundDrawables draws with the drawable's current bounds, so a 14dp square is set
        // first.
        drawable.setBounds(0, 0, size, size);
        // Precedence makes this (isBound && !mIsOwner) || isHidden. On one's own page a bound
        // platform stays selectable only with mIsOwner, and a hidden one never does. For other
        // viewers only bound platforms show. The Boolean parameters are unboxed, so null throws
        // NullPointerException.
        if (isMe) {
            if (isBound && !mIsOwner || isHidden) {
                radioButton.setVisibility(View.GONE);
            } else {
                radioButton.setVisibility(View.VISIBLE);
                radioButton.setCompoundDrawables(null, drawable, null, null);
            }
        } else if (isBound) {
            radioButton.setVisibility(View.VISIBLE);
            radioButton.setCompoundDrawables(null, drawable, null, null);
        } else {
            radioButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only appid, name, image and ixrilin price are carried over, so other GameObj fields stay
     * unset.
     */
    public static GameObj storeOrderToGame(GameStoreOrderObj orderObj) {
        GameObj gameObj = new GameObj();
        gameObj.setSteam_appid(orderObj.getAppid());
        gameObj.setName(orderObj.getGame_name());
        gameObj.setImage(orderObj.getGame_img());
        gameObj.setIxrilin_price(orderObj.getIxrilin_price());
        gameObj.setSteam_appid(orderObj.getAppid());
        return gameObj;
    }

    public static void bindGameScreenshotItem(BaseRecyclerAdapter.ViewHolder viewHolder, GameObj gameObj, int itemWidth, GameItemBinder itemBinder) {
        View itemView = viewHolder.getItemView();
        Context mContext = itemView.getContext();
        View vg_screenshots = viewHolder.getView(R.id.vg_screenshots);
        ImageView iv_screenshot = (ImageView) viewHolder.getView(R.id.iv_screenshot);
        ImageView iv_icon = (ImageView) viewHolder.getView(R.id.iv_icon);
        TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
        FlexboxLayout fl_tags = (FlexboxLayout) viewHolder.getView(R.id.fl_tags);
        TextView tv_desc = (TextView) viewHolder.getView(R.id.tv_desc);
        if (!StringUtils.isEmptyList(gameObj.getScreenshots())) {
            vg_screenshots.setVisibility(View.VISIBLE);
            // Only the first screenshot's thumbnail is shown.
            GameScreenshotObj screenshotObj = gameObj.getScreenshots().get(0);
            ViewGroup.LayoutParams layoutParams = vg_screenshots.getLayoutParams();
            // 截图区域按 351:206 比例计算高度
            int screenshotHeight = (int) (itemWidth * 206.0F / 351.0F + 0.5F);
            // Reassigned only on change, for the same reason as in bindRecommendListItem.
            if (layoutParams.height != screenshotHeight) {
                layoutParams.height = screenshotHeight;
                vg_screenshots.setLayoutParams(layoutParams);
            }
            ImageLoader.loadImageWithPlaceholder(screenshotObj.getThumbnail(), iv_screenshot, R.drawable.common_default_placeholder_375x210);
        } else {
            vg_screenshots.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(gameObj.getAppicon(), iv_icon);
        tv_name.setText(gameObj.getName());
        bindGameTags(fl_tags, gameObj.getHot_tags(), false, true);
        itemBinder.bind(viewHolder, gameObj, true);
        // An empty description hides the view, so a recycled holder never shows stale text.
        if (!StringUtils.isEmpty(gameObj.getShort_desc())) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(gameObj.getShort_desc());
        } else {
            tv_desc.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new GameItemClickListener(mContext, gameObj));
    }

}

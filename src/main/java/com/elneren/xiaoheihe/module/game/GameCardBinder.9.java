package com.elneren.xiaoheihe.module.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GamePriceObj;
import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchAccountInfo;
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchFriendInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxFriendInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxShortAccountInfo;
import com.elneren.xiaoheihe.bean.mall.MallPriceObj;
import com.elneren.xiaoheihe.module.account.GameBindingFragment.BindingCallback;
import com.elneren.xiaoheihe.module.game.component.GameRateStarView;
import com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity;
import com.elneren.xiaoheihe.module.game.xbox.XboxDetailActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ViewUtils;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameCardBinder {

    public static void bindAvatar(ImageView imageView, BBSUserInfoObj userInfoObj) {
        ImageLoader.loadRoundedImage(userInfoObj.getAvartar(), imageView, DisplayUtils.dp2px(imageView.getContext(), 2.0f), R.drawable.common_default_avatar_40x40);
        String userId = userInfoObj.getUserid();
        // Only users with a non-empty id get a click handler. Otherwise the view is made
        // non-clickable so a recycled holder does not act on a previous user's listener.
        if (!StringUtils.isEmpty(userId)) {
            imageView.setOnClickListener(new WebLinkClickListener(userId));
        } else {
            imageView.setClickable(false);
        }
    }

    /**
     * The pattern groups by thousands and keeps at most two decimals, so "1234567.891" gives
     * "1,234,567.89". Separators follow the default locale. Null or empty input is returned
     * unchanged; the same holds for the other format helpers.
     */
    public static String formatThousands(String number) {
        return !StringUtils.isEmpty(number) ? new DecimalFormat("###,###.##").format(NumberUtils.parseNumber(number)) : number;
    }

    public static String formatTwoDecimals(String number) {
        return !StringUtils.isEmpty(number) ? new DecimalFormat("#.##").format(parseDouble(number)) : number;
    }

    /**
     * DecimalFormat rounds half-even by default, so "2.5" gives "2" and "3.5" gives "4".
     */
    public static String formatRounded(String number) {
        return !StringUtils.isEmpty(number) ? new DecimalFormat("#").format(parseDouble(number)) : number;
    }

    /**
     * Always two decimals and at least one integer digit, so "0.5" gives "0.50" and "3" gives
     * "3.00".
     */
    public static String formatFixedTwoDecimals(String number) {
        return !StringUtils.isEmpty(number) ? new DecimalFormat("##0.00").format(parseDouble(number)) : number;
    }

    public static String formatNumberTwoDecimals(String number) {
        return !StringUtils.isEmpty(number) ? new DecimalFormat("#.##").format(NumberUtils.parseNumber(number)) : number;
    }

    public static String formatNumberRounded(String number) {
        return !StringUtils.isEmpty(number) ? new DecimalFormat("#").format(NumberUtils.parseNumber(number)) : number;
    }

    public static void bindRecommendCardHeight(BaseRecyclerAdapter.ViewHolder holder, View.OnClickListener onItemClickListener, RecommendGameListItemObj status, int height) {
        ImageView imgIV = (ImageView) holder.getView(R.id.iv_img);
        ViewGroup.LayoutParams layoutParams = imgIV.getLayoutParams();
        // The layout params are only written back when the height changes, because setLayoutParams
        // requests a new layout each time.
        if (layoutParams.height != height) {
            layoutParams.height = height;
            imgIV.setLayoutParams(layoutParams);
        }
        bindGame(holder, onItemClickListener, fromRecommendItem(status), "recommend", false);
    }

    public static void bindRecommendCardDefault(BaseRecyclerAdapter.ViewHolder holder, RecommendGameListItemObj status, int height) {
        bindRecommendCardHeight(holder, null, status, height);
    }

    public static void bindRecommendAvatars(BaseRecyclerAdapter.ViewHolder holder, RecommendGameListItemObj status, int imgHeight) {
        ImageView imgIV = (ImageView) holder.getView(R.id.iv_img);
        ImageView avatarIV0 = (ImageView) holder.getView(R.id.iv_avatar_0);
        ImageView avatarIV1 = (ImageView) holder.getView(R.id.iv_avatar_1);
        ImageView avatarIV2 = (ImageView) holder.getView(R.id.iv_avatar_2);
        ViewGroup.LayoutParams layoutParams = imgIV.getLayoutParams();
        if (layoutParams.height != imgHeight) {
            layoutParams.height = imgHeight;
            imgIV.setLayoutParams(layoutParams);
        }
        // A null friend list counts as zero. At most three avatars are shown, and every slot's
        // visibility is set on each bind because holders are reused.
        int num = status.getFriends() != null ? status.getFriends().size() : 0;
        if (num > 0) {
            avatarIV0.setVisibility(View.VISIBLE);
            bindAvatar(avatarIV0, status.getFriends().get(0));
            if (num > 1) {
                avatarIV1.setVisibility(View.VISIBLE);
                bindAvatar(avatarIV1, status.getFriends().get(1));
            } else {
                avatarIV1.setVisibility(View.GONE);
            }
            if (num > 2) {
                avatarIV2.setVisibility(View.VISIBLE);
                bindAvatar(avatarIV2, status.getFriends().get(2));
            } else {
                avatarIV2.setVisibility(View.GONE);
            }
        } else {
            avatarIV0.setVisibility(View.GONE);
            avatarIV1.setVisibility(View.GONE);
            avatarIV2.setVisibility(View.GONE);
        }

        GameObj gameObj = fromRecommendItem(status);
        bindGameItemDefault(holder, gameObj, "recommend", true);
    }

    public static void bindRecommendItem(BaseRecyclerAdapter.ViewHolder holder, RecommendGameListItemObj obj) {
        View itemView = holder.getItemView();
        Context context = itemView.getContext();
        ImageView bg_img = (ImageView) holder.getView(R.id.iv_bg_img);
        View contentView = holder.getView(R.id.vg_content);
        ImageView gameIV = (ImageView) holder.getView(R.id.iv_img);
        TextView gameTV = (TextView) holder.getView(R.id.tv_game_name);
        TextView recCntTV = (TextView) holder.getView(R.id.tv_rec_cnt);
        TextView descTV = (TextView) holder.getView(R.id.tv_description);
        TextView usernameTV = (TextView) holder.getView(R.id.tv_username);
        GameRateStarView ratingView = (GameRateStarView) holder.getView(R.id.ll_rating);
        TextView timeTV = (TextView) holder.getView(R.id.tv_time);

        int realHeight = DisplayUtils.getViewHeight(contentView);
        ViewGroup.LayoutParams lpImg = bg_img.getLayoutParams();
        // The background image's height is kept equal to the height reported for the content view,
        // so it covers exactly the content area.
        if (lpImg.height != realHeight) {
            lpImg.height = realHeight;
            bg_img.setLayoutParams(lpImg);
        }

        bg_img.setColorFilter(context.getResources().getColor(R.color.white_alpha95));
        if (obj.getGame() != null) {
            ImageLoader.loadImageWithPlaceholder(obj.getGame().getImage(), bg_img, R.drawable.common_default_placeholder_375x210);
            ImageLoader.loadRoundedImage(obj.getGame().getImage(), gameIV, DisplayUtils.dp2px(context, 2.0f), R.drawable.common_default_placeholder_375x210);
            gameTV.setText(obj.getGame().getName());
            gameIV.setOnClickListener(new RecommendGameClickListener(context, obj));
        } else {
            ImageLoader.clear(bg_img);
            ImageLoader.clear(gameIV);
            gameTV.setText(null);
            gameIV.setClickable(false);
        }

        // The count is inserted into a localized format string, so the string resource must
        // contain a placeholder that matches getRec_cnt()'s type.
        recCntTV.setText(String.format(context.getResources().getString(R.string.recommend_cnt_format), obj.getRec_cnt()));
        descTV.setText(obj.getDescription());
        usernameTV.setText(obj.getUser().getUsername());
        ratingView.setRating(NumberUtils.parseFloat(obj.getScore()));
        timeTV.setText(DateUtils.formatTimestamp(context, obj.getCreate_at()));

        itemView.setOnClickListener(new RecommendGameLinkClickListener(context, obj));
    }

    public static void bindRecommendGame(BaseRecyclerAdapter.ViewHolder holder, RecommendGameListItemObj obj) {
        bindGameItemDefault(holder, fromRecommendItem(obj), "recommend", true);
    }

    public static void bindKeyDesc(View itemView, KeyDescObj keyDescObj) {
        TextView valueTV = (TextView) itemView.findViewById(R.id.tv_value);
        TextView descTV = (TextView) itemView.findViewById(R.id.tv_desc);
        TextView rankTV = (TextView) itemView.findViewById(R.id.tv_rank);
        Context context = itemView.getContext();
        // A null value shows "--" and hides both the description and the rank. An empty but
        // non-null value still takes the full branch.
        if (keyDescObj.getValue() != null) {
            int color = -1;
            SpannableStringBuilder ssb = new SpannableStringBuilder(keyDescObj.getValue());
            if (!StringUtils.isEmpty(keyDescObj.getRank())) {
                String delta = keyDescObj.getDelta();
                // The delta is matched ignoring case: "up" picks the victory colour, "down" the
                // defeat colour, and anything else, null included, the secondary colour.
                color = "up".equalsIgnoreCase(delta) ? context.getResources().getColor(R.color.victory_color) : "down".equalsIgnoreCase(delta) ? context.getResources().getColor(R.color.defeat_color) : context.getResources().getColor(R.color.text_secondary_color);
                String text = keyDescObj.getRank();
                ssb.append(text);
                ssb.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_10)), ssb.length() - text.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(color), ssb.length() - text.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ViewUtils.setFontStyle(valueTV, 2);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel size is applied as it
            // is, with no second scaling.
            valueTV.setTextSize(0, context.getResources().getDimensionPixelSize(R.dimen.text_size_18));
            valueTV.setText(keyDescObj.getValue());

            descTV.setVisibility(View.VISIBLE);
            descTV.setText(keyDescObj.getDesc());

            if (!StringUtils.isEmpty(keyDescObj.getRank())) {
                String delta = keyDescObj.getDelta();
                color = "up".equalsIgnoreCase(delta) ? context.getResources().getColor(R.color.victory_color) : "down".equalsIgnoreCase(delta) ? context.getResources().getColor(R.color.defeat_color) : context.getResources().getColor(R.color.text_secondary_color);
                rankTV.setTextColor(color);
                rankTV.setTextSize(0, context.getResources().getDimensionPixelSize(R.dimen.text_size_8));
                ViewUtils.setFontStyle(rankTV, 2);
                rankTV.setText(keyDescObj.getRank());
                rankTV.setVisibility(View.VISIBLE);
            } else {
                // The rank is hidden whenever it is empty, so a recycled view does not keep a
                // previous rank.
                rankTV.setVisibility(View.GONE);
            }
        } else {
            valueTV.setText("--");
            descTV.setVisibility(View.GONE);
            rankTV.setVisibility(View.GONE);
        }
    }

    public static void bindKeyDescChart(Context context, View chartContainer, KeyDescObj keyDescObj) {
        TextView valueTV = (TextView) chartContainer.findViewById(R.id.tv_value);
        TextView descTV = (TextView) chartContainer.findViewById(R.id.tv_desc);
        TextView rankTV = (TextView) chartContainer.findViewById(R.id.tv_rank);
        LineChart chart = (LineChart) chartContainer.findViewById(R.id.lc_trend);
        // In chart mode the trend chart takes the place of the value and rank views, and only the
        // description stays visible.
        chart.setVisibility(View.VISIBLE);
        valueTV.setVisibility(View.GONE);
        rankTV.setVisibility(View.GONE);
        descTV.setVisibility(View.VISIBLE);
        descTV.setText(keyDescObj.getDesc());
        setupPeakChart(context, chart, keyDescObj.getPeak_values());
    }

    public static void bindSwitchAccount(View accountItem, HomeDataObj obj) {
        SwitchAccountInfo switchAccountInfo = obj.getSwitch_account_info();
        // A missing account hides the whole item instead of showing empty fields.
        if (switchAccountInfo == null) {
            accountItem.setVisibility(View.GONE);
        } else {
            Context context = accountItem.getContext();
            ImageView avatarIV = (ImageView) accountItem.findViewById(R.id.iv_avatar);
            TextView nicknameTV = (TextView) accountItem.findViewById(R.id.tv_nickname);
            TextView friendCodeTV = (TextView) accountItem.findViewById(R.id.tv_friend_code);
            TextView copyTV = (TextView) accountItem.findViewById(R.id.tv_copy_friend_code);
            accountItem.setVisibility(View.VISIBLE);

            copyTV.setOnClickListener(new CopyFriendCodeClickListener(context, switchAccountInfo));

            ImageLoader.loadImage(switchAccountInfo.getAvatar(), avatarIV);
            nicknameTV.setText(switchAccountInfo.getNickname());
            friendCodeTV.setText(switchAccountInfo.getFriend_code());

            ViewUtils.setFontStyle(friendCodeTV, 5);
        }
    }

    private static void bindSwitchFriends(ViewGroup gameCard, SwitchAccountInfo switchAccountInfo, String userid) {
        // switchAccountInfo must be non-null, because it is read before gameCard is checked. Each
        // friend that is shown also needs a non-null getIxrilin().
        List<SwitchFriendInfo> friendList = switchAccountInfo.getFriends();

        if (gameCard == null) {
            return;
        }


        ImageView sendIv = gameCard.findViewById(R.id.iv_friends_arrow);
        TextView noFriendsTv = gameCard.findViewById(R.id.tv_no_friends);
        LinearLayout linearLayout = gameCard.findViewById(R.id.ll_friends);
        Context context = gameCard.getContext();
        // The card's context must be an Activity; any other context makes this cast throw.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();


        if (!StringUtils.isEmptyList(friendList)) {
            linearLayout.setVisibility(View.VISIBLE);
            sendIv.setVisibility(View.VISIBLE);
            noFriendsTv.setVisibility(View.INVISIBLE);
            // count how many 28dp avatars fit into the row
            int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 8.0f) - DisplayUtils.dp2px(context, 31.0f);
            int friendNum = 0;
            while (width > DisplayUtils.dp2px(context, 28.0f)) {
                friendNum++;
                width -= DisplayUtils.dp2px(context, 28.0f);
            }
            // The row never shows more icons than there are friends, and never more than fit on
            // screen.
            friendNum = Math.min(friendList.size(), friendNum);
            // Old icons are removed first so a rebind does not stack a second set after the first.
            linearLayout.removeAllViews();
            for (int i = 0; i < friendNum; i++) {
                View friendIcon = inflater.inflate(R.layout.item_steam_card_friend, linearLayout, false);
                ImageView headIv = friendIcon.findViewById(R.id.iv_icon);

                ImageLoader.loadImage(friendList.get(i).getIxrilin().getAvartar(), headIv);
                linearLayout.addView(friendIcon);
            }

            linearLayout.setOnClickListener(new SwitchFriendClickListener(context, userid));
        } else {
            // An empty or null list uses INVISIBLE rather than GONE, so the row keeps its space
            // while the no-friends text is shown.
            linearLayout.setVisibility(View.INVISIBLE);
            sendIv.setVisibility(View.INVISIBLE);
            noFriendsTv.setVisibility(View.VISIBLE);
        }

    }

    public static void bindMallDiscount(TextView discountTxv, MallPriceObj priceObj, String game) {
        // A null price object passes a null discount. The boolean is false for mall prices and
        // true for game prices.
        setDiscountText(discountTxv, priceObj != null ? priceObj.getDiscount() : null, false, game);
    }

    public static void bindGameDiscount(TextView discountTxv, GamePriceObj priceObj, String game) {
        setDiscountText(discountTxv, priceObj != null ? priceObj.getDiscount() : null, true, game);
    }

    public static void bindSwitchAddButton(final BaseRecyclerAdapter.ViewHolder holder, View addBtn, GameObj gameObj, SwitchDetailActivity.OnAddSwitchGameListener onAddSwitchGameListener) {
        // A null game or button leaves the view untouched.
        if (gameObj == null || addBtn == null) {
            return;
        }
        Context context = addBtn.getContext();
        ImageView addIV = addBtn.findViewById(R.id.iv_add);
        TextView addTV = addBtn.findViewById(R.id.tv_add);
        // Only the exact string "1" counts as already added. Anything else, null included, shows
        // the add state with the add listener.
        if ("1".equals(gameObj.getIs_switch_add())) {
            addIV.setImageResource(R.drawable.ic_checked);
            addIV.setColorFilter(context.getResources().getColor(R.color.text_secondary_color));
            addTV.setText(R.string.added);
            addTV.setTextColor(context.getResources().getColor(R.color.text_secondary_color));
            addBtn.setBackgroundResource(R.drawable.btn_window_bg_divider_concept);
            addBtn.setOnClickListener(new SwitchRemoveClickListener(gameObj, holder, addBtn, onAddSwitchGameListener));
        } else {
            addIV.setImageResource(R.drawable.ic_add);
            addIV.setColorFilter(context.getResources().getColor(R.color.white));
            addTV.setText(R.string.add);
            addTV.setTextColor(context.getResources().getColor(R.color.white));
            addBtn.setBackgroundResource(R.drawable.bg_switch_red_2dp);
            addBtn.setOnClickListener(new SwitchAddClickListener(gameObj, holder, addBtn, onAddSwitchGameListener));
        }
    }

    public static void addPlatformBindView(String platform, ViewGroup container, PlatformBindCallback platformBindCallback, BindingCallback bindingCallback) {
        if (container == null) {
            return;
        }
        Context context = container.getContext();
        // The container is cleared first, so an unknown platform key leaves it empty. Keys must
        // match exactly, including the ones without the "platform_" prefix.
        container.removeAllViews();
        if ("platform_steam".equals(platform)) {
            container.addView((ViewGroup) createSteamBindView(context, container, platformBindCallback));
        } else if ("platform_ps".equals(platform)) {
            container.addView(createPsnBindView(context, container, bindingCallback));
        } else if ("platform_xbox".equals(platform)) {
            container.addView(createXboxBindView(context, container, bindingCallback));
        } else if ("epic".equals(platform)) {
            container.addView(createEpicBindView(context, container));
        } else if ("switch".equals(platform)) {
            container.addView(createSwitchBindView(context, container));
        } else if ("platform_hardware".equals(platform)) {
            container.addView(createHardwareBindView(context, container));
        }
    }

    // polls the bind state, waiting two seconds longer on every further attempt
    public static void pollBindState(final Context context, final View contentView, final View loadingView, final View extraView,
                                     final String account, final String platform, final String token, final int attempt,
                                     final BindingCallback bindingCallback) {
        ApiClient.getService().getBindState(account, platform, token)
                .u1((attempt - 1) * 2, TimeUnit.SECONDS)
                .F5(io.reactivex.w0.b.c())
                .X3(AndroidSchedulers.mainThread())
                .G5(new ResultObserver<Result<StateObj>>() {
                    @Override
                    public void onNext(Result<StateObj> result) {
                        if (result != null && result.getResult().getState() != null) {
                            String state = result.getResult().getState();
                            switch (state) {
                                case "failed":
                                    if (loadingView != null) {
                                        loadingView.setVisibility(View.INVISIBLE);
                                    }
                                    if (contentView != null) {
                                        contentView.setVisibility(View.VISIBLE);
                                    }
                                    if (extraView != null) {
                                        extraView.setVisibility(View.VISIBLE);
                                    }
                                    if (bindingCallback != null) {
                                        bindingCallback.onBindFailed(platform, new Exception("bind_failed"));
                                    }
                                    break;
                                case "ok":
                                    if (loadingView != null) {
                                        loadingView.setVisibility(View.INVISIBLE);
                                    }
                                    if (contentView != null) {
                                        contentView.setVisibility(View.VISIBLE);
                                    }
                                    if (extraView != null) {
                                        extraView.setVisibility(View.VISIBLE);
                                    }
                                    if (bindingCallback != null) {
                                        bindingCallback.onBindSuccess(platform);
                                    }
                                    break;
                                case "waiting":
                                    // Polling stops on the first "waiting" reply whose attempt is
                                    // above 8, so a chain started at attempt 1 sends at most nine
                                    // requests. For "psn" the timeout dialog is shown and
                                    // onBindFailed is not called on that path.
                                    if (attempt > 8) {
                                        if (loadingView != null) {
                                            loadingView.setVisibility(View.INVISIBLE);
                                        }
                                        if (contentView != null) {
                                            contentView.setVisibility(View.VISIBLE);
                                        }
                                        if (extraView != null) {
                                            extraView.setVisibility(View.VISIBLE);
                                        }
                                        if ("psn".equals(platform)) {
                                            DialogUtils.showDialog(context, "",
                                                    ResourceUtils.getString(R.string.bind_psn_time_out_msg),
                                                    ResourceUtils.getString(R.string.confirm), null,
                                                    new DialogCallback() {
                                                        @Override
                                                        public void onConfirm(Dialog dialog) {
                                                            dialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onCancel(Dialog dialog) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            break;
                                        }
                                        if (bindingCallback != null) {
                                            bindingCallback.onBindFailed(platform, new Exception("retry_timeout"));
                                        }
                                        break;
                                    }
                                    // Each retry passes the same arguments with attempt raised by
                                    // one, so the delay and the limit above both follow from this
                                    // counter.
                                    pollBindState(context, contentView, loadingView, extraView, account, platform, token, attempt + 1, bindingCallback);
                                    break;
                                default:
                                    if (loadingView != null) {
                                        loadingView.setVisibility(View.INVISIBLE);
                                    }
                                    if (contentView != null) {
                                        contentView.setVisibility(View.VISIBLE);
                                    }
                                    if (extraView != null) {
                                        extraView.setVisibility(View.VISIBLE);
                                    }
                                    if (bindingCallback != null) {
                                        bindingCallback.onBindFailed(platform, new Exception(state));
                                    }
                                    break;
                            }
                        } else {
                            if (loadingView != null) {
                                loadingView.setVisibility(View.INVISIBLE);
                            }
                            if (contentView != null) {
                                contentView.setVisibility(View.VISIBLE);
                            }
                            if (extraView != null) {
                                extraView.setVisibility(View.VISIBLE);
                            }
                            if (bindingCallback != null) {
                                bindingCallback.onBindFailed(platform, new Exception("bind_failed"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (loadingView != null) {
                            loadingView.setVisibility(View.INVISIBLE);
                        }
                        if (contentView != null) {
                            contentView.setVisibility(View.VISIBLE);
                        }
                        if (extraView != null) {
                            extraView.setVisibility(View.VISIBLE);
                        }
                        if (bindingCallback != null) {
                            // The original throwable is kept as the cause, so callers can tell a
                            // request failure from a "failed" state.
                            bindingCallback.onBindFailed(platform, new Exception("http_request_failed", throwable));
                        }
                    }
                });
    }

    private static void bindXboxFriends(ViewGroup gameCard, XboxShortAccountInfo accountInfo) {
        // accountInfo.getFriends() must be non-null. A null card or an empty list returns at once
        // and leaves the row's existing icons as they were.
        List friendList = accountInfo.getFriends().getList();
        if (gameCard == null || friendList == null || friendList.isEmpty()) {
            return;
        }
        Context context = gameCard.getContext();
        // As with the Switch row, this cast requires the card's context to be an Activity.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        LinearLayout linearLayout = gameCard.findViewById(R.id.ll_friends);
        // count how many 28dp avatars fit into the row
        int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 8.0f) - DisplayUtils.dp2px(context, 31.0f);
        int friendNum = 0;
        while (width > DisplayUtils.dp2px(context, 28.0f)) {
            friendNum++;
            width -= DisplayUtils.dp2px(context, 28.0f);
        }
        friendNum = Math.min(friendList.size(), friendNum);
        linearLayout.removeAllViews();
        for (int i = 0; i < friendNum; i++) {
            View friendIcon = inflater.inflate(R.layout.item_steam_card_friend, linearLayout, false);
            ViewGroup iconVG = friendIcon.findViewById(R.id.vg_icon);
            ImageView headIv = friendIcon.findViewById(R.id.iv_icon);
            XboxFriendInfo friendInfo = (XboxFriendInfo) friendList.get(i);
            String xuid = friendInfo.getXuid();

            ImageLoader.loadImage(friendInfo.getAvatar_url(), headIv);
            // xuid and friendInfo are fresh locals on each pass, so each icon opens its own
            // friend. The click does nothing when xuid is null, and "0" is sent as the user id
            // when the friend has no bound info.
            iconVG.setOnClickListener(v -> {
                if (xuid != null) {
                    context.startActivity(XboxDetailActivity.createIntent(context, xuid,
                            friendInfo.getBind_ixrilin_info() == null ? "0" : friendInfo.getBind_ixrilin_info().getUserid()));
                }
            });
            linearLayout.addView(friendIcon);
        }

        linearLayout.setOnClickListener(new XboxFriendsClickListener(context, accountInfo));
    }

    /**
     * Supplies the bind action, the cancel action and the disposables used by the platform bind
     * views.
     */
    public interface PlatformBindCallback {
        void bindPlatform(View view, String platform);

        void onBindCancel();

        io.reactivex.disposables.a getDisposables();
    }

}

package com.elneren.xiaoheihe.module.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.bean.account.TaskInfoObj;
import com.elneren.xiaoheihe.bean.game.epic.EpicAccountInfo;
import com.elneren.xiaoheihe.bean.game.epic.EpicFriendInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxPresenceInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxShortAccountInfo;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.ViewUtils;

import io.reactivex.w0.b;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

// Helpers that bind game, friend and account data to card views, and that set up the platform radio buttons.
public class GameCardBinder {
    /**
     * Hooks the platform views call back into: where their subscriptions are collected, how a
     * platform is bound, and what happens when binding is cancelled.
     */
    public interface PlatformBindCallback {
        io.reactivex.disposables.a getDisposables();

        void bindPlatform(View vgPlatform, String platform);

        void onBindCancel();
    }

    /**
     * These values are stored under "profile_prefer_platform" and compared with the server's
     * platform list. Renaming one stops saved preferences and incoming lists from matching.
     */
    private static final String PLATFORM_HARDWARE = "platform_hardware";
    private static final String PLATFORM_STEAM = "platform_steam";
    private static final String PLATFORM_PS = "platform_ps";
    private static final String PLATFORM_XBOX = "platform_xbox";
    private static final String SWITCH = "switch";
    private static final String EPIC = "epic";


    /**
     * The discount shown is fpercent / max, e.g. 35 / 100 = 0.35, which is displayed as "-65%". If
     * either input is null, "1" is passed instead, which means full price, so only the prefix can
     * show.
     */
    public static void setPercentText(TextView tvDiscount, String fpercent, String max, String discount_prefix) {
        double num1 = NumberUtils.toDouble(fpercent);
        double num2 = NumberUtils.toDouble(max);

        if (fpercent == null || max == null) setDiscountText(tvDiscount, "1", false, discount_prefix);
        else setDiscountText(tvDiscount, num1 / num2 + "", false, discount_prefix);
    }

    public static int getPlatformRadioId(String preferPlatform) {
        int id = -1;
        if (PLATFORM_STEAM.equals(preferPlatform)) {
            id = R.id.rb_platform_steam;
        } else if (PLATFORM_PS.equals(preferPlatform)) {
            id = R.id.rb_platform_ps;
        } else if (PLATFORM_HARDWARE.equals(preferPlatform)) {
            id = R.id.rb_platform_hardware;
        } else if (PLATFORM_XBOX.equals(preferPlatform)) {
            id = R.id.rb_platform_xbox;
        } else if (SWITCH.equals(preferPlatform)) {
            id = R.id.rb_platform_switch;
        } else if (EPIC.equals(preferPlatform)) {
            id = R.id.rb_platform_epic;
        }
        return id;
    }

    public static void setDiscountText(TextView tvDiscount, String off, boolean isDiscountOff, String discount_prefix) {
        StringBuilder discount = new StringBuilder();
        if (!StringUtils.isEmpty(discount_prefix)) {
            discount.append(discount_prefix);
        }

        // The two modes test opposite ends. A percent off shows only when it is above 0. A price
        // fraction shows only when its integer reading is below 1, so a fraction of "1" (full
        // price) adds no discount text.
        boolean showDiscount;
        int offPercent = NumberUtils.toInt(off);
        if (isDiscountOff) {
            showDiscount = offPercent > 0;
        } else {
            showDiscount = offPercent < 1;
        }
        if (showDiscount) {
            if (discount.length() > 0) {
                discount.append(" ");
            }
            discount.append(formatDiscountPercent(off, isDiscountOff));
        }

        // A non-empty prefix alone still makes the view visible. The space separator is only added
        // when both a prefix and a discount are present.
        if (discount.length() > 0) {
            tvDiscount.setVisibility(View.VISIBLE);

            ViewUtils.applyTextStyle(tvDiscount, 2);
            tvDiscount.setText(discount);
        } else {
            tvDiscount.setVisibility(View.GONE);
        }
    }

    public static void bindXboxAccount(View xboxaccount, HomeDataObj data) {
        Context mContext = xboxaccount.getContext();
        ImageView iv_avatar = xboxaccount.findViewById(R.id.iv_avatar);
        ImageView iv_bg = xboxaccount.findViewById(R.id.iv_bg);
        TextView tv_account_state = xboxaccount.findViewById(R.id.tv_account_state);
        TextView tv_nickname = xboxaccount.findViewById(R.id.tv_nickname);
        XboxShortAccountInfo accountInfo = data.getXbox_account_info();
        if (accountInfo == null) {
            xboxaccount.setVisibility(View.GONE);
            return;
        }
        xboxaccount.setVisibility(View.VISIBLE);
        // With an empty URL no load is started, so the image view keeps whatever it already holds.
        if (!StringUtils.isEmpty(accountInfo.getBackground_url())) {
            ImageLoader.loadImageWithPlaceholder(accountInfo.getBackground_url(), iv_bg, R.drawable.game_xbox_entry_367x126);
        }
        ImageLoader.loadImage(accountInfo.getAvatar_url(), iv_avatar);

        tv_nickname.setText(accountInfo.getNickname());
        TextView[] tvKey = new TextView[3];
        tvKey[0] = xboxaccount.findViewById(R.id.tv_key_0);
        tvKey[1] = xboxaccount.findViewById(R.id.tv_key_1);
        tvKey[2] = xboxaccount.findViewById(R.id.tv_key_2);
        TextView[] tvValue = new TextView[3];
        tvValue[0] = xboxaccount.findViewById(R.id.tv_value_0);
        tvValue[1] = xboxaccount.findViewById(R.id.tv_value_1);
        tvValue[2] = xboxaccount.findViewById(R.id.tv_value_2);
        // Stats are shown only when at least three are present, and only the first three are used.
        // With fewer, the key and value views are not touched.
        if (accountInfo.getStats() != null && accountInfo.getStats().size() >= 3) {
            for (int i = 0; i < 3; i++) {
                tvKey[i].setText(accountInfo.getStats().get(i).getKey());
                tvValue[i].setText(accountInfo.getStats().get(i).getValue());
                ViewUtils.applyTextStyle(tvValue[i], 4);
            }
        }
    }

    /**
     * This matches "ps4", not the "platform_ps" radio value. Null or unknown keys fall back to the
     * Steam color.
     */
    public static int getPlatformColor(String key) {
        return "ps4".equals(key) ? R.color.game_card_level : "switch".equals(key) ? R.color.switch_color : "xbox".equals(key) ? R.color.xbox_color : R.color.steam_color;
    }

    public static void bindXboxGameCard(Context mContext, CardView cardView, XboxGameInfo gameInfo) {
        ImageView iv_img = cardView.findViewById(R.id.iv_img);
        LinearLayout ll_platform_icon = cardView.findViewById(R.id.ll_platform_icon);
        LinearLayout vg_is_owned = cardView.findViewById(R.id.vg_is_owned);
        TextView tv_discount = cardView.findViewById(R.id.tv_discount);
        TextView tv_tag_ad = cardView.findViewById(R.id.tv_tag_ad);
        cardView.setRadius(DisplayUtils.dp2px(mContext, 4));
        if (gameInfo.getHead_img_info() != null && gameInfo.getHead_img_info().getUrl() != null) {
            ImageLoader.loadImageWithPlaceholder(gameInfo.getHead_img_info().getUrl(), iv_img, R.drawable.common_default_placeholder_375x210);
        }
        if (ll_platform_icon != null) {
            List<TaskInfoObj> platforms = gameInfo.getPlatform();
            if (platforms != null && platforms.size() > 0) {
                ll_platform_icon.setVisibility(View.VISIBLE);
                // Icons are cleared first so that rebinding the same card does not stack a second
                // set. Each icon is 14dp square.
                ll_platform_icon.removeAllViews();
                for (TaskInfoObj platform : platforms) {
                    ImageView iv_icon = new ImageView(mContext);
                    iv_icon.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dp2px(mContext, 14), DisplayUtils.dp2px(mContext, 14)));
                    ll_platform_icon.addView(iv_icon);
                    ImageLoader.loadImage(platform.getIcon(), iv_icon);
                }
            } else {
                ll_platform_icon.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The view is tagged with the xuid before the request starts. The background is recolored only
     * when a result with an online state arrives, so a failed request leaves it unchanged.
     */
    private static void bindPresenceBackground(String xuid, View view) {
        view.setTag(xuid);
        ApiClient.getApi().getXboxPresenceInfo(xuid).F5(b.c()).X3(io.reactivex.q0.d.a.b()).G5(new ResultObserver<Result<XboxPresenceInfo>>() {
            @Override
            public void onNext(@androidx.annotation.i0 Result<XboxPresenceInfo> result) {
                if (result.getResult() != null && result.getResult().getOnline_state() != null) {
                    int color = ResourceUtils.getColor(R.color.text_hint_color_alpha60);
                    // State "1" and state "2" each get their own color. Any other state falls back
                    // to the hint color.
                    switch (result.getResult().getOnline_state()) {
                        case "1":
                            color = ResourceUtils.getColor(R.color.interactive_color_alpha50);
                            break;
                        case "2":
                            color = ResourceUtils.getColor(R.color.green_70);
                            break;
                        default:
                    }
                    view.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(view.getContext(), color, 0));
                }
            }
        });
    }

    /**
     * Returns an empty string for "psn" and for unknown keys. The three csgo variants share one
     * tip.
     */
    public static String getDoNotShowAgainTip(String key) {
        String spKey = "";
        if ("aco".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_aco_tips);
        } else if ("dac".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_dac_tips);
        } else if ("apex".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_apex_tips);
        } else if ("pubg".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_pubg_tips);
        } else if ("r6".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_r6_tips);
        } else if ("ow".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_ow_tips);
        } else if ("psn".equals(key)) {
            // no tip for psn
        } else if ("destiny2".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_destiny2_tips);
        } else if ("eclipse".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_eclipse_tips);
        } else if ("cod16".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_codwz_tips);
        } else if ("csgob5".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_csgo_tips);
        } else if ("csgo".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_csgo_tips);
        } else if ("csgo5e".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_csgo_tips);
        } else if ("blstar".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_blstar_tips);
        }
        return spKey;
    }

    /**
     * Returns null when adapter_type is empty or the key is "pc". Only the three csgo variants set
     * a channel type; every other key passes null.
     */
    public static Intent buildGameDataIntent(Context mContext, String key, String adapter_type) {
        if (StringUtils.isEmpty(adapter_type) || "pc".equals(key)) return null;
        String channel_type = null;
        if ("csgo5e".equals(key)) {
            channel_type = "5e";
        } else if ("csgo".equals(key)) {
            channel_type = "csgo";
        } else if ("csgob5".equals(key)) {
            channel_type = "b5";
        }
        return ChannelsDetailActivity.createIntent(mContext, null, adapter_type, null, null, null, null, null, null, "game_data", channel_type);
    }

    public static void bindEpicAccount(View epic_account, HomeDataObj data) {
        TextView tv_avatar = epic_account.findViewById(R.id.tv_avatar);
        ImageView iv_bg = epic_account.findViewById(R.id.iv_bg);
        TextView tv_nickname = epic_account.findViewById(R.id.tv_nickname);
        Context mContext = epic_account.getContext();
        EpicAccountInfo accountInfo = data.getEpic_account_info();
        if (accountInfo == null) {
            epic_account.setVisibility(View.GONE);
            return;
        }
        epic_account.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(accountInfo.getBackground_url())) {
            ImageLoader.loadImageWithPlaceholder(accountInfo.getBackground_url(), iv_bg, R.drawable.game_epic_entry_367_126);
        }
        setAvatarInitial(tv_avatar, accountInfo.getNickname(), accountInfo.getHead_color());
        tv_nickname.setText(accountInfo.getNickname());
        TextView[] tvKey = new TextView[3];
        tvKey[0] = epic_account.findViewById(R.id.tv_key_0);
        tvKey[1] = epic_account.findViewById(R.id.tv_key_1);
        tvKey[2] = epic_account.findViewById(R.id.tv_key_2);
        TextView[] tvValue = new TextView[3];
        tvValue[0] = epic_account.findViewById(R.id.tv_value_0);
        tvValue[1] = epic_account.findViewById(R.id.tv_value_1);
        tvValue[2] = epic_account.findViewById(R.id.tv_value_2);
        if (accountInfo.getStats() != null && accountInfo.getStats().size() >= 3) {
            for (int i = 0; i < 3; i++) {
                tvKey[i].setText(accountInfo.getStats().get(i).getKey());
                tvValue[i].setText(accountInfo.getStats().get(i).getValue());
                ViewUtils.applyTextStyle(tvValue[i], 4);
            }
        }
    }

    public static void bindSteamFriends(ViewGroup flFriends, List<PlayerRankObj> friends, String key) {
        if (flFriends == null || friends == null) return;
        Context context = flFriends.getContext();
        // The context must be an Activity, or this cast throws.
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        ViewGroup vgFriends = (ViewGroup) flFriends.findViewById(R.id.ll_friends);
        // Friends fit in the screen width minus 8dp and 31dp, at 28dp each. Example at density 1
        // on a 360dp screen: 360 - 39 = 321 leaves room for 11 avatars, with 13px left over. The
        // comparison is strict, so an exact multiple leaves one slot unused.
        int availableWidthDiff = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 8) - DisplayUtils.dp2px(context, 31);
        int availableFriendsCount = 0;
        while (availableWidthDiff > DisplayUtils.dp2px(context, 28)) {
            availableFriendsCount += 1;
            availableWidthDiff -= DisplayUtils.dp2px(context, 28);
        }

        availableFriendsCount = Math.min(friends.size(), availableFriendsCount);

        vgFriends.removeAllViews();
        for (int i = 0; i < availableFriendsCount; i++) {
            View frind = layoutInflater.inflate(R.layout.item_steam_card_friend, vgFriends, false);
            ViewGroup iv_layout = frind.findViewById(R.id.vg_icon);
            ImageView ivIcon = frind.findViewById(R.id.iv_icon);

            iv_layout.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(context, AccountViewUtils.getStateColor(friends.get(i).getPersonastate(), friends.get(i).getGameid()), 0));
            ImageLoader.loadImage(friends.get(i).getAvatar(), ivIcon);

            String userId = null;
            if (friends.get(i).getIxrilin_info() != null) {
                userId = friends.get(i).getIxrilin_info().getUserid();
            }
            String steamId = friends.get(i).getSteamid();
            // Only friends with a non-empty IxriLin user id get a click target. The others are
            // shown but not clickable.
            if (!StringUtils.isEmpty(userId))
                frind.setOnClickListener(new SteamFriendClickListener(context, userId, steamId));

            vgFriends.addView(frind);
        }
        // A tap anywhere else on the frame opens the full list for this key.
        flFriends.setOnClickListener(new SteamFriendsClickListener(context, key));
    }

    public static void bindPlatformRadios(View vLayout, String[] platforms, PlatformBindCallback callback, GameBindingFragment.BindingCallback bindingCallback) {
        if (vLayout == null) return;
        if (platforms == null || platforms.length <= 0) {
            vLayout.setVisibility(View.GONE);
            return;
        }

        Context context = vLayout.getContext();

        vLayout.setVisibility(View.VISIBLE);
        RadioGroup mRgPlatforms = vLayout.findViewById(R.id.rg_platforms);
        ViewGroup vgPlatform = vLayout.findViewById(R.id.vg_platform);
        mRgPlatforms.setVisibility(View.VISIBLE);
        // With nothing saved, Steam is the preferred platform.
        String preferPlatform = PrefsUtils.getString("profile_prefer_platform", PLATFORM_STEAM);

        bindPlatformView(preferPlatform, vgPlatform, callback, bindingCallback);

        String hidePlatforms = PrefsUtils.getString("hide_platforms", "");
        // This is a substring test on the stored string, so any entry containing "epic" hides the
        // Epic button. That button is still styled, only with the other flags.
        boolean hideEpic = hidePlatforms.contains("epic");
        for (int i = 0; i < platforms.length; i++) {
            switch (platforms[i]) {
                case PLATFORM_STEAM:
                    styleRadioButton(context, false, true, false, R.id.rb_platform_steam, R.drawable.rb_platform_steam, mRgPlatforms, false);
                    break;
                case PLATFORM_PS:
                    styleRadioButton(context, false, true, false, R.id.rb_platform_ps, R.drawable.rb_platform_ps, mRgPlatforms, false);
                    break;
                case PLATFORM_HARDWARE:
                    styleRadioButton(context, false, true, false, R.id.rb_platform_hardware, R.drawable.rb_platform_hardware, mRgPlatforms, false);
                    break;
                case PLATFORM_XBOX:
                    styleRadioButton(context, false, true, false, R.id.rb_platform_xbox, R.drawable.rb_platform_xbox, mRgPlatforms, false);
                    break;
                case SWITCH:
                    styleRadioButton(context, false, true, false, R.id.rb_platform_switch, R.drawable.rb_platform_switch, mRgPlatforms, false);
                    break;
                case EPIC:
                    if (!hideEpic) {
                        styleRadioButton(context, false, true, false, R.id.rb_platform_epic, R.drawable.rb_platform_epic, mRgPlatforms, false);
                    } else {
                        styleRadioButton(context, true, true, true, R.id.rb_platform_epic, R.drawable.rb_platform_epic, mRgPlatforms, false);
                    }
                    break;
            }
        }
        // The listener is detached while the saved choice is checked. Otherwise the programmatic
        // check would write the preference again and bind the platform view a second time, since
        // it was already bound above.
        mRgPlatforms.setOnCheckedChangeListener(null);
        // An unknown saved value maps to -1, and RadioGroup.check(-1) clears the selection instead
        // of choosing a button.
        mRgPlatforms.check(getPlatformRadioId(preferPlatform));
        mRgPlatforms.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                PrefsUtils.putString("profile_prefer_platform", getPlatformFromId(checkedId));
                bindPlatformView(getPlatformFromId(checkedId), vgPlatform, callback, bindingCallback);
            }
        });
    }

    private static void bindEpicFriends(ViewGroup flFriends, EpicAccountInfo eai, String key) {
        List<EpicFriendInfo> friends = eai.getFriends().getList();
        if (flFriends == null) return;
        ImageView mIvArrow = flFriends.findViewById(R.id.iv_friends_arrow);
        TextView mEmptyText = flFriends.findViewById(R.id.tv_no_friends);
        LinearLayout mFriendLayout = flFriends.findViewById(R.id.ll_friends);
        Context context = flFriends.getContext();
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        // An empty or null list uses INVISIBLE rather than GONE, so the row keeps its height while
        // the empty text shows.
        if (!StringUtils.isListEmpty(friends)) {
            mFriendLayout.setVisibility(View.VISIBLE);
            mIvArrow.setVisibility(View.VISIBLE);
            mEmptyText.setVisibility(View.INVISIBLE);
            // This uses the same width rule as the Steam friends row, 28dp per avatar after 39dp
            // of margins.
            int availableWidthDiff = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 8) - DisplayUtils.dp2px(context, 31);
            int availableFriendsCount = 0;
            while (availableWidthDiff > DisplayUtils.dp2px(context, 28)) {
                availableFriendsCount += 1;
                availableWidthDiff -= DisplayUtils.dp2px(context, 28);
            }

            availableFriendsCount = Math.min(friends.size(), availableFriendsCount);
            mFriendLayout.removeAllViews();
            for (int i = 0; i < availableFriendsCount; i++) {
                View frind = layoutInflater.inflate(R.layout.item_steam_card_friend, mFriendLayout, false);
                TextView tv_icon = frind.findViewById(R.id.tv_icon);
                setAvatarInitial(tv_icon, friends.get(i).getEpic_name(), friends.get(i).getHead_color());
                mFriendLayout.addView(frind);
                // The listener gets the whole list and the index, not just one friend, so the list
                // must not change after binding.
                frind.setOnClickListener(new EpicFriendDetailClickListener(context, friends, i));
            }
            mFriendLayout.setOnClickListener(new EpicFriendClickListener(context, key));
        } else {
            mFriendLayout.setVisibility(View.INVISIBLE);
            mIvArrow.setVisibility(View.INVISIBLE);
            mEmptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the first character of the name on a rounded background. An empty color falls back to
     * the default red. An empty name leaves the text as it was. A null view does nothing.
     */
    public static void setAvatarInitial(TextView textView, String name, String color) {
        if (textView != null) {
            Context mContext = textView.getContext();
            int br;
            int defaultColor = mContext.getResources().getColor(R.color.default_epic_avartar_red_color);
            if (!StringUtils.isEmpty(color)) {
                br = ResourceUtils.parseColor(color);
            } else {
                br = defaultColor;
            }
            if (!StringUtils.isEmpty(name)) {
                textView.setText(name.substring(0, 1));
            }
            textView.setBackground(DrawableUtils.createRoundedDrawable(mContext, br, 2));
        }
    }

    /**
     * Any id that is not a platform button maps to steam, the same default used when no preference
     * is saved. This includes -1, which RadioGroup reports when its selection is cleared.
     */
    public static String getPlatformFromId(int checkedId) {
        if (checkedId == R.id.rb_platform_steam) return PLATFORM_STEAM;
        if (checkedId == R.id.rb_platform_ps) return PLATFORM_PS;
        if (checkedId == R.id.rb_platform_xbox) return PLATFORM_XBOX;
        if (checkedId == R.id.rb_platform_switch) return SWITCH;
        if (checkedId == R.id.rb_platform_hardware) return PLATFORM_HARDWARE;
        if (checkedId == R.id.rb_platform_epic) return EPIC;
        return PLATFORM_STEAM;
    }

    /**
     * Builds text like "-65%". With isDiscountOff the input is already a percent off, so "30"
     * gives "-30%". Otherwise it is the price as a fraction of full price, so "0.35" gives (1 -
     * 0.35) * 100 = 65, shown as "-65%". A string that is not a number returns null.
     */
    public static String formatDiscountPercent(String off, boolean isDiscountOff) {
        // format: -xx%
        try {
            BigDecimal offPercent = new BigDecimal(off);
            if (!isDiscountOff) { //not discount off, need count discount percent
                offPercent = new BigDecimal("1").subtract(offPercent).multiply(new BigDecimal("100"));
            }
            // ROUND_UP rounds away from zero, so a fraction of 0.333 gives 66.7 and then "-67%",
            // never "-66%". Locale.US keeps the digits and sign stable whatever the device
            // language.
            return String.format(Locale.US, "-%s%%", offPercent.setScale(0, BigDecimal.ROUND_UP).toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}

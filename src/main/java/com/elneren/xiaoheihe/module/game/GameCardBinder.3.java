package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.game.CommonAccountInfo;
import com.elneren.xiaoheihe.bean.game.ac.DACAccountInfo;
import com.elneren.xiaoheihe.bean.game.blstar.BLStarAccountInfoObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZAccountInfoObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5AccountInfoObj;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2AccountInfo;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipseAccountInfo;
import com.elneren.xiaoheihe.bean.game.fn.FnAccountInfo;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGAccountInfo;
import com.elneren.xiaoheihe.bean.game.r6.R6AccountInfo;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

/**
 * Static helper that fills the shared game data card layout for each supported game. Apex and ow
 * are handed to their own binders, and any other game name goes through the generic
 * bind_game_infos path.
 */
public class GameCardBinder {

    /**
     * 绑定游戏数据卡片
     */
    public static void bindGameCard(final View itemView, String gameName, final HomeDataObj dataObj, boolean isLeft, String source, String game_id) {
        // Binds one game's stats card into itemView, and gameName selects the branch. dataObj must
        // be non-null because every branch reads from it. The item layout must contain every id
        // looked up below. A null result fails as soon as a branch uses that view. Each branch
        // sets only the views it uses, and any view it leaves alone keeps its current state. When
        // the game's account object is null, only the background changes, along with the role
        // image and its params in some branches. Texts, icons, the description row and the click
        // listener are left as they were.
        Context context = itemView.getContext();
        ImageView iv_game_data_card_bg = itemView.findViewById(R.id.iv_game_data_card_bg);
        ImageView iv_img0 = itemView.findViewById(R.id.iv_img0);
        TextView tv_data0 = itemView.findViewById(R.id.tv_data0);
        TextView tv_desc0 = itemView.findViewById(R.id.tv_desc0);
        ImageView iv_img1 = itemView.findViewById(R.id.iv_img1);
        TextView tv_data1 = itemView.findViewById(R.id.tv_data1);
        TextView tv_desc1 = itemView.findViewById(R.id.tv_desc1);
        ImageView iv_img2 = itemView.findViewById(R.id.iv_img2);
        TextView tv_data2 = itemView.findViewById(R.id.tv_data2);
        TextView tv_desc2 = itemView.findViewById(R.id.tv_desc2);
        ViewGroup vg_kv3 = itemView.findViewById(R.id.vg_kv3);
        ImageView iv_img3 = itemView.findViewById(R.id.iv_img3);
        TextView tv_data3 = itemView.findViewById(R.id.tv_data3);
        TextView tv_desc3 = itemView.findViewById(R.id.tv_desc3);
        View cell3 = itemView.findViewById(R.id.cell3);
        ImageView iv_level_img = itemView.findViewById(R.id.iv_level_img);
        TextView tv_level = itemView.findViewById(R.id.tv_level);

        LinearLayout ll_card_desc = itemView.findViewById(R.id.ll_card_desc);
        ImageView iv_game_data_card_role = itemView.findViewById(R.id.iv_game_data_card_role);
        PlayerInfoObj player_info;
        // The literal is compared against gameName, so a null gameName matches no game and falls
        // through to the generic branch at the end.
        if ("pubg".equals(gameName)) {
            // 绝地求生
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_pubg, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_pubg, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            // The PUBG branch leaves the role image's margin and width as they are, unlike the
            // other fixed games. It always loads the bundled role drawable.
            ImageLoader.loadResource(R.drawable.game_data_card_role_pubg, iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            PUBGAccountInfo pubgData = dataObj.getPubg_account_info();
            LogUtils.debug("zzzztest", "width==" + DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context)));
            if (pubgData != null) {
                tv_data0.setText(pubgData.getMatch_count());
                tv_desc0.setText(pubgData.getMatch_count_desc());
                tv_data1.setText(pubgData.getRating());
                tv_desc1.setText(pubgData.getMax_rating_desc());
                tv_data2.setText(pubgData.getRating_desc());
                // The third value text is set to 14 dip for PUBG. The eclipse branch does the
                // same, and the other branches leave this size unchanged.
                tv_data2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                // The third cell's label is the fixed string rank_title, not a value from the
                // account. Its value comes from rating_desc.
                tv_desc2.setText(ResourceUtils.getString(R.string.rank_title));
                tv_data3.setText(pubgData.getRating_rank());
                tv_desc3.setText(pubgData.getRating_rank_desc());
                vg_kv3.setVisibility(View.VISIBLE);
                // PUBG shows an image only in the third cell, so the first and second cell images
                // are hidden.
                iv_img0.setVisibility(View.GONE);
                // The rating image beside the third value is shown only when its URL is non-empty.
                // Otherwise it is hidden.
                if (!StringUtils.isEmpty(pubgData.getRating_img())) {
                    iv_img2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(pubgData.getRating_img(), iv_img2);
                } else {
                    iv_img2.setVisibility(View.GONE);
                }

                iv_img1.setVisibility(View.GONE);


                // The row is emptied before children are added, so binding the same itemView again
                // rebuilds the name, logo and region. Without this they would be appended a second
                // time. The row is emptied even when player_info is null, and in that case it
                // stays empty.
                ll_card_desc.removeAllViews();
                player_info = pubgData.getPlayer_info();
                if (player_info != null) {
                    TextView tv_desc = new TextView(context);
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used here for both width and
                    // height.
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
                    // The name is the only weighted child in the description row, so it is the
                    // child that gains or gives up width. Combined with a single line and END
                    // ellipsizing, a long name is cut with an ellipsis and does not push the logo
                    // or the trailing text out of the row.
                    lp1.weight = 1;
                    lp1.gravity = Gravity.CENTER_VERTICAL;
                    lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                    tv_desc.setLayoutParams(lp1);
                    // getDimensionPixelSize already returns pixels, so the size is passed with
                    // COMPLEX_UNIT_PX. The one-argument setTextSize would read the same number as
                    // sp and scale it a second time. Every created text view in this method
                    // follows this rule.
                    tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                    tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                    tv_desc.setSingleLine(true);
                    tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                    tv_desc.setText(player_info.getNickname());
                    ll_card_desc.addView(tv_desc);

                    ImageView iv = new ImageView(context);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2, -2);
                    lp2.gravity = Gravity.CENTER_VERTICAL;
                    lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                    iv.setLayoutParams(lp2);
                    iv.setScaleType(ImageView.ScaleType.CENTER);
                    iv.setImageDrawable(context.getResources().getDrawable(R.drawable.pubg_small_logo));
                    ll_card_desc.addView(iv);

                    // The region text is added only when best_rating_region_desc is non-empty.
                    // Otherwise the row ends with the logo.
                    if (!StringUtils.isEmpty(player_info.getBest_rating_region_desc())) {
                        TextView tvRegion = new TextView(context);
                        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(-2, -2);
                        lp4.gravity = Gravity.CENTER_VERTICAL;
                        lp4.setMargins(DisplayUtils.dp(context, 4.0f), 0, DisplayUtils.dp(context, 100.0f), 0);
                        tvRegion.setLayoutParams(lp4);
                        tvRegion.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                        // The region text uses orange_255 at text_size_10, smaller than the name.
                        tvRegion.setTextColor(context.getResources().getColor(R.color.orange_255));
                        tvRegion.setText(player_info.getBest_rating_region_desc());
                        ll_card_desc.addView(tvRegion);
                    }

                    // The listener covers the whole card. It is set only when player_info is
                    // non-null, so otherwise the card keeps whatever listener it already had.
                    itemView.setOnClickListener(new PlayerChannelClickListener(context, game_id, source, player_info));
                }
            }
        } else if ("destiny2".equals(gameName)) {
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_destiny2, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_destiny2, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            // This cast requires the role image's parent to be a RelativeLayout, and any other
            // parent throws ClassCastException here. Only the margin and width fields of the
            // current params object are changed.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 0.0f);
            // The width is set before the role image load below, which passes
            // DisplayUtils.getViewWidth of this same view.
            lp.width = DisplayUtils.dp(context, 130.0f);
            Destiny2AccountInfo capsData = dataObj.getDestiny2_account_info();
            // The destiny2 role image loads only when both the account and its URL are present,
            // and there is no bundled fallback.
            if (capsData != null && !StringUtils.isEmpty(capsData.getImage())) {
                ImageLoader.loadImageWithSize(capsData.getImage(), iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            }
            DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
            if (capsData != null) {
                // 正常绑定玩家
                tv_data0.setText(capsData.getValue1());
                tv_desc0.setText(capsData.getKey1());
                tv_data1.setText(capsData.getValue2());
                tv_desc1.setText(capsData.getKey2());
                tv_data2.setText(capsData.getValue3());
                tv_desc2.setText(capsData.getKey3());
                tv_data3.setText(capsData.getValue4());
                tv_desc3.setText(capsData.getKey4());
                vg_kv3.setVisibility(View.VISIBLE);
                iv_img0.setVisibility(View.GONE);
                iv_img2.setVisibility(View.GONE);
                iv_img1.setVisibility(View.GONE);


                // As in the PUBG branch, the row is emptied before the name and logo are added, so
                // a rebind does not duplicate them.
                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(capsData.getName());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2, -2);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.game_destiny2_card_logo_16x16));
                ll_card_desc.addView(iv);

                // The card's click goes to the destiny2 listener with the same account object used
                // for the texts.
                itemView.setOnClickListener(new Destiny2ChannelClickListener(context, game_id, source, capsData));
            }
        } else if ("eclipse".equals(gameName)) {
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_eclipse, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_eclipse, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 4.0f);
            lp.width = DisplayUtils.dp(context, 130.0f);
            EclipseAccountInfo capsData = dataObj.getEcl_account_info();
            if (capsData != null && !StringUtils.isEmpty(capsData.getImage())) {
                // Eclipse loads the role image with corners, using the view's width and height as
                // in the other branches.
                ImageLoader.loadImageWithCorner(capsData.getImage(), iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0,
                        DisplayUtils.dp(context, 4.0f), 4, -1);
            }
            DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
            if (capsData != null) {
                // 正常绑定玩家
                tv_data0.setText(capsData.getValue1());
                tv_desc0.setText(capsData.getKey1());
                tv_data1.setText(capsData.getValue2());
                tv_desc1.setText(capsData.getKey2());
                tv_data2.setText(capsData.getValue3());
                tv_data2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                tv_desc2.setText(capsData.getKey3());
                tv_data3.setText(capsData.getValue4());
                tv_desc3.setText(capsData.getKey4());
                vg_kv3.setVisibility(View.VISIBLE);
                iv_img0.setVisibility(View.GONE);
                iv_img2.setVisibility(View.GONE);
                iv_img1.setVisibility(View.GONE);


                // The eclipse row is rebuilt from empty: nickname, logo, then the optional season.
                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(capsData.getNickname());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtils.dp(context, 16.0f), DisplayUtils.dp(context, 16.0f));
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                // The eclipse logo sits in a fixed 16 by 16 box with FIT_XY, so the drawable is
                // stretched to that box whatever its own size. Most other branches use
                // wrap_content with CENTER, which draws the logo at its own size.
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.eclipse_small_logo));
                ll_card_desc.addView(iv);

                // The season text is added only when season_desc is non-empty, and it uses the
                // eclipse_blue color.
                if (!StringUtils.isEmpty(capsData.getSeason_desc())) {
                    TextView tvSeason = new TextView(context);
                    LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(-2, -2);
                    lp4.gravity = Gravity.CENTER_VERTICAL;
                    lp4.setMargins(DisplayUtils.dp(context, 4.0f), 0, DisplayUtils.dp(context, 100.0f), 0);
                    tvSeason.setLayoutParams(lp4);
                    tvSeason.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                    tvSeason.setTextColor(context.getResources().getColor(R.color.eclipse_blue));
                    tvSeason.setText(capsData.getSeason_desc());
                    ll_card_desc.addView(tvSeason);
                }

                itemView.setOnClickListener(new EclipseChannelClickListener(context, game_id, source, capsData));
            }
        } else if ("r6".equals(gameName)) {
            // r6 sets the role image margin and width first, before the image load below reads
            // this view's size.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 9.0f);
            lp.width = DisplayUtils.dp(context, 128.0f);
            R6AccountInfo r6 = dataObj.getR6_account_info();

            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_r6, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_r6, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }

            // Without an image URL, r6 falls back to its bundled role drawable. fn does the same.
            if (r6 != null && !StringUtils.isEmpty(r6.getImage())) {
                ImageLoader.loadImageWithSize(r6.getImage(), iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            } else {
                ImageLoader.loadResource(R.drawable.game_data_card_role_r6, iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            }

            if (r6 != null) {
                tv_data0.setText(r6.getValue1());
                tv_desc0.setText(r6.getKey1());
                tv_data1.setText(r6.getValue2());
                tv_desc1.setText(r6.getKey2());
                tv_data2.setText(r6.getValue3());
                tv_desc2.setText(r6.getKey3());

                // Each r6 icon is shown only when its URL is non-empty. Both paths set the
                // visibility, so the result does not depend on the previous bind.
                if (!StringUtils.isEmpty(r6.getIcon1())) {
                    iv_img0.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(r6.getIcon1(), iv_img0);
                } else {
                    iv_img0.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(r6.getIcon2())) {
                    iv_img1.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(r6.getIcon2(), iv_img1);
                } else {
                    iv_img1.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(r6.getIcon3())) {
                    iv_img2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(r6.getIcon3(), iv_img2);
                } else {
                    iv_img2.setVisibility(View.GONE);
                }

                // The r6 row is rebuilt from empty: name, logo, then the optional season.
                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(r6.getName());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2, -2);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.r6_small_logo));
                ll_card_desc.addView(iv);

                // The season text is added only for a non-empty season and is drawn in black.
                if (!StringUtils.isEmpty(r6.getSeason())) {
                    TextView tvSeason = new TextView(context);
                    LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(-2, -2);
                    lp4.gravity = Gravity.CENTER_VERTICAL;
                    lp4.setMargins(DisplayUtils.dp(context, 4.0f), 0, DisplayUtils.dp(context, 100.0f), 0);
                    tvSeason.setLayoutParams(lp4);
                    tvSeason.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                    tvSeason.setTextColor(context.getResources().getColor(R.color.black));
                    tvSeason.setText(r6.getSeason());
                    ll_card_desc.addView(tvSeason);
                }

                itemView.setOnClickListener(new R6ChannelClickListener(context, game_id, source, r6));
            }
        } else if ("fn".equals(gameName)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 9.0f);
            lp.width = DisplayUtils.dp(context, 128.0f);
            FnAccountInfo data = dataObj.getFn_account_info();

            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_fn, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_fn, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }

            if (data != null && !StringUtils.isEmpty(data.getImage())) {
                ImageLoader.loadImageWithSize(data.getImage(), iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            } else {
                ImageLoader.loadResource(R.drawable.game_data_card_role_fn, iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            }

            if (data != null) {
                tv_data0.setText(data.getValue1());
                tv_desc0.setText(data.getKey1());
                tv_data1.setText(data.getValue2());
                tv_desc1.setText(data.getKey2());
                tv_data2.setText(data.getValue3());
                tv_desc2.setText(data.getKey3());

                if (!StringUtils.isEmpty(data.getIcon1())) {
                    iv_img0.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(data.getIcon1(), iv_img0);
                } else {
                    iv_img0.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(data.getIcon2())) {
                    iv_img1.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(data.getIcon2(), iv_img1);
                } else {
                    iv_img1.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(data.getIcon3())) {
                    iv_img2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(data.getIcon3(), iv_img2);
                } else {
                    iv_img2.setVisibility(View.GONE);
                }

                // The fn row is rebuilt from empty: name, logo, then the optional season.
                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(data.getName());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2, -2);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.fn_small_logo));
                ll_card_desc.addView(iv);

                // The fn season text is added only for a non-empty season and uses fn_purple.
                if (!StringUtils.isEmpty(data.getSeason())) {
                    TextView tvSeason = new TextView(context);
                    LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(-2, -2);
                    lp4.gravity = Gravity.CENTER_VERTICAL;
                    lp4.setMargins(DisplayUtils.dp(context, 4.0f), 0, DisplayUtils.dp(context, 100.0f), 0);
                    tvSeason.setLayoutParams(lp4);
                    tvSeason.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                    tvSeason.setTextColor(context.getResources().getColor(R.color.fn_purple));
                    tvSeason.setText(data.getSeason());
                    ll_card_desc.addView(tvSeason);
                }

                itemView.setOnClickListener(new FnChannelClickListener(context, game_id, source, data));
            }
        } else if ("dac".equals(gameName)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 9.0f);
            lp.width = DisplayUtils.dp(context, 128.0f);
            DACAccountInfo data = dataObj.getDac_account_info();
            // The dac background follows the same isLeft rule as the other fixed games.
            if (isLeft) {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_dac, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_dac, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            // dac always uses its bundled role drawable, with no URL from the account.
            ImageLoader.loadResource(R.drawable.game_data_card_role_dac, iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            if (data != null) {
                tv_data0.setText(data.getValue1());
                tv_desc0.setText(data.getKey1());
                tv_data1.setText(data.getValue2());
                tv_desc1.setText(data.getKey2());
                // dac fills the third cell from value4 and key4. value3 and key3 are not shown for
                // this game.
                tv_data2.setText(data.getValue4());
                tv_desc2.setText(data.getKey4());
                // The fourth group becomes a level badge only when both icon3 and level are
                // non-empty. If either is empty, the whole fourth group is hidden.
                if (!StringUtils.isEmpty(data.getIcon3()) && !StringUtils.isEmpty(data.getLevel())) {
                    vg_kv3.setVisibility(View.VISIBLE);
                    cell3.setVisibility(View.VISIBLE);

                    // The normal icon, the description block, and the data and desc texts of the
                    // fourth cell are hidden so that the level image and level text fill the cell.
                    iv_img3.setVisibility(View.GONE);
                    // vg_desc3 is looked up here and not with the other views, because only the
                    // dac and aco branches use it.
                    itemView.findViewById(R.id.vg_desc3).setVisibility(View.GONE);
                    tv_data3.setVisibility(View.GONE);
                    tv_desc3.setVisibility(View.GONE);

                    iv_level_img.setVisibility(View.VISIBLE);
                    tv_level.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(data.getIcon3(), iv_level_img);
                    tv_level.setText(data.getLevel());
                } else {
                    vg_kv3.setVisibility(View.GONE);
                }
                // The dac row holds only the name and the 30x14 logo drawable.
                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(data.getName());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2, -2);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.game_dac_small_logo_30x14));
                ll_card_desc.addView(iv);

                itemView.setOnClickListener(new DacChannelClickListener(context, game_id, source, data));
            }
        } else if ("aco".equals(gameName)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 9.0f);
            lp.width = DisplayUtils.dp(context, 128.0f);
            // aco reads its data into the same DACAccountInfo type as dac.
            DACAccountInfo data = dataObj.getAco_account_info();
            if (isLeft) {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_aco, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_aco, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            // aco always uses its bundled role drawable.
            ImageLoader.loadResource(R.drawable.game_data_card_role_aco, iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            if (data != null) {
                tv_data0.setText(data.getValue1());
                tv_desc0.setText(data.getKey1());
                tv_data1.setText(data.getValue2());
                tv_desc1.setText(data.getKey2());
                tv_data2.setText(data.getValue3());
                tv_desc2.setText(data.getKey3());
                // aco follows the dac layout, with two differences. Its third cell uses value3 and
                // key3, and its badge image comes from icon4. Both icon4 and level must be
                // non-empty for the badge; otherwise the fourth group is hidden.
                if (!StringUtils.isEmpty(data.getIcon4()) && !StringUtils.isEmpty(data.getLevel())) {
                    vg_kv3.setVisibility(View.VISIBLE);
                    cell3.setVisibility(View.VISIBLE);

                    iv_img3.setVisibility(View.GONE);
                    itemView.findViewById(R.id.vg_desc3).setVisibility(View.GONE);
                    tv_data3.setVisibility(View.GONE);
                    tv_desc3.setVisibility(View.GONE);

                    iv_level_img.setVisibility(View.VISIBLE);
                    tv_level.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(data.getIcon4(), iv_level_img);
                    tv_level.setText(data.getLevel());
                } else {
                    vg_kv3.setVisibility(View.GONE);
                }
                // The aco row holds the nickname and the fixed-size logo.
                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(data.getNickname());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                // The aco logo sits in a fixed 14 by 14 box with no scale type set. ImageView's
                // default FIT_CENTER therefore scales it down while keeping its aspect ratio.
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtils.dp(context, 14.0f), DisplayUtils.dp(context, 14.0f));
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.game_autochess_logo_34x34));
                ll_card_desc.addView(iv);

                itemView.setOnClickListener(new AcoCardClickListener(context, game_id, source, data));
            }
        } else if ("cod16".equals(gameName)) {
            // 使命召唤·战区
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_codwz, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_codwz, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 0.0f);
            lp.width = DisplayUtils.dp(context, 130.0f);
            // cod16 always uses its bundled role drawable, even when account info is present.
            CODWZAccountInfoObj accountInfoObj = dataObj.getCod16_account_info();
            ImageLoader.loadResource(R.drawable.game_data_card_role_codwz, iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0,
                    -1);
            DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
            if (accountInfoObj != null) {
                // 正常绑定玩家
                tv_data0.setText(accountInfoObj.getValue1());
                tv_desc0.setText(accountInfoObj.getKey1());
                tv_data1.setText(accountInfoObj.getValue2());
                tv_desc1.setText(accountInfoObj.getKey2());
                tv_data2.setText(accountInfoObj.getValue3());
                tv_desc2.setText(accountInfoObj.getKey3());
                tv_data3.setText(accountInfoObj.getValue4());
                tv_desc3.setText(accountInfoObj.getKey4());
                vg_kv3.setVisibility(View.VISIBLE);
                iv_img0.setVisibility(View.GONE);
                iv_img2.setVisibility(View.GONE);
                iv_img1.setVisibility(View.GONE);

                // The cod16 row starts with the nickname, and the logo and desc follow only when
                // desc is set.
                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(accountInfoObj.getNickname());
                ll_card_desc.addView(tv_desc);
                // For cod16, the logo and the extra text both depend on desc. With an empty desc,
                // the row holds only the nickname.
                if (!StringUtils.isEmpty(accountInfoObj.getDesc())) {
                    ImageView iv = new ImageView(context);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2, -2);
                    lp2.gravity = Gravity.CENTER_VERTICAL;
                    lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                    iv.setLayoutParams(lp2);
                    iv.setScaleType(ImageView.ScaleType.CENTER);
                    iv.setImageDrawable(context.getResources().getDrawable(R.drawable.codwz_small_logo));
                    ll_card_desc.addView(iv);

                    TextView tvExtraDesc = new TextView(context);
                    LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(-2, -2);
                    lp4.gravity = Gravity.CENTER_VERTICAL;
                    // The right margin of dp(100) keeps the trailing text that far from the row's
                    // right end. The same margin is used for every trailing text in this method.
                    lp4.setMargins(DisplayUtils.dp(context, 4.0f), 0, DisplayUtils.dp(context, 100.0f), 0);
                    tvExtraDesc.setLayoutParams(lp4);
                    tvExtraDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                    tvExtraDesc.setTextColor(context.getResources().getColor(R.color.codwz_blue));
                    tvExtraDesc.setText(accountInfoObj.getDesc());
                    ll_card_desc.addView(tvExtraDesc);
                }

                itemView.setOnClickListener(new Cod16CardClickListener(context, game_id, source, accountInfoObj));
            }
        } else if ("csgob5".equals(gameName)) {
            // CSGO-B5
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_csgob5, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_csgob5, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 8.0f);
            lp.width = DisplayUtils.dp(context, 123.0f);
            CSGOB5AccountInfoObj accountInfoObj = dataObj.getCsgob5_account_info();
            // csgob5, csgo, csgo5e and blstar load the role image from the account URL with no
            // size arguments. They clear it when the URL is absent.
            if (accountInfoObj != null && !StringUtils.isEmpty(accountInfoObj.getImage())) {
                ImageLoader.loadImage(accountInfoObj.getImage(), iv_game_data_card_role);
            } else {
                // The role image is cleared when there is no URL, so an image from an earlier bind
                // of this view does not stay visible.
                iv_game_data_card_role.setImageDrawable(null);
            }
            DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
            if (accountInfoObj != null) {
                // 正常绑定玩家
                tv_data0.setText(accountInfoObj.getValue1());
                tv_desc0.setText(accountInfoObj.getKey1());
                tv_data1.setText(accountInfoObj.getValue2());
                tv_desc1.setText(accountInfoObj.getKey2());
                tv_data2.setText(accountInfoObj.getValue3());
                tv_desc2.setText(accountInfoObj.getKey3());
                tv_data3.setText(accountInfoObj.getValue4());
                tv_desc3.setText(accountInfoObj.getKey4());
                // The fourth group is shown with value4 and key4, and all three cell images are
                // hidden.
                vg_kv3.setVisibility(View.VISIBLE);
                iv_img0.setVisibility(View.GONE);
                iv_img2.setVisibility(View.GONE);
                iv_img1.setVisibility(View.GONE);

                // The csgob5 row holds the nickname and its logo.
                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(accountInfoObj.getNickname());
                ll_card_desc.addView(tv_desc);
                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2, -2);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.game_csgob5_small_logo_14x14));
                ll_card_desc.addView(iv);


                itemView.setOnClickListener(new CsgoB5CardClickListener(context, game_id, source, accountInfoObj));
            }
        } else if ("csgo".equals(gameName)) {
            // CSGO
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_csgob5, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_csgob5, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 8.0f);
            lp.width = DisplayUtils.dp(context, 123.0f);
            CSGOB5AccountInfoObj accountInfoObj = dataObj.getCsgo_account_info();
            if (accountInfoObj != null && !StringUtils.isEmpty(accountInfoObj.getImage())) {
                ImageLoader.loadImage(accountInfoObj.getImage(), iv_game_data_card_role);
            } else {
                iv_game_data_card_role.setImageDrawable(null);
            }
            DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
            if (accountInfoObj != null) {
                // 正常绑定玩家
                tv_data0.setText(accountInfoObj.getValue1());
                tv_desc0.setText(accountInfoObj.getKey1());
                tv_data1.setText(accountInfoObj.getValue2());
                tv_desc1.setText(accountInfoObj.getKey2());
                tv_data2.setText(accountInfoObj.getValue3());
                tv_desc2.setText(accountInfoObj.getKey3());
                tv_data3.setText(accountInfoObj.getValue4());
                tv_desc3.setText(accountInfoObj.getKey4());
                vg_kv3.setVisibility(View.VISIBLE);
                iv_img0.setVisibility(View.GONE);
                iv_img2.setVisibility(View.GONE);
                // csgo hides iv_img3 but keeps the fourth group visible for value4 and key4.
                iv_img3.setVisibility(View.GONE);

                // In the csgo branch, icon2 takes the place of the second value text. The image is
                // shown and tv_data1 hidden. Without icon2, the text is shown again and the image
                // hidden. Both visibilities are set on each path, so either state can follow the
                // other on the same view.
                if (!StringUtils.isEmpty(accountInfoObj.getIcon2())) {
                    iv_img1.setVisibility(View.VISIBLE);
                    tv_data1.setVisibility(View.GONE);

                    // The image is sized 35 by 14 through dp. setLayoutParams is called after
                    // editing so the view requests a layout with the new size.
                    ViewGroup.LayoutParams params = iv_img1.getLayoutParams();
                    params.width = DisplayUtils.dp(context, 35);
                    params.height = DisplayUtils.dp(context, 14);
                    iv_img1.setLayoutParams(params);

                    ImageLoader.loadImage(accountInfoObj.getIcon2(), iv_img1);
                } else {
                    iv_img1.setVisibility(View.GONE);
                    tv_data1.setVisibility(View.VISIBLE);
                }

                // The csgo row holds the nickname and the csgo logo.
                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(accountInfoObj.getNickname());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2, -2);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_csgo_logo));
                ll_card_desc.addView(iv);


                itemView.setOnClickListener(new CsgoAccountClickListener(context, game_id, source, accountInfoObj));
            }
        } else if ("csgo5e".equals(gameName)) {
            // CSGO-5E
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_csgo5e, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_csgo5e, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 8.0f);
            lp.width = DisplayUtils.dp(context, 123.0f);
            CSGOB5AccountInfoObj accountInfoObj = dataObj.getCsgo5e_account_info();
            if (accountInfoObj != null && !StringUtils.isEmpty(accountInfoObj.getImage())) {
                ImageLoader.loadImage(accountInfoObj.getImage(), iv_game_data_card_role);
            } else {
                iv_game_data_card_role.setImageDrawable(null);
            }
            DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
            if (accountInfoObj != null) {
                // 正常绑定玩家
                tv_data0.setText(accountInfoObj.getValue1());
                tv_desc0.setText(accountInfoObj.getKey1());
                tv_data1.setText(accountInfoObj.getValue2());
                tv_desc1.setText(accountInfoObj.getKey2());
                tv_data2.setText(accountInfoObj.getValue3());
                tv_desc2.setText(accountInfoObj.getKey3());
                tv_data3.setText(accountInfoObj.getValue4());
                tv_desc3.setText(accountInfoObj.getKey4());
                vg_kv3.setVisibility(View.VISIBLE);
                iv_img0.setVisibility(View.GONE);
                iv_img2.setVisibility(View.GONE);
                iv_img1.setVisibility(View.GONE);

                // The csgo5e row holds the nickname and its logo, with no extra text.
                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(accountInfoObj.getNickname());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2, -2);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_csgo5e_logo));
                ll_card_desc.addView(iv);


                itemView.setOnClickListener(new FiveEAccountClickListener(context, game_id, source, accountInfoObj));
            }
        } else if ("blstar".equals(gameName)) {
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_blstar, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_blstar, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 8.0f);
            lp.width = DisplayUtils.dp(context, 123.0f);
            BLStarAccountInfoObj accountInfoObj = dataObj.getBlstar_account_info();
            if (accountInfoObj != null && !StringUtils.isEmpty(accountInfoObj.getImage())) {
                ImageLoader.loadImage(accountInfoObj.getImage(), iv_game_data_card_role);
            } else {
                iv_game_data_card_role.setImageDrawable(null);
            }
            DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
            if (accountInfoObj != null) {
                // 正常绑定玩家
                tv_data0.setText(accountInfoObj.getValue1());
                tv_desc0.setText(accountInfoObj.getKey1());
                tv_data1.setText(accountInfoObj.getValue2());
                tv_desc1.setText(accountInfoObj.getKey2());
                tv_data2.setText(accountInfoObj.getValue3());
                tv_desc2.setText(accountInfoObj.getKey3());
                // blstar shows only three cells, so the fourth group is hidden.
                vg_kv3.setVisibility(View.GONE);

                // Each of the three icons is shown only when its URL is present. Visibility is set
                // on both paths so the result does not depend on an earlier bind.
                if (!StringUtils.isEmpty(accountInfoObj.getIcon1())) {
                    iv_img0.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_img0.getLayoutParams();
                    int size = DisplayUtils.dp(context, 15.0f);
                    layoutParams.width = layoutParams.height = size;
                    layoutParams.rightMargin = DisplayUtils.dp(context, 1.0f);
                    iv_img0.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(accountInfoObj.getIcon1(), iv_img0);
                } else {
                    iv_img0.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(accountInfoObj.getIcon2())) {
                    iv_img1.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_img1.getLayoutParams();
                    int size = DisplayUtils.dp(context, 15.0f);
                    layoutParams.width = layoutParams.height = size;
                    layoutParams.rightMargin = DisplayUtils.dp(context, 1.0f);
                    iv_img1.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(accountInfoObj.getIcon2(), iv_img1);
                } else {
                    iv_img1.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(accountInfoObj.getIcon3())) {
                    iv_img2.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_img2.getLayoutParams();
                    int size = DisplayUtils.dp(context, 15.0f);
                    layoutParams.width = layoutParams.height = size;
                    layoutParams.rightMargin = DisplayUtils.dp(context, 1.0f);
                    iv_img2.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(accountInfoObj.getIcon3(), iv_img2);
                } else {
                    iv_img2.setVisibility(View.GONE);
                }

                // The blstar row holds the nickname, the logo and the optional level badge.
                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(accountInfoObj.getNickname());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                // The blstar logo has a fixed 16 box but uses CENTER, so the drawable is not
                // scaled. A larger drawable is cropped to the box, and a smaller one sits in the
                // middle.
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtils.dp(context, 16.0f), DisplayUtils.dp(context, 16.0f));
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 6.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.game_blstar_small_logo_16x16));
                ll_card_desc.addView(iv);

                // The badge is added only for a non-empty level. It is placed after the logo with
                // the same left margin of dp(6).
                if (!StringUtils.isEmpty(accountInfoObj.getLevel())) {
                    TextView tvLevel = new TextView(context);
                    // The level badge is a fixed 16 by 16 box. The text is centered over
                    // game_blstar_level_bg, and its size is set in pixels from text_size_8.
                    LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(DisplayUtils.dp(context, 16.0f), DisplayUtils.dp(context, 16.0f));
                    lp4.gravity = Gravity.CENTER_VERTICAL;
                    lp4.setMargins(DisplayUtils.dp(context, 6.0f), 0, 0, 0);
                    tvLevel.setLayoutParams(lp4);
                    tvLevel.setBackgroundResource(R.drawable.game_blstar_level_bg);
                    tvLevel.setGravity(Gravity.CENTER);
                    tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_8));
                    tvLevel.setTextColor(context.getResources().getColor(R.color.white));
                    tvLevel.setText(accountInfoObj.getLevel());
                    ll_card_desc.addView(tvLevel);
                }

                itemView.setOnClickListener(new BlStarAccountClickListener(context, game_id, source, accountInfoObj));
            }
        } else if ("apex".equals(gameName)) {
            // Apex is bound by its own method. It passes the apex account id, or null when the
            // apex info is absent.
            bindApexAccountCard(itemView,
                    dataObj,
                    isLeft,
                    source,
                    game_id,
                    dataObj.getApex_account_info() != null ? dataObj.getApex_account_info().getId() : null);
        } else if ("ow".equals(gameName)) {
            // Overwatch is bound by its own method. It passes player_id, or null when the ow info
            // is absent.
            bindOwCard(itemView,
                    dataObj,
                    isLeft,
                    source,
                    game_id,
                    dataObj.getOw_account_info() != null ? dataObj.getOw_account_info().getPlayer_id() : null);
        } else {
            // 其他的游戏
            CommonAccountInfo data = findAccountByGameStat(dataObj.getBind_game_infos(), gameName);
            // When no account comes back for this game, nothing on the card is changed here, not
            // even the background.
            if (data != null) {
                if (!StringUtils.isEmpty(data.getBg_image())) {
                    // isLeft selects 5 or 0 for the fourth argument, as in the fixed branches. The
                    // bundled fallback below always passes 0.
                    ImageLoader.loadRoundedImage(data.getBg_image(), iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), isLeft ? 5 : 0, -1);
                } else {
                    // Without bg_image, the PUBG background drawable is used for any other game.
                    ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_pubg, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
                }

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
                // The gap and width arrive as strings on the account object and pass through
                // NumberUtils.parseNumber. They then go through dp like the fixed values in the
                // other branches.
                lp.rightMargin = DisplayUtils.dp(context, NumberUtils.parseNumber(data.getRight_image_gap()));
                lp.width = DisplayUtils.dp(context, NumberUtils.parseNumber(data.getRight_image_width()));

                if (!StringUtils.isEmpty(data.getImage())) {
                    ImageLoader.loadImage(data.getImage(), iv_game_data_card_role);
                } else {
                    iv_game_data_card_role.setImageDrawable(null);
                }

                DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));

                tv_data0.setText(data.getValue1());
                tv_desc0.setText(data.getKey1());
                tv_data1.setText(data.getValue2());
                tv_desc1.setText(data.getKey2());
                tv_data2.setText(data.getValue3());
                tv_desc2.setText(data.getKey3());

                // The fourth cell is shown only when data_count parses to exactly 4. Any other
                // count hides the whole group, and value4 and key4 are then not written.
                if (NumberUtils.parseCount(data.getData_count()) == 4) {
                    vg_kv3.setVisibility(View.VISIBLE);
                    tv_data3.setText(data.getValue4());
                    tv_desc3.setText(data.getKey4());
                } else {
                    vg_kv3.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(data.getIcon1())) {
                    iv_img0.setVisibility(View.VISIBLE);
                    // The cast requires the icon's params to be MarginLayoutParams. Each present
                    // icon is made square at dp(15) with a right margin of dp(1), and
                    // setLayoutParams applies the new size.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_img0.getLayoutParams();
                    int size = DisplayUtils.dp(context, 15.0f);
                    layoutParams.width = layoutParams.height = size;
                    layoutParams.rightMargin = DisplayUtils.dp(context, 1.0f);
                    iv_img0.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(data.getIcon1(), iv_img0);
                } else {
                    iv_img0.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(data.getIcon2())) {
                    iv_img1.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_img1.getLayoutParams();
                    int size = DisplayUtils.dp(context, 15.0f);
                    layoutParams.width = layoutParams.height = size;
                    layoutParams.rightMargin = DisplayUtils.dp(context, 1.0f);
                    iv_img1.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(data.getIcon2(), iv_img1);
                } else {
                    iv_img1.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(data.getIcon3())) {
                    iv_img2.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_img2.getLayoutParams();
                    int size = DisplayUtils.dp(context, 15.0f);
                    layoutParams.width = layoutParams.height = size;
                    layoutParams.rightMargin = DisplayUtils.dp(context, 1.0f);
                    iv_img2.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(data.getIcon3(), iv_img2);
                } else {
                    iv_img2.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(data.getIcon4())) {
                    iv_img3.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_img3.getLayoutParams();
                    int size = DisplayUtils.dp(context, 15.0f);
                    layoutParams.width = layoutParams.height = size;
                    layoutParams.rightMargin = DisplayUtils.dp(context, 1.0f);
                    iv_img3.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(data.getIcon4(), iv_img3);
                } else {
                    iv_img3.setVisibility(View.GONE);
                }

                // The row is emptied first so a rebind does not stack another name, logo and
                // description.
                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(data.getNickname());
                ll_card_desc.addView(tv_desc);

                // The logo is added only when logo_image is non-empty. It is added before the load
                // starts, so the row order stays name, logo, then description.
                if (!StringUtils.isEmpty(data.getLogo_image())) {
                    ImageView iv = new ImageView(context);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2, -2);
                    lp2.gravity = Gravity.CENTER_VERTICAL;
                    lp2.setMargins(DisplayUtils.dp(context, 6.0f), 0, 0, 0);
                    iv.setLayoutParams(lp2);
                    iv.setScaleType(ImageView.ScaleType.CENTER);
                    ll_card_desc.addView(iv);

                    ImageLoader.loadImage(data.getLogo_image(), iv);
                }

                if (!StringUtils.isEmpty(data.getDesc())) {
                    TextView tvExtraDesc = new TextView(context);
                    LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(-2, -2);
                    lp4.gravity = Gravity.CENTER_VERTICAL;
                    lp4.setMargins(DisplayUtils.dp(context, 4.0f), 0, DisplayUtils.dp(context, 100.0f), 0);
                    tvExtraDesc.setLayoutParams(lp4);
                    tvExtraDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                    // The description color comes from the desc_color string through
                    // ResourceUtils.parseColor.
                    tvExtraDesc.setTextColor(ResourceUtils.parseColor(data.getDesc_color()));
                    tvExtraDesc.setText(data.getDesc());
                    ll_card_desc.addView(tvExtraDesc);
                }

                // Generic cards use ProtocolClickListener with only context and data, so game_id
                // and source are not passed.
                itemView.setOnClickListener(new ProtocolClickListener(context, data));
            }
        }
    }

}

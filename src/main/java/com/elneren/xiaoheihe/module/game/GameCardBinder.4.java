package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.game.GameDeveloperObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GameScriptKillStoreObj;
import com.elneren.xiaoheihe.bean.game.MobileGameDetailsObj;
import com.elneren.xiaoheihe.bean.game.ow.OWAccountInfo;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

/**
 * Stateless static helpers that fill views or recycler view holders with game, developer, store
 * and account data.
 */
public class GameCardBinder {


    public static void bindDeveloper(BaseRecyclerAdapter.ViewHolder holder, final GameDeveloperObj developerObj) {
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        TextView tvGameDesc = (TextView) holder.getView(R.id.tv_game_desc);

        ImageLoader.loadImage(developerObj.getImg_url(), ivImg);
        tvName.setText(developerObj.getName());
        tvDesc.setText(developerObj.getDesc());
        tvGameDesc.setText(developerObj.getGame_desc());
    }

    /**
     * Maps a score to the end color of a rating gradient: 9 and up is orange, 7 up to 9 purple, 5
     * up to 7 blue, anything lower green. For example "8.5" gives purple_end. The thresholds must
     * stay in step with getRatingStartColor so both ends of a gradient come from the same band.
     */
    public static int getRatingEndColor(Context context, String score) {
        int color;
        float _score = NumberUtils.parseFloat(score);
        if (_score >= 9) {
            color = context.getResources().getColor(R.color.orange_end);
        } else if (_score >= 7) {
            color = context.getResources().getColor(R.color.purple_end);
        } else if (_score >= 5) {
            color = context.getResources().getColor(R.color.blue_end);
        } else {
            color = context.getResources().getColor(R.color.green_end);
        }
        return color;
    }

    public static void bindScriptKillStore(BaseRecyclerAdapter.ViewHolder holder, GameScriptKillStoreObj storeObj) {
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvCount = (TextView) holder.getView(R.id.tv_count);
        TextView tvAddr = (TextView) holder.getView(R.id.tv_desc);
        View view = holder.getItemView();
        Context context = view.getContext();
        ImageLoader.loadAvatar(storeObj.getImages(), ivImg, R.drawable.common_default_avatar_40x40);
        tvName.setText(storeObj.getName());
        tvCount.setText(storeObj.getCount());
        tvAddr.setText(storeObj.getAddress());

        // The listener is set on every bind so a recycled row always opens the store it currently
        // shows.
        view.setOnClickListener(new ScriptKillStoreClickListener(context, storeObj));
    }

    /**
     * Start-color counterpart of getRatingEndColor, using the same thresholds; "9" gives
     * orange_start, "4.9" gives green_start.
     */
    public static int getRatingStartColor(Context context, String score) {
        int color;
        float _score = NumberUtils.parseFloat(score);
        if (_score >= 9) {
            color = context.getResources().getColor(R.color.orange_start);
        } else if (_score >= 7) {
            color = context.getResources().getColor(R.color.purple_start);
        } else if (_score >= 5) {
            color = context.getResources().getColor(R.color.blue_start);
        } else {
            color = context.getResources().getColor(R.color.green_start);
        }
        return color;
    }

    /**
     * A null or empty list hides the recycler view; otherwise it is laid out as a horizontal strip
     * of recommendations.
     */
    public static void setupRecommendations(RecyclerView recyclerView, List<GameObj> recommendedGames, String ka, String gameId) {
        if (recommendedGames != null && !recommendedGames.isEmpty()) {
            final Context context = recyclerView.getContext();
            final int offset = DisplayUtils.dp2px(context, 10f);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // With the leading offset on item 0 and a trailing offset on every item, the strip has
            // a 10dp gap before the first card, between cards and after the last one.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // the first item also gets a leading offset
                    if (position == 0) {
                        outRect.set(offset, 0, offset, 0);
                    } else {
                        outRect.set(0, 0, offset, 0);
                    }
                }
            });
            RecommendationsAdapter recommendAdapter = new RecommendationsAdapter(context, recommendedGames, R.layout.item_game_recommendations, context, recyclerView);
            recyclerView.setAdapter(recommendAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when descObj is null. Otherwise it builds a 14dp-high centered tag with 3dp
     * horizontal padding.
     */
    private static View createDescTag(Context context, KeyDescObj descObj) {
        View view = null;
        if (descObj != null) {
            view = new TextView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(context, 14)));
            int padding = DisplayUtils.dp2px(context, 3);
            view.setPadding(padding, 0, padding, 0);
            ((TextView) view).setText(descObj.getDesc());
            ((TextView) view).setTextColor(context.getResources().getColor(R.color.text_primary_color));
            ((TextView) view).setTextSize(DisplayUtils.sp2px(context, 8));
            view.setBackgroundResource(R.drawable.divider_color_concept_1dp);
            ((TextView) view).setGravity(Gravity.CENTER);
        }
        return view;
    }

    /**
     * Fills the card only when account info is present. Without info, or with an empty item list,
     * only the background is set, and the masthead too when info has one.
     */
    public static void bindOwCard(View view, HomeDataObj homeDataObj, boolean is_portrait, String ka, String gameId, String ixrilin_id) {
        Context context = view.getContext();
        ImageView cardBg = view.findViewById(R.id.iv_game_data_card_bg);
        ImageView img0 = view.findViewById(R.id.iv_img0);
        TextView tvData0 = view.findViewById(R.id.tv_data0);
        TextView tvDesc0 = view.findViewById(R.id.tv_desc0);
        ImageView img1 = view.findViewById(R.id.iv_img1);
        TextView tvData1 = view.findViewById(R.id.tv_data1);
        TextView tvDesc1 = view.findViewById(R.id.tv_desc1);
        ImageView img2 = view.findViewById(R.id.iv_img2);
        TextView tvData2 = view.findViewById(R.id.tv_data2);
        TextView tvDesc2 = view.findViewById(R.id.tv_desc2);
        LinearLayout ll_card_desc = view.findViewById(R.id.ll_card_desc);
        ImageView iv_bind_account = view.findViewById(R.id.iv_game_data_card_role);

        OWAccountInfo info = homeDataObj.getOw_account_info();
        Integer defaultBg = R.drawable.game_data_card_bg_ow;
        // Portrait and landscape differ only in the fourth argument passed to the rounded-image
        // loader.
        if (is_portrait) {
            ImageLoader.loadRoundedResource(
                    defaultBg,
                    cardBg,
                    DisplayUtils.dp2px(context, 2),
                    5,
                    (-1)
            );
        } else {
            ImageLoader.loadRoundedResource(
                    defaultBg,
                    cardBg,
                    DisplayUtils.dp2px(context, 2),
                    0,
                    (-1)
            );
        }


        if (info != null) {
            if (!StringUtils.isEmpty(info.getMasthead())) {
                // The masthead is requested at the current size of its target view.
                int width = DisplayUtils.getViewWidth(iv_bind_account);
                int height = DisplayUtils.getViewHeight(iv_bind_account);
                ImageLoader.loadImageWithSize(info.getMasthead(), iv_bind_account, width, height, 0, (-1));

            }
        }


        // The card has three fixed data slots, filled from items 0, 1 and 2 in that order.
        if (info != null && !StringUtils.isEmptyList(info.getItems())) {
            tvData0.setText(info.getItems().get(0).getValue());
            tvDesc0.setText(info.getItems().get(0).getDesc());

            tvData1.setText(info.getItems().get(1).getValue());
            tvDesc1.setText(info.getItems().get(1).getDesc());

            tvData2.setText(info.getItems().get(2).getValue());
            tvDesc2.setText(info.getItems().get(2).getDesc());

            // An item without an icon hides its icon view, so a recycled card never keeps the icon
            // from an earlier bind.
            if (!StringUtils.isEmpty(info.getItems().get(0).getIcon())) {
                img0.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(info.getItems().get(0).getIcon(), img0);
            } else {
                img0.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(info.getItems().get(1).getIcon())) {
                img1.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(info.getItems().get(1).getIcon(), img1);
            } else {
                img1.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(info.getItems().get(2).getIcon())) {
                img2.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(info.getItems().get(2).getIcon(), img2);
            } else {
                img2.setVisibility(View.GONE);
            }
            // The row is rebuilt from scratch on every bind; without clearing it, a reused card
            // would stack a second nickname, logo and season.
            ll_card_desc.removeAllViews();

            //nickname
            TextView tvNickname = new TextView(context);
            final LinearLayout.LayoutParams nickLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The weight lets the nickname take the free width so the logo and season stay at the
            // end. A long nickname is cut with an ellipsis instead of pushing them out.
            nickLayout.weight = 1;
            nickLayout.gravity = Gravity.CENTER_VERTICAL;
            nickLayout.setMargins(DisplayUtils.dp2px(context, 10), 0, 0, 0);
            tvNickname.setLayoutParams(nickLayout);
            tvNickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
            tvNickname.setTextColor(context.getResources().getColor(R.color.text_primary_color));
            tvNickname.setSingleLine(true);
            tvNickname.setEllipsize(TextUtils.TruncateAt.END);
            tvNickname.setText(info.getNickname());
            ll_card_desc.addView(tvNickname);
            //logo
            ImageView ivLogoIcon = new ImageView(context);
            LinearLayout.LayoutParams logoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            logoParam.gravity = Gravity.CENTER_VERTICAL;
            logoParam.setMargins(DisplayUtils.dp2px(context, 4), 0, 0, 0);
            ivLogoIcon.setLayoutParams(logoParam);
            ivLogoIcon.setScaleType(ImageView.ScaleType.CENTER);
            ivLogoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ow_card_logo));
            ll_card_desc.addView(ivLogoIcon);
            //season
            TextView tvSeason = new TextView(context);
            final LinearLayout.LayoutParams season = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            season.gravity = Gravity.CENTER_VERTICAL;
            season.setMargins(DisplayUtils.dp2px(context, 4), 0, 0, 0);
            tvSeason.setLayoutParams(season);
            tvSeason.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
            tvSeason.setTextColor(context.getResources().getColor(R.color.ow_orange_light));
            tvSeason.setSingleLine(true);
            tvSeason.setEllipsize(TextUtils.TruncateAt.END);
            tvSeason.setText(info.getSeason() + "-CN");
            ll_card_desc.addView(tvSeason);
            // The click listener is attached only when account data is shown.
            view.setOnClickListener(new ChannelsDetailClickListener(context, gameId, ka, ixrilin_id));

        }
    }

    /**
     * Reads the stored bound phone, falling back to the user's phone number. It drops the first
     * three characters, so "1234567" gives "4567". Strings of three characters or fewer are
     * returned unchanged.
     */
    public static String getBoundPhoneTail() {
        String phone = PrefsUtils.getString("user_bind_phone", "" + IxriLinApplication.getUser().getPhonenum());
        if (phone.length() > 3) phone = phone.substring(3);
        return phone;
    }

    /**
     * Shorthand for bindGameItem with null as the last argument.
     */
    public static void bindGame(BaseRecyclerAdapter.ViewHolder holder, final View.OnClickListener onClickListener, GameObj gameListObj, String game_id, boolean selected) {
        bindGameItem(holder, onClickListener, gameListObj, game_id, selected, null);
    }

    /**
     * Returns the subscription default, or "" when the details, the subscribe info or the default
     * itself is null. It never returns null.
     */
    public static String getSubscribeDefault(MobileGameDetailsObj gameDetailsObj) {
        String phone = "";
        if (gameDetailsObj != null && gameDetailsObj.getSubscribe_info() != null) {
            LogUtils.log("cqtest", "phone: " + gameDetailsObj.getSubscribe_info().getSub_default());
            if (gameDetailsObj.getSubscribe_info().getSub_default() != null) {
                phone = gameDetailsObj.getSubscribe_info().getSub_default();
            }
        } else {
            LogUtils.log("cqtest", "null gamedetail");
        }
        return phone;
    }


}

package com.elneren.xiaoheihe.module.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.flexbox.FlexboxLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.account.GameOverviewObj;
import com.elneren.xiaoheihe.bean.game.GamePriceObj;
import com.elneren.xiaoheihe.bean.game.GameStoreItemObj;
import com.elneren.xiaoheihe.bean.recommend.GameSetObj;
import com.elneren.xiaoheihe.constants.UrlConstants;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.account.utils.GridLayoutHelper;
import com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.ViewUtils;
import com.elneren.xiaoheihe.view.CustomHorizontalScrollView;

import java.util.LinkedList;
import java.util.List;

public class GameCardBinder {
    /**
     * 展示横向排列的游戏系列图
     */
    public static void bindGameSetList(RecyclerView rvGameSets, List<GameSetObj> imageObjs) {
        // A null or empty list hides the row and returns before the layout manager or adapter is
        // set.
        if (imageObjs == null || imageObjs.isEmpty()) {
            rvGameSets.setVisibility(View.GONE);
            return;
        }
        Context context = rvGameSets.getContext();
        final int margin = DisplayUtils.dp2px(context, 10);
        rvGameSets.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvGameSets.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first item gets the margin on both sides and every other item on its right
                // only. This keeps an equal 10dp gap at both ends and between items. At density 3
                // that is 30 px each.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(margin, 0, margin, 0);
                } else {
                    outRect.set(0, 0, margin, 0);
                }
            }
        });
        // Each item shows a rounded image with a 4dp corner, a name from desc and a subtitle.
        BaseRecyclerAdapter<GameSetObj> adapter = new BaseRecyclerAdapter<GameSetObj>(context, imageObjs, R.layout.item_game_set) {
            @Override
            public void convert(ViewHolder viewHolder, GameSetObj item) {
                ImageView ivImage = (ImageView) viewHolder.getView(R.id.iv_image);
                ImageLoader.loadRoundedImage(item.getImage(), ivImage, DisplayUtils.dp2px(context, 4));
                viewHolder.setText(R.id.tv_game_set_name, item.getDesc());
                viewHolder.setText(R.id.tv_game_set_sub_title, item.getSub_title());
            }
        };
        rvGameSets.setAdapter(adapter);
        rvGameSets.setVisibility(View.VISIBLE);
    }

    /**
     * Callback from the host of a bind card. inflateSteamBindCard passes it to both click
     * listeners.
     */
    public interface PlatformBindCallback {
        io.reactivex.disposables.a getDisposables();

        void bindPlatform(View view, String platform);

        void onBindCancel();
    }

    /**
     * 创建steam绑定卡片
     */
    public static View inflateSteamBindCard(Context context, ViewGroup parent, final PlatformBindCallback callback) {
        // The context must be an Activity; the cast throws for any other Context. The view is
        // inflated without attaching it to the parent.
        ViewGroup view = (ViewGroup) ((Activity) context).getLayoutInflater().inflate(R.layout.layout_bind_card_steam, parent, false);
        AccountViewUtils.setupSteamCard(view, null,
                new SteamBindClickListener(context, callback),
                new SteamHelpClickListener(context, callback));
        return view;
    }

    /**
     * @description: 将GameStoreItem填充到Item中
     */
    public static void bindGameStoreItem(final BaseRecyclerAdapter.ViewHolder vh, final GameStoreItemObj item) {
        ImageView iv_img = (ImageView) vh.getView(R.id.iv_img);
        LinearLayout lnVgName = (LinearLayout) vh.getView(R.id.vg_name);
        View tvIsOwned = vh.getView(R.id.vg_is_owned);
        TextView tvDiscount = (TextView) vh.getView(R.id.tv_discount);
        ImageView ivIxrilinPrice = (ImageView) vh.getView(R.id.iv_ixrilin_price);
        TextView tvRmbSignal = (TextView) vh.getView(R.id.tv_rmb_signal);
        TextView tvIxrilinPrice = (TextView) vh.getView(R.id.tv_ixrilin_price);
        Context context = iv_img.getContext();

        ImageLoader.loadImageWithPlaceholder(item.getGame_img(), iv_img, R.drawable.common_default_placeholder_375x210);
        // Only the exact string "1" shows the owned marker. Null or any other value hides it.
        if ("1".equals(item.getIs_owned())) {
            tvIsOwned.setVisibility(View.VISIBLE);
        } else {
            tvIsOwned.setVisibility(View.GONE);
        }
        bindGameDiscount(tvDiscount, item.getIxrilin_price(), null);
        // This runs after bindGameDiscount, so this background replaces any background that call
        // set.
        tvDiscount.setBackgroundColor(context.getResources().getColor(R.color.red_alpha70));
        //名字
        lnVgName.removeAllViews();
        TextView tvName = new TextView(context);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.weight = 1;
        tvName.setLayoutParams(nameParams);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
        tvName.setTextColor(context.getResources().getColor(R.color.text_primary_color));
        tvName.setSingleLine(true);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        tvName.setText(item.getGame_name());
        lnVgName.addView(tvName);
        // The price images and text below are set after bindPriceView, so these writes decide
        // their final state.
        bindPriceView(vh, toGameFromStoreItem(item), true, true);
        ivIxrilinPrice.setVisibility(View.VISIBLE);
        tvRmbSignal.setVisibility(View.VISIBLE);
        ViewUtils.applyTypeface(tvIxrilinPrice, 2);
        // A missing price object clears the text.
        tvIxrilinPrice.setText(item.getIxrilin_price() != null ? formatInteger(item.getIxrilin_price().getCost_coin()) : null);
    }

    /**
     * 创建switch绑定卡片
     */
    public static View inflateSwitchBindCard(Context context, ViewGroup parent) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_bind_card_switch, parent, false);
        View btnBind = view.findViewById(R.id.rl_bind);
        view.findViewById(R.id.tv_help).setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActionActivity.class);
            intent.putExtra("pageurl", UrlConstants.SWITCH_BIND_HELP_URL);
            intent.putExtra("title", ResourceUtils.getString(R.string.help));
            context.startActivity(intent);
        });
        btnBind.setOnClickListener(v -> {
            if (UserUtils.checkLogin(context)) {
                context.startActivity(SwitchDetailActivity.createIntent(context, null, 0));
            }
        });
        return view;
    }


    /**
     * 添加优惠和返回的标签
     */
    public static void addCouponReturnTags(Context context, LinearLayout llTags, KeyDescObj couponObj, KeyDescObj returnObj) {
        llTags.removeAllViews();
        TextView tvCoupon = new TextView(context);
        tvCoupon.setTextColor(0xffffffff);
        // The plain setTextSize call uses sp units.
        tvCoupon.setTextSize(10);
        tvCoupon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvCoupon.setPadding(DisplayUtils.dp2px(context, 6), DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 6), DisplayUtils.dp2px(context, 1));
        tvCoupon.setBackgroundResource(R.color.orange_255_155_39);

        TextView tvReturn = new TextView(context);
        tvReturn.setTextColor(0xffffffff);
        tvReturn.setTextSize(10);
        tvReturn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvReturn.setPadding(DisplayUtils.dp2px(context, 6), DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 6), DisplayUtils.dp2px(context, 1));
        tvReturn.setBackgroundResource(R.color.delete_red);

        // With both a coupon and a return, the tags show short one-character labels. With only
        // one, it shows that object's full desc. With neither, the row is left empty.
        if (couponObj != null && returnObj != null) {
            tvCoupon.setText("券");
            tvReturn.setText("返");
            llTags.addView(tvCoupon);
            llTags.addView(tvReturn);
        } else if (couponObj != null) {
            tvCoupon.setText(couponObj.getDesc());
            llTags.addView(tvCoupon);
        } else if (returnObj != null) {
            tvReturn.setText(returnObj.getDesc());
            llTags.addView(tvReturn);
        }
    }

    /**
     * Inflates the bind card; the context must be an Activity. Bind needs a login, a non-null
     * callback and non-empty input.
     */
    public static View inflateXboxBindCard(Context context, ViewGroup parent, GameBindingFragment.BindingCallback bindingCallback) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_bind_card_xbox, parent, false);
        View tvBindBtn = view.findViewById(R.id.tv_bind_btn);
        EditText tvPhone = (EditText) view.findViewById(R.id.name_edit_text);
        View tvHelp = view.findViewById(R.id.tv_help);
        View pbLoading = view.findViewById(R.id.pb_loading);
        tvHelp.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActionActivity.class);
            intent.putExtra("pageurl", UrlConstants.XBOX_BIND_HELP_URL);
            intent.putExtra("title", ResourceUtils.getString(R.string.help));
            context.startActivity(intent);
        });
        tvBindBtn.setOnClickListener(v -> {
            if (UserUtils.checkLogin(context) && bindingCallback != null) {
                String verCodeString = tvPhone.getText().toString();
                if (!StringUtils.isEmpty(verCodeString)) {
                    // The keyboard is hidden before the input text is passed on for polling.
                    ResourceUtils.hideSoftKeyboard(context, tvPhone);
                    pollBindStatus(tvPhone, pbLoading, tvBindBtn, verCodeString, "xbox", null, bindingCallback);
                }
            }
        });
        return view;
    }

    /**
     * 多标签
     */
    public static void bindFlexKeyDescTags(FlexboxLayout flexLayout, List<KeyDescObj> tags, boolean isGameInfo, boolean isDetail) {
        final Context context = flexLayout.getContext();
        if (tags != null && tags.size() > 0) {
            flexLayout.setVisibility(View.VISIBLE);
            flexLayout.removeAllViews();
            final int margin = DisplayUtils.dp2px(context, 6);
            final int innerMargin = DisplayUtils.dp2px(context, 5);
            final List<View> viewList = new LinkedList<>();
            int color;
            // Game-info tags use primary or white text. Plain tags use secondary or description
            // colour, which is also the divider colour.
            if (isGameInfo) {
                color = context.getResources().getColor(isDetail ? R.color.text_primary_color : R.color.white);
            } else {
                color = context.getResources().getColor(isDetail ? R.color.text_secondary_color : R.color.desc_color);
            }
            // At most the first three entries are looked at. An entry with an empty desc is
            // skipped but still uses up its index. If tag 0 is empty, tag 1 still gets the left
            // margin or the leading divider.
            for (int i = 0; i < tags.size() && i <= 2; i++) {
                String desc = tags.get(i).getDesc();
                String type = tags.get(i).getType();
                if (!StringUtils.isEmpty(desc)) {
                    TextView textView = new TextView(context);
                    if (isGameInfo) {
                        textView.setPadding(DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1));
                    } else {
                        textView.setPadding(0, 0, 0, 0);
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(isGameInfo ? R.dimen.text_size_10 : R.dimen.text_size_12));
                    textView.setTextColor("coupon".equals(type) ? context.getResources().getColor(R.color.gold_light) : color);
                    if (isGameInfo) {
                        textView.setBackgroundResource("coupon".equals(type) ? R.drawable.gold_light_bg_1dp : R.drawable.price_bg_1dp);
                    } else {
                        textView.setBackground(null);
                    }
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setMinHeight(DisplayUtils.dp2px(context, 16));
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(desc);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (isGameInfo) {
                        layoutParams.leftMargin = i == 0 ? 0 : margin;
                    } else {
                        layoutParams.leftMargin = 0;
                    }
                    textView.setLayoutParams(layoutParams);

                    View splitLine = null;
                    if (!isGameInfo && i != 0) {
                        splitLine = new View(context);
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(DisplayUtils.dp2px(context, 0.5f), DisplayUtils.dp2px(context, 9));
                        params.rightMargin = innerMargin;
                        params.leftMargin = innerMargin;
                        splitLine.setLayoutParams(params);
                        splitLine.setBackgroundColor(color);
                    }
                    // A divider goes into the list before its tag. The width check can therefore
                    // add the divider and then stop at its tag.
                    if (splitLine != null) {
                        viewList.add(splitLine);
                    }
                    viewList.add(textView);
                }
            }
            // Views are added only after a post, once the layout has a width. Each view is added
            // while the remaining width is strictly larger than it. The loop stops at the first
            // view that does not fit, so later, narrower tags are dropped too. Example: width 300,
            // margin 18, text widths 120/100/90 in game-info mode: 300→162→44, then 108 does not
            // fit and the third tag is skipped.
            flexLayout.post(new Runnable() {
                @Override
                public void run() {
                    int measuredWidth = DisplayUtils.measureWidth(flexLayout);
                    for (View view : viewList) {
                        int widthTemp = DisplayUtils.measureWidth(view);
                        // In game-info mode each tag also reserves the 6dp gap between tags.
                        if (view instanceof TextView && isGameInfo) {
                            widthTemp += margin;
                        }
                        // A measured width of 0 adds nothing and leaves the row empty.
                        if (measuredWidth > widthTemp && measuredWidth > 0) {
                            flexLayout.addView(view);
                            measuredWidth = measuredWidth - widthTemp;
                        } else {
                            break;
                        }
                    }
                }
            });
        } else {
            flexLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 填入游戏概览数据
     */
    public static void bindOverviewGrid(final Context context, ViewGroup gameOverview, final GridLayoutHelper gridLayoutHelper, List<GameOverviewObj> overviewList) {
        gameOverview.setBackgroundResource(R.color.transparent);
        gridLayoutHelper.setParent(gameOverview)
                .setColumnCount(1)
                .setRowCount(1)
                .reset()
                .setBackgroundRes(R.color.transparent)
                .setMatchWidth(true)
                .setAdapter(new GridLayoutHelper.GridAdapter() {

                    @Override
                    public int getCount() {
                        // A null or empty list gives zero items.
                        return !StringUtils.isEmptyList(overviewList) ? overviewList.size() : 0;
                    }

                    @Override
                    public void bindItem(View itemView, int position) {
                        // This cast needs the item to sit in a LinearLayout row when bound;
                        // otherwise it throws.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = DisplayUtils.dp2px(context, 50);
                        layoutParams.weight = 1;
                        TextView tvValue = itemView.findViewById(R.id.tv_item_grid_layout_value);
                        TextView tvRank = itemView.findViewById(R.id.tv_item_grid_layout_secondary_value);
                        TextView tvDesc = itemView.findViewById(R.id.tv_item_grid_layout_desc);
                        View v_item_grid_layout_divider = itemView.findViewById(R.id.v_item_grid_layout_divider);
                        if (!StringUtils.isEmptyList(overviewList) && position < getCount()) {
                            tvValue.setText(overviewList.get(position).getValue());
                            tvRank.setText(overviewList.get(position).getRank());
                            tvDesc.setText(overviewList.get(position).getDesc());
                            v_item_grid_layout_divider.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_alpha_20));
                            // Only the divider of the item at position 3 is hidden.
                            if (position == 3) {
                                v_item_grid_layout_divider.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public View createItemView(LayoutInflater inflater, int position) {
                        return inflater.inflate(R.layout.item_grid_layout_x, null);
                    }
                })
                .build();
        // Margins are set after build(), because the laid-out grid only exists then. Its params
        // must be MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) gridLayoutHelper.getLayout().getLayoutParams();
        marginParams.setMargins(DisplayUtils.dp2px(context, 5), DisplayUtils.dp2px(context, 3), DisplayUtils.dp2px(context, 5), DisplayUtils.dp2px(context, 3));
    }

    /**
     * 自动滚动的多标签
     */
    public static void bindAutoScrollTags(CustomHorizontalScrollView autoScrollContainer, List<KeyDescObj> tags, boolean isGameInfo, boolean isDetail) {
        final Context context = autoScrollContainer.getContext();
        final LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The previous content row is dropped on every bind. A new row is built each time, so old
        // tags never pile up.
        autoScrollContainer.removeAllViews();

        if (tags != null && tags.size() > 0) {
            autoScrollContainer.setVisibility(View.VISIBLE);
            contentLayout.removeAllViews();
            final int margin = DisplayUtils.dp2px(context, 6);
            final int innerMargin = DisplayUtils.dp2px(context, 5);

            int color;
            color = context.getResources().getColor(isDetail ? R.color.text_secondary_color : R.color.desc_color);
            for (int i = 0; i < tags.size() && i <= 2; i++) {
                String desc = tags.get(i).getDesc();
                String type = tags.get(i).getType();
                if (!StringUtils.isEmpty(desc)) {
                    TextView textView = new TextView(context);
                    if (isGameInfo) {
                        textView.setPadding(DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1));
                    } else {
                        textView.setPadding(0, 0, 0, 0);
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                    textView.setTextColor(color);
                    textView.setBackgroundResource(R.drawable.btn_border_1dp);
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setMinHeight(DisplayUtils.dp2px(context, 16));
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(desc);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (isGameInfo) {
                        layoutParams.leftMargin = i == 0 ? 0 : margin;
                    } else {
                        layoutParams.leftMargin = 0;
                    }
                    // The last tag shown (index 2, or the last index) gets a right margin. When
                    // the tags are doubled, this leaves a gap between the end of the first copy
                    // and the start of the second.
                    if (i == 2 || i == tags.size() - 1) {
                        layoutParams.rightMargin = margin;
                    }
                    textView.setLayoutParams(layoutParams);

                    View splitLine = null;
                    // Tag 0 gets no divider, so the second copy also starts without one. That
                    // makes the doubled row slightly shorter than twice the first.
                    if (!isGameInfo && i != 0) {
                        splitLine = new View(context);
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(DisplayUtils.dp2px(context, 0.5f), DisplayUtils.dp2px(context, 9));
                        params.rightMargin = innerMargin;
                        params.leftMargin = innerMargin;
                        splitLine.setLayoutParams(params);
                        splitLine.setBackgroundColor(color);
                    }
                    if (splitLine != null) {
                        contentLayout.addView(splitLine);
                    }
                    contentLayout.addView(textView);
                }
            }
            // When the tags take more than 45% of the screen width, the same tags are appended a
            // second time, so the row holds two near-identical copies. Example: screen 1080 px
            // gives a threshold of 486 px, and a 500 px row grows to about 1000 px. Shorter rows
            // get one copy only.
            final int measuredWidth = DisplayUtils.getScreenWidth(context);
            if (DisplayUtils.measureWidth(contentLayout) > measuredWidth * 0.45) {
                for (int i = 0; i < tags.size() && i <= 2; i++) {
                    String desc = tags.get(i).getDesc();
                    String type = tags.get(i).getType();
                    if (!StringUtils.isEmpty(desc)) {
                        TextView textView = new TextView(context);
                        if (isGameInfo) {
                            textView.setPadding(DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1));
                        } else {
                            textView.setPadding(0, 0, 0, 0);
                        }
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(isGameInfo ? R.dimen.text_size_10 : R.dimen.text_size_12));
                        textView.setTextColor("coupon".equals(type) ? context.getResources().getColor(R.color.gold_light) : color);
                        if (isGameInfo) {
                            textView.setBackgroundResource("coupon".equals(type) ? R.drawable.gold_light_bg_1dp : R.drawable.price_bg_1dp);
                        } else {
                            textView.setBackground(null);
                        }
                        textView.setSingleLine(true);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setMinHeight(DisplayUtils.dp2px(context, 16));
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(desc);
                        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (isGameInfo) {
                            layoutParams.leftMargin = i == 0 ? 0 : margin;
                        } else {
                            layoutParams.leftMargin = 0;
                        }
                        if (i == 2 || i == tags.size() - 1) {
                            layoutParams.rightMargin = margin;
                        }
                        textView.setLayoutParams(layoutParams);

                        View splitLine = null;
                        if (!isGameInfo && i != 0) {
                            splitLine = new View(context);
                            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(DisplayUtils.dp2px(context, 0.5f), DisplayUtils.dp2px(context, 9));
                            params.rightMargin = innerMargin;
                            params.leftMargin = innerMargin;
                            splitLine.setLayoutParams(params);
                            splitLine.setBackgroundColor(color);
                        }
                        if (splitLine != null) {
                            contentLayout.addView(splitLine);
                        }
                        contentLayout.addView(textView);
                    }
                }
            }

            autoScrollContainer.addView(contentLayout);
            // 滚过一半宽度时回到开头，形成循环滚动
            autoScrollContainer.setOnScrollListener((l, oldl) -> {
                // Scrolling back to 0 once the offset reaches half the content width jumps from
                // the start of the second copy to the start of the first. Because the copies look
                // the same, the jump reads as a continuous loop.
                if (autoScrollContainer.getChildAt(0).getWidth() / 2 <= l) {
                    autoScrollContainer.scrollTo(0, 0);
                }
            });
            // The ticker is stored on the container and started only once. Binding again would
            // otherwise post a second self-reposting runnable and double the scroll speed.
            if (autoScrollContainer.getRunnable() == null) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // It moves 1 px every 30 ms, about 33 px per second. It reposts itself
                        // with no stop condition.
                        autoScrollContainer.smoothScrollBy(1, 0);
                        autoScrollContainer.postDelayed(this, 30);
                    }
                };
                autoScrollContainer.post(runnable);
                autoScrollContainer.setRunnable(runnable);
            }
        } else {
            autoScrollContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A null price object is never discounted.
     */
    public static boolean isDiscounted(GamePriceObj priceObj) {
        return priceObj != null && isAtLeastThreshold(priceObj.getDiscount(), priceObj.getLowest_discount());
    }

}

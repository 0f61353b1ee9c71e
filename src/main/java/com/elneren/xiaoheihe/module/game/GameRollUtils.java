/*
 * Builds the views for one user's roll winnings: avatar and name, a sentence with the total price
 * tinted, and a grid of won items laid out three to a row. bindRollEarnView drives the card and
 * calls addWinItemRows, which inflates one preview per item and fills each through bindCouponView.
 * The three listener classes share one shape: onClick wraps the click in an AspectJ join point,
 * and aroundOnClick runs the real action (opening a game, a user profile or the full win list)
 * only when ClickFilter.isClickAllowed passes for the clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GameRollEarnInfoObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import java.util.List;

public class GameRollUtils {
    /**
     * When inner_view is given, it is placed in the items container as is, and the generated grid
     * and the card's own click handling are skipped. Otherwise the grid is built from earn_info,
     * and cover_width sets the width of each cover.
     */
    public static void bindRollEarnView(BaseRecyclerAdapter.ViewHolder holder, GameRollEarnInfoObj earn_info, View inner_view, String game_id, int cover_width) {
        Context context = holder.itemView.getContext();
        ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        RelativeLayout rl_medal_level = (RelativeLayout) holder.getView(R.id.rl_medal_level);
        TextView tv_roll_price_desc = (TextView) holder.getView(R.id.tv_roll_price_desc);
        LinearLayout ll_win_items = (LinearLayout) holder.getView(R.id.ll_win_items);
        View itemView = holder.getItemView();

        // 赋值View
        BBSUserInfoObj user_info = earn_info.getUser_info();
        ImageLoader.loadAvatar(user_info.getAvartar(), iv_avatar, R.drawable.common_default_avatar_40x40);
        tv_name.setText(user_info.getUsername());
        ResourceUtils.setMedalLevel(rl_medal_level, user_info);
        // A user without an id gets no profile link; the avatar and the name share one listener.
        if (!StringUtils.isEmpty(user_info.getUserid())) {
            UserClickListener userClickListener = new UserClickListener(context, user_info.getUserid());
            iv_avatar.setOnClickListener(userClickListener);
            tv_name.setOnClickListener(userClickListener);
        } else {
            // Clicks are switched off so that a listener set by an earlier bind of this holder
            // does not open another user's profile.
            iv_avatar.setClickable(false);
            tv_name.setClickable(false);
        }

        List<GameObj> win_items = earn_info.getWin_items();
        String game_count = earn_info.getGame_count();
        // The price text is the currency symbol followed by the total price passed through
        // GameCardBinder.formatNumberTwoDecimals.
        String price = ResourceUtils.getString(R.string.rmb_symbol) + GameCardBinder.formatNumberTwoDecimals(earn_info.getTotal_price());
        String desc = String.format(ResourceUtils.getString(R.string.roll_earn_desc), game_count, price);
        // The span range comes from the first place the price text appears in the formatted
        // sentence. The tint therefore covers the price as long as it appears there verbatim.
        int price_index = desc.indexOf(price);
        SpannableString spannableString = new SpannableString(desc);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.interactive_color)), price_index, price_index + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_roll_price_desc.setText(spannableString);

        if (inner_view != null) {
            ll_win_items.addView(inner_view);
        } else {
            addWinItemRows(context, ll_win_items, win_items, earn_info.getGame_count(), cover_width);
            // game_count is the total number of items won, while win_items holds only the
            // previews. For example, 8 won with 6 previews makes the whole card open the full
            // list.
            boolean is_more_list = NumberUtils.parseInt(game_count) > win_items.size();
            if (is_more_list) {
                // 显示打开列表按钮
                itemView.setOnClickListener(new WinItemsClickListener(context, earn_info, game_id));
            } else {
                // With nothing beyond the previews, the card itself is not clickable.
                itemView.setClickable(false);
            }
        }
    }

    public static void addWinItemRows(Context context, LinearLayout ll_win_items, List<GameObj> win_items, String game_count, int cover_width) {
        // Old rows are removed first, so binding again does not stack a second grid under the
        // first.
        ll_win_items.removeAllViews();
        // Rows of three, rounded up: 7 items give 3 rows, and an empty list gives none.
        int rows = (int) Math.ceil(win_items.size() * 1.0f / 3);
        int count_little = win_items.size();
        int count_int = NumberUtils.parseInt(game_count);
        // True when the count says more items were won than were sent. In that case the last
        // preview carries the total.
        boolean is_roll_more = count_int > count_little;
        for (int i = 0; i < rows; ++i) {
            LinearLayout item_ll = new LinearLayout(context);
            item_ll.setOrientation(LinearLayout.HORIZONTAL);
            int ll_padding = DisplayUtils.dp2px(context, 10.0f);
            int item_margin = DisplayUtils.dp2px(context, 4.0f);
            // Only the first row gets top padding. Later rows rely on the bottom padding of the
            // row above, so every gap between rows is 10dp rather than 20dp.
            if (i == 0) {
                // 首行不重复padding
                item_ll.setPadding(ll_padding, ll_padding, ll_padding, ll_padding);
            } else {
                item_ll.setPadding(ll_padding, 0, ll_padding, ll_padding);
            }
            // Full rows hold 3 and the last partial row holds the remainder. With 7 items, rows 0
            // and 1 get 3 each and row 2 gets 7 % 3 = 1. Because rows is rounded up, the remainder
            // branch only runs when the remainder is non-zero.
            int cols = (i + 1) * 3 <= count_little ? 3 : count_little % 3;
            for (int j = 0; j < cols; ++j) {
                int coach_item_index = i * 3 + j;
                GameObj coach_item = win_items.get(coach_item_index);
                View coupon_view = LayoutInflater.from(context).inflate(R.layout.item_coupon_preview, item_ll, false);
                String num = null;
                // Marks only the final preview. For example, 6 previews of 8 won puts a label
                // showing 8 on the sixth.
                if (coach_item_index == count_little - 1 && is_roll_more) {
                    // 最后多的一个额外显示数量
                    num = game_count;
                }
                bindCouponView(new BaseRecyclerAdapter.ViewHolder(R.layout.item_coupon_preview, coupon_view), coach_item, num, cover_width);
                // The first column sits flush; each later column gets 4dp of left padding as the
                // gap between covers.
                if (j == 0) {
                    coupon_view.setPadding(0, 0, 0, 0);
                } else {
                    coupon_view.setPadding(item_margin, 0, 0, 0);
                }
                item_ll.addView(coupon_view);
            }
            ll_win_items.addView(item_ll);
        }
    }

    /**
     * Sizes the cover, loads its image, price and name, and shows the count label when preview_num
     * is non-empty. It links to the game only if the item has a Steam app id.
     */
    public static void bindCouponView(BaseRecyclerAdapter.ViewHolder holder, GameObj coach_item, String preview_num, int cover_width) {
        ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_scrim = (TextView) holder.getView(R.id.tv_scrim);
        View itemView = holder.getItemView();
        Context context = itemView.getContext();

        // 计算封面大小
        int image_width = cover_width;
        // Height keeps a 116:54 ratio to the width, rounded to the nearest pixel. A width of 200
        // gives 200 * 54 / 116 = 93.1, plus 0.5, cast to 93.
        int image_height = (int) (image_width * 54f / 116 + 0.5f);
        ViewGroup.LayoutParams lp = iv_image.getLayoutParams();
        // Layout params are reassigned only when the size differs, which avoids a relayout when
        // the view is rebound at the same size.
        if (lp.width != image_width || lp.height != image_height) {
            lp.width = image_width;
            lp.height = image_height;
            iv_image.setLayoutParams(lp);
        }
        ImageLoader.loadImageWithPlaceholder(coach_item.getImage(), iv_image, R.drawable.common_default_placeholder_375x210);
        GameCardBinder.bindPriceView(holder, coach_item, false, false);
        tv_name.setText(coach_item.getName());
        if (!StringUtils.isEmpty(preview_num)) {
            tv_scrim.setText(String.format(context.getResources().getString(R.string.total_roll_item_num_format), preview_num));
            tv_scrim.setVisibility(View.VISIBLE);
        } else {
            tv_scrim.setVisibility(View.GONE);
        }
        // The game page is opened with the Steam app id, so without one the cover stays
        // unclickable.
        if (!StringUtils.isEmpty(coach_item.getSteam_appid())) {
            itemView.setOnClickListener(new GameClickListener(context, coach_item));
        } else {
            itemView.setClickable(false);
        }
    }

    /**
     * Opens the game details page for one won item.
     */
    static final class GameClickListener implements View.OnClickListener {
        /**
         * A static join-point description, built once when the class loads. onClick combines it
         * with each click's receiver and view.
         */
        private static JoinPoint.StaticPart joinPoint = null;

        static {
            initJoinPoint();
        }

        private final GameObj game;
        private final Context context;

        GameClickListener(Context context, GameObj game) {
            this.context = context;
            this.game = game;
        }

        private static void initJoinPoint() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameRollUtils.java", GameClickListener.class);
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRollUtils$1", "android.view.View", "v", "", "void"), 62);
        }

        private static final void openSteamGame(GameClickListener listener, View v, org.aspectj.lang.JoinPoint point) {
            // Builds the details intent from the item's source and Steam app id, together with the
            // signed-in user's Steam id and user id.
            listener.context.startActivity(GameDetailsActivity.buildChannelIntent(listener.context, listener.game.getH_src(), listener.game.getSteam_appid(), null, null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
        }

        /**
         * The join point's only argument is the clicked view, so the loop runs the action at most
         * once. The TabItem branch would check the tab's own view if a tab item were passed
         * instead. A click refused by ClickFilter does nothing.
         */
        private static final void aroundOnClick(GameClickListener listener, View v, org.aspectj.lang.JoinPoint point, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
            Object[] args = joinPoint.getArgs();
            for (Object object : args) {
                if (object instanceof View) {
                    View tabItemView = (View) object;
                    if (ClickFilter.isClickAllowed(tabItemView)) {
                        openSteamGame(listener, v, joinPoint);
                    }
                } else if (object instanceof EZTabLayout.TabItem) {
                    EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) object;
                    if (ClickFilter.isClickAllowed(tabItem.view)) {
                        openSteamGame(listener, v, joinPoint);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // This listener serves as both the join point's this and its target, with v as the
            // single argument.
            org.aspectj.lang.JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, v);
            aroundOnClick(this, v, point, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) point);
        }
    }

    /**
     * Opens the profile of the user who owns the winnings card.
     */
    static final class UserClickListener implements View.OnClickListener {

        private static JoinPoint.StaticPart joinPoint = null;

        static {
            initJoinPoint();
        }

        private final Context context;
        private final String userid;

        UserClickListener(Context context, String userid) {
            this.context = context;
            this.userid = userid;
        }

        private static void initJoinPoint() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameRollUtils.java", GameRollUtils.UserClickListener.class);
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRollUtils$2", "android.view.View", "v", "", "void"), 134);
        }

        private static final void openUserProfile(GameRollUtils.UserClickListener listener, View v, org.aspectj.lang.JoinPoint point) {
            LinkRouter.toUserProfile(listener.context, listener.userid, null).start();
        }

        private static final void aroundOnClick(GameRollUtils.UserClickListener listener, View v, org.aspectj.lang.JoinPoint point, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
            Object[] args = joinPoint.getArgs();
            for (Object object : args) {
                if (object instanceof View) {
                    View tabItemView = (View) object;
                    if (ClickFilter.isClickAllowed(tabItemView)) {
                        openUserProfile(listener, v, joinPoint);
                    }
                } else if (object instanceof EZTabLayout.TabItem) {
                    EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) object;
                    if (ClickFilter.isClickAllowed(tabItem.view)) {
                        openUserProfile(listener, v, joinPoint);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            org.aspectj.lang.JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, v);
            aroundOnClick(this, v, point, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) point);
        }
    }

    /**
     * Opens the full list of a user's winnings when the card shows fewer items than were won.
     */
    static final class WinItemsClickListener implements View.OnClickListener {

        private static JoinPoint.StaticPart joinPoint = null;

        static {
            initJoinPoint();
        }

        private final Context context;
        private final GameRollEarnInfoObj earn_info;
        /**
         * Holds the game id that bindRollEarnView passes in, which is forwarded to the win-info
         * screen.
         */
        private final String source;

        WinItemsClickListener(Context context, GameRollEarnInfoObj earn_info, String source) {
            this.context = context;
            this.earn_info = earn_info;
            this.source = source;
        }

        private static void initJoinPoint() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameRollUtils.java", GameRollUtils.WinItemsClickListener.class);
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRollUtils$3", "android.view.View", "v", "", "void"), 164);
        }

        private static final void openWinInfo(GameRollUtils.WinItemsClickListener listener, View v, org.aspectj.lang.JoinPoint point) {
            listener.context.startActivity(GameRollUserWinInfoActivity.newIntent(listener.context, listener.earn_info, listener.source));
        }

        private static final void aroundOnClick(GameRollUtils.WinItemsClickListener listener, View v, org.aspectj.lang.JoinPoint point, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
            Object[] args = joinPoint.getArgs();
            for (Object object : args) {
                if (object instanceof View) {
                    View tabItemView = (View) object;
                    if (ClickFilter.isClickAllowed(tabItemView)) {
                        openWinInfo(listener, v, joinPoint);
                    }
                } else if (object instanceof EZTabLayout.TabItem) {
                    EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) object;
                    if (ClickFilter.isClickAllowed(tabItem.view)) {
                        openWinInfo(listener, v, joinPoint);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Same wrapping as the other listeners: the click goes through aroundOnClick, which
            // consults ClickFilter before openWinInfo runs.
            org.aspectj.lang.JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, v);
            aroundOnClick(this, v, point, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) point);
        }
    }
}

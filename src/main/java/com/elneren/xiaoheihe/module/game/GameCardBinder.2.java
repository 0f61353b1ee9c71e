package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.game.CommonAccountInfo;
import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.module.account.SteamDetailActivity;
import com.elneren.xiaoheihe.module.common.component.IxriLinAvatarView;
import com.elneren.xiaoheihe.module.common.component.shinebuttonlib.ShineButton;
import com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment;
import com.elneren.xiaoheihe.module.game.ac.DACPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.aco.ACOGameDataFragment;
import com.elneren.xiaoheihe.module.game.aco.ACOPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment;
import com.elneren.xiaoheihe.module.game.apex.ApexPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.blstar.BLStarPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.blstar.BLStarPlayerOverViewFragment;
import com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment;
import com.elneren.xiaoheihe.module.game.codwz.CODWZPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.component.GameRateStarView;
import com.elneren.xiaoheihe.module.game.csgo.CSGOGameDataFragment;
import com.elneren.xiaoheihe.module.game.csgo.CSGOPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.csgo5e.CSGO5EGameDataFragment;
import com.elneren.xiaoheihe.module.game.csgo5e.CSGO5EPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5GameDataFragment;
import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5PlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.destiny2.Destiny2GameDataFragment;
import com.elneren.xiaoheihe.module.game.destiny2.Destiny2PlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.eclipse.EclipseGameDataFragment;
import com.elneren.xiaoheihe.module.game.eclipse.EclipsePlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.epic.EpicDetailActivity;
import com.elneren.xiaoheihe.module.game.fn.FnGameDataFragment;
import com.elneren.xiaoheihe.module.game.fn.FnPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity;
import com.elneren.xiaoheihe.module.game.ow.OWGameDataFragment;
import com.elneren.xiaoheihe.module.game.ow.OWPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment;
import com.elneren.xiaoheihe.module.game.pubg.PUBGPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment;
import com.elneren.xiaoheihe.module.game.r6.R6PlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.xbox.XboxDetailActivity;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.TagSpan;
import com.elneren.xiaoheihe.view.TagStyle;
import java.util.List;

/**
 * Static helpers that bind game card rows in recycler lists and route a game key to its data
 * fragment or player overview screen. Every binder sets each view on every call, because holders
 * are reused between rows.
 */
public class GameCardBinder {

    /**
     * "1" marks the up button as checked, "2" highlights the down icon instead, and any other
     * value clears both. Both colours are set in every branch so a reused holder shows no stale
     * state.
     */
    public static void bindAwardState(BaseRecyclerAdapter.ViewHolder holder, LinkInfoObj linkInfoObj, boolean enabled) {
        ShineButton shineButton = holder.getView(R.id.sb_up);
        TextView textViewUp = holder.getView(R.id.tv_up);
        ImageView ivDown = holder.getView(R.id.iv_down);
        Context context = shineButton.getContext();
        // A count that parses to 0 or less shows the useful label. Any other count is shown as the
        // raw string from the link.
        if (NumberUtils.parseInt(linkInfoObj.getLink_award_num()) > 0) {
            textViewUp.setText(linkInfoObj.getLink_award_num());
        } else {
            textViewUp.setText(context.getResources().getString(R.string.useful));
        }
        if ("1".equals(linkInfoObj.getIs_award_link())) {
            // enabled is passed as the second argument of setChecked. bindAwardStateNoAnim always
            // passes false.
            shineButton.setChecked(true, enabled);
            textViewUp.setTextColor(context.getResources().getColor(R.color.interactive_color));
            ivDown.setColorFilter(context.getResources().getColor(R.color.normal_operate_color));
        } else if ("2".equals(linkInfoObj.getIs_award_link())) {
            shineButton.setChecked(false);
            textViewUp.setTextColor(context.getResources().getColor(R.color.text_hint_color));
            ivDown.setColorFilter(context.getResources().getColor(R.color.interactive_color));
        } else {
            shineButton.setChecked(false);
            textViewUp.setTextColor(context.getResources().getColor(R.color.text_hint_color));
            ivDown.setColorFilter(context.getResources().getColor(R.color.normal_operate_color));
        }
    }

    /**
     * A null list returns null. Every element must have a non-null game_stat, because equals is
     * called on it. A null type matches nothing, and with duplicates the first match wins.
     */
    public static CommonAccountInfo findAccountInfo(List<CommonAccountInfo> list, String type) {
        if (list == null) {
            return null;
        }
        for (CommonAccountInfo commonAccountInfo : list) {
            if (commonAccountInfo.getGame_stat().equals(type)) {
                return commonAccountInfo;
            }
        }
        return null;
    }

    /**
     * Maps a numeric appid string to the short type key that getPlayerOverviewIntent expects. Any
     * appid not listed gives null, and so does a null appid.
     */
    public static String getGameType(String appid) {
        if ("578080".equals(appid)) {
            return "pubg";
        } else if ("359550".equals(appid)) {
            return "r6";
        } else if ("900000010".equals(appid)) {
            return "fn";
        } else if ("99924298".equals(appid)) {
            return "aco";
        } else if ("900000061".equals(appid)) {
            return "dac";
        } else if ("900000058".equals(appid)) {
            return "apex";
        } else if ("900000012".equals(appid)) {
            return "ow";
        } else if ("1085660".equals(appid)) {
            return "destiny2";
        } else if ("99923345".equals(appid)) {
            return "eclipse";
        } else if ("900005849".equals(appid)) {
            return "cod16";
        } else if ("psn_card".equals(appid)) {
            return "psn";
        } else if ("730".equals(appid)) {
            return "csgob5";
        } else {
            return null;
        }
    }

    /**
     * Switches on the raw appid, not on the key from getGameType. Only the "730" branch reads
     * type, and an unknown type there falls back to the plain CSGO fragment.
     */
    public static Fragment getGameDataFragment(String appid, String type, String userid, String plat, String keyword) {
        if ("578080".equals(appid)) {
            return PUBGGameDataFragment.newInstance(plat, keyword);
        } else if ("359550".equals(appid)) {
            return R6GameDataFragment.newInstance(keyword);
        } else if ("900000010".equals(appid)) {
            return FnGameDataFragment.newInstance(keyword);
        } else if ("900000061".equals(appid)) {
            return AcGameDataFragment.newInstance(keyword, userid);
        } else if ("99924298".equals(appid)) {
            return ACOGameDataFragment.newInstance(keyword);
        } else if ("900000058".equals(appid)) {
            return ApexGameDataFragment.newInstance(keyword);
        } else if ("900000012".equals(appid)) {
            return OWGameDataFragment.newInstance(keyword);
        } else if ("1085660".equals(appid)) {
            return Destiny2GameDataFragment.newInstance(keyword);
        } else if ("99923345".equals(appid)) {
            return EclipseGameDataFragment.newInstance(keyword);
        } else if ("900005849".equals(appid)) {
            return CODWZGameDataFragment.newInstance(keyword);
        } else if ("730".equals(appid)) {
            if ("b5".equals(type)) {
                return CSGOB5GameDataFragment.newInstance(keyword);
            } else if ("5e".equals(type)) {
                return CSGO5EGameDataFragment.newInstance(keyword);
            } else {
                return CSGOGameDataFragment.newInstance(keyword);
            }
        } else if ("99924754".equals(appid)) {
            return BLStarPlayerOverViewFragment.newInstance(keyword, userid);
        }
        return null;
    }

    public static void bindRecommendGameList(BaseRecyclerAdapter.ViewHolder holder, RecommendGameListItemObj recommendGameListItemObj, int imgHeight) {
        Context context = holder.getConvertView().getContext();
        ImageView iv_img = holder.getView(R.id.iv_img);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_desc = holder.getView(R.id.tv_desc);

        // Layout params are assigned only when the height differs, because setLayoutParams
        // requests a new layout on every call.
        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
        if (layoutParams.height != imgHeight) {
            layoutParams.height = imgHeight;
            iv_img.setLayoutParams(layoutParams);
        }

        ImageLoader.loadRoundedImage(recommendGameListItemObj.getBg_img(), iv_img, DisplayUtils.dp2px(context, 2.0f), R.drawable.common_default_placeholder_375x210);

        tv_title.setText(recommendGameListItemObj.getTitle());
        tv_desc.setText(String.format(context.getResources().getString(R.string.count_of_game), recommendGameListItemObj.getCount()));

        // The listener is replaced on every bind so a reused row opens its current item.
        holder.getConvertView().setOnClickListener(new CompilationDetailClickListener(context, recommendGameListItemObj));
    }

    /**
     * Despite its name, appid here is a type key such as "pubg" or "steam", not a numeric appid.
     * An unknown key returns null, so callers must check before starting the intent.
     */
    public static Intent getPlayerOverviewIntent(Context context, String appid, String plat, String userid) {
        if ("pubg".equals(appid)) {
            return PUBGPlayerOverViewActivity.newIntent(context, userid, plat);
        } else if ("r6".equals(appid)) {
            return R6PlayerOverViewActivity.createIntentWithUser(context, userid, null, plat);
        } else if ("fn".equals(appid)) {
            // Fn takes a single keyword, so plat stands in when userid is empty.
            String keyword = StringUtils.isEmpty(userid) ? plat : userid;
            return FnPlayerOverViewActivity.newIntent(context, keyword);
        } else if ("dac".equals(appid)) {
            return DACPlayerOverViewActivity.createIntentWithUserId(context, userid, null, plat);
        } else if ("aco".equals(appid)) {
            return ACOPlayerOverViewActivity.createIntentWithUserId(context, userid, null, plat);
        } else if ("apex".equals(appid)) {
            return ApexPlayerOverViewActivity.newIntent(context, userid, null, plat);
        } else if ("ow".equals(appid)) {
            return OWPlayerOverViewActivity.newIntent(context, userid, null, plat);
        } else if ("destiny2".equals(appid)) {
            return Destiny2PlayerOverViewActivity.newIntent(context, userid, null, plat);
        } else if ("eclipse".equals(appid)) {
            return EclipsePlayerOverViewActivity.createIntentWithUserId(context, userid, null, plat);
        } else if ("cod16".equals(appid)) {
            return CODWZPlayerOverViewActivity.newIntent(context, userid, null, plat);
        } else if ("csgob5".equals(appid)) {
            return CSGOB5PlayerOverViewActivity.newIntent(context, userid, null, plat);
        } else if ("csgo".equals(appid)) {
            return CSGOPlayerOverViewActivity.newIntent(context, userid, null, plat);
        } else if ("csgo5e".equals(appid)) {
            return CSGO5EPlayerOverViewActivity.newIntent(context, userid, null, plat);
        } else if ("blstar".equals(appid)) {
            return BLStarPlayerOverViewActivity.createIntent(context, userid, plat);
        } else if ("steam".equals(appid)) {
            return SteamDetailActivity.createIntent(context, plat, userid);
        } else if ("switch".equals(appid)) {
            return SwitchDetailActivity.newIntent(context, plat, 1);
        } else if ("xbox".equals(appid)) {
            return XboxDetailActivity.newIntent(context, userid, plat);
        } else if ("epic".equals(appid)) {
            return EpicDetailActivity.getIntent3(context, plat);
        }
        return null;
    }

    public static void bindAwardStateNoAnim(BaseRecyclerAdapter.ViewHolder holder, LinkInfoObj link) {
        bindAwardState(holder, link, false);
    }

    public static void bindGameComment(BaseRecyclerAdapter.ViewHolder holder, LinkInfoObj link, boolean enabled) {
        IxriLinAvatarView iv_avatar = holder.getView(R.id.avatar);
        TextView tv_username = holder.getView(R.id.tv_username);
        RelativeLayout rl_medal_level = holder.getView(R.id.rl_medal_level);
        TextView tv_official_reply = holder.getView(R.id.tv_official_reply);
        GameRateStarView ll_rating = holder.getView(R.id.ll_rating);
        ViewGroup vg_tag = holder.getView(R.id.vg_tag);
        TextView tv_play_state = holder.getView(R.id.tv_play_state);
        TextView tv_description = holder.getView(R.id.tv_description);
        TextView tv_create_at = holder.getView(R.id.tv_create_at);
        View convertView = holder.getConvertView();
        Context context = iv_avatar.getContext();

        if (link.getUser() != null) {
            // Link tag "14" hides the star rating and leaves only the tag group.
            if ("14".equals(link.getLink_tag()) && vg_tag != null) {
                ll_rating.setVisibility(View.GONE);
                vg_tag.setVisibility(View.VISIBLE);
            } else {
                ll_rating.setVisibility(View.VISIBLE);
                vg_tag.setVisibility(View.VISIBLE);
            }
            //加载头像
            if (enabled) {
                iv_avatar.setAvatar(link.getUser().getAvartar(), link.getUser().getAvatar_decoration());
            } else {
                iv_avatar.setAvatar(link.getUser().getAvartar(), DisplayUtils.dp2px(context, 2.0f));
            }
            // Links with source_info get no profile click and a zero rating, whatever their score.
            if (link.getSource_info() != null) {
                iv_avatar.setOnClickListener(null);
                ll_rating.setRating(0.0f);
            } else {
                iv_avatar.setOnClickListener(new UserProfileClickListener(link, context));
                ll_rating.setRating(NumberUtils.parseFloat(link.getScore()));
            }
            tv_username.setText(link.getUser().getUsername());
            ResourceUtils.setMedalLevel(rl_medal_level, link.getUser());

            // Outside tag "14", play state shows only when it is non-empty. Under tag "14" it
            // always shows, even when empty.
            if (!StringUtils.isEmpty(link.getPlay_state()) && !"14".equals(link.getLink_tag())) {
                tv_play_state.setVisibility(View.VISIBLE);
                tv_play_state.setText(link.getPlay_state());
            } else if (!"14".equals(link.getLink_tag())) {
                tv_play_state.setVisibility(View.GONE);
            } else {
                tv_play_state.setText(link.getPlay_state());
                tv_play_state.setVisibility(View.VISIBLE);
            }
        }
        if ("1".equals(link.getOfficial_reply())) {
            tv_official_reply.setVisibility(View.VISIBLE);
        } else {
            tv_official_reply.setVisibility(View.GONE);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        KeyDescObj special_tag = link.getSpecial_tag();
        if (special_tag != null) {
            String name = special_tag.getName();
            int nameColor = ResourceUtils.parseColor(special_tag.getColor());
            int nameTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_10);
            int nameTextColor = context.getResources().getColor(R.color.white);
            int borderWidth = DisplayUtils.dp2px(context, 1);

            // The span covers only the name, from 0 to name.length. The trailing space stays
            // unstyled as a gap before the description.
            ssb.append(name).append(" ");
            ssb.setSpan(new TagSpan(new TagStyle(name, nameTextSize, nameTextColor, nameColor, nameColor, borderWidth, DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 2)), 0), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ssb.append(link.getDescription());
        tv_description.setText(ssb);


        String create_desc;
        // Modified time is shown only when it is strictly later than the creation time. For
        // example, create 1000 with modify 1000 shows the creation time, while modify 1001 shows
        // the modified format. Unparsable values go through NumberUtils.parseLong before this
        // comparison.
        if (NumberUtils.parseLong(link.getModify_at()) > NumberUtils.parseLong(link.getCreate_at())) {
            //有修改过
            create_desc = String.format(context.getResources().getString(R.string.modify_at_format), DateUtils.formatTime(context, NumberUtils.parseLong(link.getModify_at())));
        } else {
            create_desc = DateUtils.formatTime(context, NumberUtils.parseLong(link.getCreate_at()));
        }
        int comment_num = NumberUtils.parseInt(link.getComment_num());
        // The count suffix is added only for positive counts. With 5 comments the text becomes the
        // time, then " · 5", then the comment string.
        if (comment_num > 0) {
            create_desc = create_desc + " · " + comment_num + context.getResources().getString(R.string.comment);
        }
        tv_create_at.setText(create_desc);

        bindAwardStateNoAnim(holder, link);

        // Disabled rows clear the click listener so a reused holder cannot open a previous link.
        if (!enabled) {
            convertView.setOnClickListener(null);
        } else {
            convertView.setOnClickListener(new LinkInfoClickListener(link, context));
        }
    }
}

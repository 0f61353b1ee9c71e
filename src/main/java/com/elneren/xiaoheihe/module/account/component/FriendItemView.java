package com.elneren.xiaoheihe.module.account.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ImageLoader;

/**
 * A friend row of a game platform list: rank, avatar, name (with a mark on the user's own row),
 * achievement points and presence, plus the app account the friend linked or, without one, the
 * invite entry. A platform friend row shows no presence.
 */
public class FriendItemView extends LinearLayout {
    private final TextView tvRank;
    private final ImageView ivAvatar;
    private final TextView tvAvatar;
    private final TextView tvNickname;
    private final TextView tvMe;
    private final TextView tvStatus;
    private final View vgIxrilin;
    private final ImageView ivIxrilinAvatar;
    private final TextView tvIxrilinNickname;
    private final TextView tvAchievement;
    private final TextView tvInvite;
    private boolean platformFriend;

    public FriendItemView(Context context) {
        this(context, null);
    }

    public FriendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_friend_item, this);
        tvRank = findViewById(R.id.tv_rank);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvAvatar = findViewById(R.id.tv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvMe = findViewById(R.id.tv_me);
        tvStatus = findViewById(R.id.tv_status);
        vgIxrilin = findViewById(R.id.vg_ixrilin);
        ivIxrilinAvatar = findViewById(R.id.iv_ixrilin_avatar);
        tvIxrilinNickname = findViewById(R.id.tv_ixrilin_nickname);
        tvAchievement = findViewById(R.id.tv_achievement);
        tvInvite = findViewById(R.id.tv_invite);
    }

    public void setPlatformFriend(boolean platformFriend) {
        this.platformFriend = platformFriend;
        if (platformFriend) {
            tvStatus.setVisibility(GONE);
        }
    }

    public void setShowRank(boolean show) {
        tvRank.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRank(String rank) {
        tvRank.setText(rank);
    }

    public void setShowAchievement(boolean show) {
        tvAchievement.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAchievementPoint(Object point) {
        tvAchievement.setText(String.valueOf(point));
    }

    public void setIsMe(boolean me) {
        tvMe.setVisibility(me ? VISIBLE : GONE);
    }

    public void setNickName(String name) {
        tvNickname.setText(name);
    }

    /** The picture avatar; it clears an initial drawn on getTextAvartar(). */
    public void setAvartar(String url) {
        tvAvatar.setText(null);
        tvAvatar.setBackground(null);
        ImageLoader.loadAvatar(url, ivAvatar);
    }

    /** Lies over the picture, for an avatar drawn as the name's initial on a colour. */
    public TextView getTextAvartar() {
        return tvAvatar;
    }

    public void setShowStatus(boolean show) {
        tvStatus.setVisibility(show && !platformFriend ? VISIBLE : GONE);
    }

    public void setStatusText(String text) {
        tvStatus.setText(text);
    }

    public void setStatusColor(int color) {
        tvStatus.setTextColor(color);
    }

    public void setIxrilinAvartar(String url) {
        vgIxrilin.setVisibility(VISIBLE);
        ImageLoader.loadAvatar(url, ivIxrilinAvatar);
    }

    /** A null name hides the linked account (a row reused for a friend without one). */
    public void setIxrilinNickName(String name) {
        vgIxrilin.setVisibility(name == null ? GONE : VISIBLE);
        tvIxrilinNickname.setText(name);
    }

    /** Tapping the linked app account (not the whole row). */
    public void setIxrilinAccountClickListener(View.OnClickListener listener) {
        vgIxrilin.setOnClickListener(listener);
    }

    public void setShowInvite(boolean show) {
        tvInvite.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            vgIxrilin.setVisibility(GONE);
        }
    }
}

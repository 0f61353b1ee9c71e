/*
 * FrameLayout that inflates layout_gift and binds its name and avatar views through ButterKnife.
 * show(uid) looks up the member in the current room's channel data, fills in the name and avatar,
 * and makes the view visible. It then slides the view up while fading it in, and schedules it to
 * hide. Every constructor runs init, so the bound fields exist before show is called.
 */
package com.elneren.xiaoheihe.module.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.model.ChannelData;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.utils.ImageLoader;

public class GiftPopView extends FrameLayout {


    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    public GiftPopView(Context context) {
        super(context);
        init(context);
    }

    public GiftPopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void playEnterAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // Measuring with UNSPECIFIED makes getMeasuredHeight usable even before layout. The slide
        // therefore starts one full view height below the view's resting place.
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        animationSet.addAnimation(new TranslateAnimation(0, 0, getMeasuredHeight(), 0));
        animationSet.addAnimation(new AlphaAnimation(0, 1));
        // The set shares one duration, so the slide and the fade both take 1000 ms.
        animationSet.setDuration(1000);
        startAnimation(animationSet);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_gift, this);
        // Must follow inflate, because the generated binding looks up tv_name and iv_avatar among
        // the inflated children.
        ButterKnife.bind(this);
    }

    private void hide() {
        setVisibility(GONE);
    }

    public void show(String uid) {
        ChannelData channelData = ChatRoomManager.getInstance(getContext()).getRoomInfo();
        // If uid is not a known member, the raw uid is shown as the name.
        Member member = channelData.getMember(uid);
        if (member != null) {
            tv_name.setText(member.getName());
        } else {
            tv_name.setText(uid);
        }
        ImageLoader.loadImageWithPlaceholder(channelData.getMemberAvatar(uid),
                iv_avatar, R.drawable.default_avatar);
        setVisibility(VISIBLE);
        playEnterAnimation();
        // 1000 * 100 / 40 = 2500 ms, so the view hides 1.5 s after the 1 s enter animation ends.
        postDelayed(() -> hide(), 1000 * 100 / 40);
    }
}

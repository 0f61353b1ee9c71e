package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal;

import java.util.List;

/** Chat-room medals: a badge (icon and level title on the medal's colour) in a given layout. */
public class ColorUtils {

    /** The colour with its alpha set to the fraction (0 transparent, 1 opaque). */
    public static int applyAlpha(float alpha, int color) {
        return (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Fills the layout with the medal's badge. In a room the title is white; the large form is
     * taller (the level-up banner).
     */
    public static void setMedal(Context context, RelativeLayout layout, ChatroomMedal medal, boolean inRoom, boolean large) {
        layout.removeAllViews();
        if (medal == null) {
            return;
        }
        int height = DisplayUtils.dp2px(context, large ? 24 : 16);
        LinearLayout badge = new LinearLayout(context);
        badge.setGravity(Gravity.CENTER_VERTICAL);
        badge.setPadding(height / 4, 0, height / 4, 0);
        badge.setBackground(DisplayUtils.getRoundDrawable(height / 2, ResourceUtils.parseColor(medal.getBgcolor())));
        ImageView icon = new ImageView(context);
        ImageLoader.loadImage(medal.getImg(), icon);
        badge.addView(icon, new LinearLayout.LayoutParams(height, height));
        TextView title = new TextView(context);
        title.setText(medal.getTitle());
        title.setTextSize(large ? 12 : 10);
        title.setTextColor(inRoom ? 0xFFFFFFFF : ResourceUtils.getColor(com.elneren.xiaoheihe.R.color.text_primary_color));
        badge.addView(title);
        layout.addView(badge, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
    }

    /** One badge a medal, in order; none (and no space) for an empty list. */
    public static void setMedals(Context context, ViewGroup group, List<ChatroomMedal> medals) {
        group.removeAllViews();
        if (medals == null) {
            return;
        }
        for (ChatroomMedal medal : medals) {
            RelativeLayout layout = new RelativeLayout(context);
            setMedal(context, layout, medal, false, false);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DisplayUtils.dp2px(context, 4);
            group.addView(layout, params);
        }
    }
}

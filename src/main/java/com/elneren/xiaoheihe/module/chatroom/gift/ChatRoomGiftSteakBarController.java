/*
 * Shows incoming gift streaks on two bars and queues the rest by effect level. onGiftStreak first
 * tries a bar already showing the same streak, then an idle bar. Failing both, it starts the exit
 * of a lower-level bar. Any gift not placed goes into one of three tier queues, where a repeat of
 * a queued streak raises that entry's count instead of adding a new one. When a bar reports
 * through onStreakFinished, it shows the head of the highest non-empty queue.
 */
package com.elneren.xiaoheihe.module.chatroom.gift;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.chatroom.model.GiftStreakInfo;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomGiftSteakBarController extends LinearLayout implements ChatRoomGiftStreakBar.StreakListener {
    /**
     * Level 3 and above is the high tier, 2 the middle, and anything lower, including a missing
     * level read as 0, the low tier.
     */
    private static final int MEDIUM_LEVEL = 2;

    private ViewGroup streakGroup;
    private ChatRoomGiftStreakBar streakBar1;
    private ChatRoomGiftStreakBar streakBar2;

    private List<GiftStreakInfo> lowTierList = new ArrayList<>();
    private List<GiftStreakInfo> midTierList = new ArrayList<>();
    private List<GiftStreakInfo> highTierList = new ArrayList<>();

    public ChatRoomGiftSteakBarController(Context context) {
        super(context);

        initViews(context);
    }


    private void addToStreakList(GiftStreakInfo giftStreakInfo) {
        int effectLevel = getEffectLevel(giftStreakInfo);
        List<GiftStreakInfo> targetList;
        
        if (effectLevel >= 3) {
            targetList = highTierList;
        } else if (effectLevel >= MEDIUM_LEVEL) {
            targetList = midTierList;
        } else {
            targetList = lowTierList;
        }

        // A matching queued streak gets its count raised by one and no entry is added, even when
        // the low queue is full.
        boolean matched = false;
        if (!StringUtils.isEmpty(targetList)) {
            for (GiftStreakInfo existing : targetList) {
                if (giftStreakInfo.isGiftStreak(existing)) {
                    matched = true;
                    existing.setStreakcount(existing.getStreakcount() + 1);
                    break;
                }
            }
        }
        if (!matched) {
            // 处理最低优先级队列大小限制
            if (targetList == lowTierList && targetList.size() >= 100) {
                return;
            }
            targetList.add(giftStreakInfo);
        }
    }


    public ChatRoomGiftSteakBarController(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChatRoomGiftSteakBarController(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChatRoomGiftSteakBarController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }


    private boolean tryAddToFreeBar(GiftStreakInfo giftStreakInfo) {
        // Children are checked in layout order, and each must be a ChatRoomGiftStreakBar or the
        // cast fails.
        for (int i = 0; i < streakGroup.getChildCount(); i++) {
            ChatRoomGiftStreakBar child = (ChatRoomGiftStreakBar) streakGroup.getChildAt(i);
            if (!child.isActive()) {
                child.show(giftStreakInfo);
                return true;
            }
        }
        return false;
    }

    // 新礼物等级更高时结束较低等级的特效条，新礼物本身仍进入等待队列
    private boolean tryReplaceBar(GiftStreakInfo giftStreakInfo) {
        int level = getEffectLevel(giftStreakInfo);
        int bar1Level = getEffectLevel(streakBar1.getmCurrentStreak());
        int bar2Level = getEffectLevel(streakBar2.getmCurrentStreak());

        // Example: a new level 3 with bars at 1 and 2 ends bar 1. If both bars are at 1, the bar
        // with the smaller start time exits, and equal start times pick bar 2. If only one bar is
        // lower, that bar exits; if neither is, no bar changes.
        if (level > bar1Level && level > bar2Level) {
            if (bar1Level == bar2Level) {
                if (streakBar1.getStartTime() < streakBar2.getStartTime()) {
                    streakBar1.startExitAnimation();
                } else {
                    streakBar2.startExitAnimation();
                }
            } else if (bar1Level > bar2Level) {
                streakBar2.startExitAnimation();
            } else {
                streakBar1.startExitAnimation();
            }
        } else if (level > bar1Level) {
            streakBar1.startExitAnimation();
        } else if (level > bar2Level) {
            streakBar2.startExitAnimation();
        }
        // Returns false in every branch, so onGiftStreak always goes on to queue the gift.
        return false;
    }

    private boolean tryUpdateExistingBar(GiftStreakInfo giftStreakInfo) {
        for (int i = 0; i < streakGroup.getChildCount(); i++) {
            ChatRoomGiftStreakBar child = (ChatRoomGiftStreakBar) streakGroup.getChildAt(i);
            if (child.isActive() && giftStreakInfo.isGiftStreak(child.getmCurrentStreak())) {
                // In states 1 and 3 only the count is updated, and in state 2 updateStreak is
                // called; in any other state this match is skipped and the loop continues.
                if (child.getCurrentState() == 3 || child.getCurrentState() == 1) {
                    child.updateStreakCount(giftStreakInfo);
                    return true;
                } else if (child.getCurrentState() == 2) {
                    child.updateStreak(giftStreakInfo);
                    return true;
                }
            }
        }
        return false;
    }

    private int getEffectLevel(GiftStreakInfo giftStreakInfo) {
        return giftStreakInfo.getGiftItem().getEffect_level() != null
                ? giftStreakInfo.getGiftItem().getEffect_level()
                : 0;
    }

    private void initViews(Context context) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_gift_streakbar_controller, this);
        streakGroup = view.findViewById(R.id.streak_bar_group);
        streakBar1 = view.findViewById(R.id.streak_bar_1);
        streakBar2 = view.findViewById(R.id.streak_bar_2);
        // Both bars report back to this controller, which is how a finished bar receives the next
        // queued streak.
        streakBar1.setmListener(this);
        streakBar2.setmListener(this);
    }

    @Override
    public void onStreakFinished(ChatRoomGiftStreakBar streakBar) {
        // The high queue is emptied before the middle one and the middle before the low, each
        // first in, first out; if all are empty, nothing is shown.
        if (!StringUtils.isEmpty(highTierList)) {
            streakBar.show(highTierList.get(0));
            highTierList.remove(0);
        } else if (!StringUtils.isEmpty(midTierList)) {
            streakBar.show(midTierList.get(0));
            midTierList.remove(0);
        } else if (!StringUtils.isEmpty(lowTierList)) {
            streakBar.show(lowTierList.get(0));
            lowTierList.remove(0);
        }
    }

    public void resetAllBars() {
        for (int i = 0; i < streakGroup.getChildCount(); i++) {
            ChatRoomGiftStreakBar child = (ChatRoomGiftStreakBar) streakGroup.getChildAt(i);
            // Only the bars' animators are cancelled; queued streaks are kept.
            child.cancelAnimators();
        }
    }

    public void onGiftStreak(GiftStreakInfo giftStreakInfo) {
        if (tryUpdateExistingBar(giftStreakInfo)) {
            return;
        }
        
        if (tryAddToFreeBar(giftStreakInfo)) {
            return;
        }
        
        if (tryReplaceBar(giftStreakInfo)) {
            return;
        }
        
        addToStreakList(giftStreakInfo);
    }

}

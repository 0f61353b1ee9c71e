package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.bean.bbs.WikiListObj;

import java.util.ArrayList;
import java.util.List;

/**
 * A side bar of pinyin initials over a sorted list: touching an initial scrolls the list to the
 * first row with that initial; the list's scrolling marks the initial it shows. With the real
 * index the bar holds only the initials the rows have, otherwise A to Z and #.
 */
public class IndexBar extends View {
    private static final String ALL_INDEXES = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> indexes = new ArrayList<>();
    private final List<String> rowTags = new ArrayList<>();
    private boolean needRealIndex;
    private LinearLayoutManager layoutManager;
    private String selected;
    private boolean pressedShowText;
    private boolean pressed;
    private OnIndexPressedListener onIndexPressedListener;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** The rows of the list, in its order; each row's initial is its pinyin tag. */
    public void setSourceData(List<BBSTopicObj> topics) {
        rowTags.clear();
        for (BBSTopicObj topic : topics) {
            rowTags.add(topic.getPinyin_tag());
        }
        build();
    }

    /** As setSourceData, for the rows of a wiki list. */
    public void setData(List<WikiListObj> wikis) {
        rowTags.clear();
        for (WikiListObj wiki : wikis) {
            rowTags.add(wiki.getPinyin_tag());
        }
        build();
    }

    /** Makes the bar's initials from the rows set last (all of A to Z and # without the real index). */
    public IndexBar build() {
        indexes.clear();
        for (String tag : rowTags) {
            if (needRealIndex && tag != null && !indexes.contains(tag)) {
                indexes.add(tag);
            }
        }
        if (!needRealIndex) {
            for (char c : ALL_INDEXES.toCharArray()) {
                indexes.add(String.valueOf(c));
            }
        }
        invalidate();
        return this;
    }

    /** Whether the initial under the finger is drawn bold while the bar is pressed. */
    public IndexBar setPressedShowText(boolean pressedShowText) {
        this.pressedShowText = pressedShowText;
        return this;
    }

    /** Takes the bar's presses in place of its own scrolling of the list. */
    public void setmOnIndexPressedListener(OnIndexPressedListener listener) {
        this.onIndexPressedListener = listener;
    }

    /** A press on an initial (its position in the bar and its text), and the finger's release. */
    public interface OnIndexPressedListener {
        void onIndexPressed(int index, String text);

        void onIndexReleased();
    }

    public void setSelected(String index) {
        selected = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.isEmpty()) {
            return;
        }
        float rowHeight = (float) getHeight() / indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            boolean bold = pressed && pressedShowText && indexes.get(i).equals(selected);
            paint.setColor(indexes.get(i).equals(selected) ? Color.rgb(0x15, 0x65, 0xC0) : Color.GRAY);
            paint.setFakeBoldText(bold);
            canvas.drawText(indexes.get(i), getWidth() / 2f, rowHeight * (i + 0.7f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty() || getHeight() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressed = false;
            invalidate();
            if (onIndexPressedListener != null) {
                onIndexPressedListener.onIndexReleased();
            }
            return true;
        }
        pressed = true;
        int i = Math.max(0, Math.min(indexes.size() - 1, (int) (event.getY() * indexes.size() / getHeight())));
        if (onIndexPressedListener != null) {
            onIndexPressedListener.onIndexPressed(i, indexes.get(i));
            return true;
        }
        int row = rowTags.indexOf(indexes.get(i));
        if (row >= 0 && layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(row, 0);
        }
        setSelected(indexes.get(i));
        return true;
    }
}

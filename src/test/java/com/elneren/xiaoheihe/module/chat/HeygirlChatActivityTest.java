package com.elneren.xiaoheihe.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.sixyear.SixYearHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HeygirlChatActivityTest {
    @Test
    public void theEasterEggShowsItsFourMessagesAndIsMarkedFoundAfterTwoSeconds() {
        assertTrue(SixYearHelper.Companion.shouldShow("3"));
        HeygirlChatActivity a = Robolectric.buildActivity(HeygirlChatActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(4, rv.getAdapter().getItemCount());
        TextView first = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment);
        assertEquals("啊呀！这都被你找到了嘛！", first.getText().toString());
        assertTrue(first.isShown());
        assertTrue(rv.findViewHolderForAdapterPosition(1).itemView.isShown());
        assertTrue(SixYearHelper.Companion.shouldShow("3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(SixYearHelper.Companion.shouldShow("3"));
    }
}

package com.elneren.xiaoheihe.module.common.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {
    public static class Page extends BaseActivity {
        @Override
        public void installViews() {
            setContentView(R.layout.empty_view);
            mTitleBar.setTitle("标题");
            mTitleBar.setAction("保存");
            mTitleBar.showTitleTabLayout();
        }
    }

    @Test
    public void middleAreaShowsOneViewAndResetClearsActions() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        TitleBar bar = page.findViewById(R.id.tb_title);
        assertEquals(View.GONE, bar.getAppbarTitleTextView().getVisibility());
        assertEquals(View.VISIBLE, bar.getTitleTabLayout().getVisibility());
        View own = new View(page);
        bar.setContentView(own);
        assertEquals(View.GONE, bar.getTitleTabLayout().getVisibility());
        assertEquals(View.VISIBLE, bar.getAppbarActionTextView().getVisibility());
        bar.reset();
        assertEquals(View.GONE, own.getVisibility());
        assertEquals(View.GONE, bar.getAppbarActionTextView().getVisibility());
        bar.getAppbarNavButtonView().performClick();
        assertTrue(page.isFinishing());
    }
}

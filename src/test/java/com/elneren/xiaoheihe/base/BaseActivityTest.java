package com.elneren.xiaoheihe.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    public static class Page extends BaseActivity {
        int reloads;

        @Override
        public void installViews() {
            setContentView(R.layout.empty_view);
            showError();
        }

        @Override
        protected void reloadData() {
            reloads++;
            showContentView();
        }
    }

    @Test
    public void pageGetsTitleBarAndErrorViewRetries() {
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        Page page = controller.get();
        assertNotNull(page.mTitleBar);
        assertEquals(View.GONE, page.mTitleBarDivider.getVisibility());
        View content = page.getContentView();
        assertEquals(View.GONE, content.getVisibility());
        View error = ((ViewGroup) content.getParent()).getChildAt(1);
        error.performClick();
        assertEquals(1, page.reloads);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(page.isActive());
        controller.destroy();
        assertFalse(page.isActive());
    }
}

package com.elneren.hbcommon.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elneren.xiaoheihe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    public static class Part extends BaseFragment {
        TextView content;
        int refreshes;

        @Override
        public void installViews(View rootView) {
            content = new TextView(mContext);
            setContentView(content);
        }

        @Override
        protected void initData() {
            showError();
        }

        @Override
        protected void onRefresh() {
            refreshes++;
            showContentView();
        }
    }

    public static class Page extends BaseActivity {
        TextView content;

        @Override
        public void installViews() {
            content = new TextView(mInflater.getContext());
            setContentView(content);
        }
    }

    @Test
    public void errorViewClickRefreshes() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Part part = new Part();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
        assertEquals(View.GONE, part.content.getVisibility());
        View error = ((ViewGroup) part.content.getParent()).getChildAt(1);
        error.performClick();
        assertEquals(1, part.refreshes);
        assertEquals(View.VISIBLE, part.content.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(part.isActive());
        host.getSupportFragmentManager().beginTransaction().remove(part).commitNow();
        assertFalse(part.isActive());
    }

    @Test
    public void viewSetInInstallViewsSitsBelowTitleBar() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.vg_title).getVisibility());
        assertSame(page.content, page.getContentView());
        assertSame(page.getRootView(), ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    }
}

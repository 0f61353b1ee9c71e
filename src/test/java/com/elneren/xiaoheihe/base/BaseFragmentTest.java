package com.elneren.xiaoheihe.base;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    public static class Part extends BaseFragment {
        int loads;
        int refreshes;

        @Override
        public void initData() {
            loads++;
            showError();
        }

        @Override
        protected void onRefresh() {
            refreshes++;
            showContent();
        }
    }

    @Test
    public void errorViewClickRunsOnRefresh() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Part part = new Part();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
        part.getErrorView().performClick();
        assertEquals(1, part.loads);
        assertEquals(1, part.refreshes);
        assertEquals(View.GONE, part.getErrorView().getVisibility());
    }
}

package com.elneren.xiaoheihe.module.littleprogram;

import com.elneren.xiaoheihe.PhoneScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

/**
 * A mini-program opens in its host with the page its type names; a second page from inside the
 * host stacks over the first, the back key takes it away (also after the host is recreated), and
 * on the first page closes the host. The more button goes to the page on top.
 */
@RunWith(RobolectricTestRunner.class)
public class LittleProgramMainActivityTest {

    /** A mini-program page, registered for ServiceLoader in the test resources. */
    public static class Page extends LittleProgramFragment implements LittleProgramFragmentFactory {
        int menuOpened;

        @Override
        public Fragment createFragment(Map<String, ?> params) {
            return new Page();
        }

        @Override
        public void openActivityPage() {
            menuOpened++;
        }
    }

    @Test
    public void pagesStackInTheHostAndTheBackKeyUnstacksThem() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LittleProgramUtil.startLittleProgram(caller, Page.class.getName(), Collections.singletonMap("id", "1"));
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LittleProgramMainActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<LittleProgramMainActivity> controller = Robolectric.buildActivity(LittleProgramMainActivity.class, started).setup();
        LittleProgramMainActivity host = controller.get();
        Page first = (Page) host.getCurrentFragment();
        assertTrue(host.isFragmentStackEmpty());
        assertTrue(first.getView().isShown());

        LittleProgramUtil.startLittleProgram(host, Page.class.getName(), null);
        assertFalse(host.isFragmentStackEmpty());
        Page second = (Page) host.getCurrentFragment();
        assertTrue(first.isHidden());
        assertTrue(second.getView().isShown() && !first.getView().isShown());
        PhoneScreen.assertSeen(host.findViewById(R.id.vg_little_program_more));
        host.findViewById(R.id.vg_little_program_more).performClick();
        assertEquals(1, second.menuOpened);
        assertEquals(0, first.menuOpened);

        host = controller.recreate().get();
        assertFalse(host.isFragmentStackEmpty());
        host.onBackPressed();
        assertTrue(host.isFragmentStackEmpty());
        assertTrue(host.getCurrentFragment().getView().isShown());
        assertFalse(host.isFinishing());
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    /** A page's openWindow with mini_program "1" opens its address as the host's first page. */
    @Test
    public void aPagesMiniProgramOpensInTheHost() {
        com.elneren.xiaoheihe.module.webview.WebActionActivity page = com.elneren.xiaoheihe.module.mall.StoreTestKit.protocol(
                "{\"protocol_type\":\"openWindow\",\"mini_program\":\"1\",\"webview\":{\"url\":\"https://www.share-app.example/mini\"}}");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(LittleProgramMainActivity.class.getName(), started.getComponent().getClassName());
        LittleProgramMainActivity host = Robolectric.buildActivity(LittleProgramMainActivity.class, started).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.webkit.WebView web = com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView(host.getCurrentFragment().getView());
        PhoneScreen.assertSeen((android.view.View) web.getParent());
        assertEquals("https://www.share-app.example/mini", shadowOf(web).getLastLoadedUrl());
        PhoneScreen.assertSeen(host.findViewById(R.id.vg_little_program_exit));
    }
}

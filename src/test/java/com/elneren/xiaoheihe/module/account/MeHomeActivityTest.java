package com.elneren.xiaoheihe.module.account;

import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.common.component.TitleBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MeHomeActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** Someone's home shows their name and avatar; a tap on the avatar shows it large. */
    @Test
    public void theUserHomeLinkOpensThatUsersHomeAndBackCloses() throws Exception {
        SettingsTest.answer(dir, "GET/account/ixrilin_home_v2.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"7\",\"username\":\"小王\",\"avartar\":\"a.png\","
                + "\"level_info\":{\"level\":\"12\"}},\"bbs_info\":{\"follow_num\":\"3\",\"fan_num\":\"4\",\"awd_num\":\"5\",\"follow_status\":\"0\"}}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(200, LinkRouter.toUserProfile(app, "7", "s9").start());
        Intent opened = shadowOf(app).getNextStartedActivity();
        MeHomeActivity a = Robolectric.buildActivity(MeHomeActivity.class, opened).setup().get();
        assertEquals("ID：7", ((TextView) a.findViewById(R.id.tv_id)).getText().toString());
        TextView name = a.findViewById(R.id.tv_me_home_fragment_username);
        RegisterOrLoginActivityV2Test.await(() -> "小王".equals(name.getText().toString()));
        assertSeen(name);
        assertSeen(a.findViewById(R.id.tv_id));
        assertSeen(a.findViewById(R.id.iv_me_home_fragment_avatar));
        a.findViewById(R.id.iv_me_home_fragment_avatar).performClick();
        Intent image = shadowOf(a).getNextStartedActivity();
        assertEquals(com.elneren.xiaoheihe.module.bbs.ImageActivity.class.getName(), image.getComponent().getClassName());
        assertSeen(((TitleBar) a.findViewById(R.id.toolbar)).getAppbarNavButtonView());
        ((TitleBar) a.findViewById(R.id.toolbar)).getAppbarNavButtonView().performClick();
        assertTrue(a.isFinishing());
    }

    /** On someone else's home 关注 follows them; again, after the confirm dialog, stops. */
    @Test
    public void followingSomeoneFromTheirHome() throws Exception {
        SettingsTest.answer(dir, "GET/account/ixrilin_home_v2.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"9\"},\"bbs_info\":{\"follow_status\":\"0\"}}}");
        SettingsTest.answer(dir, "POST/bbs/app/profile/follow/user.json", "{\"status\":\"ok\"}");
        SettingsTest.answer(dir, "POST/bbs/app/profile/follow/user/cancel.json", "{\"status\":\"ok\"}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        Application app = RuntimeEnvironment.getApplication();
        LinkRouter.toUserProfile(app, "9", null).start();
        MeHomeActivity a = Robolectric.buildActivity(MeHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView follow = a.findViewById(R.id.tv_follow);
        RegisterOrLoginActivityV2Test.await(() -> AppServer.requests().size() == 3);
        // Only what belongs to his home: no settings, no rows of the user's own pages, his name opens no editor.
        TitleBar bar = a.findViewById(R.id.toolbar);
        assertTrue(!bar.getAppbarActionTextView().isShown() && !a.findViewById(R.id.vg_home_menu).isShown() && !a.findViewById(R.id.ll_invite).isShown());
        a.findViewById(R.id.tv_me_home_fragment_username).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertSeen(a.findViewById(R.id.vg_chat));
        assertSeen(a.findViewById(R.id.vg_follow));
        a.findViewById(R.id.vg_follow).performClick();
        RegisterOrLoginActivityV2Test.await(() -> "已关注".equals(follow.getText().toString()));
        assertSeen(follow);
        assertEquals("POST /bbs/app/profile/follow/user following_id=9", AppServer.requests().get(3));
        android.os.SystemClock.setCurrentTimeMillis(android.os.SystemClock.elapsedRealtime() + 1000);
        a.findViewById(R.id.vg_follow).performClick();
        SettingsTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.confirm)).performClick();
        RegisterOrLoginActivityV2Test.await(() -> "关注".equals(follow.getText().toString()));
        assertEquals("POST /bbs/app/profile/follow/user/cancel following_id=9", AppServer.requests().get(4));
    }

    /** Someone's home, the title bar's more menu, 加入黑名单, confirmed: the user is blocked. */
    @Test
    public void blockingSomeoneFromTheirHomesMoreMenu() throws Exception {
        SettingsTest.answer(dir, "GET/account/ixrilin_home_v2.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"9\"},\"bbs_info\":{\"blocking\":\"0\"}}}");
        SettingsTest.answer(dir, "POST/account/recommend/block/user/add.json", "{\"status\":\"ok\"}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        Application app = RuntimeEnvironment.getApplication();
        LinkRouter.toUserProfile(app, "9", null).start();
        MeHomeActivity a = Robolectric.buildActivity(MeHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RegisterOrLoginActivityV2Test.await(() -> AppServer.requests().size() == 3);
        assertSeen(((TitleBar) a.findViewById(R.id.toolbar)).getAppbarActionButtonView());
        ((TitleBar) a.findViewById(R.id.toolbar)).getAppbarActionButtonView().performClick();
        android.widget.ListView menu = (android.widget.ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSeen(menu.getChildAt(1));
        assertEquals(a.getString(R.string.pull_sb_into_blacklist), menu.getAdapter().getItem(1).toString());
        menu.performItemClick(null, 1, 1);
        SettingsTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.pull_sb_into_blacklist)).performClick();
        RegisterOrLoginActivityV2Test.await(() -> AppServer.requests().size() == 4);
        assertEquals("POST /account/recommend/block/user/add user_id=9", AppServer.requests().get(3));
    }

    /** Blocking someone, then closing their home before the answer: 成功 is still shown. */
    @Test
    public void aBlockAnsweredAfterTheHomeClosedStillSaysSuccess() throws Exception {
        SettingsTest.answer(dir, "GET/account/ixrilin_home_v2.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"9\"},\"bbs_info\":{\"blocking\":\"0\"}}}");
        SettingsTest.answer(dir, "POST/account/recommend/block/user/add.json", "{\"status\":\"ok\"}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        Application app = RuntimeEnvironment.getApplication();
        LinkRouter.toUserProfile(app, "9", null).start();
        org.robolectric.android.controller.ActivityController<MeHomeActivity> home = Robolectric.buildActivity(MeHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MeHomeActivity a = home.get();
        RegisterOrLoginActivityV2Test.await(() -> AppServer.requests().size() == 3);
        ((TitleBar) a.findViewById(R.id.toolbar)).getAppbarActionButtonView().performClick();
        ((android.widget.ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        SettingsTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.pull_sb_into_blacklist)).performClick();
        // The page closes before the main looper delivers the answer.
        ((TitleBar) a.findViewById(R.id.toolbar)).getAppbarNavButtonView().performClick();
        home.pause().stop().destroy();
        RegisterOrLoginActivityV2Test.await(() -> "成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("POST /account/recommend/block/user/add user_id=9", AppServer.requests().get(3));
        assertEquals("成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Someone's home has a 帖子 page: their posts from bbs/app/profile/events; a post opens. */
    @Test
    public void someonesPostsOnTheirHome() throws Exception {
        SettingsTest.answer(dir, "GET/bbs/app/profile/events.json", "{\"status\":\"ok\",\"result\":{\"user\":{\"userid\":\"9\",\"username\":\"Nine\"},"
                + "\"post_links\":[{\"linkid\":\"55\",\"link_tag\":\"1\",\"title\":\"First post\",\"description\":\"Its text\",\"user\":{\"userid\":\"9\",\"username\":\"Nine\",\"avartar\":\"http://127.0.0.1/none.png\"},\"create_at\":\"1700000000\",\"comment_num\":\"2\",\"link_award_num\":\"4\",\"imgs\":[\"http://127.0.0.1/none.png\"]},"
                + "{\"linkid\":\"56\",\"link_tag\":\"1\",\"title\":\"Second post\",\"description\":\"More text\",\"user\":{\"userid\":\"9\",\"username\":\"Nine\",\"avartar\":\"http://127.0.0.1/none.png\"},\"create_at\":\"1700000000\",\"comment_num\":\"2\",\"link_award_num\":\"4\",\"imgs\":[\"http://127.0.0.1/none.png\"]}]}}");
        SettingsTest.answer(dir, "GET/account/ixrilin_home_v2.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"9\"}}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        Application app = RuntimeEnvironment.getApplication();
        LinkRouter.toUserProfile(app, "9", null).start();
        MeHomeActivity a = Robolectric.buildActivity(MeHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        androidx.viewpager.widget.ViewPager vp = a.findViewById(R.id.vp);
        tapTab(a, "帖子");
        RegisterOrLoginActivityV2Test.await(() -> SettingsTest.find(vp, "Second post") != null);
        assertTrue(AppServer.requests().contains("GET /bbs/app/profile/events?userid=9&offset=0&limit=30"));
        assertEquals("Nine", ((TextView) a.findViewById(R.id.tv_me_home_fragment_username)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSeen(SettingsTest.find(vp, "First post"));
        assertSeen(SettingsTest.find(vp, "Second post"));
        assertSeen(a.findViewById(R.id.tv_me_home_fragment_username));
        ((android.view.View) SettingsTest.find(vp, "First post").getParent()).performClick();
        Intent post = shadowOf(app).getNextStartedActivity();
        assertEquals(com.elneren.xiaoheihe.module.bbs.post.NormalPostPageActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("55", post.getStringExtra(com.elneren.xiaoheihe.module.bbs.post.ui.activitys.BasePostPageActivity.ARG_LINK_ID));
    }

    /** Someone's home has a 收藏 page: their favourites from bbs/app/profile/favour/list; one opens. */
    @Test
    public void someonesFavouritesOnTheirHome() throws Exception {
        SettingsTest.answer(dir, "GET/bbs/app/profile/favour/list.json", "{\"status\":\"ok\",\"result\":{\"fav_folder_num\":\"2\","
                + "\"favours\":[{\"linkid\":\"66\",\"link_tag\":\"1\",\"title\":\"Kept post\",\"user\":{\"userid\":\"9\",\"username\":\"Nine\",\"avartar\":\"http://127.0.0.1/none.png\"},\"create_at\":\"1700000000\",\"comment_num\":\"2\",\"link_award_num\":\"4\",\"imgs\":[\"http://127.0.0.1/none.png\"]},{\"linkid\":\"67\",\"link_tag\":\"1\",\"title\":\"Other kept post\",\"user\":{\"userid\":\"9\",\"username\":\"Nine\",\"avartar\":\"http://127.0.0.1/none.png\"},\"create_at\":\"1700000000\",\"comment_num\":\"2\",\"link_award_num\":\"4\"}]}}");
        SettingsTest.answer(dir, "GET/account/ixrilin_home_v2.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"9\"}}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        Application app = RuntimeEnvironment.getApplication();
        LinkRouter.toUserProfile(app, "9", null).start();
        MeHomeActivity a = Robolectric.buildActivity(MeHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        androidx.viewpager.widget.ViewPager vp = a.findViewById(R.id.vp);
        tapTab(a, "收藏");
        RegisterOrLoginActivityV2Test.await(() -> SettingsTest.find(vp, "Other kept post") != null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /bbs/app/profile/favour/list?type=link&userid=9&offset=0&limit=30"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSeen(SettingsTest.find(vp, "Kept post"));
        assertSeen(SettingsTest.find(vp, "Other kept post"));
        ((android.view.View) SettingsTest.find(vp, "Kept post").getParent()).performClick();
        assertEquals("66", shadowOf(app).getNextStartedActivity().getStringExtra(com.elneren.xiaoheihe.module.bbs.post.ui.activitys.BasePostPageActivity.ARG_LINK_ID));
    }

    /** When loading more of someone's favourites fails, the next load asks that page again, so none is skipped. */
    @Test
    public void aFailedLoadOfMoreFavouritesIsAskedAgainAndItsPostsShow() throws Exception {
        String post = "{\"linkid\":\"%s\",\"link_tag\":\"1\",\"title\":\"%s\",\"user\":{\"userid\":\"9\",\"username\":\"Nine\",\"avartar\":\"http://127.0.0.1/none.png\"},\"create_at\":\"1700000000\"}";
        SettingsTest.answer(dir, "GET/bbs/app/profile/favour/list.json", "{\"status\":\"ok\",\"result\":{\"favours\":[" + String.format(post, "66", "Kept post") + "]}}");
        SettingsTest.answer(dir, "GET/account/ixrilin_home_v2.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"9\"}}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        Application app = RuntimeEnvironment.getApplication();
        LinkRouter.toUserProfile(app, "9", null).start();
        MeHomeActivity a = Robolectric.buildActivity(MeHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        androidx.viewpager.widget.ViewPager vp = a.findViewById(R.id.vp);
        tapTab(a, "收藏");
        RegisterOrLoginActivityV2Test.await(() -> SettingsTest.find(vp, "Kept post") != null);
        android.view.View srl = SettingsTest.find(vp, "Kept post");
        while (!(srl instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout)) srl = (android.view.View) srl.getParent();
        com.scwang.smartrefresh.layout.SmartRefreshLayout more = (com.scwang.smartrefresh.layout.SmartRefreshLayout) srl;
        String page2 = "GET /bbs/app/profile/favour/list?type=link&userid=9&offset=30&limit=30";

        // the next page fails once (no answer), then the next pull loads it
        java.nio.file.Files.delete(dir.getRoot().toPath().resolve("GET/bbs/app/profile/favour/list.json"));
        more.autoLoadMore();
        RegisterOrLoginActivityV2Test.await(() -> AppServer.requests().contains(page2)
                && more.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None);
        SettingsTest.answer(dir, "GET/bbs/app/profile/favour/list.json", "{\"status\":\"ok\",\"result\":{\"favours\":[" + String.format(post, "67", "Next page post") + "]}}");
        more.autoLoadMore();
        RegisterOrLoginActivityV2Test.await(() -> SettingsTest.find(vp, "Next page post") != null);
        java.util.List<String> asked = AppServer.requests().stream().filter(r -> r.contains("/favour/list")).collect(java.util.stream.Collectors.toList());
        assertEquals(asked.toString(), page2, asked.get(asked.size() - 1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSeen(SettingsTest.find(vp, "Kept post"));
        assertSeen(SettingsTest.find(vp, "Next page post"));
    }

    /** The own home recreated (the phone turned): the restored Steam page still shows the bound account. */
    @Test
    public void afterARecreationTheSteamPageShowsTheBoundAccount() throws Exception {
        SettingsTest.answer(dir, "GET/account/ixrilin_home_v2.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"7\"},\"steam_id_info\":{\"nickname\":\"SampleGamer\",\"level\":12}}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        Application app = RuntimeEnvironment.getApplication();
        LinkRouter.toUserProfile(app, "7", null).start();
        org.robolectric.android.controller.ActivityController<MeHomeActivity> home = Robolectric.buildActivity(MeHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RegisterOrLoginActivityV2Test.await(() -> home.get().findViewById(R.id.tv_steam_info_name) != null
                && "SampleGamer".equals(((TextView) home.get().findViewById(R.id.tv_steam_info_name)).getText().toString()));
        MeHomeActivity a = home.recreate().get();
        RegisterOrLoginActivityV2Test.await(() -> AppServer.requests().stream().filter(r -> r.contains("ixrilin_home_v2")).count() == 2
                && a.findViewById(R.id.tv_steam_info_name) != null && "SampleGamer".equals(((TextView) a.findViewById(R.id.tv_steam_info_name)).getText().toString()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("SampleGamer", ((TextView) a.findViewById(R.id.tv_steam_info_name)).getText().toString());
        assertSeen(a.findViewById(R.id.tv_steam_info_name));
        assertEquals(android.view.View.GONE, a.findViewById(R.id.vg_loading_card).getVisibility());
    }

    /** Taps the home's page strip tab of the title, seen on the screen. */
    private static void tapTab(MeHomeActivity a, String title) {
        android.view.View tab = (android.view.View) SettingsTest.find(a.findViewById(R.id.tab), title).getParent();
        assertSeen(tab);
        tab.performClick();
    }
}

package com.elneren.xiaoheihe.module.account;

import static com.elneren.xiaoheihe.module.mall.StoreTestKit.*;
import static com.elneren.xiaoheihe.module.webview.WebActionActivityTest.findWebView;

import static com.elneren.xiaoheihe.PhoneScreen.assertSeen;
import static com.elneren.xiaoheihe.module.account.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.PhoneScreen;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.wallet.MyHcashActivity;
import com.elneren.xiaoheihe.module.bbs.UserAchieveActivity;
import com.elneren.xiaoheihe.module.game.GameBindManager;
import com.elneren.xiaoheihe.module.littleprogram.LittleProgramMainActivity;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import appserver.AppServer;

/** The account pages that a web page's protocol opens through the web protocol handler (openUserInfo, openFeedback, openUserAccount, openHriceRecharge, openHbalanceRecharge, openActivityList, openAvatarDecorationSetting, showUserMedal). */
@RunWith(RobolectricTestRunner.class)
public class ProtocolPagesTest extends StoreTestKit {
    static boolean asked(String prefix) {
        return AppServer.requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    static String request(String prefix) {
        return AppServer.requests().stream().filter(r -> r.startsWith(prefix)).findFirst().orElse("");
    }

    /** A web page's protocol link ("ixrilin://" and the JSON) through the handler; the page it opens. */
    static <T extends Activity> T protocol(String json, Class<T> type) {
        return next(fire(json), type);
    }

    static WebActionActivity fire(String json) {
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("pageurl", "https://www.share-app.example/")).setup().get();
        WebView view = findWebView(web.getWindow().getDecorView());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "ixrilin://" + Uri.encode(json));
        return web;
    }

    /** The profile's fields are sent with account/update_profile/ and the answer's account is stored. */
    @Test
    public void editingTheProfileSavesItsFields() throws Exception {
        answer(dir, "POST/account/update_profile.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"7\",\"username\":\"新名字\"}}}");
        serve(dir);
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"旧名字\"}}");
        UpdateAccountActivity page = protocol("{\"protocol_type\":\"openUserInfo\"}", UpdateAccountActivity.class);
        assertEquals("旧名字", page.etNick.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(page.etNick);
        assertSeen(page.etSignature);
        page.etNick.setText("新名字");
        page.etSignature.setText("你好");
        tap(page.rlSetGender);
        page.getSupportFragmentManager().executePendingTransactions();
        UpdateAccountDialogFragment picker = (UpdateAccountDialogFragment) page.getSupportFragmentManager().findFragmentByTag("update_account_" + UpdateAccountDialogFragment.TYPE_GENDER);
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(find(picker.requireView(), "男"));
        tap(find(picker.requireView(), "女"));
        assertEquals("女", page.tvGender.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(page.tvGender);
        tap(page.findViewById(R.id.tv_appbar_action));
        await(page::isFinishing);
        String post = request("POST /account/update_profile/");
        assertTrue(post, post.contains("新名字") && post.contains("你好") && post.contains("女") && !post.contains("career"));
        assertTrue(PrefsUtils.getString("user").contains("新名字"));
    }

    /** A feedback on a help question goes to feedback/post/v2 with the question, its group and the order. */
    @Test
    public void aFeedbackOnAQuestionIsPosted() throws Exception {
        answer(dir, "POST/bbs/app/feedback/post/v2.json", "{\"status\":\"ok\"}");
        serve(dir);
        WriteFeedbackActivity page = protocol("{\"protocol_type\":\"openFeedback\",\"faq_id\":\"5\",\"faq_group_id\":\"2\",\"order_id\":\"O1\",\"allow_video\":\"1\"}",
                WriteFeedbackActivity.class);
        tap(page.findViewById(R.id.tv_submit));
        assertFalse(asked("POST /bbs/app/feedback/post/v2"));
        assertSeen(page.findViewById(R.id.et_content));
        ((EditText) page.findViewById(R.id.et_content)).setText("没到账");
        tap(page.findViewById(R.id.tv_submit));
        await(page::isFinishing);
        String post = request("POST /bbs/app/feedback/post/v2");
        assertTrue(post, post.contains("text=没到账") && post.contains("faq_id=5") && post.contains("faq_group_id=2") && post.contains("order_id=O1"));
    }

    /** My game accounts: one bind card a game of account/game_servers/; a card binds its id with account/bind_game_id/. */
    @Test
    public void theGameAccountsShowABindCardAGame() throws Exception {
        answer(dir, "GET/account/game_servers.json", "{\"status\":\"ok\",\"result\":{\"bind_infos\":[{\"game_stat\":\"r6\"},{\"game_stat\":\"apex\"}]}}");
        answer(dir, "GET/account/bind_game_id.json", "{\"status\":\"ok\",\"result\":{\"state\":\"ok\"}}");
        serve(dir);
        GameBindManager.bindInfo = null;
        LoginTestKit.logIn(dir.getRoot().toPath(), com.elneren.xiaoheihe.NewsTabTest.ACCOUNT);
        GameAccountActivity page = protocol("{\"protocol_type\":\"openUserAccount\",\"type\":\"game\"}", GameAccountActivity.class);
        await(() -> page.getSupportFragmentManager().getFragments().size() == 2);
        page.getSupportFragmentManager().executePendingTransactions();
        PhoneScreen.assertSeen(find(page.getWindow().getDecorView(), page.getString(R.string.bind_game_account_title, "r6")));
        PhoneScreen.assertSeen(find(page.getWindow().getDecorView(), page.getString(R.string.bind_game_account_title, "apex")));
        View card = page.getSupportFragmentManager().getFragments().get(0).getView();
        PhoneScreen.assertSeen(card.findViewById(R.id.et_bind_input));
        ((EditText) card.findViewById(R.id.et_bind_input)).setText("Ash.R6");
        PhoneScreen.assertSeen(card.findViewById(R.id.tv_bind_submit));
        card.findViewById(R.id.tv_bind_submit).performClick();
        await(() -> page.getString(R.string.logging_data_succuess).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(request("GET /account/bind_game_id/").contains("Ash.R6"));
    }

    /** H-rice top-up: the prices of pay/home/, the chosen one opens a diamond order; the pay stand-in cancels, so nothing is confirmed. */
    @Test
    public void theHriceTopUpOpensADiamondOrderAndIsNotReportedPaid() throws Exception {
        answer(dir, "GET/pay/home.json", "{\"status\":\"ok\",\"result\":{\"username\":\"u\",\"diamond\":\"1250\",\"tips\":\"t\","
                + "\"items\":[{\"title\":\"60黑米\",\"price\":\"6\"},{\"title\":\"300黑米\",\"price\":\"30\",\"checked\":\"1\"}]}}");
        answer(dir, "GET/pay/wx_unifiedorder.json", "{\"status\":\"ok\",\"result\":{\"out_trade_no\":\"W1\",\"order_info\":\"signed\"}}");
        serve(dir);
        answer(dir, "POST/account/real_name/auth.json", "{\"status\":\"ok\"}");
        LoginTestKit.logIn(dir.getRoot().toPath(), com.elneren.xiaoheihe.NewsTabTest.ACCOUNT);
        // Not yet verified: the real-name dialog first, then the top-up.
        WebActionActivity web = fire("{\"protocol_type\":\"openHriceRecharge\"}");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.et_id_card)).setText("110101199001011234");
        dialog.findViewById(R.id.vg_checkbox).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(() -> shadowOf(web).peekNextStartedActivity() != null);
        MyHriceActivity page = next(web, MyHriceActivity.class);
        TextView confirm = page.findViewById(R.id.tv_confirm);
        await(() -> confirm.getText().length() > 0);
        assertEquals("12.5", ((TextView) page.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("支付30" + page.getString(R.string.price_unit), confirm.getText().toString());
        assertTrue(confirm.isShown() && find(page.getWindow().getDecorView(), "60黑米").isShown() && find(page.getWindow().getDecorView(), "300黑米").isShown());
        confirm.performClick();
        await(() -> asked("GET /pay/wx_unifiedorder/"));
        assertTrue(request("GET /pay/wx_unifiedorder/"), request("GET /pay/wx_unifiedorder/").contains("currency=diamond"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(asked("GET /pay/wx_order_query/"));
    }

    /** H-balance top-up: the balance of pay/wallet/, the asked amount in fen to the order. */
    @Test
    public void theHbalanceTopUpShowsTheBalanceAndOrdersTheAmount() throws Exception {
        answer(dir, "GET/pay/wallet.json", "{\"status\":\"ok\",\"result\":{\"hbalance\":\"8.00\"}}");
        answer(dir, "GET/pay/wx_unifiedorder.json", "{\"status\":\"ok\",\"result\":{\"out_trade_no\":\"W2\",\"order_info\":\"signed\"}}");
        serve(dir);
        MyHcashActivity page = protocol("{\"protocol_type\":\"openHbalanceRecharge\",\"amount\":\"11500\"}", MyHcashActivity.class);
        await(() -> "8.00".equals(((TextView) page.findViewById(R.id.tv_balance)).getText().toString()));
        assertEquals("8.00", ((TextView) page.findViewById(R.id.tv_balance)).getText().toString());
        page.findViewById(R.id.tv_weixin_pay).performClick();
        await(() -> asked("GET /pay/wx_unifiedorder/"));
        assertTrue(request("GET /pay/wx_unifiedorder/").contains("price=1200"));
    }

    /** The events page as a mini-program: its groups from activity/list/v2 in the index and the list. */
    @Test
    public void theEventsMiniProgramListsTheGroups() throws Exception {
        answer(dir, "GET/activity/list/v2.json", "{\"status\":\"ok\",\"result\":{\"activity_list\":[{\"desc\":\"进行中\",\"activities\":[{\"icon_url\":\"a.png\",\"maxjia\":\"ixrilin://x\"}]},"
                + "{\"desc\":\"已结束\",\"activities\":[{\"icon_url\":\"b.png\",\"maxjia\":\"ixrilin://y\"}]}]}}");
        serve(dir);
        LittleProgramMainActivity host = protocol("{\"protocol_type\":\"openActivityList\"}", LittleProgramMainActivity.class);
        MyActivityFragment page = (MyActivityFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyActivityFragment).findFirst().get();
        await(() -> page.mIndexAdapter.getItemCount() == 2);
        assertEquals(2, page.mIndexAdapter.getItemCount());
        RecyclerView list = page.mRecyclerView;
        await(() -> list.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(list.getChildAt(0).findViewById(R.id.iv_activity_card));
        assertSeen(list.getChildAt(1).findViewById(R.id.iv_activity_card));
        assertSeen(find(page.rv_index, "进行中"));
        assertSeen(find(page.rv_index, "已结束"));
    }

    /** With no events, the mini-program page shows its empty view rather than loading on. */
    @Test
    public void theEventsMiniProgramWithNoEventsShowsItsEmptyView() throws Exception {
        answer(dir, "GET/activity/list/v2.json", "{\"status\":\"ok\",\"result\":{\"activity_list\":[]}}");
        serve(dir);
        LittleProgramMainActivity host = protocol("{\"protocol_type\":\"openActivityList\"}", LittleProgramMainActivity.class);
        MyActivityFragment page = (MyActivityFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyActivityFragment).findFirst().get();
        await(() -> page.getView().findViewById(R.id.tv_empty) != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(page.getView().findViewById(R.id.tv_empty));
    }

    /** The avatar decoration protocol opens my avatar with the decoration I wear, both of my account. */
    @Test
    public void theAvatarDecorationRouteShowsMyAvatarAndDecoration() throws Exception {
        byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        for (String image : new String[]{"a", "d"}) {
            java.nio.file.Path file = dir.getRoot().toPath().resolve("GET/img/" + image + ".json");
            java.nio.file.Files.createDirectories(file.getParent());
            java.nio.file.Files.write(file, png);
        }
        serve(dir);
        String img = System.getProperty("app.server") + "img/";
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"avartar\":\""
                + img + "a\",\"avatar_decoration\":{\"src_url\":\"" + img + "d\"}}}");
        SetAvatarDecorActivity page = protocol("{\"protocol_type\":\"openAvatarDecorationSetting\"}", SetAvatarDecorActivity.class);
        ImageView avatar = page.findViewById(R.id.iv_avatar);
        ImageView decoration = page.findViewById(R.id.iv_decoration);
        await(() -> avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && decoration.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(avatar);
        assertSeen(decoration);
    }

    /** The medal protocol shows the user's medal over the page; a tap opens their achievements of profile/achieve/list. */
    @Test
    public void theMedalPopupOpensTheAchievements() throws Exception {
        answer(dir, "GET/bbs/app/profile/achieve/list.json", "{\"status\":\"ok\",\"result\":{\"achieves\":[{\"name\":\"老玩家\",\"achieved\":\"1\",\"img\":\"m.png\"},{\"name\":\"签到达人\",\"achieved\":\"0\",\"img\":\"n.png\"}]}}");
        serve(dir);
        WebActionActivity web = fire("{\"protocol_type\":\"showUserMedal\",\"touch_bottom\":\"40\",\"user\":{\"userid\":\"9\",\"medal\":\"m.png\"}}");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup medal = (ViewGroup) popup.getContentView();
        assertTrue(medal.getChildAt(0) instanceof ImageView);
        tap(medal);
        assertFalse(popup.isShowing());
        UserAchieveActivity page = next(web, UserAchieveActivity.class);
        RecyclerView list = page.findViewById(R.id.rv);
        await(() -> find(list, "签到达人") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(find(list, "老玩家"));
        assertSeen(find(list, "签到达人"));
        assertTrue(request("GET /bbs/app/profile/achieve/list"), request("GET /bbs/app/profile/achieve/list").contains("userid=9"));
    }

    /** An achievement's button, tapped with the network up, opens its link. */
    @Test
    public void anAchievementsButtonOpensItsLink() throws Exception {
        answer(dir, "GET/bbs/app/profile/achieve/list.json", "{\"status\":\"ok\",\"result\":{\"achieves\":[{\"name\":\"老玩家\",\"achieved\":\"1\",\"img\":\"m.png\","
                + "\"btn\":{\"btn_desc\":\"去佩戴\",\"btn_url\":\"https://www.share-app.example/medal\"}}]}}");
        serve(dir);
        WebActionActivity web = fire("{\"protocol_type\":\"showUserMedal\",\"touch_bottom\":\"40\",\"user\":{\"userid\":\"9\",\"medal\":\"m.png\"}}");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        UserAchieveActivity page = next(web, UserAchieveActivity.class);
        await(() -> find(page.findViewById(R.id.rv), "去佩戴") != null);
        tap(find(page.findViewById(R.id.rv), "去佩戴"));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.share-app.example/medal", opened.getStringExtra("pageurl"));
    }

    /** A Steam page's achievement card opens the user's achievements by game (MineActivity, AchievementFragmentx); a game's card opens that game's. */
    @Test
    public void theSteamPagesAchievementCardListsTheAchievementsByGame() throws Exception {
        answer(dir, "GET/game/steam/get_player_overview.json", "{\"status\":\"ok\",\"result\":{}}");
        answer(dir, "GET/game/get_game_player_achievements/v2.json", "{\"status\":\"ok\",\"result\":{\"stats\":{\"achieved_count\":\"12\",\"total_count\":40},"
                + "\"games\":[{\"steam_appid\":\"570\",\"name\":\"Dota 2\",\"achieved_count\":\"12\",\"total_count\":\"40\"},"
                + "{\"steam_appid\":\"730\",\"name\":\"CS2\",\"achieved_count\":\"0\",\"total_count\":\"1\"}]}}");
        serve(dir);
        SteamDetailActivity steam = protocol("{\"protocol_type\":\"openPlayerGameStat\",\"game_type\":\"steam\",\"player_id\":\"76\",\"user_id\":\"5\"}", SteamDetailActivity.class);
        View card = steam.findViewById(R.id.vg_steam_detail_my_achieve_card);
        await(() -> ((ViewGroup) card).getChildCount() > 0);
        tap(card);
        MineActivity page = next(steam, MineActivity.class);
        View root = page.getWindow().getDecorView();
        await(() -> find(root, "CS2  已达成成就 0 / 1") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(find(root, "Dota 2  已达成成就 12 / 40"));
        assertSeen(find(root, "CS2  已达成成就 0 / 1"));
        assertSeen(find(root, "12/40"));
        assertTrue(request("GET /game/get_game_player_achievements/v2/"), request("GET /game/get_game_player_achievements/v2/").contains("offset=0"));
        tap((View) find(root, "Dota 2  已达成成就 12 / 40").getParent());
        assertEquals("570", shadowOf(page).getNextStartedActivity().getStringExtra("appid"));
    }

    /** A Steam page's game card opens the user's games (MineActivity, GameFragment) from account/game_list/; a row opens the game. */
    @Test
    public void theSteamPagesGameCardListsTheUsersGames() throws Exception {
        answer(dir, "GET/game/steam/get_player_overview.json", "{\"status\":\"ok\",\"result\":{}}");
        answer(dir, "GET/account/game_list.json", "{\"status\":\"ok\",\"result\":{\"game_list\":[{\"steam_appid\":\"570\",\"name\":\"Dota 2\",\"image\":\"d.png\"},{\"steam_appid\":\"730\",\"name\":\"CS2\",\"image\":\"c.png\"}]}}");
        serve(dir);
        SteamDetailActivity steam = protocol("{\"protocol_type\":\"openPlayerGameStat\",\"game_type\":\"steam\",\"player_id\":\"76\",\"user_id\":\"5\"}", SteamDetailActivity.class);
        View card = steam.findViewById(R.id.vg_steam_detail_my_game_card);
        await(() -> ((ViewGroup) card).getChildCount() > 0);
        tap(card);
        MineActivity page = next(steam, MineActivity.class);
        RecyclerView list = page.findViewById(R.id.rv_game_list);
        await(() -> find(list, "CS2") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(find(list, "Dota 2"));
        assertSeen(find(list, "CS2"));
        assertTrue(request("GET /account/game_list/"), request("GET /account/game_list/").contains("ixrilin_id=5"));
        tap(list.getChildAt(0));
        assertEquals("570", shadowOf(page).getNextStartedActivity().getStringExtra("appid"));
    }

    /** The page's showRealNameAuth asks for a name and an ID number; a wrong length is refused, then account/real_name/auth/ is sent. */
    @Test
    public void realNameVerification() throws Exception {
        answer(dir, "POST/account/real_name/auth.json", "{\"status\":\"ok\"}");
        serve(dir);
        LoginTestKit.logIn(dir.getRoot().toPath(), com.elneren.xiaoheihe.NewsTabTest.ACCOUNT);
        fire("{\"protocol_type\":\"showRealNameAuth\"}");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(dialog.findViewById(R.id.et_name));
        assertSeen(dialog.findViewById(R.id.et_id_card));
        ((EditText) dialog.findViewById(R.id.et_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.et_id_card)).setText("12345");
        tap(dialog.findViewById(R.id.vg_checkbox));
        tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals("输入的身份证号长度不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_id_card)).setText("110101199001011234");
        tap(dialog.findViewById(R.id.tv_confirm));
        await(() -> !dialog.isShowing());
        String post = request("POST /account/real_name/auth/");
        assertTrue(post, post.contains("110101199001011234") && post.contains("name="));
    }
}

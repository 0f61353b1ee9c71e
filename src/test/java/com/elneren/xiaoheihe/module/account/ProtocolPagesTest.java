package com.elneren.xiaoheihe.module.account;

import static com.elneren.xiaoheihe.module.mall.StoreTestKit.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.elneren.xiaoheihe.module.account.wallet.MyHcashActivity;
import com.elneren.xiaoheihe.module.game.GameBindManager;
import com.elneren.xiaoheihe.module.littleprogram.LittleProgramMainActivity;
import com.elneren.xiaoheihe.module.littleprogram.LittleProgramUtil;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import appserver.AppServer;

/** The account pages that the web protocol opens (openUserInfo, openFeedback, openUserAccount, openHriceRecharge, openHbalanceRecharge, openActivityList, openAvatarDecorationSetting). */
@RunWith(RobolectricTestRunner.class)
public class ProtocolPagesTest extends StoreTestKit {
    static boolean asked(String prefix) {
        return AppServer.requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    static String request(String prefix) {
        return AppServer.requests().stream().filter(r -> r.startsWith(prefix)).findFirst().orElse("");
    }

    static <T extends Activity> T open(Class<T> type, android.content.Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** C21: the profile's fields are sent with account/update_profile/ and the answer's account is stored. */
    @Test
    public void editingTheProfileSavesItsFields() throws Exception {
        answer(dir, "POST/account/update_profile.json", "{\"status\":\"ok\",\"result\":{\"account_detail\":{\"userid\":\"7\",\"username\":\"新名字\"}}}");
        serve(dir);
        PrefsUtils.putString("user", "{\"loginFlag\":true,\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"username\":\"旧名字\"}}");
        UpdateAccountActivity page = open(UpdateAccountActivity.class, UpdateAccountActivity.getIntent(RuntimeEnvironment.getApplication(), null));
        assertEquals("旧名字", page.etNick.getText().toString());
        page.etNick.setText("新名字");
        page.etSignature.setText("你好");
        page.rlSetGender.performClick();
        page.getSupportFragmentManager().executePendingTransactions();
        UpdateAccountDialogFragment picker = (UpdateAccountDialogFragment) page.getSupportFragmentManager().findFragmentByTag("update_account_" + UpdateAccountDialogFragment.TYPE_GENDER);
        picker.mListener.onItemSelected("女");
        assertEquals("女", page.tvGender.getText().toString());
        page.findViewById(R.id.tv_appbar_action).performClick();
        await(page::isFinishing);
        String post = request("POST /account/update_profile/");
        assertTrue(post, post.contains("新名字") && post.contains("你好") && post.contains("女") && !post.contains("career"));
        assertTrue(PrefsUtils.getString("user").contains("新名字"));
    }

    /** D34: a feedback on a help question goes to feedback/post/v2 with the question, its group and the order. */
    @Test
    public void aFeedbackOnAQuestionIsPosted() throws Exception {
        answer(dir, "POST/bbs/app/feedback/post/v2.json", "{\"status\":\"ok\"}");
        serve(dir);
        WriteFeedbackActivity page = open(WriteFeedbackActivity.class,
                WriteFeedbackActivity.getIntent(RuntimeEnvironment.getApplication(), "5", "2", "O1", null, "1"));
        page.findViewById(R.id.tv_submit).performClick();
        assertFalse(asked("POST /bbs/app/feedback/post/v2"));
        ((EditText) page.findViewById(R.id.et_content)).setText("没到账");
        page.findViewById(R.id.tv_submit).performClick();
        await(page::isFinishing);
        String post = request("POST /bbs/app/feedback/post/v2");
        assertTrue(post, post.contains("text=没到账") && post.contains("faq_id=5") && post.contains("faq_group_id=2") && post.contains("order_id=O1"));
    }

    /** My game accounts: one bind card a game of account/game_servers/. */
    @Test
    public void theGameAccountsShowABindCardAGame() throws Exception {
        answer(dir, "GET/account/game_servers.json", "{\"status\":\"ok\",\"result\":{\"bind_infos\":[{\"game_stat\":\"r6\"},{\"game_stat\":\"apex\"}]}}");
        serve(dir);
        GameBindManager.bindInfo = null;
        GameAccountActivity page = open(GameAccountActivity.class, GameAccountActivity.getIntent(RuntimeEnvironment.getApplication()));
        await(() -> page.getSupportFragmentManager().getFragments().size() == 2);
        page.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(find(page.getWindow().getDecorView(), page.getString(R.string.bind_game_account_title, "r6")));
        assertNotNull(find(page.getWindow().getDecorView(), page.getString(R.string.bind_game_account_title, "apex")));
    }

    /** H-rice top-up: the prices of pay/home/, the chosen one opens a diamond order; the pay stand-in cancels, so nothing is confirmed. */
    @Test
    public void theHriceTopUpOpensADiamondOrderAndIsNotReportedPaid() throws Exception {
        answer(dir, "GET/pay/home.json", "{\"status\":\"ok\",\"result\":{\"username\":\"u\",\"diamond\":\"1250\",\"tips\":\"t\","
                + "\"items\":[{\"title\":\"60黑米\",\"price\":\"6\"},{\"title\":\"300黑米\",\"price\":\"30\",\"checked\":\"1\"}]}}");
        answer(dir, "GET/pay/wx_unifiedorder.json", "{\"status\":\"ok\",\"result\":{\"out_trade_no\":\"W1\",\"order_info\":\"signed\"}}");
        serve(dir);
        MyHriceActivity page = open(MyHriceActivity.class, MyHriceActivity.newIntent(RuntimeEnvironment.getApplication()));
        TextView confirm = page.findViewById(R.id.tv_confirm);
        await(() -> confirm.getText().length() > 0);
        assertEquals("12.5", ((TextView) page.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("支付30" + page.getString(R.string.price_unit), confirm.getText().toString());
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
        MyHcashActivity page = open(MyHcashActivity.class, MyHcashActivity.getIntentWithAmount(RuntimeEnvironment.getApplication(), "12"));
        await(() -> "8.00".equals(((TextView) page.findViewById(R.id.tv_balance)).getText().toString()));
        assertEquals("8.00", ((TextView) page.findViewById(R.id.tv_balance)).getText().toString());
        page.findViewById(R.id.tv_weixin_pay).performClick();
        await(() -> asked("GET /pay/wx_unifiedorder/"));
        assertTrue(request("GET /pay/wx_unifiedorder/").contains("price=1200"));
    }

    /** C26: the events page as a mini-program: its groups from activity/list/v2 in the index and the list. */
    @Test
    public void theEventsMiniProgramListsTheGroups() throws Exception {
        answer(dir, "GET/activity/list/v2.json", "{\"status\":\"ok\",\"result\":{\"activity_list\":[{\"desc\":\"进行中\",\"activities\":[{\"icon_url\":\"a.png\",\"maxjia\":\"ixrilin://x\"}]},{\"desc\":\"已结束\"}]}}");
        serve(dir);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LittleProgramUtil.startLittleProgram(caller, MyActivityFragment.class.getName(), null);
        LittleProgramMainActivity host = next(caller, LittleProgramMainActivity.class);
        MyActivityFragment page = (MyActivityFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyActivityFragment).findFirst().get();
        await(() -> page.mIndexAdapter.getItemCount() == 2);
        assertEquals(2, page.mIndexAdapter.getItemCount());
        RecyclerView list = page.mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertNotNull(find(list, "进行中"));
    }

    /** C22: the avatar decoration route opens my avatar with the decoration I wear. */
    @Test
    public void theAvatarDecorationRouteOpensMyDecoration() throws Exception {
        PrefsUtils.putString("user", "{\"loginFlag\":true,\"userid\":\"7\",\"avatar\":\"a.png\",\"avatar_decoration\":{\"src_url\":\"d.png\"}}");
        SetAvatarDecorActivity page = route(RouterPaths.SETTING_AVATAR_DECOR, SetAvatarDecorActivity.class);
        assertEquals(page.getString(R.string.avatar_decoration), ((TextView) page.findViewById(R.id.tv_appbar_title)).getText().toString());
    }
}

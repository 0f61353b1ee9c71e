package com.elneren.xiaoheihe.module.account.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.account.QuestCenterActivity;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/** The task center's 兑换 opens the wallet (pay/wallet/); its 提现 withdraws the profit. */
@RunWith(RobolectricTestRunner.class)
public class HBWalletActivityTest extends StoreTestKit {
    @Test
    public void theExchangeButtonOpensTheWalletAndItsProfitIsWithdrawn() throws Exception {
        answer(dir, "GET/pay/wallet.json", "{\"status\":\"ok\",\"result\":{\"hcoin\":\"600\",\"hbalance\":\"12.50\",\"profit\":\"30.00\"}}");
        answer(dir, "GET/pay/profit/all/withdraw.json", "{\"status\":\"ok\",\"result\":{}}");
        answer(dir, "GET/task/list.json", "{\"status\":\"ok\",\"result\":{\"task_list\":[],\"user\":{\"level_info\":{\"level\":\"3\",\"exp\":\"20\",\"max_exp\":\"100\",\"coin\":\"5\"}}}}");
        serve(dir);
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\",\"level_info\":{\"level\":\"3\",\"exp\":\"20\",\"max_exp\":\"100\",\"coin\":\"5\"}}}");
        QuestCenterActivity tasks = route("/me/data/task", QuestCenterActivity.class);
        await(() -> tasks.findViewById(R.id.rl_exchange) != null && tasks.findViewById(R.id.rl_exchange).isShown());
        tap(tasks.findViewById(R.id.rl_exchange));

        HBWalletActivity wallet = next(tasks, HBWalletActivity.class);
        seen(wallet.findViewById(R.id.tv_profit), "30.00");
        seen(wallet.findViewById(R.id.tv_hcoin), "600");
        seen(wallet.findViewById(R.id.tv_hbalance), "12.50");

        tap(wallet.findViewById(R.id.tv_withdraw));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("30");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> wallet.getString(R.string.withdraw_submitted).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(wallet.getString(R.string.withdraw_submitted), ShadowToast.getTextOfLatestToast());
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /pay/profit/all/withdraw/?type=alipay&for_trade=0&amount=30"));

        // 明细 opens the wallet's history.
        tap(wallet.findViewById(R.id.tv_detail));
        assertEquals(WalletHistory.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}

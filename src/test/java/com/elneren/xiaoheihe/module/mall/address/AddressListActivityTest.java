package com.elneren.xiaoheihe.module.mall.address;

import static com.elneren.xiaoheihe.module.mall.StoreTestKit.*;

import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/** The address route lists the addresses; a new one is filled in, its region picked level by level, saved and listed first. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest extends StoreTestKit {
    @Test
    public void anAddedAddressIsSavedAndListed() throws Exception {
        answer(dir, "POST/mall/physical/user/address.json", "{\"status\":\"ok\",\"result\":{\"addresses\":["
                + "{\"id\":\"1\",\"name\":\"张三\",\"phone\":\"13800000000\",\"province\":\"北京\",\"city\":\"北京\",\"district\":\"海淀\",\"detail\":\"一号\",\"is_default\":\"1\"},"
                + "{\"id\":\"3\",\"name\":\"王五\",\"phone\":\"13700000000\",\"province\":\"广东\",\"city\":\"深圳\",\"district\":\"南山\",\"detail\":\"三号\",\"is_default\":\"0\"}]}}");
        answer(dir, "POST/mall/physical/pca/detail.json", "{\"status\":\"ok\",\"result\":{\"regions\":[{\"name\":\"上海\",\"children\":"
                + "[{\"name\":\"上海市\",\"children\":[{\"name\":\"浦东\",\"code\":\"310115\"}]}]}]}}");
        answer(dir, "POST/mall/physical/user/address/add.json", "{\"status\":\"ok\",\"result\":{\"key\":\"2\"}}");
        serve(dir);
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
        AddressListActivity list = route("/mall/address", AddressListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv);
        await(() -> rows.getChildCount() == 2);
        rowsSeen(rows);
        for (String shown : new String[] {"张三", "13800000000", "王五", "广东深圳南山三号"}) seen(rows, shown);

        tap(list.findViewById(R.id.tv_confirm));
        AddAddressActivity add = next(list, AddAddressActivity.class);
        for (android.view.View field : new android.view.View[] {add.mReceiverNameEditText, add.mReceiverPhoneNumberEditText, add.mReceiverExactAddressEditText}) {
            com.elneren.xiaoheihe.PhoneScreen.assertSeen(field);
        }
        add.mReceiverNameEditText.setText("李四");
        add.mReceiverPhoneNumberEditText.setText("13900000000");
        add.mReceiverExactAddressEditText.setText("二号");
        tap(add.mReceiverRegionTextView);
        for (int level = 0; level < 3; level++) {
            int shown = level;
            await(() -> ShadowAlertDialog.getShownDialogs().size() > shown);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("上海 上海市 浦东", add.mReceiverRegionTextView.getText().toString());
        tap(add.mConfirmTextView);
        await(add::isFinishing);
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /mall/physical/user/address/add/")
                && r.contains("name=李四") && r.contains("code=310115") && r.contains("is_default=0")));

        Intent saved = shadowOf(add).getResultIntent();
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, saved);
        await(() -> rows.getChildCount() == 3);
        seen(rows.getChildAt(0).findViewById(R.id.tv_name), "李四");
    }
}

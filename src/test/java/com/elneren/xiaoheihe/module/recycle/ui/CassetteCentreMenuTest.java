package com.elneren.xiaoheihe.module.recycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;
import com.elneren.xiaoheihe.module.search.SearchNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/** The trade-in centre's search bar (the cartridge search, page 39) and its title menu (TopSheetDialog). */
@RunWith(RobolectricTestRunner.class)
public class CassetteCentreMenuTest extends StoreTestKit {
    private CassetteRecycleDiscoveryActivity openCentre() throws Exception {
        answer(dir, "GET/mall/cassette/list.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"sku_id\":\"k1\","
                + "\"name\":\"塞尔达传说\",\"price\":\"120\"},{\"sku_id\":\"k2\",\"name\":\"塞尔达无双\",\"price\":\"80\"}]}}");
        serve(dir);
        return next(protocol("{\"protocol_type\":\"openCassetteCenter\"}"), CassetteRecycleDiscoveryActivity.class);
    }

    @Test
    public void theSearchBarSearchesTheCartridgesByName() throws Exception {
        CassetteRecycleDiscoveryActivity centre = openCentre();
        tap(seen(centre.getWindow().getDecorView(), "搜索想要出售的卡带名字"));
        SearchNewActivity search = next(centre, SearchNewActivity.class);
        assertEquals("搜索想要出售的卡带名字", search.mSearchEditText.getHint().toString());
        com.elneren.xiaoheihe.PhoneScreen.assertSeen(search.mSearchEditText);
        search.mSearchEditText.setText("塞尔达");
        search.mSearchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.vg_search_result).findViewById(R.id.rv);
        await(() -> list.getChildCount() >= 2);
        assertEquals(2, list.getChildCount());
        rowsSeen(list);
        for (String shown : new String[] {"塞尔达传说", "¥120", "塞尔达无双", "¥80"}) seen(list, shown);
        assertTrue(AppServer.requests().toString(),
                AppServer.requests().contains("GET /mall/cassette/list?q=塞尔达&offset=0&limit=30"));
    }

    @Test
    public void theMenuOpensTheOrdersOfAState() throws Exception {
        CassetteRecycleDiscoveryActivity centre = openCentre();
        tap(centre.findViewById(R.id.iv_menu));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        tap(seen(sheet.getWindow().getDecorView(), "已发货"));
        Intent orders = shadowOf(centre).getNextStartedActivity();
        assertEquals(CassetteOrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("arg_prefer_page", -1));
        assertFalse(sheet.isShowing());
    }
}

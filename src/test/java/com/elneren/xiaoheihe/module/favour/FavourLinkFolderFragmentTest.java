package com.elneren.xiaoheihe.module.favour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.mall.StoreTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import appserver.AppServer;

/** The favourites' 收藏夹 page lists a folder's links; checked links are moved to another folder or removed. */
@RunWith(RobolectricTestRunner.class)
public class FavourLinkFolderFragmentTest extends StoreTestKit {
    @Test
    public void checkedLinksAreMovedOrRemoved() throws Exception {
        answer(dir, "GET/bbs/app/profile/favour/list.json", "{\"status\":\"ok\",\"result\":[{\"newsid\":\"9\",\"title\":\"收藏的新闻\"},{\"newsid\":\"10\",\"title\":\"另一条新闻\"}]}");
        answer(dir, "GET/bbs/app/profile/fav/folders.json", "{\"status\":\"ok\",\"result\":{\"folders\":["
                + "{\"screen_id\":\"f1\",\"name\":\"默认收藏夹\"},{\"screen_id\":\"f2\",\"name\":\"攻略\"}]}}");
        answer(dir, "GET/bbs/app/profile/fav/folder/links.json", "{\"status\":\"ok\",\"result\":{\"links\":["
                + "{\"linkid\":\"11\",\"h_src\":\"a\",\"title\":\"第一帖\",\"user\":{\"userid\":\"8\",\"username\":\"阿强\"},\"create_at\":\"1700000000\"},"
                + "{\"linkid\":\"12\",\"h_src\":\"b\",\"title\":\"第二帖\",\"user\":{\"userid\":\"9\",\"username\":\"阿珍\"},\"create_at\":\"1700000000\"}]}}");
        answer(dir, "POST/bbs/app/profile/fav/folder/move.json", "{\"status\":\"ok\"}");
        answer(dir, "POST/bbs/app/link/favour.json", "{\"status\":\"ok\"}");
        serve(dir);
        com.elneren.xiaoheihe.module.account.LoginTestKit.logIn(dir.getRoot().toPath(), com.elneren.xiaoheihe.NewsTabTest.ACCOUNT);
        FavourActivity favour = route("/me/data/collection", FavourActivity.class);
        View root = favour.getWindow().getDecorView();
        rowsSeen(list(seen(root, "收藏的新闻")));
        tap(seen(root, "另一条新闻"));
        assertEquals(com.elneren.xiaoheihe.module.news.NewsActivity.class.getName(), shadowOf(favour).getNextStartedActivity().getComponent().getClassName());
        tap(seen(root, "收藏夹"));
        seen(root, "第二帖");
        for (String shown : new String[] {"默认收藏夹", "攻略", "第一帖"}) seen(root, shown);
        rowsSeen(list(seen(root, "第一帖")));
        tap(seen(root, "第二帖"));
        assertEquals("12", shadowOf(favour).getNextStartedActivity().getStringExtra("link_id"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("GET /bbs/app/profile/fav/folder/links?folder_id=f1&offset=0&limit=30"));

        tap(seen(root, "编辑"));
        seen(root, "删除");
        tap(seen(root, "第一帖"));
        tap(seen(root, "移动"));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> find(root, "第一帖") == null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("POST /bbs/app/profile/fav/folder/move folder_id=f2&link_id=11"));

        tap(seen(root, "第二帖"));
        tap(seen(root, "删除"));
        await(() -> find(root, "第二帖") == null);
        assertNull(find(root, "第二帖"));
        assertTrue(AppServer.requests().toString(), AppServer.requests().contains("POST /bbs/app/link/favour?h_src=b link_id=12&favour_type=2"));
    }

    private static androidx.recyclerview.widget.RecyclerView list(View row) {
        while (!(row instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        return (androidx.recyclerview.widget.RecyclerView) row;
    }
}

package com.elneren.xiaoheihe.module.expression;

import com.elneren.xiaoheihe.PhoneScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.bbs.post.NormalPostPageActivity;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ExpressionPanelTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        answer("GET/maxnews/app/news/tags.json", "{\"status\":\"ok\",\"result\":{\"tags\":[{\"key\":\"-1\",\"name\":\"头条\"}]}}");
        answer("GET/maxnews/app/list.json", "{\"status\":\"ok\",\"result\":{\"list\":[{\"content_type\":\"1\",\"linkid\":\"7\",\"title\":\"新版本上线\"},"
                + "{\"content_type\":\"1\",\"linkid\":\"8\",\"title\":\"周末特惠\"}]}}");
        answer("GET/bbs/app/link/tree.json", "{\"status\":\"ok\",\"result\":{\"link\":{\"linkid\":\"7\",\"title\":\"新版本上线\"},\"comments\":[]}}");
        answer("GET/bbs/app/api/emojis/list.json", Files.readString(Paths.get("stubs/app-server/answers/GET/bbs/app/api/emojis/list.json")));
        EmojiUtils.emojiConfig = null;
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    /** The post page that openPost opened. */
    private ActivityController<NormalPostPageActivity> post;

    private void answer(String path, String json) throws Exception {
        Path file = dir.getRoot().toPath().resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The post page opened from the news tab, with the server's emoji groups come. */
    private NormalPostPageActivity openPost() throws InterruptedException {
        // Recommendations off: the news tab's page shows the news by tag, the first tag's list maxnews/app/list (on, it is the recommended feed).
        PrefsUtils.putString("recommend_enabled", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first tag's list comes once the tags have come.
        View tab = main.getFragment(0).getView();
        waitFor(() -> SplashActivityTest.find(tab, "周末特惠") != null);
        PhoneScreen.assertSeen((View) SplashActivityTest.find(tab, "新版本上线").getParent());
        ((View) SplashActivityTest.find(tab, "新版本上线").getParent()).performClick();
        post = Robolectric.buildActivity(NormalPostPageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        NormalPostPageActivity page = post.get();
        waitFor(() -> EmojiUtils.emojiConfig != null);
        return page;
    }

    /** The first page of the pack shown. */
    private static ViewGroup currentGrid(NormalPostPageActivity page) {
        ViewPager packs = page.findViewById(R.id.vp_expression);
        BaseExpressionFragment pack = (BaseExpressionFragment) ((FragmentStatePagerAdapter) packs.getAdapter()).getItem(packs.getCurrentItem());
        return (ViewGroup) ((FragmentStatePagerAdapter) pack.getViewPager().getAdapter()).getItem(0).getView();
    }

    @Test
    public void theCommentBarsToggleOpensThePanelAndExpressionsGoIntoTheComment() throws Exception {
        NormalPostPageActivity page = openPost();
        assertTrue(AppServer.requests().contains("GET /bbs/app/api/emojis/list"));
        EditText editor = page.findViewById(R.id.et_comment);
        PhoneScreen.assertSeen(page.findViewById(R.id.iv_expression));
        page.findViewById(R.id.iv_expression).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getBottomEditorBar().isExpressionShowing());
        PhoneScreen.assertSeen(page.findViewById(R.id.vp_expression));

        // The built-in cube pack: its first expression, shown as its image, then the delete key, which takes it whole.
        ViewGroup grid = currentGrid(page);
        PhoneScreen.assertSeen(grid.getChildAt(0));
        PhoneScreen.assertSeen(grid.getChildAt(1));
        grid.getChildAt(0).performClick();
        assertEquals("[cube_1]", editor.getText().toString());
        assertEquals(1, editor.getText().getSpans(0, 8, android.text.style.ImageSpan.class).length);
        PhoneScreen.assertSeen(grid.findViewById(R.id.iv_expression_delete));
        grid.findViewById(R.id.iv_expression_delete).performClick();
        assertEquals("", editor.getText().toString());

        // Tabs: 4 built-in packs and the server's groups; the comment sends text, so picture packs are hidden.
        ViewGroup tabs = page.findViewById(R.id.vg_pack);
        assertEquals(6, tabs.getChildCount());
        PhoneScreen.assertSeen(tabs.getChildAt(1));
        PhoneScreen.assertSeen(tabs.getChildAt(4));
        assertEquals(View.GONE, tabs.getChildAt(2).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(5).getVisibility());
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ViewPager) page.findViewById(R.id.vp_expression)).getCurrentItem());
        PhoneScreen.assertSeen(currentGrid(page).getChildAt(1));
        currentGrid(page).getChildAt(1).performClick();
        assertEquals("[hb_lol]", editor.getText().toString());

        // Tapping the toggle again closes the panel for the keyboard.
        page.findViewById(R.id.iv_expression).performClick();
        assertFalse(page.getBottomEditorBar().isExpressionShowing());
    }

    /** A backspace that takes only the closing bracket of an expression leaves its text, no longer shown as the image. */
    @Test
    public void aBackspaceIntoAnExpressionShowsItsTextWithoutTheImage() throws Exception {
        NormalPostPageActivity page = openPost();
        EditText editor = page.findViewById(R.id.et_comment);
        page.findViewById(R.id.iv_expression).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        currentGrid(page).getChildAt(0).performClick();
        assertEquals(1, editor.getText().getSpans(0, 8, android.text.style.ImageSpan.class).length);
        editor.getText().delete(7, 8);
        assertEquals("[cube_1", editor.getText().toString());
        assertEquals(0, editor.getText().getSpans(0, 7, android.text.style.ImageSpan.class).length);
    }

    /** A server group is split into pages of 20 (8 for picture groups); the last page takes the rest. */
    @Test
    public void aLargeGroupIsSplitIntoPages() throws Exception {
        StringBuilder emojis = new StringBuilder();
        for (int i = 0; i < 21; i++) {
            emojis.append(i == 0 ? "" : ",").append("{\"code\":\"e").append(i).append("\",\"img\":\"https://img.app.example/e.png\"}");
        }
        answer("GET/bbs/app/api/emojis/list.json", "{\"status\":\"ok\",\"result\":{\"emoji_groups\":[{\"group_code\":\"big\",\"group_img\":\"https://img.app.example/big.png\",\"type\":\"1\",\"emojis\":[" + emojis + "]}]}}");
        NormalPostPageActivity page = openPost();
        page.findViewById(R.id.iv_expression).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) page.findViewById(R.id.vg_pack)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager packs = page.findViewById(R.id.vp_expression);
        BaseExpressionFragment pack = (BaseExpressionFragment) ((FragmentStatePagerAdapter) packs.getAdapter()).getItem(4);
        assertEquals(2, pack.getViewPager().getAdapter().getCount());
        assertEquals(20, pack.getExpressionLists().get(0).size());
        assertEquals("[big_e20]", pack.getExpressionLists().get(1).get(0).getName());
    }

    /** The panel open when the page is made again (the phone turned): the pack it shows still holds its expressions, not only the delete key. */
    @Test
    public void afterARecreationThePanelStillShowsItsExpressions() throws Exception {
        openPost().findViewById(R.id.iv_expression).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NormalPostPageActivity page = post.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The pages the pagers show are the ones the system restored.
        ViewPager packs = page.findViewById(R.id.vp_expression);
        BaseExpressionFragment pack = (BaseExpressionFragment) packs.getAdapter().instantiateItem(packs, packs.getCurrentItem());
        ViewGroup grid = (ViewGroup) ((ExpressionPage) pack.getViewPager().getAdapter().instantiateItem(pack.getViewPager(), 0)).getView();
        PhoneScreen.assertSeen(grid.getChildAt(0));
        assertEquals("[cube_1]", grid.getChildAt(0).getContentDescription());
        PhoneScreen.assertSeen(grid.findViewById(R.id.iv_expression_delete));
    }
}

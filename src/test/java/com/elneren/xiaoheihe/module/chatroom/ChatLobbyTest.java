package com.elneren.xiaoheihe.module.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity;
import com.elneren.xiaoheihe.module.chatroom.bgm.ChatRoomMusicActivity;
import com.elneren.xiaoheihe.module.chatroom.bgm.MusicCacheHelper;
import com.elneren.xiaoheihe.module.chatroom.model.Music;
import com.elneren.xiaoheihe.module.expression.BaseExpressionFragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.utils.CryptoUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ChatLobbyTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        // The chat-room answers are encrypted the way the app reads them: AES under the key p3, p2 the text's hash.
        answer("GET/chatroom/room/list.json", "{\"rooms\":[{\"room_id\":\"66\",\"name\":\"开黑语音房\",\"user_count\":\"3\"},{\"room_id\":\"67\",\"name\":\"聊天房\",\"user_count\":\"2\"}]}");
        answer("GET/chatroom/room/detail.json", "{\"room_id\":\"66\",\"name\":\"开黑语音房\",\"room_bg_color\":\"#FF202830\",\"topic_info\":{\"topic_id\":\"3\",\"name\":\"王者荣耀\"},\"owner_info\":{\"ixrilin_id\":\"9\",\"username\":\"房主\"}}");
        Path moments = dir.getRoot().toPath().resolve("GET/bbs/app/profile/subscribed/events.json");
        Files.createDirectories(moments.getParent());
        Files.writeString(moments, "{\"status\":\"ok\",\"result\":{\"moments\":[{\"content_type\":\"post_link\",\"link\":{\"linkid\":\"5\",\"title\":\"帖\"}}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"1\",\"account_detail\":{\"userid\":\"1\",\"username\":\"Ann\"}}");
        // The login went on to the main screen; the tests wait for the screens that they open.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        // The room session outlives a screen, as it does the app's process.
        ChatRoomManager.getInstance(RuntimeEnvironment.getApplication()).exitRoom();
        AppServer.stop();
        System.clearProperty("app.server");
    }

    private void answer(String file, String json) throws Exception {
        String key = "0123456789abcdef";
        Path path = dir.getRoot().toPath().resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, "{\"status\":\"ok\",\"result\":{\"p1\":" + new Gson().toJson(CryptoUtils.encryptAes(json.getBytes(StandardCharsets.UTF_8), key))
                + ",\"p2\":\"" + ResourceUtils.hash(json) + "\",\"p3\":\"" + key + "\"}}");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertShown(View root, String text) {
        assertTrue(text, SplashActivityTest.find(root, text).isShown());
    }

    /** The lobby as a user reaches it: the moments page's 语音大厅 entry. */
    private ChatLobbyActivity openLobby() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(0);
        await(() -> SplashActivityTest.find(main.getWindow().getDecorView(), "语音大厅") != null);
        ((View) SplashActivityTest.find(main.getWindow().getDecorView(), "语音大厅").getParent()).performClick();
        ChatLobbyActivity lobby = Robolectric.buildActivity(ChatLobbyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(lobby.getWindow().getDecorView(), "开黑语音房") != null);
        return lobby;
    }

    @Test
    public void theMomentsPageEntryOpensTheLobbyThatListsTheRooms() throws Exception {
        ChatLobbyActivity lobby = openLobby();
        assertShown(lobby.getWindow().getDecorView(), "开黑语音房");
        assertShown(lobby.getWindow().getDecorView(), "聊天房");
    }

    private ChatRoomActivity joinRoom() throws Exception {
        ChatLobbyActivity lobby = openLobby();
        TextView room = SplashActivityTest.find(lobby.getWindow().getDecorView(), "开黑语音房");
        View row = room;
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        await(() -> shadowOf(lobby).peekNextStartedActivity() != null);
        ChatRoomActivity chatRoom = Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        return chatRoom;
    }

    @Test
    public void tappingARoomInTheLobbyJoinsItAndAMessageSentThereShowsOnItsScreen() throws Exception {
        answer("POST/chatroom/room/comment.json", "{\"room_id\":\"66\",\"text\":\"大家好\"}");
        ChatRoomActivity chatRoom = joinRoom();
        assertShown(chatRoom.findViewById(R.id.tv_room_title), "开黑语音房");
        assertEquals("66", ChatRoomManager.getInstance(chatRoom).getRoomInfo().getRoom_id());
        ((EditText) chatRoom.findViewById(R.id.et_edit_comment)).setText("大家好");
        chatRoom.findViewById(R.id.tv_edit_comment_send).performClick();
        View screen = chatRoom.findViewById(R.id.rv_message_list);
        await(() -> SplashActivityTest.find(screen, "大家好") != null);
        assertShown(screen, "大家好");
        assertShown(screen, "Ann");
    }

    @Test
    public void aGiftPickedInTheRoomsGiftPanelIsSentToTheSeatedUserAndShowsOnTheScreen() throws Exception {
        answer("GET/chatroom/gift/list.json", "{\"hcoin\":\"50\",\"hdiamond\":\"1000\",\"items\":[{\"giftid\":\"7\",\"name\":\"玫瑰\",\"price\":\"10\",\"pricetype\":\"HBI\"}]}");
        answer("POST/chatroom/gift/check.json", "{\"pricetype\":\"HBI\",\"price\":10,\"coin\":50}");
        answer("POST/chatroom/gift/send.json", "{\"userids\":[\"9\"],\"benefit\":{\"charm\":10}}");
        answer("GET/chatroom/gift/package.json", "{\"items\":[{\"giftid\":\"8\",\"name\":\"福袋\",\"pack_info\":{\"count\":\"3\",\"expire_at\":\"1800000000\"}},{\"giftid\":\"9\",\"name\":\"星星\",\"pack_info\":{\"count\":\"1\",\"expire_at\":\"1800000000\"}}]}");
        ChatRoomActivity chatRoom = joinRoom();
        // The owner comes in and takes seat 2, as the room's messages would tell.
        ChatRoomManager.getInstance(chatRoom).getRoomInfo().addOrUpdateMember(new Member("9", "房主", null));
        ChatRoomManager.getInstance(chatRoom).takeSeat("9", 1);
        // The seat grid draws each seat: the first one is open.
        await(() -> SplashActivityTest.find(chatRoom.findViewById(R.id.rv_seat_grid), "1号麦") != null);
        assertShown(chatRoom.findViewById(R.id.rv_seat_grid), "1号麦");
        chatRoom.findViewById(R.id.vg_icon_gift).performClick();
        await(() -> SplashActivityTest.find(chatRoom.findViewById(R.id.fl_git_container), "玫瑰") != null);
        // The panel's 背包 tab lists the gifts the user holds, each with its count.
        ((View) SplashActivityTest.find(chatRoom.findViewById(R.id.fl_git_container), "背包").getParent()).performClick();
        await(() -> SplashActivityTest.find(chatRoom.findViewById(R.id.fl_git_container), "星星") != null);
        assertShown(chatRoom.findViewById(R.id.fl_git_container), "福袋");
        assertShown(chatRoom.findViewById(R.id.fl_git_container), "星星");
        assertShown((View) SplashActivityTest.find(chatRoom.findViewById(R.id.fl_git_container), "福袋").getParent(), "×");
        ((View) SplashActivityTest.find(chatRoom.findViewById(R.id.fl_git_container), "礼物").getParent()).performClick();
        View gift = SplashActivityTest.find(chatRoom.findViewById(R.id.fl_git_container), "玫瑰");
        while (!gift.hasOnClickListeners()) {
            gift = (View) gift.getParent();
        }
        gift.performClick();
        chatRoom.findViewById(R.id.vg_gift_send).performClick();
        View screen = chatRoom.findViewById(R.id.rv_message_list);
        await(() -> SplashActivityTest.find(screen, "送给 房主 玫瑰 ×1") != null);
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /chatroom/gift/send") && r.contains("room_id=66")
                && r.contains("\"giftid\":\"7\"") && r.contains("\"userids\":[\"9\"]")));
        assertShown(screen, "送给 房主 玫瑰 ×1");
    }

    /** H69: the user takes an open seat from its menu; the voice engine has him in the channel, so the seat shows him and a tap opens his card. */
    @Test
    public void aUserWhoTakesASeatShowsOnItAndHisSeatOpensHisCardWithTheSeatsOptions() throws Exception {
        answer("GET/chatroom/gift/params.json", "{}");
        answer("GET/chatroom/room/user_info.json", "{\"ixrilin_info\":{\"userid\":\"1\",\"username\":\"Ann\"},\"medals\":[]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ChatRoomActivity chatRoom = joinRoom();
        View seats = chatRoom.findViewById(R.id.rv_seat_grid);
        await(() -> SplashActivityTest.find(seats, "1号麦") != null);
        clickable(SplashActivityTest.find(seats, "1号麦")).performClick();
        clickable(SplashActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上麦")).performClick();
        await(() -> SplashActivityTest.find(seats, "玩家:1") != null);
        assertShown(seats, "玩家:1");
        assertShown(seats, "2号麦");
        clickable(SplashActivityTest.find(seats, "玩家:1")).performClick();
        await(() -> SplashActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ID: 1") != null);
        assertShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ann");
        assertShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下麦");
    }

    /** Q131 in the chat input: the expression toggle opens the panel, a tapped expression goes into the message, the toggle again closes it for the keyboard. */
    @Test
    public void theRoomsExpressionToggleOpensThePanelAndAnExpressionGoesIntoTheMessage() throws Exception {
        ChatRoomActivity chatRoom = joinRoom();
        chatRoom.findViewById(R.id.iv_expression).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        View panel = chatRoom.findViewById(R.id.ll_emoji_root);
        assertTrue(panel.getLayoutParams().height > 0);
        ViewPager packs = chatRoom.findViewById(R.id.vp_expression);
        BaseExpressionFragment cube = (BaseExpressionFragment) ((FragmentStatePagerAdapter) packs.getAdapter()).getItem(0);
        ((ViewGroup) ((FragmentStatePagerAdapter) cube.getViewPager().getAdapter()).getItem(0).getView()).getChildAt(0).performClick();
        EditText message = chatRoom.findViewById(R.id.et_edit_comment);
        assertEquals("[cube_1]", message.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        chatRoom.findViewById(R.id.iv_expression).performClick();
        assertEquals(0, panel.getLayoutParams().height);
    }

    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void theLobbysLeaderboardTileOpensTheCharmBoardOfTheServer() throws Exception {
        answer("GET/chatroom/following/list.json", "{\"follow_list\":[]}");
        answer("GET/chatroom/gift/leaderboards.json", "{\"leaderboards\":[{\"rank\":\"1\",\"value\":\"520\",\"ixrilin_info\":{\"username\":\"魅力王\"}},{\"rank\":\"2\",\"value\":\"300\",\"ixrilin_info\":{\"username\":\"亚军\"}}]}");
        ChatLobbyActivity lobby = openLobby();
        await(() -> SplashActivityTest.find(lobby.getWindow().getDecorView(), "排行榜") != null);
        clickable(SplashActivityTest.find(lobby.getWindow().getDecorView(), "排行榜")).performClick();
        ChatRoomLeaderboardsActivity board = Robolectric.buildActivity(ChatRoomLeaderboardsActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(board.getWindow().getDecorView(), "魅力王") != null);
        assertShown(board.getWindow().getDecorView(), "520");
        assertShown(board.getWindow().getDecorView(), "亚军");
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /chatroom/gift/leaderboards") && r.contains("room_id=-1") && r.contains("type=charm-3")));
    }

    @Test
    public void myRoomFromTheLobbyOpensTheRoomsIVisited() throws Exception {
        answer("GET/chatroom/room/history.json", "{\"rooms\":[{\"room_id\":\"77\",\"name\":\"去过的房间\",\"user_count\":\"2\"},{\"room_id\":\"78\",\"name\":\"另一个房间\",\"user_count\":\"1\"}]}");
        ChatLobbyActivity lobby = openLobby();
        lobby.findViewById(R.id.iv_appbar_action_button).performClick();
        MyChatRoomActivity myRoom = Robolectric.buildActivity(MyChatRoomActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        myRoom.findViewById(R.id.vg_history).performClick();
        ChatRoomHistoryActivity history = Robolectric.buildActivity(ChatRoomHistoryActivity.class, shadowOf(myRoom).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(history.getWindow().getDecorView(), "去过的房间") != null);
        assertShown(history.getWindow().getDecorView(), "去过的房间");
        assertShown(history.getWindow().getDecorView(), "另一个房间");
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /chatroom/room/history") && r.contains("offset=0")));
    }

    @Test
    public void aRoomCreatedFromTheLobbyOnAPickedTopicIsEntered() throws Exception {
        answer("GET/chatroom/topic/list.json", "[{\"key\":\"game\",\"desc\":\"游戏\",\"topics\":[{\"topic_id\":\"3\",\"name\":\"王者荣耀\"}]}]");
        answer("GET/chatroom/room/filters.json", "{\"filter\":[]}");
        answer("POST/chatroom/room/create.json", "{\"room_id\":\"66\",\"name\":\"开黑语音房\"}");
        ChatLobbyActivity lobby = openLobby();
        lobby.findViewById(R.id.vg_creat_room).performClick();
        ChatRoomChooseTopicActivity topics = Robolectric.buildActivity(ChatRoomChooseTopicActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(topics.getWindow().getDecorView(), "王者荣耀") != null);
        clickable(SplashActivityTest.find(topics.getWindow().getDecorView(), "王者荣耀")).performClick();
        ChatRoomCreateActivity create = Robolectric.buildActivity(ChatRoomCreateActivity.class, shadowOf(topics).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.et_room_name)).setText("开黑语音房");
        create.findViewById(R.id.tv_appbar_action).performClick();
        await(() -> shadowOf(create).peekNextStartedActivity() != null);
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /chatroom/room/create") && r.contains("topic_id=3")));
        ChatRoomActivity chatRoom = Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        assertShown(chatRoom.findViewById(R.id.tv_room_title), "开黑语音房");
    }

    /** H72: the music page lists the room's playlist; a tapped song plays and the music bar names its player. */
    @Test
    public void theRoomsMusicEntryListsTheRoomsPlaylistAndThePlayedSongShowsItsPlayer() throws Exception {
        answer("GET/chatroom/music/room.json", "{\"musics\":[{\"music_id\":\"5\",\"name\":\"晴天\",\"singer\":\"歌手\",\"size\":\"4.1M\"},{\"music_id\":\"6\",\"name\":\"七里香\",\"singer\":\"歌手二\",\"size\":\"3.9M\"}]}");
        ChatRoomActivity chatRoom = joinRoom();
        chatRoom.findViewById(R.id.vg_bgm).performClick();
        ChatRoomMusicActivity music = Robolectric.buildActivity(ChatRoomMusicActivity.class, shadowOf(chatRoom).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(music.getWindow().getDecorView(), "七里香") != null);
        assertShown(music.getWindow().getDecorView(), "歌手二");
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /chatroom/music/room") && r.contains("room_id=66")));
        // The song was fetched before: it plays from the cache.
        java.io.File song = MusicCacheHelper.getFile(new Gson().fromJson("{\"music_id\":\"5\"}", Music.class));
        assertTrue(song.getParentFile().mkdirs() && song.createNewFile());
        clickable(SplashActivityTest.find(music.getWindow().getDecorView(), "晴天")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView player = music.findViewById(R.id.vg_music_bottom_bar).findViewById(R.id.tv_uploader);
        assertEquals("播放者: Ann", player.getText().toString());
        assertTrue(player.isShown());
    }

    @Test
    public void myRoomsGiftWallOpensTheRecordsOfTheGiftsIReceived() throws Exception {
        answer("GET/chatroom/gift/statistic.json", "{\"items\":[{\"count\":\"3\",\"gift_info\":{\"name\":\"玫瑰\"}}]}");
        answer("GET/chatroom/gift/records.json", "{\"gifts\":[{\"count\":\"2\",\"send_time\":\"1700000000\",\"gift_info\":{\"name\":\"玫瑰\"},\"ixrilin_info\":{\"username\":\"送礼人\"}},{\"count\":\"1\",\"send_time\":\"1700000100\",\"gift_info\":{\"name\":\"玫瑰\"},\"ixrilin_info\":{\"username\":\"第二位\"}}]}");
        ChatLobbyActivity lobby = openLobby();
        lobby.findViewById(R.id.iv_appbar_action_button).performClick();
        MyChatRoomActivity myRoom = Robolectric.buildActivity(MyChatRoomActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(myRoom.getWindow().getDecorView(), "礼物明细") != null);
        clickable(SplashActivityTest.find(myRoom.getWindow().getDecorView(), "礼物明细")).performClick();
        ChatRoomGiftDetalActivity records = Robolectric.buildActivity(ChatRoomGiftDetalActivity.class, shadowOf(myRoom).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(records.getWindow().getDecorView(), "送礼人") != null);
        assertShown(records.getWindow().getDecorView(), "送礼人");
        assertShown(records.getWindow().getDecorView(), "第二位");
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /chatroom/gift/records") && r.contains("receive")));
    }

    @Test
    public void quickMatchOnAPickedTopicAndFilterJoinsTheRoomTheServerFinds() throws Exception {
        answer("GET/chatroom/topic/categories.json", "[{\"key\":\"game\",\"desc\":\"游戏\",\"topics\":[{\"topic_id\":\"3\",\"name\":\"王者荣耀\"}]}]");
        answer("GET/chatroom/room/filters.json", "{\"filter\":[{\"key\":\"rank\",\"desc\":\"段位\",\"values\":[{\"key\":\"gold\",\"desc\":\"黄金\"}]}]}");
        answer("GET/chatroom/room/match.json", "{\"match\":\"false\"}");
        answer("GET/chatroom/room/match_state.json", "{\"state\":\"1\",\"room_id\":\"66\"}");
        ChatLobbyActivity lobby = openLobby();
        ChatLobbyFragment page = (ChatLobbyFragment) lobby.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatLobbyFragment).findFirst().get();
        lobby.findViewById(R.id.vg_matching).performClick();
        await(() -> page.filterPopup != null && SplashActivityTest.find(page.filterPopup.getContentView(), "王者荣耀") != null);
        SplashActivityTest.find(page.filterPopup.getContentView(), "王者荣耀").performClick();
        SplashActivityTest.find(page.filterPopup.getContentView(), "确定").performClick();
        await(() -> SplashActivityTest.find(page.filterPopup.getContentView(), "黄金") != null);
        SplashActivityTest.find(page.filterPopup.getContentView(), "黄金").performClick();
        SplashActivityTest.find(page.filterPopup.getContentView(), "确定").performClick();
        await(() -> shadowOf(lobby).peekNextStartedActivity() != null);
        // H68: the picked topic goes as topic_id and the picked keys as filter, as room/create sends them.
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /chatroom/room/match?") && r.contains("topic_id=3") && r.contains("filter=gold") && r.contains("match=1")));
        ChatRoomActivity chatRoom = Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        assertShown(chatRoom.findViewById(R.id.tv_room_title), "开黑语音房");
    }

    @Test
    public void theOwnerShowsHisRoomInTheLobbyFromTheRoomsSettings() throws Exception {
        answer("GET/chatroom/room/detail.json", "{\"room_id\":\"66\",\"name\":\"开黑语音房\",\"room_bg_color\":\"#FF202830\",\"topic_info\":{\"topic_id\":\"3\",\"name\":\"王者荣耀\"},\"owner_info\":{\"ixrilin_id\":\"1\",\"username\":\"我\"},\"share_info\":{\"share_title\":\"开黑语音房\",\"share_desc\":\"来聊\",\"share_url\":\"https://www.share-app.example/room/66\"},\"basic_info\":{\"name\":\"开黑语音房\",\"topic_id\":\"3\",\"is_open\":\"false\",\"speak_level\":\"0\",\"filter\":\"gold\"}}");
        answer("POST/chatroom/room/update.json", "{}");
        ChatRoomActivity chatRoom = joinRoom();
        chatRoom.findViewById(R.id.iv_more).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && SplashActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "房间管理信息") != null);
        clickable(SplashActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "房间管理信息")).performClick();
        ChatRoomSettingActivity settings = Robolectric.buildActivity(ChatRoomSettingActivity.class, shadowOf(chatRoom).getNextStartedActivity()).setup().get();
        ((android.widget.CompoundButton) settings.findViewById(R.id.vg_room_visiable).findViewById(R.id.sb_item)).setChecked(true);
        await(() -> AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /chatroom/room/update")));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /chatroom/room/update") && r.contains("is_open=1") && r.contains("room_id=66")));
    }
}

package com.elneren.xiaoheihe.module.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.PhoneScreen;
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
import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ChatLobbyTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /** The logged-in user's avatar. */
    private String avatar;

    @Before
    public void startServer() throws Exception {
        // The chat-room answers are encrypted the way the app reads them: AES under the key p3, p2 the text's hash.
        answer("GET/chatroom/room/list.json", "{\"rooms\":[{\"room_id\":\"66\",\"name\":\"开黑语音房\",\"user_count\":\"3\"},{\"room_id\":\"67\",\"name\":\"聊天房\",\"user_count\":\"2\"}]}");
        answer("GET/chatroom/room/detail.json", "{\"room_id\":\"66\",\"name\":\"开黑语音房\",\"room_bg_color\":\"#FF202830\",\"topic_info\":{\"topic_id\":\"3\",\"name\":\"王者荣耀\"},\"owner_info\":{\"ixrilin_id\":\"9\",\"username\":\"房主\"}}");
        Path moments = dir.getRoot().toPath().resolve("GET/bbs/app/profile/subscribed/events.json");
        Files.createDirectories(moments.getParent());
        Files.writeString(moments, "{\"status\":\"ok\",\"result\":{\"moments\":[{\"content_type\":\"post_link\",\"link\":{\"linkid\":\"5\",\"title\":\"帖\"}}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        avatar = System.getProperty("app.server") + "avatar/ann.png";
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"1\",\"account_detail\":{\"userid\":\"1\",\"username\":\"Ann\",\"avartar\":\"" + avatar + "\"}}");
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

    /** The text under root, shown to the user on the phone-sized screen once the page is drawn. */
    private static TextView seen(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TextView view = SplashActivityTest.find(root, text);
        assertNotNull(text, view);
        PhoneScreen.assertSeen(view);
        return view;
    }

    /** Taps a control the user sees on the drawn page; the tap's work on the main thread runs. */
    private static void tap(View control) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        PhoneScreen.assertSeen(control);
        control.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lobby as a user reaches it: the moments page's 语音大厅 entry. */
    private ChatLobbyActivity openLobby() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(0);
        await(() -> SplashActivityTest.find(main.getWindow().getDecorView(), "语音大厅") != null);
        tap((View) SplashActivityTest.find(main.getWindow().getDecorView(), "语音大厅").getParent());
        ChatLobbyActivity lobby = Robolectric.buildActivity(ChatLobbyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(lobby.getWindow().getDecorView(), "开黑语音房") != null);
        return lobby;
    }

    @Test
    public void theMomentsPageEntryOpensTheLobbyThatListsTheRooms() throws Exception {
        ChatLobbyActivity lobby = openLobby();
        seen(lobby.getWindow().getDecorView(), "开黑语音房");
        seen(lobby.getWindow().getDecorView(), "聊天房");
    }

    private ChatRoomActivity joinRoom() throws Exception {
        ChatLobbyActivity lobby = openLobby();
        tap(clickable(SplashActivityTest.find(lobby.getWindow().getDecorView(), "开黑语音房")));
        await(() -> shadowOf(lobby).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
    }

    @Test
    public void tappingARoomInTheLobbyJoinsItAndAMessageSentThereShowsOnItsScreen() throws Exception {
        answer("POST/chatroom/room/comment.json", "{\"room_id\":\"66\",\"text\":\"大家好\"}");
        ChatRoomActivity chatRoom = joinRoom();
        seen(chatRoom.findViewById(R.id.tv_room_title), "开黑语音房");
        // The room's own title heads the page: no title bar above it.
        assertEquals(top(chatRoom.findViewById(android.R.id.content)), top(chatRoom.findViewById(R.id.vg_title_info)));
        assertEquals("66", ChatRoomManager.getInstance(chatRoom).getRoomInfo().getRoom_id());
        // A tap on the comment box opens the editor's row with 发送.
        EditText input = chatRoom.findViewById(R.id.et_edit_comment);
        PhoneScreen.assertSeen(input);
        input.requestFocus();
        input.setText("大家好");
        tap(chatRoom.findViewById(R.id.tv_edit_comment_send));
        View screen = chatRoom.findViewById(R.id.rv_message_list);
        await(() -> SplashActivityTest.find(screen, "大家好") != null);
        seen(screen, "大家好");
        seen(screen, "Ann");
    }

    @Test
    public void aGiftPickedInTheRoomsGiftPanelIsSentToTheSeatedUserAndShowsOnTheScreen() throws Exception {
        answer("GET/chatroom/gift/list.json", "{\"hcoin\":\"50\",\"hdiamond\":\"1000\",\"items\":[{\"giftid\":\"7\",\"name\":\"玫瑰\",\"price\":\"10\",\"pricetype\":\"HBI\",\"batch\":[{\"count\":\"10\",\"name\":\"十全十美\"},{\"count\":\"520\",\"name\":\"我爱你\"}]},{\"giftid\":\"8\",\"name\":\"火箭\",\"price\":\"100\",\"pricetype\":\"HBI\"}]}");
        answer("POST/chatroom/gift/check.json", "{\"pricetype\":\"HBI\",\"price\":100,\"coin\":500}");
        answer("POST/chatroom/gift/send.json", "{\"userids\":[\"9\"],\"benefit\":{\"charm\":10}}");
        answer("GET/chatroom/gift/package.json", "{\"items\":[{\"giftid\":\"8\",\"name\":\"福袋\",\"pack_info\":{\"count\":\"3\",\"expire_at\":\"1800000000\"}},{\"giftid\":\"9\",\"name\":\"星星\",\"pack_info\":{\"count\":\"1\",\"expire_at\":\"1800000000\"}}]}");
        ChatRoomActivity chatRoom = joinRoom();
        // The owner comes in and takes seat 2, as the room's messages would tell.
        ChatRoomManager.getInstance(chatRoom).getRoomInfo().addOrUpdateMember(new Member("9", "房主", null));
        ChatRoomManager.getInstance(chatRoom).takeSeat("9", 1);
        // The seat grid draws each seat: the first one is open.
        await(() -> SplashActivityTest.find(chatRoom.findViewById(R.id.rv_seat_grid), "1号麦") != null);
        seen(chatRoom.findViewById(R.id.rv_seat_grid), "1号麦");
        tap(chatRoom.findViewById(R.id.vg_icon_gift));
        await(() -> SplashActivityTest.find(chatRoom.findViewById(R.id.fl_git_container), "玫瑰") != null);
        // The panel slides up over the comment bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, chatRoom.findViewById(R.id.vg_gift_group).getTranslationY(), 0f);
        // The panel's 背包 tab lists the gifts the user holds, each with its count.
        tap((View) SplashActivityTest.find(chatRoom.findViewById(R.id.fl_git_container), "背包").getParent());
        await(() -> SplashActivityTest.find(chatRoom.findViewById(R.id.fl_git_container), "星星") != null);
        seen(chatRoom.findViewById(R.id.fl_git_container), "福袋");
        seen(chatRoom.findViewById(R.id.fl_git_container), "星星");
        seen((View) SplashActivityTest.find(chatRoom.findViewById(R.id.fl_git_container), "福袋").getParent(), "×");
        tap((View) SplashActivityTest.find(chatRoom.findViewById(R.id.fl_git_container), "礼物").getParent());
        tap(clickable(SplashActivityTest.find(chatRoom.findViewById(R.id.fl_git_container), "玫瑰")));
        // The count button lists the rose's batches over it; a batch picked is the count sent.
        tap(chatRoom.findViewById(R.id.vg_gift_count));
        View counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        seen(counts, "我爱你");
        tap(clickable(seen(counts, "十全十美")));
        seen(chatRoom.findViewById(R.id.vg_gift_count), "10/人");
        tap(chatRoom.findViewById(R.id.vg_gift_send));
        View screen = chatRoom.findViewById(R.id.rv_message_list);
        await(() -> SplashActivityTest.find(screen, "送给 房主 玫瑰 ×10") != null);
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /chatroom/gift/send") && r.contains("room_id=66")
                && r.contains("\"giftid\":\"7\"") && r.contains("\"count\":10") && r.contains("\"userids\":[\"9\"]")));
        seen(screen, "送给 房主 玫瑰 ×10");
    }

    /**
     * The user, a member of the room he entered, takes an open seat from its menu; the voice
     * engine has him in the channel, so the seat shows his name and avatar and a tap opens his card.
     * The member count opens the member page, which lists the room's users as the server names them.
     */
    @Test
    public void aUserWhoTakesASeatShowsOnItWithHisNameAndAvatarAndTheMemberPageListsTheRoomsUsers() throws Exception {
        answer("GET/chatroom/gift/params.json", "{}");
        answer("GET/chatroom/room/user_info.json", "{\"ixrilin_info\":{\"userid\":\"1\",\"username\":\"Ann\"},\"medals\":[]}");
        answer("GET/chatroom/room/users.json", "{\"users\":[{\"userid\":\"1\",\"username\":\"Ann\",\"avartar\":\"" + avatar + "\"},{\"userid\":\"9\",\"username\":\"小明\"}]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ChatRoomActivity chatRoom = joinRoom();
        // The owner is in the room too, as the room's messages would tell.
        ChatRoomManager.getInstance(chatRoom).getRoomInfo().addOrUpdateMember(new Member("9", null, null));
        View seats = chatRoom.findViewById(R.id.rv_seat_grid);
        await(() -> SplashActivityTest.find(seats, "1号麦") != null);
        tap(clickable(SplashActivityTest.find(seats, "1号麦")));
        tap(clickable(SplashActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上麦")));
        await(() -> SplashActivityTest.find(seats, "Ann") != null);
        View seat = clickable(seen(seats, "Ann"));
        PhoneScreen.assertSeen(seat.findViewById(R.id.iv_avatar));
        assertEquals(avatar, seat.findViewById(R.id.iv_avatar).getTag(R.id.image_url));
        seen(seats, "2号麦");
        seen(chatRoom.findViewById(R.id.vg_all_member), "2");
        tap(seat);
        await(() -> SplashActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ID: 1") != null);
        seen(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ann");
        seen(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下麦");
        ShadowDialog.getLatestDialog().dismiss();
        tap(chatRoom.findViewById(R.id.vg_all_member));
        View members = chatRoom.findViewById(R.id.fl_container);
        await(() -> SplashActivityTest.find(members, "小明") != null);
        seen(members, "财富榜");
        assertEquals(top(chatRoom.findViewById(android.R.id.content)), top(members));
        seen(members, "Ann");
        seen(members, "小明");
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /chatroom/room/users") && r.contains("room_id=66") && r.contains("userids=1,9")));
    }

    /** Q131 in the chat input: the expression toggle opens the panel, a tapped expression goes into the message, the toggle again closes it for the keyboard. */
    @Test
    public void theRoomsExpressionToggleOpensThePanelAndAnExpressionGoesIntoTheMessage() throws Exception {
        ChatRoomActivity chatRoom = joinRoom();
        chatRoom.findViewById(R.id.et_edit_comment).requestFocus();
        tap(chatRoom.findViewById(R.id.iv_expression));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        View panel = chatRoom.findViewById(R.id.ll_emoji_root);
        assertTrue(panel.getLayoutParams().height > 0);
        ViewPager packs = chatRoom.findViewById(R.id.vp_expression);
        BaseExpressionFragment cube = (BaseExpressionFragment) ((FragmentStatePagerAdapter) packs.getAdapter()).getItem(0);
        ((ViewGroup) ((FragmentStatePagerAdapter) cube.getViewPager().getAdapter()).getItem(0).getView()).getChildAt(0).performClick();
        EditText message = chatRoom.findViewById(R.id.et_edit_comment);
        assertEquals("[cube_1]", message.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        tap(chatRoom.findViewById(R.id.iv_expression));
        assertEquals(0, panel.getLayoutParams().height);
    }

    /** A room the user has not favoured shows the favour button; a tap favours it and the favoured icon takes its place. */
    @Test
    public void aRoomNotYetFavouredShowsTheFavourButtonAndATapFavoursIt() throws Exception {
        answer("GET/chatroom/room/favour.json", "{}");
        ChatRoomActivity chatRoom = joinRoom();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        PhoneScreen.assertSeen(chatRoom.findViewById(R.id.vg_favour_btn));
        assertEquals(View.GONE, chatRoom.findViewById(R.id.iv_favour).getVisibility());
        tap(chatRoom.findViewById(R.id.vg_favour));
        await(() -> chatRoom.findViewById(R.id.iv_favour).getVisibility() == View.VISIBLE);
        PhoneScreen.assertSeen(chatRoom.findViewById(R.id.iv_favour));
        assertEquals(View.GONE, chatRoom.findViewById(R.id.vg_favour_btn).getVisibility());
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /chatroom/room/favour") && r.contains("room_id=66") && r.contains("favour=1")));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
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
        tap(clickable(SplashActivityTest.find(lobby.getWindow().getDecorView(), "排行榜")));
        ChatRoomLeaderboardsActivity board = Robolectric.buildActivity(ChatRoomLeaderboardsActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(board.getWindow().getDecorView(), "魅力王") != null);
        seen(board.getWindow().getDecorView(), "魅力榜");
        seen(board.getWindow().getDecorView(), "贡献榜");
        seen(board.getWindow().getDecorView(), "魅力王");
        seen(board.getWindow().getDecorView(), "520");
        seen(board.getWindow().getDecorView(), "亚军");
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /chatroom/gift/leaderboards") && r.contains("room_id=-1") && r.contains("type=charm-3")));
    }

    @Test
    public void myRoomFromTheLobbyOpensTheRoomsIVisited() throws Exception {
        answer("GET/chatroom/room/history.json", "{\"rooms\":[{\"room_id\":\"77\",\"name\":\"去过的房间\",\"user_count\":\"2\"},{\"room_id\":\"78\",\"name\":\"另一个房间\",\"user_count\":\"1\"}]}");
        ChatLobbyActivity lobby = openLobby();
        tap(lobby.findViewById(R.id.iv_appbar_action_button));
        MyChatRoomActivity myRoom = Robolectric.buildActivity(MyChatRoomActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        tap(myRoom.findViewById(R.id.vg_history));
        ChatRoomHistoryActivity history = Robolectric.buildActivity(ChatRoomHistoryActivity.class, shadowOf(myRoom).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(history.getWindow().getDecorView(), "去过的房间") != null);
        seen(history.getWindow().getDecorView(), "去过的房间");
        seen(history.getWindow().getDecorView(), "另一个房间");
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /chatroom/room/history") && r.contains("offset=0")));
    }

    /** The room is created on the picked topic with a requirement picked from each of the topic's groups. */
    @Test
    public void aRoomCreatedFromTheLobbyOnAPickedTopicWithARequirementOfEachGroupIsEntered() throws Exception {
        answer("GET/chatroom/topic/list.json", "[{\"key\":\"game\",\"desc\":\"游戏\",\"topics\":[{\"topic_id\":\"3\",\"name\":\"王者荣耀\"},{\"topic_id\":\"4\",\"name\":\"和平精英\"}]}]");
        answer("GET/chatroom/room/filters.json", "{\"filter\":[{\"key\":\"rank\",\"desc\":\"段位\",\"filters\":[{\"key\":\"gold\",\"desc\":\"黄金\"},{\"key\":\"king\",\"desc\":\"王者\"}]},"
                + "{\"key\":\"mode\",\"desc\":\"模式\",\"multiselect\":\"true\",\"filters\":[{\"key\":\"voice\",\"desc\":\"语音\"},{\"key\":\"text\",\"desc\":\"文字\"}]}]}");
        answer("POST/chatroom/room/create.json", "{\"room_id\":\"66\",\"name\":\"开黑语音房\"}");
        ChatLobbyActivity lobby = openLobby();
        tap(lobby.findViewById(R.id.vg_creat_room));
        ChatRoomChooseTopicActivity topics = Robolectric.buildActivity(ChatRoomChooseTopicActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(topics.getWindow().getDecorView(), "和平精英") != null);
        tap(clickable(SplashActivityTest.find(topics.getWindow().getDecorView(), "王者荣耀")));
        ChatRoomCreateActivity create = Robolectric.buildActivity(ChatRoomCreateActivity.class, shadowOf(topics).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(create.getWindow().getDecorView(), "文字") != null);
        EditText name = create.findViewById(R.id.et_room_name);
        PhoneScreen.assertSeen(name);
        name.setText("开黑语音房");
        seen(create.getWindow().getDecorView(), "段位");
        seen(create.getWindow().getDecorView(), "模式");
        tap(seen(create.getWindow().getDecorView(), "王者"));
        tap(seen(create.getWindow().getDecorView(), "语音"));
        tap(create.findViewById(R.id.tv_appbar_action));
        await(() -> shadowOf(create).peekNextStartedActivity() != null);
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /chatroom/room/create") && r.contains("topic_id=3") && r.contains("king") && r.contains("voice")));
        ChatRoomActivity chatRoom = Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        seen(chatRoom.findViewById(R.id.tv_room_title), "开黑语音房");
    }

    /** The music page lists the room's playlist; a tapped song plays and the music bar names its player. */
    @Test
    public void theRoomsMusicEntryListsTheRoomsPlaylistAndThePlayedSongShowsItsPlayer() throws Exception {
        answer("GET/chatroom/music/room.json", "{\"musics\":[{\"music_id\":\"5\",\"name\":\"晴天\",\"singer\":\"歌手\",\"size\":\"4.1M\"},{\"music_id\":\"6\",\"name\":\"七里香\",\"singer\":\"歌手二\",\"size\":\"3.9M\"}]}");
        // My room: its owner picks the music.
        answer("GET/chatroom/room/detail.json", "{\"room_id\":\"66\",\"name\":\"开黑语音房\",\"room_bg_color\":\"#FF202830\",\"topic_info\":{\"topic_id\":\"3\",\"name\":\"王者荣耀\"},\"owner_info\":{\"ixrilin_id\":\"1\",\"username\":\"Ann\"}}");
        ChatRoomActivity chatRoom = joinRoom();
        seen(chatRoom.findViewById(R.id.vg_bgm), "选择Bgm");
        tap(chatRoom.findViewById(R.id.vg_bgm));
        ChatRoomMusicActivity music = Robolectric.buildActivity(ChatRoomMusicActivity.class, shadowOf(chatRoom).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(music.getWindow().getDecorView(), "七里香") != null);
        seen(music.getWindow().getDecorView(), "晴天");
        seen(music.getWindow().getDecorView(), "歌手二");
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /chatroom/music/room") && r.contains("room_id=66")));
        // The song was fetched before: it plays from the cache.
        java.io.File song = MusicCacheHelper.getFile(new Gson().fromJson("{\"music_id\":\"5\"}", Music.class));
        assertTrue(song.getParentFile().mkdirs() && song.createNewFile());
        tap(clickable(SplashActivityTest.find(music.getWindow().getDecorView(), "晴天")));
        seen(music.findViewById(R.id.vg_music_bottom_bar), "播放者: Ann");
    }

    @Test
    public void myRoomsGiftWallOpensTheRecordsOfTheGiftsIReceived() throws Exception {
        answer("GET/chatroom/gift/statistic.json", "{\"items\":[{\"count\":\"3\",\"gift_info\":{\"name\":\"玫瑰\"}}]}");
        answer("GET/chatroom/gift/records.json", "{\"gifts\":[{\"count\":\"2\",\"send_time\":\"1700000000\",\"gift_info\":{\"name\":\"玫瑰\"},\"ixrilin_info\":{\"username\":\"送礼人\"}},{\"count\":\"1\",\"send_time\":\"1700000100\",\"gift_info\":{\"name\":\"玫瑰\"},\"ixrilin_info\":{\"username\":\"第二位\"}}]}");
        ChatLobbyActivity lobby = openLobby();
        tap(lobby.findViewById(R.id.iv_appbar_action_button));
        MyChatRoomActivity myRoom = Robolectric.buildActivity(MyChatRoomActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(myRoom.getWindow().getDecorView(), "礼物明细") != null);
        tap(clickable(SplashActivityTest.find(myRoom.getWindow().getDecorView(), "礼物明细")));
        ChatRoomGiftDetalActivity records = Robolectric.buildActivity(ChatRoomGiftDetalActivity.class, shadowOf(myRoom).getNextStartedActivity()).setup().get();
        await(() -> SplashActivityTest.find(records.getWindow().getDecorView(), "送礼人") != null);
        seen(records.getWindow().getDecorView(), "送礼人");
        seen(records.getWindow().getDecorView(), "第二位");
        assertTrue(AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /chatroom/gift/records") && r.contains("receive")));
    }

    @Test
    public void quickMatchOnAPickedTopicAndFilterJoinsTheRoomTheServerFinds() throws Exception {
        answer("GET/chatroom/topic/categories.json", "[{\"key\":\"game\",\"desc\":\"游戏\",\"topics\":[{\"topic_id\":\"3\",\"name\":\"王者荣耀\"},{\"topic_id\":\"4\",\"name\":\"和平精英\"}]}]");
        answer("GET/chatroom/room/filters.json", "{\"filter\":[{\"key\":\"rank\",\"desc\":\"段位\",\"filters\":[{\"key\":\"gold\",\"desc\":\"黄金\"},{\"key\":\"king\",\"desc\":\"王者\"}]}]}");
        answer("GET/chatroom/room/match.json", "{\"match\":\"false\"}");
        answer("GET/chatroom/room/match_state.json", "{\"state\":\"1\",\"room_id\":\"66\"}");
        ChatLobbyActivity lobby = openLobby();
        ChatLobbyFragment page = (ChatLobbyFragment) lobby.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatLobbyFragment).findFirst().get();
        tap(lobby.findViewById(R.id.vg_matching));
        await(() -> page.filterPopup != null && SplashActivityTest.find(page.filterPopup.getContentView(), "王者荣耀") != null);
        tap(seen(page.filterPopup.getContentView(), "王者荣耀"));
        tap(seen(page.filterPopup.getContentView(), "确定"));
        await(() -> SplashActivityTest.find(page.filterPopup.getContentView(), "黄金") != null);
        tap(seen(page.filterPopup.getContentView(), "黄金"));
        tap(seen(page.filterPopup.getContentView(), "确定"));
        await(() -> shadowOf(lobby).peekNextStartedActivity() != null);
        // The picked topic goes as topic_id and the picked keys as filter, as room/create sends them.
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("GET /chatroom/room/match?") && r.contains("topic_id=3") && r.contains("filter=gold") && r.contains("match=1")));
        ChatRoomActivity chatRoom = Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        seen(chatRoom.findViewById(R.id.tv_room_title), "开黑语音房");
    }

    @Test
    public void theOwnerShowsHisRoomInTheLobbyFromTheRoomsSettings() throws Exception {
        answer("GET/chatroom/room/detail.json", "{\"room_id\":\"66\",\"name\":\"开黑语音房\",\"room_bg_color\":\"#FF202830\",\"topic_info\":{\"topic_id\":\"3\",\"name\":\"王者荣耀\"},\"owner_info\":{\"ixrilin_id\":\"1\",\"username\":\"我\"},\"share_info\":{\"share_title\":\"开黑语音房\",\"share_desc\":\"来聊\",\"share_url\":\"https://www.share-app.example/room/66\"},\"basic_info\":{\"name\":\"开黑语音房\",\"topic_id\":\"3\",\"is_open\":\"false\",\"speak_level\":\"0\",\"filter\":\"gold\"}}");
        answer("POST/chatroom/room/update.json", "{}");
        ChatRoomActivity chatRoom = joinRoom();
        tap(chatRoom.findViewById(R.id.iv_more));
        await(() -> ShadowDialog.getLatestDialog() != null && SplashActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "房间管理信息") != null);
        tap(clickable(seen(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "房间管理信息")));
        ChatRoomSettingActivity settings = Robolectric.buildActivity(ChatRoomSettingActivity.class, shadowOf(chatRoom).getNextStartedActivity()).setup().get();
        tap(settings.findViewById(R.id.vg_room_visiable).findViewById(R.id.sb_item));
        await(() -> AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /chatroom/room/update")));
        assertTrue(AppServer.requests().toString(), AppServer.requests().stream().anyMatch(r -> r.startsWith("POST /chatroom/room/update") && r.contains("is_open=1") && r.contains("room_id=66")));
    }
}

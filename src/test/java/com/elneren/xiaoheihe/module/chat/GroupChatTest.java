package com.elneren.xiaoheihe.module.chat;

import static com.elneren.xiaoheihe.module.chat.PrivateChatTest.answer;
import static com.elneren.xiaoheihe.module.chat.PrivateChatTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.SplashActivityTest;
import com.elneren.xiaoheihe.module.common.component.TitleBar;
import com.elneren.xiaoheihe.view.SwitchButton.SwitchButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void aGroupConversationOpensItsSettingsWhereMembersShowAndTheGroupIsRenamed() throws Exception {
        answer(dir, "GET/chat/group/get_group_info.json", "{\"status\":\"ok\",\"result\":{\"id\":\"g1\",\"name\":\"开黑群\",\"avatar\":\"http://127.0.0.1/a.png\",\"member_count\":\"2\","
                + "\"can_remove_members\":\"1\",\"users\":[{\"userid\":\"7\",\"ixrilin_id\":\"7\",\"username\":\"小黑\"},{\"userid\":\"8\",\"ixrilin_id\":\"8\",\"username\":\"小白\"}]}}");
        answer(dir, "GET/chat/group/update_alias.json", "{\"status\":\"ok\"}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .setData(Uri.parse("rong://com.elneren.xiaoheihe/conversation/group?targetId=g1"));
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        TitleBar title = conversation.findViewById(R.id.tb_title);
        await(() -> "开黑群(2)".equals(String.valueOf(title.getTitle())));

        title.getAppbarActionButtonView().performClick();
        IMGroupSettingActivity settings = Robolectric.buildActivity(IMGroupSettingActivity.class,
                shadowOf(conversation).getNextStartedActivity()).setup().get();
        RecyclerView members = settings.findViewById(R.id.rv_member);
        // two members, then the add and remove buttons
        await(() -> members.getAdapter().getItemCount() == 4);
        await(() -> SplashActivityTest.find(members, "小白") != null);
        assertTrue(SplashActivityTest.find(members, "小黑").isShown());
        assertTrue(SplashActivityTest.find(members, "小白").isShown());
        SwitchButton quiet = settings.findViewById(R.id.sb_msg_not_notice);
        quiet.setChecked(true);

        settings.findViewById(R.id.rl_name).performClick();
        ActivityController<ChangeGroupNameActivity> rename = Robolectric.buildActivity(ChangeGroupNameActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        EditText name = rename.get().findViewById(R.id.et_name);
        assertEquals("开黑群", name.getText().toString());
        name.setText("周末开黑");
        ((TitleBar) rename.get().findViewById(R.id.tb_title)).getAppbarActionTextView().performClick();
        await(() -> rename.get().isFinishing());
        assertTrue(AppServer.requests().contains("GET /chat/group/update_alias/?group_id=g1&alias=周末开黑"));
        assertEquals(Activity.RESULT_OK, shadowOf(rename.get()).getResultCode());
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(rename.get()).getResultIntent());
        TextView groupName = settings.findViewById(R.id.rl_name).findViewById(R.id.tv_name);
        assertEquals("周末开黑", groupName.getText().toString());
        assertTrue(groupName.isShown());

        // the do-not-disturb choice is kept for the group and shows when the settings open again
        IMGroupSettingActivity again = Robolectric.buildActivity(IMGroupSettingActivity.class,
                IMGroupSettingActivity.createIntent(settings, "g1")).setup().get();
        assertTrue(((SwitchButton) again.findViewById(R.id.sb_msg_not_notice)).isChecked());
    }

    /** The settings' add tile offers the friends; one already in the group is marked and can't be picked again. */
    @Test
    public void addingMembersMarksFriendsAlreadyInTheGroupAndInvitesThePickedOnes() throws Exception {
        answer(dir, "GET/chat/user/get_friends_list.json", "{\"status\":\"ok\",\"result\":[{\"userid\":\"8\",\"username\":\"小白\"},{\"userid\":\"9\",\"username\":\"小红\"}]}");
        answer(dir, "GET/chat/group/get_group_info.json", "{\"status\":\"ok\",\"result\":{\"id\":\"g2\",\"name\":\"群\",\"avatar\":\"a\","
                + "\"users\":[{\"userid\":\"7\",\"ixrilin_id\":\"7\",\"username\":\"小黑\"},{\"userid\":\"8\",\"ixrilin_id\":\"8\",\"username\":\"小白\"}]}}");
        answer(dir, "GET/chat/group/invite_to_group.json", "{\"status\":\"ok\"}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        IMGroupSettingActivity settings = Robolectric.buildActivity(IMGroupSettingActivity.class,
                IMGroupSettingActivity.createIntent(RuntimeEnvironment.getApplication(), "g2")).setup().get();
        RecyclerView members = settings.findViewById(R.id.rv_member);
        // the two members, then the add tile
        await(() -> members.getAdapter().getItemCount() == 3);
        await(() -> members.findViewHolderForAdapterPosition(2) != null);
        assertTrue(members.findViewHolderForAdapterPosition(2).itemView.isShown());
        members.findViewHolderForAdapterPosition(2).itemView.performClick();
        MemberPickerActivity picker = Robolectric.buildActivity(MemberPickerActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        View member = rv.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(SplashActivityTest.find(member, "小白").isShown());
        assertFalse(member.findViewById(R.id.iv_picker).isEnabled());
        assertFalse(member.hasOnClickListeners());
        TextView done = ((TitleBar) picker.findViewById(R.id.tb_title)).getAppbarActionTextView();
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("完成(1)", done.getText().toString());
        assertTrue(done.isShown());
        done.performClick();
        await(picker::isFinishing);
        assertTrue(AppServer.requests().contains("GET /chat/group/invite_to_group/?group_id=g2&target_ixrilin_id=9"));
    }

    @Test
    public void leavingTheGroupAsksTheServerAndReturnsToTheMessageCenter() throws Exception {
        answer(dir, "GET/chat/group/get_group_info.json", "{\"status\":\"ok\",\"result\":{\"id\":\"g3\",\"name\":\"群\",\"avatar\":\"a\",\"users\":[]}}");
        answer(dir, "GET/chat/group/quit_group.json", "{\"status\":\"ok\"}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        IMGroupSettingActivity settings = Robolectric.buildActivity(IMGroupSettingActivity.class,
                IMGroupSettingActivity.createIntent(RuntimeEnvironment.getApplication(), "g3")).setup().get();
        settings.findViewById(R.id.rl_delete).performClick();
        // the confirm button stands right of 取消
        ViewGroup buttons = (ViewGroup) SplashActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").getParent();
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        await(settings::isFinishing);
        assertTrue(AppServer.requests().contains("GET /chat/group/quit_group/?group_id=g3"));
        assertEquals(com.elneren.xiaoheihe.module.bbs.UserMessageActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}

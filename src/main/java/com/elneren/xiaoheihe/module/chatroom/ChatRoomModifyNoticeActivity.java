/*
 * Lets the user edit a chat room's notice and hands the edited text back to the caller as an
 * activity result. installViews builds the screen: it binds the text field, styles the title bar
 * white on transparent, and reads the current room detail from the ChatRoomManager singleton to
 * fill the field and set the background colour. Tapping the "保存" action returns the text and
 * closes the screen; nothing is stored here.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;

public class ChatRoomModifyNoticeActivity extends BaseActivity {

    private ChatRoomDetailObj roomDetail;
    @BindView(R.id.et_room_desc)
    EditText et_room_desc;

    @Override
    public void installViews() {
        setContentView(R.layout.activity_chatroom_modify_desc);
        // Binding must follow setContentView so the field lookup finds the inflated view; the
        // returned Unbinder is kept in the inherited field.
        unbinder = ButterKnife.bind(this);
        // Translucent status bar styling is applied only above API 19.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarUtils.setTranslucent(this, 0, mTitleBar);
            StatusBarUtils.setLightMode(this, false);
        }
        mTitleBar.setTitle("编辑房间公告");
        mTitleBar.setTitleTextColor(ResourceUtils.getColor(R.color.white));
        mTitleBar.setBackgroundResource(R.color.transparent);
        mTitleBar.getAppbarNavButtonView().setColorFilter(getResources().getColor(R.color.white));
        mTitleBar.setAction("保存");
        mTitleBar.getAppbarActionTextView().setTextColor(ResourceUtils.getColor(R.color.white));
        mTitleBar.setActionOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The caller reads the edited notice back under the "room_desc" key.
                intent.putExtra("room_desc", et_room_desc.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mTitleBarDivider.setVisibility(View.GONE);
        // Room info must already be loaded, and its detail and description non-null, or the lines
        // below throw.
        roomDetail = ChatRoomManager.getInstance(context).getRoomInfo().getmRoomDetail();
        getRootView().setBackgroundColor(ResourceUtils.parseColor(roomDetail.getRoom_bg_color()));
        et_room_desc.setText(roomDetail.getDescription());
        // Puts the cursor after the last character, e.g. at index 12 for a 12-character notice.
        et_room_desc.setSelection(roomDetail.getDescription().length());
    }

    /**
     * Launch for a result so the returned "room_desc" is received.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ChatRoomModifyNoticeActivity.class);
    }
}

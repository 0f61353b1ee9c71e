/*
 * Shows the background-music settings screen for the current chat room. installViews() sets the
 * layout, binds the four row containers and styles a white, transparent title bar. It then reads
 * the room detail from ChatRoomManager and fills the rows. Only the upload row is shown; tapping
 * it routes through onClick to a toast. The other three rows are hidden. setupSwitchItem fills a
 * switch row from the room's basic info.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomBasicInfoObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.SwitchButton.SwitchButton;

public class ChatRoomBgmSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each row container must hold tv_item_title, tv_item_desc and iv_arrow (and sb_item for
     * switch rows), which the setup methods look up by id.
     */
    @BindView(R.id.vg_upload)
    ViewGroup vg_upload;
    @BindView(R.id.vg_add_bgm)
    ViewGroup vg_add_bgm;
    @BindView(R.id.vg_allow_share)
    ViewGroup vg_allow_share;
    @BindView(R.id.vg_allow_user_play)
    ViewGroup vg_allow_user_play;

    /**
     * Set once in installViews() before bindBgmItems() runs; the setup methods read it and would
     * fail if called earlier.
     */
    private ChatRoomDetailObj roomDetail;
    private boolean isOwner;

    /**
     * Carries no extras; the activity takes its room from ChatRoomManager instead.
     */
    public static Intent newIntent(final Context context) {
        final Intent intent = new Intent(context, ChatRoomBgmSettingActivity.class);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_chatroom_bgm_setting);
        unbinder = ButterKnife.bind(this);
        // The translucent status bar and dark status-bar icons apply only on versions newer than
        // KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucent(mActivity, 0, mTitleBar);
            StatusBarUtils.setLightMode(this, false);
        }
        // Room detail and its owner info must be present; a null anywhere in this chain throws
        // during setup. isOwner is true only when the owner's ixrilin id equals the signed-in
        // user's.
        roomDetail = ChatRoomManager.getInstance(mActivity).getRoomInfo().getmRoomDetail();
        isOwner = roomDetail.getOwner_info().getIxrilin_id().equals(UserUtils.getUserId());
        mTitleBar.setTitle("背景音乐设置");
        mTitleBar.setTitleTextColor(ResourceUtils.getColor(R.color.white));
        mTitleBar.setBackgroundResource(R.color.transparent);
        mTitleBar.getAppbarNavButtonView().setColorFilter(getResources().getColor(R.color.white));
        mTitleBarDivider.setVisibility(View.GONE);

        bindBgmItems();
    }

    private void bindBgmItems() {
        // The screen background takes the room's colour string, parsed by ResourceUtils.
        getRootView().setBackgroundColor(ResourceUtils.parseColor(roomDetail.getRoom_bg_color()));
        setupMenuItem(vg_upload, "上传歌曲");
        // These three rows stay hidden, so the upload row is the only visible entry.
        vg_add_bgm.setVisibility(View.GONE);
        vg_allow_share.setVisibility(View.GONE);
        vg_allow_user_play.setVisibility(View.GONE);
    }

    /**
     * Turns a row into a tappable entry: sets the title, hides the description and shows the
     * arrow. The description's parent must be a RelativeLayout, or the layout-params cast throws.
     */
    private void setupMenuItem(View view, String title) {
        TextView tv_item_title = view.findViewById(R.id.tv_item_title);
        TextView tv_item_desc = view.findViewById(R.id.tv_item_desc);
        ImageView iv_arrow = view.findViewById(R.id.iv_arrow);
        tv_item_title.setText(title);
        tv_item_desc.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_item_desc.getLayoutParams();
        iv_arrow.setVisibility(View.VISIBLE);
        lp.rightMargin = DisplayUtils.dp2px(mActivity, 28.0F);
        // Clicks go to this activity's onClick, which tells rows apart by view id.
        view.setOnClickListener(this);
    }

    /**
     * Fills a row with a title, a visible description and a switch whose state is read from the
     * room's basic info. The key chooses which field drives the switch.
     */
    private void setupSwitchItem(View view, String title, String desc, String key) {
        TextView tv_item_title = view.findViewById(R.id.tv_item_title);
        TextView tv_item_desc = view.findViewById(R.id.tv_item_desc);
        SwitchButton sb_item = view.findViewById(R.id.sb_item);
        tv_item_title.setText(title);
        tv_item_desc.setText(desc);
        tv_item_desc.setVisibility(View.VISIBLE);
        ChatRoomBasicInfoObj roomInfo = roomDetail.getBasic_info();

        // For "is_open", a room with a non-empty password gets the switch disabled and off.
        // Otherwise the switch is enabled and on only when is_open is the string "true".
        if ("is_open".equals(key)) {
            if (!StringUtils.isEmpty(roomInfo.getPassword())) {
                sb_item.setEnabled(false);
                sb_item.setChecked(false, false);
            } else {
                sb_item.setEnabled(true);
                sb_item.setChecked("true".equals(roomInfo.getIs_open()), false);
            }
            sb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });
        } else {
            // Any other key checks the switch only when speak_level is exactly the string "5". The
            // false second argument is passed to every setChecked call here.
            sb_item.setChecked("5".equals(roomInfo.getSpeak_level()), false);

            sb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });
        }
    }

    @Override
    public void onClick(final View v) {
        // Only the upload row has an action; any other id falls through to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.vg_upload:
                ToastUtils.show("请前往云帆网站上传音乐");
                break;
            default:
                break;
        }
    }
}

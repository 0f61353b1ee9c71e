/*
 * Shows the assistants of one chat room in a list and lets the user grant or revoke the role.
 * installViews reads the room from the launching intent, builds the list and calls loadAssistants,
 * whose server reply fillMembers turns into Member rows. Row buttons and the title bar's add icon
 * lead to setAssistant. It calls the server, updates the shared assistants list, refreshes the
 * adapter and passes an assistant command to ChatRoomManager. The assistants list marks revoked
 * members, and the adapter reads it on each bind to choose which button a row gets.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.IxrilinInfoObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.model.AssistantListObj;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomAssistantActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRvList;
    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Room read from the intent in installViews; every server call uses its room id, so it must be
     * set before loadAssistants or setAssistant run.
     */
    private ChatRoomDetailObj roomDetail;
    private BaseRecyclerAdapter<Member> memberAdapter;

    /**
     * Rows shown by the adapter, which was built on this very list object, so fillMembers clears
     * and refills it in place rather than replacing it.
     */
    private List<Member> onlineMembers = new ArrayList<>();
    // Members whose assistant role was revoked here; they are offered to be set again
    List<Member> assistants = new ArrayList<>();

    /**
     * Sends is_assistant for the member to the server, where "1" grants and "0" revokes; the call
     * runs on an io thread and the reply is handled on the main thread, with the subscription
     * registered through addDisposable.
     */
    final void setAssistant(final Member member, final String is_assistant) {
        addDisposable(ApiClient.getApi().setChatRoomAssistant(roomDetail.getRoom_id(), member.getUserId(), is_assistant).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
            @Override
            public void onNext(Result<EncryptionParamsObj> result) {
                // The reply may arrive after the screen is no longer active; stop before touching
                // lists or views.
                if (!isActive()) {
                    return;
                }

                // A null reply or body leaves lists and rows unchanged and sends no command.
                if (result == null || result.getResult() == null) {
                    return;
                }
                // On grant the list is fetched again and the member leaves the revoked set, so its
                // row shows a revoke button again; on revoke the member joins the revoked set and
                // stays in the list, now showing a grant button.
                if ("1".equals(is_assistant)) {
                    loadAssistants();
                    if (assistants.contains(member)) {
                        assistants.remove(member);
                    }
                } else {
                    if (!assistants.contains(member)) {
                        assistants.add(member);
                    }
                }
                // Redraws rows at once with the new revoked set; after a grant, the reloaded list
                // arrives later and redraws them again through fillMembers.
                memberAdapter.notifyDataSetChanged();
                ChatRoomManager.getInstance(mContext).sendCommand(member.getUserId(), "assistant", null, null);
            }
        }));
    }

    /**
     * Grant button of a revoked row; it reaches the activity through the adapter's field, since a
     * static nested class holds no outer instance.
     */
    static class SetAssistantClickListener implements View.OnClickListener {
        final AssistantAdapter adapter;
        final Member member;

        SetAssistantClickListener(AssistantAdapter adapter, Member member) {
            this.adapter = adapter;
            this.member = member;
        }

        @Override
        public void onClick(View v) {
            adapter.activity.setAssistant(member, "1");
        }
    }

    /**
     * Revoke button; it asks for confirmation first, and only the positive dialog button sends
     * "0".
     */
    static class RemoveAssistantClickListener implements View.OnClickListener {
        final Member member;
        final AssistantAdapter adapter;

        RemoveAssistantClickListener(AssistantAdapter adapter, Member member) {
            this.adapter = adapter;
            this.member = member;
        }

        @Override
        public void onClick(View v) {
            // The dialog cannot be cancelled from outside, so one of its two buttons must close
            // it.
            new CustomDialog.DialogBuilder(adapter.activity.mContext)
                    .setMessage("确定取消此管理员？")
                    .setPositiveButton("确定", new ConfirmRemoveClickListener(this))
                    .setNegativeButton("取消", new DismissClickListener(this))
                    .setCancelable(false)
                    .show();
        }

        static class ConfirmRemoveClickListener implements DialogInterface.OnClickListener {
            final RemoveAssistantClickListener listener;

            ConfirmRemoveClickListener(RemoveAssistantClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.adapter.activity.setAssistant(listener.member, "0");
                dialog.dismiss();
            }
        }

        static class DismissClickListener implements DialogInterface.OnClickListener {
            final RemoveAssistantClickListener listener;

            DismissClickListener(RemoveAssistantClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Binds Member rows and picks each row's button from the activity's assistants list.
     */
    static class AssistantAdapter extends BaseRecyclerAdapter<Member> {
        final ChatRoomAssistantActivity activity;

        AssistantAdapter(final ChatRoomAssistantActivity activity, Context context, List<Member> data, int layoutId) {
            super(context, data, layoutId);
            this.activity = activity;
        }

        @Override
        public void convert(ViewHolder holder, Member obj) {
            ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
            TextView name = (TextView) holder.getView(R.id.tv_name);
            TextView anchor = (TextView) holder.getView(R.id.tv_anchor);
            TextView seat = (TextView) holder.getView(R.id.tv_seat);
            TextView assistant = (TextView) holder.getView(R.id.tv_assistant);
            ImageLoader.loadImageWithPlaceholder(obj.getAvatar(), avatar, R.drawable.default_avatar);
            name.setText(obj.getName());
            // Only the assistant button of the row layout is used here; the anchor and seat views
            // are hidden.
            anchor.setVisibility(View.GONE);
            seat.setVisibility(View.GONE);
            assistant.setVisibility(View.VISIBLE);
            // Membership in the revoked set decides the label, color and listener: revoked rows
            // get the white grant button, others the faded revoke button. A new listener is set on
            // each bind because rows are reused for other members.
            if (activity.assistants.contains(obj)) {
                assistant.setText("设为管理员");
                assistant.setTextColor(ResourceUtils.getColor(R.color.white));
                assistant.setOnClickListener(new SetAssistantClickListener(this, obj));
            } else {
                assistant.setText("取消管理员");
                assistant.setTextColor(ResourceUtils.getColor(R.color.white_alpha40));
                assistant.setOnClickListener(new RemoveAssistantClickListener(this, obj));
            }
        }
    }

    static class AddAssistantClickListener implements View.OnClickListener {
        final ChatRoomAssistantActivity activity;

        AddAssistantClickListener(ChatRoomAssistantActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.showAddAssistantDialog();
        }
    }

    /**
     * Builds a centered text field in code and shows it in a dialog where the user types the id of
     * the member to make assistant.
     */
    final void showAddAssistantDialog() {
        final EditText input = new EditText(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int padding = DisplayUtils.dp2px(mContext, 10.0F);
        // The bottom margin is twice the top one; the same 10dp value is also used as the inner
        // padding.
        lp.setMargins(0, padding, 0, 2 * padding);
        input.setLayoutParams(lp);
        input.setPadding(padding, padding, padding, padding);
        input.setGravity(Gravity.CENTER);
        input.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.divider_color_2dp));
        // The dimension is already in pixels, so the unit is PX to keep it from being scaled a
        // second time.
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16));
        input.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
        input.setHint("输入云帆ID");
        new CustomDialog.DialogBuilder(mContext)
                .setTitle("添加管理员")
                .setCustomView(input)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString();
                        // Only the typed id is known, so name and avatar are null; the text is
                        // passed on as typed, and the visible row comes from the list that
                        // setAssistant reloads on success.
                        Member m = new Member(text, null, null);
                        setAssistant(m, "1");
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
        // Focus goes to the field once the dialog is shown, ready for typing.
        input.requestFocus();
    }

    /**
     * Fetches the room's assistants and hands them to fillMembers; no revoked-set change happens
     * here.
     */
    private void loadAssistants() {
        addDisposable(ApiClient.getApi().getChatRoomAssistants(roomDetail.getRoom_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
            @Override
            public void onNext(Result<EncryptionParamsObj> result) {
                if (!isActive()) {
                    return;
                }

                if (result == null || result.getResult() == null) {
                    return;
                }
                AssistantListObj info = JsonUtils.parseObject(result.getResult(), AssistantListObj.class);
                // An empty assistant list skips fillMembers, leaving the earlier rows and the view
                // state as they were.
                if (!StringUtils.isEmpty(info.getAssistant())) {
                    fillMembers(info.getAssistant());
                }
            }
        }));
    }

    /**
     * The extra key must match the one installViews reads back.
     */
    public static Intent createIntent(Context context, ChatRoomDetailObj roomDetailObj) {
        Intent intent = new Intent(context, ChatRoomAssistantActivity.class);
        intent.putExtra("room_dedtail", roomDetailObj);
        return intent;
    }

    private void setupList() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        memberAdapter = new AssistantAdapter(this, mContext, onlineMembers, R.layout.item_chatroom_member_online);
        mRvList.setAdapter(memberAdapter);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        ButterKnife.bind(this);
        // The translucent, dark-content status bar is only applied above KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucent(mContext, 0, mTitleBar);
            StatusBarUtils.setLightMode(this, false);
        }
        mTitleBar.setTitle("房间管理员");
        mTitleBar.setTitleTextColor(ResourceUtils.getColor(R.color.white));
        mTitleBar.setBackgroundResource(R.color.transparent);
        mTitleBar.getAppbarNavButtonView().setColorFilter(getResources().getColor(R.color.white));
        mTitleBarDivider.setVisibility(View.GONE);

        mTitleBar.setActionIcon(R.drawable.ic_appbar_add);
        mTitleBar.getAppbarActionButtonView().setColorFilter(getResources().getColor(R.color.white));
        mTitleBar.setActionIconOnClickListener(new AddAssistantClickListener(this));

        // Must run before loadAssistants below and before the background color read on the next
        // line.
        roomDetail = (ChatRoomDetailObj) getIntent().getSerializableExtra("room_dedtail");
        getRootView().setBackgroundColor(ResourceUtils.parseColor(roomDetail.getRoom_bg_color()));

        // Pull-to-refresh and load-more are off, so rows change only through loadAssistants and
        // the assistant buttons.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setBackgroundResource(R.color.transparent);
        mSmartRefreshLayout.setEnableLoadMore(false);
        setupList();
        loadAssistants();
    }

    @Override
    protected void reloadData() {
        assistants.clear();
        loadAssistants();
    }

    /**
     * Replaces all rows with members built from each entry's user id, name and avatar, keeping the
     * server's order, and switches to the content view.
     */
    private void fillMembers(List<IxrilinInfoObj> info_list) {
        showContentView();
        onlineMembers.clear();
        Member member;
        for (IxrilinInfoObj info : info_list) {
            member = new Member(info.getUserid(), info.getUsername(), info.getAvartar());
            onlineMembers.add(member);
        }
        memberAdapter.notifyDataSetChanged();
    }
}

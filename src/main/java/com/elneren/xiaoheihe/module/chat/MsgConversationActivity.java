package com.elneren.xiaoheihe.module.chat;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.bean.chat.MessageResultObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Private chat with one user (the user home's message button, an accepted chat invite, a chat
 * room member's card): the messages from chat/get_message_list/, an input that sends through
 * chat/send_message/ and then reloads, and the title bar action that opens the chat settings.
 */
public class MsgConversationActivity extends BaseActivity {
    private String userId;
    private RecyclerView rv;
    private EditText et_input;
    private final List<BBSUserMsgObj> messages = new ArrayList<>();
    private BaseRecyclerAdapter<BBSUserMsgObj> adapter;

    public static Intent createIntent(Context context, String userId, String username) {
        Intent intent = new Intent(context, MsgConversationActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("username", username);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_msg_conversation);
        userId = getIntent().getStringExtra("userid");
        mTitleBar.setTitle(getIntent().getStringExtra("username"));
        mTitleBar.setActionIcon(R.drawable.ic_appbar_more);
        rv = findViewById(R.id.rv);
        et_input = findViewById(R.id.et_input);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<BBSUserMsgObj>(mContext, messages, R.layout.item_chat_message) {
            @Override
            public void convert(ViewHolder holder, BBSUserMsgObj message) {
                // The user's own messages are marked as sent by the user ("我").
                boolean mine = message.getUser_a() != null && UserUtils.isCurrentUser(message.getUser_a().getUserid());
                holder.setText(R.id.tv_name, mine ? getString(R.string.chat_me)
                        : message.getUser_a() != null ? message.getUser_a().getUsername() : "");
                holder.setText(R.id.tv_text, message.getText());
            }
        };
        rv.setAdapter(adapter);
        showLoading();
        loadMessages();
    }

    @Override
    public void bindListeners() {
        mTitleBar.setActionIconOnClickListener(v -> startActivity(IMFriendSettingActivity.createIntent(mContext, userId)));
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadMessages();
    }

    private void loadMessages() {
        addDisposable(ApiClient.getApi().getMessageList(userId, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MessageResultObj>>() {
                    @Override
                    public void onNext(Result<MessageResultObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        messages.clear();
                        if (result.getResult() != null && result.getResult().getMessages() != null) {
                            messages.addAll(result.getResult().getMessages());
                        }
                        adapter.notifyDataSetChanged();
                        if (!messages.isEmpty()) {
                            rv.scrollToPosition(messages.size() - 1);
                        }
                        showContentView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActive()) {
                            showError();
                        }
                    }
                }));
    }

    /** An empty input sends nothing; a sent message clears the input and reloads the list. */
    private void send() {
        String text = et_input.getText().toString();
        if (StringUtils.isBlank(text)) {
            return;
        }
        addDisposable(ApiClient.getApi().sendChatMessage(userId, text, "[]")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        et_input.setText("");
                        loadMessages();
                    }
                }));
    }
}

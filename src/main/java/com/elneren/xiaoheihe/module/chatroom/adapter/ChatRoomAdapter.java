package com.elneren.xiaoheihe.module.chatroom.adapter;

import android.content.Context;

import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomInfoObj;
import com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Enters a room from the room lists: after the login, asks the room's detail and opens the room
 * screen with it. The request lives as long as the page's disposables.
 */
public class ChatRoomAdapter {
    private final Context context;
    private final CompositeDisposable disposables;

    public ChatRoomAdapter(Context context, CompositeDisposable disposables) {
        this.context = context;
        this.disposables = disposables;
    }

    public void joinRoom(ChatRoomInfoObj room) {
        joinRoom(room.getRoom_id());
    }

    public void joinRoom(String roomId) {
        if (!UserUtils.checkLogin(context)) {
            return;
        }
        disposables.add(ApiClient.getApi().getChatRoomDetail(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        ChatRoomDetailObj detail = JsonUtils.parseObject(result.getResult(), ChatRoomDetailObj.class);
                        if (detail != null) {
                            context.startActivity(ChatRoomActivity.createIntent(context, detail));
                        }
                    }
                }));
    }
}

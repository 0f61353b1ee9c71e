package com.elneren.xiaoheihe.module.chatroom;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.elneren.xiaoheihe.module.chatroom.adapter.ChatRoomAdapter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Shown once a room is created: asks the new room's detail and enters it. The request outlives
 * the creating page, which closes right after showing this.
 */
public class ChatRoomDetailDialogFragment extends DialogFragment {

    public static ChatRoomDetailDialogFragment newInstance(String roomId) {
        ChatRoomDetailDialogFragment fragment = new ChatRoomDetailDialogFragment();
        Bundle args = new Bundle();
        args.putString("room_id", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ChatRoomAdapter(requireActivity(), new CompositeDisposable()).joinRoom(requireArguments().getString("room_id"));
        dismissAllowingStateLoss();
    }
}

package com.elneren.xiaoheihe.module.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;

import java.util.ArrayList;

/**
 * 设置订阅标签 dialog，使用SetSubscribedTagsFragment作为内容
 *
 */

public class SubscribedTagsDialogFragment extends BaseDialogFragment {
    private static final String TAG_LIST_KEY = "tag_list";

    private ArrayList<BBSTopicObj> tags;

    /**
     * The list is passed serialized under TAG_LIST_KEY and read back in onCreateView. tags stays
     * null when getArguments() returns null.
     */
    public static SubscribedTagsDialogFragment newInstance(ArrayList<BBSTopicObj> tags) {
        SubscribedTagsDialogFragment fragment = new SubscribedTagsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_LIST_KEY, tags);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            tags = (ArrayList<BBSTopicObj>) getArguments().getSerializable(TAG_LIST_KEY);
        }
        return inflater.inflate(R.layout.fragment_set_subscribed_tags_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        TextView skip = (TextView) view.findViewById(R.id.tv_skip);
        skip.setOnClickListener(new SkipClickListener(this));

        // On recreation it returns early, so the nested fragment is not added a second time. The
        // skip listener and the setCancelable call above run on every creation.
        if (savedInstanceState != null) {
            return;
        }
        SetSubscribedTagsFragment fragment = SetSubscribedTagsFragment.newInstance(tags);
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}

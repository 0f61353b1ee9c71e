/*
 * Shows a full-screen, non-cancelable dialog that hosts SetSubscribedTagsFragment and hands it the
 * topic list it was given. newInstance stores the list in the arguments bundle, onCreateView reads
 * it back before inflating, and onViewCreated wires the skip text and adds the child fragment on
 * first creation only.
 */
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

public class SetSubscribedTagsDialogFragment extends BaseDialogFragment {
    private ArrayList<BBSTopicObj> tagList;

    private static final String TAG_LIST_KEY = "tag_list";

    public static SetSubscribedTagsDialogFragment newInstance(ArrayList<BBSTopicObj> topicObjs) {

        SetSubscribedTagsDialogFragment fragment = new SetSubscribedTagsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(TAG_LIST_KEY, topicObjs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The unchecked cast relies on newInstance having stored an ArrayList under this key;
            // tagList stays null when no arguments were set.
            tagList = (ArrayList<BBSTopicObj>) getArguments().getSerializable(TAG_LIST_KEY);
        }

        return inflater.inflate(R.layout.fragment_set_subscribed_tags_dialog, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside taps no longer dismiss the dialog.
        setCancelable(false);

        TextView tvSkip = view.findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(new SkipClickListener(this));

        // After recreation the child fragment manager restores the existing child, so replacing it
        // again would rebuild it needlessly.
        if (savedInstanceState != null) return;

        SetSubscribedTagsFragment fragment = SetSubscribedTagsFragment.newInstance(tagList);
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}

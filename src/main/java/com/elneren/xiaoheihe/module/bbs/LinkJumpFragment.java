/*
 * Looks up a link by id and, once the answer arrives, opens it through BBSLinkHelper and closes
 * itself, showing only a loading hint in the meantime. newInstance puts the id in the arguments,
 * and onCreateView reads it and inflates the reason-dialog layout. onViewCreated sets the hint to
 * the loading string, and onStart sends the request. While the fragment is still active, both a
 * success and an error end in dismiss().
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeResult;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LinkJumpFragment extends BaseFragment {
    private static final String ARG_LINK_ID = "link_id";
    private String linkId;


    private void loadLinkTree() {
        // The link id is sent with fixed argument values as given, and an empty HashMap fills the
        // last parameter; the request runs on the io scheduler and the callbacks on the main
        // thread.
        addDisposable(ApiClient.getApi().getLinkTree(null, linkId, "1", "30", "1", null, "0", "0", new HashMap<>()).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<BBSLinkTreeResult<BBSLinkTreeObj>>() {

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // A failed lookup closes the fragment rather than leaving the loading hint
                        // on screen.
                        dismiss();
                    }

                    @Override
                    public void onNext(BBSLinkTreeResult<BBSLinkTreeObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        Context context = getContext();
                        // The link opens only when the result, its link and a Context all exist;
                        // getContext() can be null once the fragment is detached, and the fragment
                        // is dismissed either way.
                        if (result.getResult() != null && result.getResult().getLink() != null && context != null) {
                            LinkInfoObj linkInfoObj = result.getResult().getLink();
                            // The link id, tag and video flag come from the response, not from the
                            // linkId argument.
                            BBSLinkHelper.openLink(context, null, linkInfoObj.getLinkid(), linkInfoObj.getLink_tag(), linkInfoObj.getHas_video(), null);
                        }
                        dismiss();
                    }
                }));
    }

    public LinkJumpFragment() {
        // Required empty public constructor
    }

    public static LinkJumpFragment newInstance(String linkId) {
        LinkJumpFragment fragment = new LinkJumpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LINK_ID, linkId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments, linkId stays null and the request is sent with a null id.
            linkId = getArguments().getString(ARG_LINK_ID);
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_forbid_reason, container, false);
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after the view exists, and a restart of the fragment sends the request again.
        loadLinkTree();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvHint = view.findViewById(R.id.tv_please_choose_reason);
        tvHint.setText(getString(R.string.loading));
    }
}

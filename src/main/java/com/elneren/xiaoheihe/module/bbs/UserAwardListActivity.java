/*
 * Shows the users who gave awards to a post or comment named by a message, in a list that pages in
 * steps of 30. installViews reads the message from the intent, builds the title with the award
 * count, wires up the list and the refresh and load-more gestures, then starts the first load.
 * Every load goes through loadAwardList, which fetches from mOffset on an IO thread and handles
 * results on the main thread. mOffset is the shared state: refresh resets it to 0, load-more
 * raises it by 30, and a failed load rolls it back. Results land in mUsers, the list the adapter
 * was given.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.bbs.BBSUserAwardListResult;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserAwardListActivity extends BaseActivity {
    private final static String EXTRA_MSG = "msg";
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Read by AwardPostClickListener for the post's link fields, so it is assigned in installViews
     * before that listener is made.
     */
    BBSUserMsgObj mMsgObj;

    private BaseRecyclerAdapter<BBSUserInfoObj> mAdapter;
    private String mLinkId;
    private String mUserId;
    private String mRootCommentId;
    /**
     * Start of the requested page; it stays a multiple of 30 because it only moves in steps of 30
     * or is reset to 0.
     */
    private int mOffset = 0;
    private List<BBSUserInfoObj> mUsers = new ArrayList<>();

    /**
     * Builds the intent that installViews expects, with the message stored under EXTRA_MSG and
     * read back there with getSerializableExtra.
     */
    public static Intent newIntent(Context context, BBSUserMsgObj msg) {
        Intent intent = new Intent(context, UserAwardListActivity.class);
        intent.putExtra(EXTRA_MSG, msg);
        return intent;
    }

    private void loadAwardList() {
        // Each request asks for 30 users starting at mOffset, and the subscription is handed to
        // addDisposable.
        addDisposable(ApiClient.getApi().getUserAwardList(mUserId, mLinkId, mRootCommentId, mOffset, 30).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<BBSUserAwardListResult>() {
            @Override
            public void onNext(BBSUserAwardListResult result) {
                // Each callback returns early when isActive() is false, so the list, the views and
                // the offset are left untouched.
                if (!isActive()) {
                    return;
                }
                super.onNext(result);
                updateUserList(result.getUsers());
            }

            @Override
            public void onComplete() {
                if (!isActive()) {
                    return;
                }
                super.onComplete();
                // Both indicators are finished because the same load serves both pull-to-refresh
                // and load-more.
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) {
                    return;
                }
                super.onError(e);
                // Undoes the load-more step so a retry asks for the same page. After two
                // load-mores mOffset is 60; a failure sets it back to 30, and the next load-more
                // requests 60 again. A failed first page stays at 0.
                if (mOffset > 0) {
                    mOffset -= 30;
                }
                showError();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }
        }));
    }

    private void updateUserList(List<BBSUserInfoObj> users) {
        showContentView();
        if (users != null) {
            // Offset 0 means the first page, so it replaces the list; later pages are appended. A
            // null list leaves mUsers as it was but still shows the content view.
            if (mOffset == 0) {
                mUsers.clear();
            }
            mUsers.addAll(users);

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void reloadData() {
        showLoading();
        // A reload always restarts from the first page, so the list is replaced rather than
        // appended.
        mOffset = 0;
        loadAwardList();
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        ButterKnife.bind(this);
        mMsgObj = (BBSUserMsgObj) getIntent().getSerializableExtra(EXTRA_MSG);
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.awarded_user));
        int awardCount = 0;
        String actionText = null;
        // Types 3 and 13 count awards on the post, type 7 counts awards on the comment
        if ("3".equals(mMsgObj.getMessage_type())) {
            awardCount = NumberUtils.parseInt(mMsgObj.getLink_award_num());
            actionText = getString(R.string.view_original_post);
            mLinkId = mMsgObj.getLinkid();
            mRootCommentId = mMsgObj.getRoot_comment_id();
        } else if ("7".equals(mMsgObj.getMessage_type())) {
            awardCount = NumberUtils.parseInt(mMsgObj.getComment_award_num());
            actionText = getString(R.string.view_original_post);
            mLinkId = mMsgObj.getLinkid();
            mRootCommentId = mMsgObj.getRoot_comment_id();
        } else if ("13".equals(mMsgObj.getMessage_type())) {
            awardCount = NumberUtils.parseInt(mMsgObj.getLink_award_num());
            actionText = getString(R.string.view_original_post);
            mLinkId = mMsgObj.getLinkid();
            mRootCommentId = mMsgObj.getRoot_comment_id();
        }

        // The count is shown only when it is positive. Other message types leave it at 0, so the
        // title is the plain string and actionText stays null.
        if (awardCount > 0) {
            String text = " " + awardCount;
            builder.append(text);
            // Both spans cover only the appended text. With a count of 12 the text is " 12", so
            // they run from length minus 3 to length, and the title string keeps its own style.
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_secondary_color)), builder.length() - text.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.text_size_14)), builder.length() - text.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mTitleBar.setTitle(builder);
        mTitleBar.setAction(actionText);
        mTitleBar.setActionTextColor(getResources().getColor(R.color.interactive_color));
        mTitleBar.setActionOnClickListener(new AwardPostClickListener(this));

        mTitleBarDivider.setVisibility(View.VISIBLE);

        // 4dp of padding at the top and bottom, with clipping turned off, lets rows draw into the
        // padding while scrolling.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, DisplayUtils.dp2px(mContext, 4.0f), 0, DisplayUtils.dp2px(mContext, 4.0f));
        mAdapter = new AwardUserAdapter(this, mContext, mUsers, R.layout.item_user_award);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(mContext));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes updateUserList clear mUsers before adding the new page.
                mOffset = 0;
                loadAwardList();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request is sent; onError takes it back if that page fails.
                mOffset += 30;
                loadAwardList();
            }
        });

        // The loading view shows first; updateUserList switches to the content view once a result
        // arrives.
        showLoading();
        loadAwardList();
    }
}

/*
 * Shows a paged list of comments on one news item. A comment id, if given, is sent with each
 * request and placed first when the first page arrives. newInstance stores the ids as arguments.
 * initView reads them, builds the adapter over mComments, attaches the scroll, refresh and
 * load-more listeners, and starts the first load. Every request runs on the io scheduler, reports
 * back on the main thread, and is registered through addDisposable, with an observer object that
 * receives this fragment.
 */
package com.elneren.xiaoheihe.module.news;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.news.CommentObj;
import com.elneren.xiaoheihe.module.bbs.ForbidReasonFragment;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.util.AppUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.SubCommentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentFragment extends BaseFragment {
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Created in initView over mComments. onCommentsLoaded edits that list and then calls
     * notifyDataSetChanged.
     */
    BaseListAdapter<CommentObj> mAdapter;
    private RecyclerView.OnScrollListener mScrollListener;
    /**
     * Zero marks the first page. onCommentsLoaded clears the list only when this is 0, so any
     * other value appends.
     */
    int mPage = 0;
    /**
     * Sent as the page size with every list request.
     */
    int mPageSize = 30;
    List<CommentObj> mComments = new ArrayList<>();

    private static final String NEWS_ID_KEY = "news_id";
    private static final String COMMENT_ID_KEY = "comment_id";
    /**
     * Stays null when the fragment has no arguments, and is then passed as null to the API calls.
     */
    private String newsId;
    private String commentId;

    float mTouchStartX;
    float mTouchStartY;

    /**
     * Requests mPageSize comments at mPage for newsId, along with commentId. The reply goes to a
     * CommentListObserver built with this fragment.
     */
    final void loadComments() {
        addDisposable(ApiClient.getApi().getNewsComments(newsId, mPageSize, mPage, commentId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new CommentListObserver(this)));
    }

    /**
     * Shows the loading state before the request.
     */
    @Override
    protected void onVisible() {
        // Reloads from page 0, so the result replaces the list.
        mPage = 0;
        showLoading();
        loadComments();
    }

    /**
     * Same reload as onVisible, but without switching to the loading state.
     */
    public void initViews() {
        mPage = 0;
        loadComments();
    }

    /**
     * commentType is given both to the request and to the observer that handles its reply.
     */
    void awardComment(String id, String commentType) {
        addDisposable(ApiClient.getApi().awardNewsComment(id, commentType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new AwardCommentObserver(this, commentType)));
    }

    /**
     * Both ids go into the arguments bundle, because initView reads them from there rather than
     * from fields.
     */
    public static NewsCommentFragment newInstance(String newsId, String commentId) {
        NewsCommentFragment fragment = new NewsCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NEWS_ID_KEY, newsId);
        bundle.putString(COMMENT_ID_KEY, commentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** As newInstance(newsId, commentId), opened from a message about the user; the thread is the same for anyone. */
    public static NewsCommentFragment newInstance(String newsId, String commentId, String userId) {
        return newInstance(newsId, commentId);
    }

    public void showReportDialog(final String commentId) {
        // The listener gets the commentId parameter, which hides the field of the same name.
        ForbidReasonFragment.newInstance(null, "report", new ReportReasonListener(this, commentId)).show(getFragmentManager(), "ForbidReasonFragment");
    }

    /**
     * Uses the two-argument getNewsComments with the given comment id instead of the field. The
     * result is handed to the observer together with commentView.
     */
    void loadSubComments(String commentId, final SubCommentView commentView) {
        addDisposable(ApiClient.getApi().getNewsComments(newsId, commentId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SubCommentsObserver(this, commentView)));
    }

    final void sendReply(String text, String replyId) {
        addDisposable(ApiClient.getApi().replyNewsComment(text, replyId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new SendReplyObserver(this)));
    }

    /**
     * Example: with mPage 0, currentComment C and newComments [A, B], the list becomes [C, A, B],
     * with C flagged as current. Then with mPage 1 and [D], it becomes [C, A, B, D].
     */
    void onCommentsLoaded(List<CommentObj> newComments, CommentObj currentComment) {
        showContent();
        if (newComments != null) {
            // On the first page the highlighted comment, if any, goes on top
            if (mPage == 0) {
                mComments.clear();
                if (currentComment != null) {
                    currentComment.setCurrentComment(true);
                    mComments.add(currentComment);
                }
            }
            mComments.addAll(newComments);
            mAdapter.notifyDataSetChanged();
        }
        // Also reached when newComments is null and the list was already empty. The empty state
        // then replaces the content shown above.
        if (mComments.isEmpty()) {
            showEmpty(R.drawable.def_tag_message, R.string.no_comment_desc);
        }
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments, newsId and commentId keep their previous values.
        if (getArguments() != null) {
            newsId = getArguments().getString(NEWS_ID_KEY);
            commentId = getArguments().getString(COMMENT_ID_KEY);
        }
        // Built only after the arguments are read, on the same mComments list that
        // onCommentsLoaded fills.
        mAdapter = new CommentAdapter(this, activity, mComments, R.layout.table_row_comment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Reuse the listener across view recreation, detaching it first so it is not added twice
        if (mScrollListener == null) {
            mScrollListener = new CommentScrollListener(this);
        } else {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView.addOnScrollListener(mScrollListener);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new CommentRefreshListener(this));
        mRefreshLayout.setOnLoadMoreListener(new CommentLoadMoreListener(this));
        showLoading();
        loadComments();
    }

    public void confirmDeleteReply(final String id, boolean isSubComment) {
        // Skips the dialog when AppUtils reports the activity as invalid.
        if (!AppUtils.isActivityInvalid(activity)) {
            DialogUtils.showConfirmDialog(activity, "",
                    activity.getString(R.string.confirm_delete_reply),
                    activity.getString(R.string.confirm),
                    activity.getString(R.string.cancel),
                    new DeleteReplyDialogListener(this, id, isSubComment));
        }
    }
}

package com.elneren.xiaoheihe.module.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentObj;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeResult;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.BasePostPageActivity;
import com.elneren.xiaoheihe.module.common.component.Banner;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A post and one page of its comment floors, from bbs/app/link/tree. The page switcher under the
 * floors moves between pages; tapping a floor replies to it through the host page's comment bar.
 */
public class PostDetailFragment extends BaseFragment {
    private static final String ARG_H_SRC = "h_src";
    private static final String ARG_LINK_ID = "link_id";
    private static final String ARG_ROOT_COMMENT_ID = "root_comment_id";
    private static final String PAGE_SIZE = "30";

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    ConsecutiveScrollerLayout mConsecutiveScrollerLayout;
    View mPaginationView;
    ImageView mPaginationPrevImageView;
    TextView mPaginationTextView;
    ImageView mPaginationNextImageView;
    View mCurrentCommentView;
    View mFloorOptionsView;
    TextView mFooterDescTextView;
    View mProgressView;
    ImageView mProgressImageView;
    View mContentCommentsDivider;
    Banner mBanner;
    View nsvContainer;
    View mAuthorFloatingBar;
    TextView tvSub;

    final List<BBSCommentsObj> mList = new ArrayList<>();
    RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    int mPage = 1;
    int mTotalPage = 1;
    LinkInfoObj mLinkInfo;

    public static PostDetailFragment newInstance(String hSrc, String linkId, String rootCommentId) {
        Bundle args = new Bundle();
        args.putString(ARG_H_SRC, hSrc);
        args.putString(ARG_LINK_ID, linkId);
        args.putString(ARG_ROOT_COMMENT_ID, rootCommentId);
        PostDetailFragment fragment = new PostDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.fragment_post_detail);
        unbinder = ButterKnife.bind(this, customView);
        mRefreshLayout.setOnRefreshListener(layout -> reload());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CommentFloorAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mPaginationPrevImageView.setOnClickListener(new PrevPageClickListener(this));
        mPaginationNextImageView.setOnClickListener(new NextPageClickListener(this));
    }

    @Override
    public void initData() {
        showLoading();
        loadData();
    }

    /** Asks for the current page; the first page also brings the post itself. */
    void loadData() {
        String hSrc = getArguments().getString(ARG_H_SRC);
        String linkId = getArguments().getString(ARG_LINK_ID);
        addDisposable(ApiClient.getApi().getLinkTree(hSrc, linkId, String.valueOf(mPage), PAGE_SIZE, mPage == 1 ? "1" : "0", null, "0", "0", new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<BBSLinkTreeResult<BBSLinkTreeObj>>() {
                    @Override
                    public void onNext(BBSLinkTreeResult<BBSLinkTreeObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        BBSLinkTreeObj tree = result.getResult();
                        if (tree == null) {
                            showError();
                            return;
                        }
                        if (tree.getLink() != null) {
                            mLinkInfo = tree.getLink();
                            showPost();
                        }
                        mTotalPage = Math.max(1, parseInt(tree.getTotal_page()));
                        mList.clear();
                        if (tree.getComments() != null) {
                            mList.addAll(tree.getComments());
                        }
                        mAdapter.notifyDataSetChanged();
                        mFooterDescTextView.setText(mList.isEmpty() ? getString(R.string.no_comment) : "");
                        updatePageView();
                        showContent();
                        FragmentActivity host = getActivity();
                        if (host instanceof BasePostPageActivity) {
                            ((BasePostPageActivity) host).onLinkTreeLoaded(result, getTag());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActive()) {
                            mRefreshLayout.finishRefresh();
                            showError();
                        }
                    }
                }));
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showPost() {
        ((TextView) nsvContainer.findViewById(R.id.tv_post_title)).setText(mLinkInfo.getTitle());
        ((TextView) nsvContainer.findViewById(R.id.tv_post_author)).setText(mLinkInfo.getUser() != null ? mLinkInfo.getUser().getUsername() : null);
        ((TextView) nsvContainer.findViewById(R.id.tv_post_content)).setText(mLinkInfo.getDescription());
    }

    /** The page switcher: "page / pages", shown only when there is more than one page. */
    void updatePageView() {
        mPaginationView.setVisibility(mTotalPage > 1 ? View.VISIBLE : View.GONE);
        mPaginationTextView.setText(mPage + " / " + mTotalPage);
        mPaginationPrevImageView.setEnabled(mPage > 1);
        mPaginationNextImageView.setEnabled(mPage < mTotalPage);
    }

    /** Back to the first page, asked again. */
    public void reload() {
        mPage = 1;
        updatePageView();
        loadData();
    }

    /** The current page, asked again. */
    public void refresh() {
        loadData();
    }

    /** Opens the host page's comment bar for a comment on the post. */
    void showReplyInput() {
        replyTo(null, null);
    }

    private void replyTo(BBSCommentObj root, BBSCommentObj comment) {
        FragmentActivity host = getActivity();
        if (host instanceof BasePostPageActivity) {
            ((BasePostPageActivity) host).replyTo(root, comment);
        }
    }

    /** Each floor: its first comment's author and text, then its replies, one a line. */
    private class CommentFloorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_comment, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            List<BBSCommentObj> comments = mList.get(position).getComment();
            BBSCommentObj root = comments != null && !comments.isEmpty() ? comments.get(0) : null;
            StringBuilder replies = new StringBuilder();
            for (int i = 1; comments != null && i < comments.size(); i++) {
                BBSCommentObj reply = comments.get(i);
                replies.append(i > 1 ? "\n" : "").append(reply.getUser() != null ? reply.getUser().getUsername() : "").append(": ").append(reply.getText());
            }
            ((TextView) holder.itemView.findViewById(R.id.tv_comment_user)).setText(root != null && root.getUser() != null ? root.getUser().getUsername() : null);
            ((TextView) holder.itemView.findViewById(R.id.tv_comment_text)).setText(root != null ? root.getText() : null);
            TextView repliesView = holder.itemView.findViewById(R.id.tv_comment_replies);
            repliesView.setText(replies);
            repliesView.setVisibility(replies.length() > 0 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> replyTo(root, root));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}

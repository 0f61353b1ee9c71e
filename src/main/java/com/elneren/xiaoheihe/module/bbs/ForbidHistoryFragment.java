/*
 * Shows one user's forbid records in a swipeable dialog list fetched from the API. newInstance
 * puts the user id in the arguments, and onCreateView reads it back. onViewCreated then builds the
 * list, its adapter and the root click listener. onStart and reload both call loadForbidHistory,
 * which runs off the main thread and refills the shared list on the main thread. Each response
 * updates the progress bar and the empty view.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.ForbidHistoryObj;
import com.elneren.xiaoheihe.bean.bbs.ForbidInfoObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 禁言历史Fragment，显示用户的禁言记录
 */
public class ForbidHistoryFragment extends BaseDialogFragment {
    /**
     * Bundle key written by newInstance and read by onCreateView; both must use the same key.
     */
    private static final String USER_ID_ARG = "user_id";

    private ProgressBar progressBar;
    private View emptyView;
    
    /**
     * Passed to the adapter and refilled in place with clear and addAll, never reassigned.
     */
    private List<ForbidInfoObj> forbidRecords = new ArrayList<>();
    private BaseRecyclerAdapter<ForbidInfoObj> adapter;
    
    /**
     * Stays null when the fragment has no arguments; it is sent to getForbidHistory as it is.
     */
    private String userId;

    public static ForbidHistoryFragment newInstance(String userId) {
        ForbidHistoryFragment fragment = new ForbidHistoryFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID_ARG, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here, before onStart, so the first load already has the id.
        if (getArguments() != null) {
            userId = getArguments().getString(USER_ID_ARG);
        }
        return inflater.inflate(R.layout.fragment_forbid_history, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        
        // Runs on every start, so a return to the dialog fetches again; by then onViewCreated has
        // set progressBar, emptyView and adapter.
        loadForbidHistory();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setOnClickListener(new ForbidHistoryReloadClickListener(this));
        RecyclerView rcvList = view.findViewById(R.id.rv_list);
        progressBar = view.findViewById(R.id.progress);
        emptyView = view.findViewById(R.id.vg_empty);

        Context context = getContext();
        // Checked once per view creation: admin only when a permission object exists and its
        // bbs_basic_permission is "1".
        boolean isAdmin = IxriLinApplication.getInstance().getPermission() != null && "1".equals(IxriLinApplication.getInstance().getPermission().getBbs_basic_permission());
        adapter = new BaseRecyclerAdapter<ForbidInfoObj>(context, forbidRecords, R.layout.item_forbid_record) {
            @Override
            public void convert(final ViewHolder helper, ForbidInfoObj item) {
                TextView tvReason = (TextView) helper.getView(R.id.tv_reason);
                TextView tvTime = (TextView) helper.getView(R.id.tv_time);
                
                String duration = item.getDuration();
                SpannableStringBuilder sb = new SpannableStringBuilder();
                if (isAdmin && !StringUtils.isEmpty(item.getAdmin_id())) {
                    // Admins see the admin id first, e.g. "[42]" followed by the formatted reason.
                    sb.append("[").append(item.getAdmin_id()).append("]");
                }
                sb.append(String.format(context.getResources().getString(R.string.forbid_reason_format), item.getReason(), duration));
                // Colours the last duration.length() characters, which matches the duration only
                // if the format string ends with it. E.g. 20 characters with duration "3d" colour
                // characters 18 to 20.
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.badge_bg_color)), sb.length() - duration.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvReason.setText(sb);
                tvTime.setText(item.getStart_at());
            }
        };
        
        rcvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // 20dp, converted to pixels, is used for both spacing values of the decoration.
        int padding = DisplayUtils.dp2px(context, 20.0F);
        rcvList.addItemDecoration(new SpacingItemDecoration(context, padding, padding).setIncludeEdge(false));
        rcvList.setAdapter(adapter);
    }

    /** A tap on the page asks for the history again. */
    void reload() {
        // Shown again because each response hides it; the first load relies on the layout's own
        // initial state.
        progressBar.setVisibility(View.VISIBLE);
        loadForbidHistory();
    }

    private void loadForbidHistory() {
        // The request runs on the io scheduler and results come back on the main thread, since the
        // callbacks touch views.
        addDisposable(ApiClient.getApi().getForbidHistory(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<ForbidHistoryObj>>() {
                    @Override
                    public void onNext(Result<ForbidHistoryObj> result) {
                        // Once isActive() is false, the response is dropped before any view is
                        // touched.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        progressBar.setVisibility(View.GONE);
                        // A null result or record list keeps the old rows; the empty-view check
                        // below still runs.
                        if (result.getResult() != null && result.getResult().getForbid_records() != null) {
                            forbidRecords.clear();
                            forbidRecords.addAll(result.getResult().getForbid_records());
                            adapter.notifyDataSetChanged();
                        }
                        // Decided from the list after the update, so it also covers an unchanged
                        // list.
                        if (forbidRecords.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // On error only the spinner is hidden; rows and empty view keep their last
                        // state.
                        progressBar.setVisibility(View.GONE);
                    }
                }));
    }
}

/*
 * Shows a dialog of reasons fetched from the server for a user id and type, and reports the chosen
 * one to a callback. newInstance puts the id and type in the arguments and keeps the callback in a
 * field. onCreateView reads the arguments, onViewCreated sets up the hint, progress bar and list,
 * and onStart sends the request. The response arrives on the main thread, refills the reasons list
 * and is kept whole for the click handler. ForbidReasonAdapter, ForbidReasonClickListener and
 * ForbidReasonDismissListener reach back into this fragment's package-private fields.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ForbidReasonFragment extends BaseDialogFragment {
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_TYPE = "type";
    /**
     * These type values are compared in onViewCreated to choose the hint; FORBID_TYPE matches
     * neither branch, so the layout's own hint stays.
     */
    public static final String REPORT_TYPE = "report";
    public static final String FORBID_TYPE = "forbid";
    public static final String WARNING_TYPE = "warning";
    private String userId;
    private String type;
    /**
     * Never reassigned; loadReasons clears and refills it in place and then notifies the adapter
     * built over it.
     */
    private List<String> reasons = new ArrayList<>();
    /**
     * Holds the last response, null until the first one arrives; it is package-private so
     * ForbidReasonClickListener can pass it on.
     */
    ForbidReasonResult<List<String>> forbidReasonResult;

    private ProgressBar progressBar;
    private BaseRecyclerAdapter<String> adapter;
    ReasonSelectListener listener;


    public interface ReasonSelectListener {
        void onReasonSelected(View view, int position, ForbidReasonResult<List<String>> result, String reason);
    }

    /**
     * The request runs on the io scheduler and its callbacks on the main thread, so they can touch
     * views; the subscription is registered through addDisposable. Each callback returns early
     * when isActive() is false.
     */
    private void loadReasons() {
        addDisposable(ApiClient.getApi().getForbidReasons(userId, type).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<ForbidReasonResult<List<String>>>() {

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ForbidReasonResult<List<String>> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        forbidReasonResult = result;
                        progressBar.setVisibility(View.GONE);
                        // A null result leaves the current rows as they are; clearing first stops
                        // a second load from appending duplicates.
                        if (result.getResult() != null) {
                            reasons.clear();
                            reasons.addAll(result.getResult());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    public ForbidReasonFragment() {
        // Required empty public constructor
    }

    public static ForbidReasonFragment newInstance(String userId, String type, ReasonSelectListener listener) {
        ForbidReasonFragment fragment = new ForbidReasonFragment();
        fragment.setListener(listener);
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public ReasonSelectListener getListener() {
        return listener;
    }

    public void setListener(ReasonSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read here, before onViewCreated checks type; if there are none, userId
        // and type stay null and are passed on as null.
        if (getArguments() != null) {
            userId = getArguments().getString(ARG_USER_ID);
            type = getArguments().getString(ARG_TYPE);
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
        // onStart runs after onViewCreated, so progressBar and adapter exist when the callbacks
        // run; the request is repeated on every start.
        loadReasons();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clicks on the root view that no row consumes close the dialog.
        view.setOnClickListener(new ForbidReasonDismissListener(this));
        TextView tvHint = view.findViewById(R.id.tv_please_choose_reason);
        progressBar = view.findViewById(R.id.progress);
        RecyclerView rvReasons = view.findViewById(R.id.rv_reason);
        if (REPORT_TYPE.equals(type)) {
            tvHint.setText(getString(R.string.please_choose_report_reason));
        } else if (WARNING_TYPE.equals(type)) {
            tvHint.setText(getString(R.string.please_choose_warning_reason));
        }
        adapter = new ForbidReasonAdapter(this, getContext(), reasons, R.layout.item_forbid_reason);
        rvReasons.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReasons.addItemDecoration(new SpacingItemDecoration(getContext()));
        rvReasons.setAdapter(adapter);
    }
}

/*
 * Shows a full-screen dialog with an order's shipment: a product preview, the order and tracking
 * numbers, a copy button and a vertical timeline of tracking events. onCreateView reads the order
 * id and optional source from the arguments. onViewCreated finds the views and attaches the
 * timeline adapter to the shared trails list, and each onStart requests the detail from the API
 * off the main thread. On the main thread, bindDetail then fills the views, attaches the copy and
 * detail listeners and refills trails. isSigned, set during binding, changes how the first
 * timeline row is drawn.
 */
package com.elneren.xiaoheihe.module.mall.logistics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.logistics.ExpressDetailObj;
import com.elneren.xiaoheihe.bean.mall.logistics.ExpressTrailObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDialogFragment extends BaseDialogFragment {
    /**
     * Source value that sends detail clicks to the cassette order screen instead of the general
     * order route.
     */
    public static final String CASSETTE_SOURCE = "cassette";
    private static final String ARG_ORDER_ID = "order_id";
    private static final String ARG_SOURCE = "arg_source";


    /**
     * Package-visible so DetailClickListener can read both fields; each stays null when its
     * argument is absent, as source does after the one-argument newInstance.
     */
    String orderId;
    String source;
    private ProgressBar progressBar;
    private View previewView;
    private ImageView imageView;
    private TextView nameView;
    private TextView numberView;
    private TextView expressView;
    private TextView copyView;


    /**
     * Created once and handed to the adapter; bindDetail clears and refills this same instance and
     * never assigns a new list.
     */
    private List<ExpressTrailObj> trails = new ArrayList<>();
    private BaseRecyclerAdapter<ExpressTrailObj> trailAdapter;
    /**
     * Whether the shipment is signed for; the adapter reads it when it draws row 0.
     */
    private boolean isSigned;

    /**
     * No source is stored, so source stays null and detail clicks go through LinkRouter.
     */
    public static LogisticsDialogFragment newInstance(String orderId) {
        LogisticsDialogFragment fragment = new LogisticsDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    public static LogisticsDialogFragment newInstance(String orderId, String source) {
        LogisticsDialogFragment fragment = new LogisticsDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        args.putString(ARG_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments bundle, both fields keep their current values, which on a new instance
        // means null.
        if (getArguments() != null) {
            orderId = getArguments().getString(ARG_ORDER_ID);
            source = getArguments().getString(ARG_SOURCE);
        }
        return inflater.inflate(R.layout.fragment_logistics_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart repeats the request each time the dialog starts again, for example
        // after returning from the detail screen, and on the first start it runs after
        // onViewCreated has found the views bindDetail uses.
        loadExpressDetail();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taps on the root view dismiss the dialog; taps on child views with their own listeners,
        // such as copy and preview, are handled by those views instead.
        view.setOnClickListener(new DismissClickListener(this));
        RecyclerView rv = view.findViewById(R.id.rv_list);

        progressBar = view.findViewById(R.id.progress);
        previewView = view.findViewById(R.id.vg_preview);
        imageView = view.findViewById(R.id.iv_img);
        nameView = view.findViewById(R.id.tv_name);
        numberView = view.findViewById(R.id.tv_number);
        expressView = view.findViewById(R.id.tv_express);
        copyView = view.findViewById(R.id.tv_copy);

        // Rows form a timeline. Every row except the last shows a connector line under its dot,
        // and the first row gets a larger check icon once the shipment is signed.
        trailAdapter = new BaseRecyclerAdapter<ExpressTrailObj>(getContext(), trails, R.layout.item_express_trail) {
            @Override
            public void convert(BaseRecyclerAdapter.ViewHolder holder, ExpressTrailObj obj) {
                View vgStatus = holder.getView(R.id.vg_status);
                View statusLine = holder.getView(R.id.status_line);
                TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                ImageView ivStatus = (ImageView) holder.getView(R.id.iv_status);

                tvStatus.setText(obj.getStatus());
                tvTime.setText(obj.getTime());

                Context context = vgStatus.getContext();
                // With 3 trails, rows 0 and 1 show the line and get 40dp bottom padding, while row
                // 2 hides the line and has no padding, so the timeline stops at the last dot.
                if (holder.getAdapterPosition() == getItemCount() - 1) {
                    //如果是最后一个item
                    statusLine.setVisibility(View.GONE);
                    vgStatus.setPadding(0, 0, 0, 0);
                } else {
                    statusLine.setVisibility(View.VISIBLE);
                    vgStatus.setPadding(0, 0, 0, DisplayUtils.dp2px(context, 40.0F));
                }

                // Holders are reused across rows, so both branches set the size and the image
                // every time; without the else branch a recycled row could keep the 20dp check
                // icon.
                ViewGroup.LayoutParams layoutParams = ivStatus.getLayoutParams();

                //如果是第一个item且已签收
                if (holder.getAdapterPosition() == 0 && isSigned) {
                    layoutParams.width = layoutParams.height = DisplayUtils.dp2px(context, 20.0F);
                    ivStatus.setLayoutParams(layoutParams);
                    ivStatus.setImageResource(R.drawable.ic_0icon_action_choose_1_20);
                } else {
                    layoutParams.width = layoutParams.height = DisplayUtils.dp2px(context, 10.0F);
                    ivStatus.setLayoutParams(layoutParams);
                    ivStatus.setImageResource(R.drawable.circle_reference);
                }
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(trailAdapter);
    }

    private void loadExpressDetail() {
        // The request sends orderId and source as read in onCreateView. The network call runs on
        // the io scheduler and the callbacks run on the main thread, because they touch views.
        addDisposable(ApiClient.getApi().getLogisticsDetail(orderId, source)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<ExpressDetailObj>>() {
                    @Override
                    public void onNext(Result<ExpressDetailObj> result) {
                        // The response can arrive after the dialog is gone; isActive stops both
                        // the base handling and the view updates then.
                        if (!LogisticsDialogFragment.this.isActive()) {
                            return;
                        }
                        super.onNext(result);
                        progressBar.setVisibility(View.GONE);
                        // A null result leaves the inflated views as they are, because bindDetail
                        // returns early.
                        bindDetail(result.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!LogisticsDialogFragment.this.isActive()) {
                            return;
                        }
                        super.onError(e);
                        // On error only the spinner is hidden; the content views keep their
                        // inflated state.
                        progressBar.setVisibility(View.GONE);
                    }
                }));
    }

    private void bindDetail(ExpressDetailObj obj) {
        if (obj == null) {
            return;
        }

        // This has to be set before notifyDataSetChanged below, because the adapter reads it when
        // it redraws row 0.
        isSigned = StringUtils.isTrue(obj.getIs_sign());
        ImageLoader.loadImage(obj.getImg(), imageView);
        nameView.setText(obj.getName());
        // The order id comes from the arguments, not from obj, and is shown as "<order number
        // label>: <id>".
        numberView.setText(String.format("%s: %s", getString(R.string.order_number), orderId));
        expressView.setText(String.format("%s: %s", obj.getExpress_name(), obj.getNumber()));
        // New listeners are made on each bind, so the copy button always uses the latest obj.
        copyView.setOnClickListener(new CopyNumberClickListener(this, obj));
        previewView.setOnClickListener(new DetailClickListener(this));

        // A null trails list keeps the previous timeline, while an empty list clears it.
        if (obj.getTrails() != null) {
            trails.clear();
            trails.addAll(obj.getTrails());
            trailAdapter.notifyDataSetChanged();
        }
    }

}

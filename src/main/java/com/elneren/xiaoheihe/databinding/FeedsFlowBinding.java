package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** View binding of layout/feeds_flow.xml. */
public final class FeedsFlowBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final SmartRefreshLayout srl;
    public final ConsecutiveScrollerLayout scrollerLayout;
    public final Header layoutHeader;
    public final View vDivider;
    public final EpoxyRecyclerView rv;
    public final Empty layoutEmpty;
    public final FrameLayout vgTips;
    public final TextView tvTips;

    private FeedsFlowBinding(FrameLayout rootView) {
        this.rootView = rootView;
        srl = rootView.findViewById(R.id.srl);
        scrollerLayout = rootView.findViewById(R.id.scroller_layout);
        layoutHeader = new Header(rootView.findViewById(R.id.layout_header));
        vDivider = rootView.findViewById(R.id.v_divider);
        rv = rootView.findViewById(R.id.rv);
        layoutEmpty = new Empty(rootView.findViewById(R.id.layout_empty));
        vgTips = rootView.findViewById(R.id.vg_tips);
        tvTips = rootView.findViewById(R.id.tv_tips);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FeedsFlowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeedsFlowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feeds_flow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FeedsFlowBinding((FrameLayout) root);
    }

    /** layout/feeds_flow_header.xml: the ad banner and the channel row. */
    public static final class Header implements ViewBinding {
        private final View rootView;
        public final RecyclerView rvTopic;

        Header(View rootView) {
            this.rootView = rootView;
            rvTopic = rootView.findViewById(R.id.rv_topic);
        }

        @Override
        public View getRoot() {
            return rootView;
        }
    }

    /** layout/empty_view.xml. */
    public static final class Empty implements ViewBinding {
        private final View rootView;

        Empty(View rootView) {
            this.rootView = rootView;
        }

        @Override
        public View getRoot() {
            return rootView;
        }
    }
}

package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.elneren.xiaoheihe.R;

/** View binding of layout/activity_epic_friend.xml. */
public final class ActivityEpicFriendBinding {
    private final android.widget.LinearLayout rootView;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    public final LayoutContent layoutContent;

    private ActivityEpicFriendBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        layoutContent = LayoutContent.bind(rootView.findViewById(R.id.layout_content));
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEpicFriendBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_epic_friend, null, false));
    }

    public static ActivityEpicFriendBinding bind(View rootView) {
        return new ActivityEpicFriendBinding((android.widget.LinearLayout) rootView);
    }

    public static final class LayoutContent {
        private final android.view.View rootView;
        public final LayoutHeader layoutHeader;
        public final LayoutTitle layoutTitle;
        public final androidx.recyclerview.widget.RecyclerView recyclerView;
        public final android.view.View vgFooter;

        private LayoutContent(android.view.View rootView) {
            this.rootView = rootView;
            layoutHeader = LayoutHeader.bind(rootView.findViewById(R.id.layout_header));
            layoutTitle = LayoutTitle.bind(rootView.findViewById(R.id.layout_title));
            recyclerView = rootView.findViewById(R.id.recycler_view);
            vgFooter = rootView.findViewById(R.id.vg_footer);
        }

        public android.view.View getRoot() {
            return rootView;
        }

        public static LayoutContent bind(View rootView) {
            return new LayoutContent(rootView);
        }

        public static final class LayoutHeader {
            private final android.view.View rootView;
            public final android.view.View vgHeader;

            private LayoutHeader(android.view.View rootView) {
                this.rootView = rootView;
                vgHeader = rootView.findViewById(R.id.vg_header);
            }

            public android.view.View getRoot() {
                return rootView;
            }

            public static LayoutHeader bind(View rootView) {
                return new LayoutHeader(rootView);
            }
        }

        public static final class LayoutTitle {
            private final android.view.View rootView;
            public final android.widget.TextView tvTitle;

            private LayoutTitle(android.view.View rootView) {
                this.rootView = rootView;
                tvTitle = rootView.findViewById(R.id.tv_title);
            }

            public android.view.View getRoot() {
                return rootView;
            }

            public static LayoutTitle bind(View rootView) {
                return new LayoutTitle(rootView);
            }
        }
    }
}

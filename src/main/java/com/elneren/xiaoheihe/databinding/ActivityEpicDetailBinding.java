package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.elneren.xiaoheihe.R;

/** View binding of layout/activity_epic_detail.xml. */
public final class ActivityEpicDetailBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout vgHeader;
    public final android.widget.LinearLayout vgTitleBar;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivShare;
    public final android.widget.ImageView ivRefresh;
    public final android.view.View vBind;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout srl;
    public final android.widget.ImageView ivHeadImage;
    public final android.widget.TextView vAvatarInitial;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvLastUpdateTime;
    public final android.widget.TextView tvGameNum;
    public final android.view.View vgNotice;
    public final android.widget.TextView tvNotice;
    public final LayoutOverview layoutOverview;
    public final LayoutDistribution layoutDistribution;
    public final android.widget.TextView tvGameTitle;
    public final androidx.recyclerview.widget.RecyclerView rvGames;
    public final android.view.View vAllGames;
    public final android.view.View vgFriends;
    public final android.widget.TextView tvFriendTitle;
    public final android.widget.TextView tvFriendCount;
    public final LayoutFriends layoutFriends;

    private ActivityEpicDetailBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        vgHeader = rootView.findViewById(R.id.vg_header);
        vgTitleBar = rootView.findViewById(R.id.vg_title_bar);
        ivBack = rootView.findViewById(R.id.iv_back);
        ivShare = rootView.findViewById(R.id.iv_share);
        ivRefresh = rootView.findViewById(R.id.iv_refresh);
        vBind = rootView.findViewById(R.id.v_bind);
        srl = rootView.findViewById(R.id.srl);
        ivHeadImage = rootView.findViewById(R.id.iv_head_image);
        vAvatarInitial = rootView.findViewById(R.id.v_avatar_initial);
        tvName = rootView.findViewById(R.id.tv_name);
        tvLastUpdateTime = rootView.findViewById(R.id.tv_last_update_time);
        tvGameNum = rootView.findViewById(R.id.tv_game_num);
        vgNotice = rootView.findViewById(R.id.vg_notice);
        tvNotice = rootView.findViewById(R.id.tv_notice);
        layoutOverview = LayoutOverview.bind(rootView.findViewById(R.id.layout_overview));
        layoutDistribution = LayoutDistribution.bind(rootView.findViewById(R.id.layout_distribution));
        tvGameTitle = rootView.findViewById(R.id.tv_game_title);
        rvGames = rootView.findViewById(R.id.rv_games);
        vAllGames = rootView.findViewById(R.id.v_all_games);
        vgFriends = rootView.findViewById(R.id.vg_friends);
        tvFriendTitle = rootView.findViewById(R.id.tv_friend_title);
        tvFriendCount = rootView.findViewById(R.id.tv_friend_count);
        layoutFriends = LayoutFriends.bind(rootView.findViewById(R.id.layout_friends));
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEpicDetailBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_epic_detail, null, false));
    }

    public static ActivityEpicDetailBinding bind(View rootView) {
        return new ActivityEpicDetailBinding((android.widget.LinearLayout) rootView);
    }

    public static final class LayoutOverview {
        private final android.view.View rootView;
        public final android.view.ViewGroup vgOverview;

        private LayoutOverview(android.view.View rootView) {
            this.rootView = rootView;
            vgOverview = rootView.findViewById(R.id.vg_overview);
        }

        public android.view.View getRoot() {
            return rootView;
        }

        public static LayoutOverview bind(View rootView) {
            return new LayoutOverview(rootView);
        }
    }

    public static final class LayoutDistribution {
        private final android.view.View rootView;
        public final android.view.ViewGroup vgDistribution;

        private LayoutDistribution(android.view.View rootView) {
            this.rootView = rootView;
            vgDistribution = rootView.findViewById(R.id.vg_distribution);
        }

        public android.view.View getRoot() {
            return rootView;
        }

        public static LayoutDistribution bind(View rootView) {
            return new LayoutDistribution(rootView);
        }
    }

    public static final class LayoutFriends {
        private final android.view.View rootView;
        public final LayoutTitle layoutTitle;
        public final androidx.recyclerview.widget.RecyclerView rvFriends;
        public final LayoutMore layoutMore;

        private LayoutFriends(android.view.View rootView) {
            this.rootView = rootView;
            layoutTitle = LayoutTitle.bind(rootView.findViewById(R.id.layout_title));
            rvFriends = rootView.findViewById(R.id.rv_friends);
            layoutMore = LayoutMore.bind(rootView.findViewById(R.id.layout_more));
        }

        public android.view.View getRoot() {
            return rootView;
        }

        public static LayoutFriends bind(View rootView) {
            return new LayoutFriends(rootView);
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

        public static final class LayoutMore {
            private final android.view.View rootView;
            public final android.view.View vMore;

            private LayoutMore(android.view.View rootView) {
                this.rootView = rootView;
                vMore = rootView.findViewById(R.id.v_more);
            }

            public android.view.View getRoot() {
                return rootView;
            }

            public static LayoutMore bind(View rootView) {
                return new LayoutMore(rootView);
            }
        }
    }
}

/*
 * Shows the roles of a script-kill game in a two-column grid. The whole list arrives through the
 * intent, so refresh and load-more are turned off and nothing is fetched. installViews sizes the
 * cells, adds padding and spacing, and binds each role through
 * BundleViewBinder.bindScriptKillRole.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameScriptKillRoleObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧本杀角色列表
 */

public class GameScriptKillRolesActivity extends BaseActivity {
    private static final String ROLES_KEY = "roles";

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private List<GameScriptKillRoleObj> roles;

    public static Intent newIntent(Context context, ArrayList<GameScriptKillRoleObj> roles) {
        Intent intent = new Intent(context, GameScriptKillRolesActivity.class);
        intent.putExtra(ROLES_KEY, roles);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        ButterKnife.bind(this);

        // The list from the intent becomes the adapter's data as is; the cast is unchecked.
        roles = (ArrayList<GameScriptKillRoleObj>) getIntent().getSerializableExtra(ROLES_KEY);

        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.white));

        mTitleBar.setTitle(getString(R.string.roles_introduction));
        mTitleBarDivider.setVisibility(View.VISIBLE);

        // Cell width for two columns after 28dp of spacing, rounded to the nearest pixel. With
        // 28dp as 84px on a 1080px screen, (1080 - 84) / 2 + 0.5 = 498.5, which gives 498px.
        final int itemWidth = (int)((DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 28f)) / 2f + 0.5f);
        BaseRecyclerAdapter<GameScriptKillRoleObj> adapter = new BaseRecyclerAdapter<GameScriptKillRoleObj>(mContext, roles, R.layout.item_script_kill_role) {
            @Override
            public void convert(ViewHolder holder, GameScriptKillRoleObj role) {
                BundleViewBinder.bindScriptKillRole(holder, role, itemWidth);
            }
        };
        // Turning off clipping lets items draw into the 12dp top and bottom padding set below
        // while scrolling.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, DisplayUtils.dp2px(mContext, 12f), 0, DisplayUtils.dp2px(mContext, 12f));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Horizontal gaps add up to the 28dp used in itemWidth: 12dp on the outer side and
                // 2dp on the inner side of each column, so 14dp per cell.
                int margin = DisplayUtils.dp2px(mContext, 12f);
                int margin_2 = DisplayUtils.dp2px(mContext, 2f);
                int top = 0;
                // Positions 0 and 1 form the first row and get no top gap; later rows get 4dp.
                if (position > 1) {
                    top = DisplayUtils.dp2px(mContext, 4f);
                }
                // Even positions are the left column.
                if (position % 2 == 0) {
                    outRect.set(margin, top, margin_2, 0);
                } else {
                    outRect.set(margin_2, top, margin, 0);
                }
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }
}

/*
 * Shows recommended users, each with an avatar, name, tag, follow button and cancel icon, in one
 * fixed layout. Every bind attaches fresh click listeners: RecommendFollowClickListener,
 * RecommendUserProfileClickListener and RecommendUserDismissClickListener. These read back this
 * adapter's context, listener, updateFollowButton and sendUserAction. The data list is shared and
 * changed in place by those listeners and by the follow callbacks.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;

import java.util.List;

public class RecommendUserListAdapter extends BaseRecyclerAdapter<BBSUserInfoObj> {
    Context context;
    OnUserActionListener listener;

    public RecommendUserListAdapter(Context context, List<BBSUserInfoObj> list, OnUserActionListener listener) {
        super(context, list, R.layout.item_recommend_user_or_topic);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final BBSUserInfoObj user) {

        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_desc = holder.getView(R.id.tv_desc);
        View vg_action = holder.getView(R.id.vg_action);

        ImageLoader.loadAvatar(user.getAvartar(), iv_avatar);
        tv_name.setText(user.getUsername());
        tv_desc.setText(user.getRec_tag());
        // The user id is read once and handed to both the follow listener and the profile
        // listener.
        String userId = user.getUserid();
        updateFollowButton(holder, user.getIs_follow());
        vg_action.setOnClickListener(new RecommendFollowClickListener(this, user, holder, userId));
        holder.getItemView().setOnClickListener(new RecommendUserProfileClickListener(this, userId));
        holder.getView(R.id.iv_cancel).setOnClickListener(new RecommendUserDismissClickListener(this, user));
    }

    /**
     * States "1" and "3" both draw the followed style, with the icon hidden and a divider
     * background. Any other value, null included, draws the follow style with the icon shown.
     * Every property is set in both branches so recycled rows carry nothing over.
     */
    final void updateFollowButton(ViewHolder holder, String is_follow) {
        View vg_action = holder.getView(R.id.vg_action);
        ImageView iv_action = holder.getView(R.id.iv_action);
        TextView tv_action = holder.getView(R.id.tv_action);

        if ("1".equals(is_follow) || "3".equals(is_follow)) {
            tv_action.setTextColor(ResourceUtils.getColor(R.color.tile_bg_color));
            tv_action.setText("已关注");
            iv_action.setVisibility(View.GONE);
            vg_action.setBackgroundResource(R.drawable.btn_divider_concept_2dp);
        } else {
            tv_action.setTextColor(ResourceUtils.getColor(R.color.white));
            tv_action.setText("关注");
            iv_action.setVisibility(View.VISIBLE);
            vg_action.setBackgroundResource(R.drawable.btn_text_primary_2dp);
        }
    }


    /**
     * Sends an ignore request for the user. Both subscription and observation stay on the IO
     * thread, and the result and any error are not acted on, because the row was already removed
     * locally.
     */
    final void sendUserAction(final String userId, final String hSrc) {
        ApiClient.getApi().ignoreRecommendUser(userId, hSrc)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

    public interface OnUserActionListener {
        /**
         * 关注前的行为确认。
         *
         * @param user 要关注的用户。
         */
        boolean allowFollowToggle(BBSUserInfoObj user);

        /**
         * 移除推荐用户后回调。
         *
         * @param user 要移除的用户。
         */
        void onUserRemoved(BBSUserInfoObj user);
    }
}

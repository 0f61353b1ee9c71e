package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowedMomentObj;
import com.elneren.xiaoheihe.bean.bbs.FollowedMomentsWrapperObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.module.common.component.IxriLinAvatarView;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The followed-moments feed: item type 0 is a moment (author and link title), 1 a row of
 * recommended users, each opening their home.
 */
public class MomentsAdapter extends MultiLayoutRecyclerAdapter<FollowedMomentsWrapperObj> {

    public interface RecommendBindListener {
        void onItemRangeInserted(int positionStart, int itemCount);

        void onRecommendBind(BaseRecyclerAdapter.ViewHolder holder, FollowedMomentsWrapperObj item);
    }

    private final RecommendBindListener listener;

    public MomentsAdapter(Context context, CompositeDisposable disposables, RecommendBindListener listener,
                          List<FollowedMomentsWrapperObj> list) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId(int position, FollowedMomentsWrapperObj item) {
        return item.getItemType() == 1 ? R.layout.item_moments_rec_users : R.layout.item_moment;
    }

    @Override
    public void bindItem(ViewHolder h, FollowedMomentsWrapperObj item) {
        if (item.getItemType() == 1) {
            ViewGroup users = h.getView(R.id.vg_users);
            users.removeAllViews();
            if (item.getRecUsers().getRecommend_list() != null) {
                for (BBSUserInfoObj user : item.getRecUsers().getRecommend_list()) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_follow_friends_state, users, false);
                    bindUser(view, user);
                    view.setOnClickListener(v -> LinkRouter.toUserProfile(v.getContext(), user.getUserid(), null).start());
                    users.addView(view);
                }
            }
            listener.onRecommendBind(h, item);
            return;
        }
        BBSFollowedMomentObj moment = item.getMoments();
        h.getItemView().setTag(moment.getLink());
        bindUser(h.getItemView(), moment.getUser());
        ((TextView) h.getView(R.id.tv_title)).setText(moment.getLink() != null ? moment.getLink().getTitle() : null);
        // The moment opens its post page, its author's avatar and name the author's home.
        h.getItemView().setOnClickListener(moment.getLink() == null ? null : v -> BBSLinkHelper.openLink(v.getContext(), moment.getLink()));
        View.OnClickListener author = moment.getUser() == null ? null
                : v -> LinkRouter.toUserProfile(v.getContext(), moment.getUser().getUserid(), null).start();
        h.getView(R.id.avatar).setOnClickListener(author);
        h.getView(R.id.tv_name).setOnClickListener(author);
    }

    private static void bindUser(View view, BBSUserInfoObj user) {
        if (user != null) {
            ((IxriLinAvatarView) view.findViewById(R.id.avatar)).setAvatar(user.getAvartar(), user.getAvatar_decoration());
            ((TextView) view.findViewById(R.id.tv_name)).setText(user.getUsername());
        }
    }
}

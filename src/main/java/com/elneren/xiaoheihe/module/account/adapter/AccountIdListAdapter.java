package com.elneren.xiaoheihe.module.account.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.account.AccountDetailObj;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

/**
 * The accounts a search found: avatar and name; a tap opens the user's page.
 */
public class AccountIdListAdapter extends RVCommonAdapter<AccountDetailObj> {
    public AccountIdListAdapter(Context context, List<AccountDetailObj> dataList) {
        super(context, dataList, R.layout.item_follow_list);
    }

    @Override
    public void onBindViewHolder(RVCommonViewHolder viewHolder, AccountDetailObj data) {
        ImageLoader.loadImageWithPlaceholder(data.getAvartar(), viewHolder.getView(R.id.iv_avatar), R.drawable.common_default_avatar_40x40);
        ((TextView) viewHolder.getView(R.id.tv_name)).setText(data.getUsername());
        viewHolder.getConvertView().setOnClickListener(v -> LinkRouter.toUserProfile(mContext, data.getUserid(), null).start());
    }
}

/*
 * Binds share options to recycler rows in a ContentDialog. Each row shows the option's icon and
 * name. A row whose option has a click listener gets a ShareComponentOptionClickListener, which
 * reads this adapter's dialog field when it fires.
 */
package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.PostOptionObj;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;

import java.util.List;

 final class  ShareComponentOptionAdapter extends BaseRecyclerAdapter<PostOptionObj> {
     final Context context;
     final ContentDialog dialog;

     /**
      * pContext goes to the base adapter, while the separate context is the one used to bind icons
      * and names.
      */
     ShareComponentOptionAdapter(Context pContext, List postOptionObjList, int layoutRes, Context context, ContentDialog pDialog) {
        super(pContext, postOptionObjList, layoutRes);
        this.context = context;
        dialog = pDialog;
    }

     @Override
     public void convert(ViewHolder baseviewholder, PostOptionObj postoptionobj) {
        ImageView imageview = (ImageView)baseviewholder.getView(R.id.iv_img);
        TextView textview = (TextView)baseviewholder.getView(R.id.tv_name);
        // The styling flag is fixed at false here, whereas the other option adapters pass a stored
        // flag through.
        ShareUtils.bindShareOption(context, false, postoptionobj, imageview, textview);
        // An option without a click listener gets no listener set here.
        if (postoptionobj.getClick_listener() != null) {
            baseviewholder.getItemView().setOnClickListener(new ShareComponentOptionClickListener(this, postoptionobj, baseviewholder, imageview, textview));
        }
    }
}

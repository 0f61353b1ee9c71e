/*
 * Fills recycler rows of a share dialog with options. convert binds each option's icon and name
 * through ShareUtils.bindShareOption using the stored flag. It hooks a
 * ShareOptionRecyclerClickListener onto the item view when the option carries a click listener.
 */
package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.PostOptionObj;
import com.elneren.xiaoheihe.view.CustomDialog;

import java.util.List;

final class  ShareOptionRecyclerAdapter extends BaseRecyclerAdapter<PostOptionObj> {
     final Context context;
     final boolean flag;
     final CustomDialog dialog;

     /**
      * pContext goes to the base adapter. The second context and the flag are used for binding,
      * and the dialog is read later by the click listener.
      */
     ShareOptionRecyclerAdapter(Context pContext, List postOptionObjList, int layoutRes, Context context, boolean flag, CustomDialog pDialog) {
        super(pContext, postOptionObjList, layoutRes);
        this.context = context;
        this.flag = flag;
        dialog = pDialog;
    }

     @Override
     public void convert(ViewHolder baseviewholder, PostOptionObj postoptionobj) {
        ImageView imageview = (ImageView)baseviewholder.getView(R.id.iv_img);
        TextView textview = (TextView)baseviewholder.getView(R.id.tv_name);
        ShareUtils.bindShareOption(context, flag, postoptionobj, imageview, textview);
        if(postoptionobj.getClick_listener() != null) {
            // The whole item view gets the listener, so a tap anywhere on the row reaches it.
            baseviewholder.getItemView().setOnClickListener(new ShareOptionRecyclerClickListener(this, postoptionobj, baseviewholder, imageview, textview));
        }
    }
}

/*
 * Fills list rows of a share dialog with options. convert binds each option's icon and name
 * through ShareUtils.bindShareOption using the stored flag. It gives the row a
 * ShareOptionSimpleClickListener only when the option has a click listener.
 */
package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.CommonAdapter;
import com.elneren.xiaoheihe.bean.bbs.PostOptionObj;
import com.elneren.xiaoheihe.view.CustomDialog;

import java.util.List;

final class  ShareOptionSimpleAdapter extends CommonAdapter<PostOptionObj> {
     final Context context;
     final boolean flag;
     final CustomDialog dialog;

     /**
      * pContext is handed to the base adapter. The second context and the flag drive binding, and
      * the dialog is read back by the click listener.
      */
     ShareOptionSimpleAdapter(Context pContext, List postOptionObjList, int layoutRes, Context context, boolean flag, CustomDialog pDialog) {
        super(pContext, postOptionObjList, layoutRes);
        this.context = context;
        this.flag = flag;
        dialog = pDialog;
    }

     @Override
     public void convert(ViewHolder viewholder, PostOptionObj postoptionobj) {
        ImageView imageview = (ImageView)viewholder.getView(R.id.iv_img);
        TextView textview = (TextView)viewholder.getView(R.id.tv_name);
        ShareUtils.bindShareOption(context, flag, postoptionobj, imageview, textview);
        if(postoptionobj.getClick_listener() != null) {
            // The listener sits on the whole convert view, so a tap anywhere on the row triggers
            // it.
            viewholder.getConvertView().setOnClickListener(new ShareOptionSimpleClickListener(this, postoptionobj, viewholder, imageview, textview));
        }
    }
}

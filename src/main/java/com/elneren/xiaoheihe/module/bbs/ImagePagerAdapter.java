/*
 * Binds each page's ImageInfoObj to a BigImageView. It sets the view factory, a pie progress
 * indicator and a load callback that decodes QR codes, and it tags the view with the info for that
 * callback. It then shows the image, as a display-plus-original pair once an original URL has been
 * chosen, or as the single URL otherwise. A tap closes the viewer and a long press opens the menu.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.net.Uri;

import com.github.piasy.biv.indicator.progresspie.ProgressPieIndicator;
import com.github.piasy.biv.view.BigImageView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.ImageInfoObj;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.image.CustomImageViewFactory;

import java.util.List;

class ImagePagerAdapter extends BaseRecyclerAdapter<ImageInfoObj> {
    /**
     * Back-reference that the click listeners use to reach the activity.
     */
    final ImageActivity activity;
    ImagePagerAdapter(ImageActivity a, Context c, List data, int id) {
        super(c, data, id);
        activity = a;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, ImageInfoObj one) {
        final BigImageView bigImageView = (BigImageView) holder.getView(R.id.biv_image);
        bigImageView.setImageViewFactory(new CustomImageViewFactory());
        bigImageView.setProgressIndicator(new ProgressPieIndicator());
        bigImageView.setImageLoaderCallback(new ImageActivity.BigImageLoadCallback(bigImageView));
        bigImageView.setTag(one);
        // Paths without a scheme are local files.
        if (Uri.parse(one.getUrl()).getScheme() == null) {
            one.setUrl("file://" + one.getUrl());
        }
        if (!StringUtils.isEmpty(one.getOriginalurl())) {
            // BigImageView shows the first URI as a thumbnail while the second, the original,
            // loads.
            bigImageView.showImage(Uri.parse(one.getUrl()), Uri.parse(one.getOriginalurl()));
        } else {
            bigImageView.showImage(Uri.parse(one.getUrl()));
        }
        bigImageView.setOnClickListener(new ImageCloseClickListener(this));
        bigImageView.setOnLongClickListener(new ImageLongClickListener(this));
    }
}

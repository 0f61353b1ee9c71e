/*
 * Shows a BLStar player's overview page in a child WebviewFragment and can share a picture of it.
 * newInstance stores the player tag and user id as arguments, and onViewInflated reads them back.
 * onFirstLoad fills BLSTAR_PLAYER_OVERVIEW_URL with them and adds the web fragment if none is
 * present. onShare captures the web page, wraps it in a share layout, draws that layout to a
 * bitmap and opens the share dialog. Each bitmap onShare creates is kept in shareBitmaps until the
 * share listener recycles them on success, error or cancel.
 */
package com.elneren.xiaoheihe.module.game.blstar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class BLStarPlayerOverViewFragment extends BaseFragment2 implements GameBindingFragment.BindingCallback, GameIntentFactory.GameBindingCallback {
    String playerTag;
    String userId;
    /**
     * Bitmaps created by onShare, both the web capture and the composed share image. They are held
     * until recycleBitmaps runs.
     */
    private ArrayList<Bitmap> shareBitmaps = new ArrayList<>();
    /**
     * onStart does nothing. The other three outcomes each end with recycleBitmaps, so the bitmaps
     * live only for the length of one share.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show(getString(R.string.share_success));
            recycleBitmaps();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(R.string.share_fail);
            recycleBitmaps();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            recycleBitmaps();
        }
    };

    public static BLStarPlayerOverViewFragment newInstance(String playertag, String userId) {
        BLStarPlayerOverViewFragment fragment = new BLStarPlayerOverViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BLStarPlayerOverViewActivity.PLAYER_TAG_KEY, playertag);
        bundle.putString(BLStarPlayerOverViewActivity.USER_ID_KEY, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Skips null and already-recycled entries, then clears the list so the next share starts
     * empty.
     */
    public void recycleBitmaps() {
        for (Bitmap bitmap : shareBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        shareBitmaps.clear();
        // Asks the JVM to collect garbage after the bitmaps are released.
        System.gc();
    }

    @Override
    public boolean onBindClick(String filter, View v, EditText searchEditText) {
        // Returning false leaves binding-click handling to the caller.
        return false;
    }

    @Override
    public void onViewInflated(View baseContentView) {
        setContentLayout(R.layout.layout_sample_fragment_container);
        unbinder = ButterKnife.bind(this, baseContentView);
        // Without arguments, both fields stay null. onFirstLoad then uses an empty string for a
        // null userId.
        if (getArguments() != null) {
            userId = getArguments().getString(BLStarPlayerOverViewActivity.USER_ID_KEY);
            playerTag = getArguments().getString(BLStarPlayerOverViewActivity.PLAYER_TAG_KEY);
        }
        // Shows the loading view until onFirstLoad switches to the content with showContent.
        if (needsLoad) {
            showLoadingView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Passes the result to the Umeng share SDK so share flows that return through an activity
        // result can finish and reach shareListener.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, resultIntent);

    }

    @Override
    public void onShare() {
        // The web fragment is added in onFirstLoad, so before that a share request returns without
        // doing anything.
        WebviewFragment fragment = (WebviewFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            return;
        }
        Bitmap webBitmap = fragment.captureWebBitmap();

        if (webBitmap != null) {
            // Added at once, so the capture is recycled along with the share image when the share
            // ends.
            shareBitmaps.add(webBitmap);

            // The parent is given only for layout parameters. attachToRoot is false, so the share
            // layout never appears on screen.
            RelativeLayout shareLayout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_share_dac, (ViewGroup) getContentView(), false);
            ImageView webShareImageView = (ImageView) shareLayout.findViewById(R.id.iv_share_image);
            TextView webShareTextView = (TextView) shareLayout.findViewById(R.id.tv_share_desc);
            webShareImageView.setImageBitmap(webBitmap);
            webShareTextView.setText(String.format(ResourceUtils.getString(R.string.share_tips), ResourceUtils.getString(R.string.game_name_blstar)));
            // UNSPECIFIED for both sides, so the layout takes its natural
            // size; the bitmap is then drawn at those measured dimensions.
            shareLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            Bitmap shareBitmap = ImageLoader.viewToBitmap(shareLayout, shareLayout.getMeasuredWidth(), shareLayout.getMeasuredHeight());

            // Added even when null, since recycleBitmaps skips null entries.
            shareBitmaps.add(shareBitmap);
            if (shareBitmap != null) {
                UMImage image = new UMImage(activity, shareBitmap);
                // shareListener receives the outcome and recycles both bitmaps.
                ShareUtils.showShareDialog(activity, titleBar, true, true, null, null, null, image, null, shareListener);

            } else {
                ToastUtils.show(getString(R.string.fail));
            }
        } else {
            ToastUtils.show(getString(R.string.fail));
        }
    }

    @Override
    protected void onFirstLoad() {
        showContent();
        // Looks for an existing web fragment first, so a second one is not added on top of it.
        WebviewFragment fragment = (WebviewFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            // The player tag is URL-encoded before it goes into the template. A null result
            // becomes an empty string on the next line.
            String playerTagParsed = UrlUtils.encode(playerTag);
            String url = UrlConstants.BLSTAR_PLAYER_OVERVIEW_URL;
            // Fills the template with userId first and the encoded tag second, using an empty
            // string for either value when it is null.
            url = String.format(url, this.userId != null ? userId : "", playerTagParsed != null ? playerTagParsed : "");

            fragment = WebviewFragment.newInstance(url);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
        // Reports this event id each time onFirstLoad runs.
        ClickFilter.reportEvent("10013");

    }

    @Override
    public void onBindSuccess(String platform) {

    }

    @Override
    public void onBindFailed(String platform, Throwable throwable) {

    }

}

/*
 * A full-screen share dialog that shows a share image, with an optional QR code, custom view and
 * background, and lets the user share a capture of the content area or save it to a file. The
 * caller configures an instance through setters before it is shown, and onViewCreated applies
 * those settings once. Each share or save renders the content layout into a fresh bitmap and
 * tracks it in recycledBitmaps. That capture is recycled when umShareListener reports success,
 * error or cancel, or when the save finishes. umShareListener wraps the caller's UMShareListener.
 * Dismissing the dialog notifies a listening activity and recycles the background bitmap.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.permission.util.PermissionUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class ShareImageDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /** A screen that a share image is made for (the news screen); the dialog asks nothing of it. */
    public interface ShareListener {
    }

    /**
     * Lets the caller supply its own view for the custom container. It is consulted only once, in
     * onViewCreated.
     */
    public interface CustomViewProvider {
        View createCustomView(ViewGroup parent);
    }

    /**
     * Set through setCopyUrlListener. Whether this listener is present is the only thing that
     * decides if the copy-URL item is shown.
     */
    public interface CopyUrlListener {
        void onCopyUrl();
    }
    private LinearLayout shareContentLayout; // 需要截图的区域
    private RelativeLayout backgroundLayout;
    /**
     * The dialog owns this bitmap once it is set, because onDismiss recycles it. The caller must
     * not draw it after the dialog closes.
     */
    private Bitmap backgroundBitmap;
    /**
     * Shown in the image view, with the view's height matched to this bitmap's aspect ratio.
     * Unlike backgroundBitmap, the dialog never recycles it.
     */
    private Bitmap shareImage;
    private CustomViewProvider customViewProvider;
    private UMShareListener shareListener;
    private CopyUrlListener copyUrlListener;
    private View copyUrlView;
    /**
     * Captures waiting to be recycled. captureShareBitmap clears this list first, so it holds at
     * most the newest capture.
     */
    private ArrayList<Bitmap> recycledBitmaps = new ArrayList<Bitmap>();

    /**
     * This flag only matters when a valid shareImage is set. Without one, the QR code view is
     * hidden whatever this flag says.
     */
    private boolean showQrCode = true;

    public ShareImageDialogFragment() {
    }

    /**
     * The arguments bundle stays empty. Every setting lives in plain fields filled by the setters,
     * so they must be set on this instance before it is shown.
     */
    public static ShareImageDialogFragment newInstance() {
        ShareImageDialogFragment fragment = new ShareImageDialogFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    // 截取指定区域后的bitmap
    private Bitmap captureShareBitmap() {
        recycledBitmaps.clear();
        // Returns null before the view exists or when getContext() is null; every caller must handle null.
        if (shareContentLayout == null || getContext() == null)
            return null;
        // Renders the content layout at the size measured in the last layout pass, so the capture
        // matches the laid-out area.
        Bitmap bitmap = ImageLoader.viewToBitmap(shareContentLayout, shareContentLayout.getMeasuredWidth(), shareContentLayout.getMeasuredHeight());
        recycledBitmaps.add(bitmap);
        return bitmap;
    }

    public CustomViewProvider getCustomViewProvider() {
        return customViewProvider;
    }

    public UMShareListener getShareListener() {
        return shareListener;
    }

    public CopyUrlListener getCopyUrlListener() {
        return copyUrlListener;
    }

    /**
     * Recycles each tracked capture that is still live, skipping null or already recycled entries,
     * so calling this twice is harmless. The list itself is left as is until the next capture
     * clears it.
     */
    public void recycleBitmaps() {
        for (Bitmap bitmap : recycledBitmaps)
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
        // System.gc() is only a hint that asks the runtime to reclaim the freed memory sooner.
        System.gc();
    }

    public void setShareImage(Bitmap shareImage) {
        this.shareImage = shareImage;
    }

    public void setCustomViewProvider(CustomViewProvider customViewProvider) {
        this.customViewProvider = customViewProvider;
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setShowQrCode(boolean showQrCode) {
        this.showQrCode = showQrCode;
    }

    /**
     * Can be called at any time. Before onViewCreated, copyUrlView is still null and onViewCreated
     * applies the visibility later. After it, the item is shown or hidden at once.
     */
    public void setCopyUrlListener(CopyUrlListener copyUrlListener) {
        this.copyUrlListener = copyUrlListener;
        if (copyUrlView != null) {
            if (copyUrlListener != null) {
                copyUrlView.setVisibility(View.VISIBLE);
            } else {
                copyUrlView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Umeng share API so it can finish shares that
        // return through an activity result.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_image_dialog, container, false);
    }

    @Override
    public void onClick(View v) {
        // Each share case takes a fresh capture. If the capture is null, a fail toast appears
        // instead of a share.
        final Context context = getContext();
        switch (v.getId()) {
            case R.id.vg_share_weixin:
                Bitmap bitmap = captureShareBitmap();
                if (bitmap != null) {
                    ShareUtils.shareToWeixin(context, new UMImage(context, bitmap), null, umShareListener);
                } else {
                    ToastUtils.show(getString(R.string.fail));
                }
                break;
            case R.id.vg_share_weixin_circle:
                Bitmap bitmap2 = captureShareBitmap();
                if (bitmap2 != null) {
                    ShareUtils.shareToWeixinCircle(context, new UMImage(context, bitmap2), null, umShareListener);
                } else {
                    ToastUtils.show(getString(R.string.fail));
                }
                break;
            case R.id.vg_share_qq:
                final Bitmap bitmap3 = captureShareBitmap();
                if (bitmap3 != null) {
                    // QQ and Qzone go through a permission request whose callback carries the
                    // capture. Weixin, Weixin circle and Sina share straight away.
                    PermissionUtils.requestPermission((AppCompatActivity) context, new QqShareCallback(this, context, bitmap3));
                } else {
                    ToastUtils.show(getString(R.string.fail));
                }
                break;
            case R.id.vg_share_qzone:
                final Bitmap bitmap4 = captureShareBitmap();
                if (bitmap4 != null) {
                    PermissionUtils.requestPermission((AppCompatActivity) context, new QzoneShareCallback(this, context, bitmap4));
                } else {
                    ToastUtils.show(getString(R.string.fail));
                }
                break;
            case R.id.vg_share_sina:
                final Bitmap bitmap5 = captureShareBitmap();
                if (bitmap5 != null) {
                    ShareUtils.shareToSina(context, new UMImage(context, bitmap5), null, umShareListener);
                } else {
                    ToastUtils.show(getString(R.string.fail));
                }
                break;
            case R.id.vg_share_save:
                // Save does not capture here. SaveImageCallback calls saveImage, which captures
                // only when that callback's onResult runs.
                PermissionUtils.requestPermission((AppCompatActivity) getActivity(), new SaveImageCallback(this));
                break;
            case R.id.vg_copy_url:
                if (copyUrlListener != null) {
                    copyUrlListener.onCopyUrl();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Package-private so the QQ and Qzone callbacks can pass it along. It shows toasts, frees the
     * capture on each ending event, and then forwards the event to the caller's shareListener if
     * one is set.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // onStart leaves the capture alone because the share is still using it.
            if (shareListener != null) {
                shareListener.onStart(share_media);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show(getString(R.string.share_success));
            recycleBitmaps();
            if (shareListener != null) {
                shareListener.onResult(share_media);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(getString(R.string.share_fail));
            recycleBitmaps();
            if (shareListener != null) {
                shareListener.onError(share_media, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // Cancel frees the capture like success and error do, but shows no toast.
            recycleBitmaps();
            if (shareListener != null) {
                shareListener.onCancel(share_media);
            }
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host activity hears about the dismissal only if it implements ShareDialogListener.
        // After that, only the background bitmap is recycled, not shareImage.
        if (getActivity() instanceof ShareDialogListener) {
            ((ShareDialogListener) getActivity()).onShareDismissed();
        }
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A click that lands on the root view itself closes the dialog. The share items set their
        // own listeners below.
        view.setOnClickListener(new CloseClickListener(this));
        shareContentLayout = (LinearLayout) view.findViewById(R.id.ll_share_content);
        backgroundLayout = (RelativeLayout) view.findViewById(R.id.rl_bg);
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        View qrcode = view.findViewById(R.id.vg_2d_barcodes);
        RelativeLayout customViewContainer = (RelativeLayout) view.findViewById(R.id.vg_custom_view_container);
        // A non-null custom view replaces whatever the container holds. A null return keeps the
        // layout's own content. Setting a provider after this point has no effect on the current
        // view.
        if (customViewProvider != null) {
            View customView = customViewProvider.createCustomView(customViewContainer);
            if (customView != null) {
                customViewContainer.removeAllViews();
                customViewContainer.addView(customView);
            }
        }
        // Width and height must both be positive, because the height below divides by the width.
        // Otherwise the QR code is hidden and the image view keeps its layout height.
        if (shareImage != null && shareImage.getWidth() > 0 && shareImage.getHeight() > 0) {
            LinearLayout.LayoutParams vl = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
            // Height is (screen width − 40dp) × image height / image width, rounded. For a 1080px
            // screen, dp2px giving 120 for 40dp, and a 600×900 image: (1080 − 120) × 900 / 600 =
            // 1440, and adding 0.5 before the int cast rounds to 1440.
            vl.height = (int) ((1.0f * DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(getContext(), 40)) * shareImage.getHeight() / shareImage.getWidth() + 0.5);
            iv_img.setLayoutParams(vl);
            iv_img.setImageBitmap(shareImage);
            if (showQrCode) {
                qrcode.setVisibility(View.VISIBLE);
            } else {
                qrcode.setVisibility(View.GONE);
            }
        } else {
            qrcode.setVisibility(View.GONE);
        }

        // The background is applied only for a bitmap with positive size. Otherwise
        // backgroundLayout keeps its layout background.
        if (backgroundBitmap != null && backgroundBitmap.getWidth() > 0 && backgroundBitmap.getHeight() > 0) {
            backgroundLayout.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
        }

        View vg_share_weixin = view.findViewById(R.id.vg_share_weixin);
        View vg_share_weixin_circle = view.findViewById(R.id.vg_share_weixin_circle);
        View vg_share_sina = view.findViewById(R.id.vg_share_sina);
        View vg_share_qq = view.findViewById(R.id.vg_share_qq);
        View vg_share_qzone = view.findViewById(R.id.vg_share_qzone);
        View vg_share_save = view.findViewById(R.id.vg_share_save);
        copyUrlView = view.findViewById(R.id.vg_copy_url);

        // The minimum item width is the screen width divided by 4.5, rounded: 1080 gives 240 and
        // 720 gives 160, so about four and a half items span the screen.
        int minItemWidth = (int) (DisplayUtils.getScreenWidth(getContext()) / 4.5f + 0.5f);
        // The Weixin item serves as the probe. If it is narrower than the minimum, all seven
        // items, including copyUrlView, are widened to that same width.
        if (DisplayUtils.getViewWidth(vg_share_weixin) < minItemWidth) {
            ViewGroup.LayoutParams wl = vg_share_weixin.getLayoutParams();
            wl.width = minItemWidth;
            vg_share_weixin.setLayoutParams(wl);
            ViewGroup.LayoutParams wcl = vg_share_weixin_circle.getLayoutParams();
            wcl.width = minItemWidth;
            vg_share_weixin_circle.setLayoutParams(wcl);
            ViewGroup.LayoutParams sl = vg_share_sina.getLayoutParams();
            sl.width = minItemWidth;
            vg_share_sina.setLayoutParams(sl);
            ViewGroup.LayoutParams ql = vg_share_qq.getLayoutParams();
            ql.width = minItemWidth;
            vg_share_qq.setLayoutParams(ql);
            ViewGroup.LayoutParams qsl = vg_share_qzone.getLayoutParams();
            qsl.width = minItemWidth;
            vg_share_qzone.setLayoutParams(qsl);
            ViewGroup.LayoutParams svl = vg_share_save.getLayoutParams();
            svl.width = minItemWidth;
            vg_share_save.setLayoutParams(svl);
            ViewGroup.LayoutParams cul = copyUrlView.getLayoutParams();
            cul.width = minItemWidth;
            copyUrlView.setLayoutParams(cul);
        }

        // Every item routes to this fragment's onClick, which switches on the view id.
        vg_share_weixin.setOnClickListener(this);
        vg_share_weixin_circle.setOnClickListener(this);
        vg_share_qq.setOnClickListener(this);
        vg_share_qzone.setOnClickListener(this);
        vg_share_sina.setOnClickListener(this);
        vg_share_save.setOnClickListener(this);
        copyUrlView.setOnClickListener(this);

        // Applies a listener that was set before the view existed. Later changes go through
        // setCopyUrlListener.
        if (copyUrlListener != null) {
            copyUrlView.setVisibility(View.VISIBLE);
        } else {
            copyUrlView.setVisibility(View.GONE);
        }
    }


    /**
     * Reached from SaveImageCallback. It captures on the calling thread, writes the file on the io
     * scheduler, and handles the result on the main thread. The subscription is registered through
     * addDisposable.
     */
    final void saveImage() {
        Bitmap bitmap = captureShareBitmap();
        ToastUtils.show(getString(R.string.saving));
        addDisposable(ImageLoader.saveBitmap(ResourceUtils.getImageSavePath(), bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // 传入异步处理完消息之后的接受方（相当于CallBack监听）
                .subscribeWith(new ResultObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        // When isActive() is false, the result is dropped entirely, including the
                        // recycle and the dismiss.
                        if (!isActive()) return;
                        super.onNext(file);
                        if (file != null) {
                            // The saved path goes to ImageLoader.scanFile before the success
                            // toast. A null file skips both steps but still recycles and
                            // dismisses.
                            ImageLoader.scanFile(getContext(), file.getAbsolutePath());
                            ToastUtils.show(ResourceUtils.getSaveSuccessText());
                        }
                        // Success and failure both free the capture and then call dismiss().
                        recycleBitmaps();
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        // The error toast appends e.toString(), which gives the exception's class
                        // name and message.
                        ToastUtils.show(getString(R.string.save_fail) + ": " + e.toString());
                        recycleBitmaps();
                        dismiss();
                    }
                }));
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /** A page that hears when its share dialog closes. */
    public interface ShareDialogListener {
        /**
         * Called on the host activity from onDismiss, after the base class has handled the
         * dismissal.
         */
        void onShareDismissed();
    }
}

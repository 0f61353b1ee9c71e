/*
 * Full-screen dialog that shows a captured image, with the signed-in user's name and avatar, over
 * a screen snapshot, and lets the user share it to the Weixin, Weixin circle, QQ or Sina targets
 * of ShareUtils, or save it. newInstance stores both bitmaps in the arguments, onCreateView reads
 * them back, and onViewCreated lays out the card and wires the five buttons to this fragment's
 * onClick. Each allowed click renders the card layout into a fresh bitmap in createShareBitmap.
 * mShareListener or onDestroyView recycles that bitmap afterwards; QQ sharing and saving first go
 * through a permission request.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.permission.util.PermissionUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareMyPCDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private static final String BITMAP_KEY = "bitmap";
    private static final String SCREEN_BITMAP_KEY = "screen_bitmap";
    /**
     * Static part for this fragment's own onClick join point, filled by initJoinPoints in the
     * static block.
     */
    private static JoinPoint.StaticPart JOIN_POINT_ON_CLICK;
    static {
        initJoinPoints();
    }
    private LinearLayout mShareContent;
    /**
     * mBitmap is the picture shown in the card; mScreenBitmap is the dialog background and is
     * recycled in onDestroyView.
     */
    private Bitmap mBitmap, mScreenBitmap;
    /**
     * Holds the snapshot from the latest createShareBitmap call so recycleBitmaps can free it once
     * sharing ends.
     */
    private ArrayList<Bitmap> mCachedBitmaps = new ArrayList<>();

    public static ShareMyPCDialogFragment newInstance(Bitmap bitmap, Bitmap screen) {
        ShareMyPCDialogFragment fragment = new ShareMyPCDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BITMAP_KEY, bitmap);
        bundle.putParcelable(SCREEN_BITMAP_KEY, screen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result to complete the share flow and report it to the
        // listener.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When getArguments() is null, both fields stay null and onViewCreated stops at the fail toast.
        if (getArguments() != null) {
            mBitmap = getArguments().getParcelable(BITMAP_KEY);
            mScreenBitmap = getArguments().getParcelable(SCREEN_BITMAP_KEY);
        }

        return inflater.inflate(R.layout.fragment_share_my_pc_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        // mScreenBitmap is recycled only here, once the view that draws it as background is going
        // away.
        recycleBitmaps();
        if (mScreenBitmap != null && !mScreenBitmap.isRecycled()) {
            mScreenBitmap.recycle();
        }
        super.onDestroyView();
    }

    /**
     * Bitmaps already recycled are skipped, so calls from both the share listener and onDestroyView() do no
     * harm. mBitmap is not recycled here, nor mScreenBitmap, which the background draws until onDestroyView.
     */
    public void recycleBitmaps() {
        for (Bitmap bitmap : mCachedBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // System.gc() only asks the runtime to collect; it does not force a collection or wait for
        // one.
        System.gc();

    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(JOIN_POINT_ON_CLICK, this, this, v);
        handleClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view gets its dismiss listener before the bitmap check, so even when the fail
        // toast shows and setup stops, a tap on the background still closes the dialog.
        view.setOnClickListener(new DismissClickListener(this));
        // The width must be positive before it is used as the divisor in the height formula below.
        if (mBitmap == null || mBitmap.getWidth() <= 0 || mBitmap.getHeight() <= 0) {
            ToastUtils.show(getResources().getString(R.string.fail));
            return;
        }
        RelativeLayout rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        View vg_user = view.findViewById(R.id.vg_user);
        ImageView iv_user_avatar = (ImageView) view.findViewById(R.id.iv_user_avatar);
        TextView tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        mShareContent = (LinearLayout) view.findViewById(R.id.ll_share_content);
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
        // The image fills the screen width minus 28dp and keeps mBitmap's aspect ratio, rounded by
        // adding 0.5 before the int cast. Example: on a 1080px screen where 28dp gives 84px, the
        // width is 996px; a 500x1000 bitmap then gives 996 * 1000 / 500 + 0.5 = 1992.5, so the
        // height is 1992.
        layoutParams.height = (int) ((DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(getContext(), 28f)) * 1f * mBitmap.getHeight() / mBitmap.getWidth() + 0.5);
        iv_img.setLayoutParams(layoutParams);
        iv_img.setImageBitmap(mBitmap);
        // Logged-out users see the card without the avatar and name row.
        if (UserUtils.isLoggedIn()) {
            vg_user.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(UserUtils.getUser().getAccount_detail().getAvartar(), iv_user_avatar);
            tv_user_name.setText(UserUtils.getUser().getAccount_detail().getUsername());
        } else {
            vg_user.setVisibility(View.GONE);
        }
        // The background is optional: a missing or empty screen bitmap leaves rl_bg's own
        // background.
        if (mScreenBitmap != null && mScreenBitmap.getWidth() > 0 && mScreenBitmap.getHeight() > 0) {
            rl_bg.setBackgroundDrawable(new BitmapDrawable(mScreenBitmap));
        }
        View vg_share_weixin = view.findViewById(R.id.vg_share_weixin);
        View vg_share_weixin_circle = view.findViewById(R.id.vg_share_weixin_circle);
        View vg_share_qq = view.findViewById(R.id.vg_share_qq);
        View vg_share_sina = view.findViewById(R.id.vg_share_sina);
        View vg_share_save = view.findViewById(R.id.vg_share_save);
        // All five buttons share this fragment's onClick, and handleShareClick picks the action by
        // view id.
        vg_share_weixin.setOnClickListener(this);
        vg_share_weixin_circle.setOnClickListener(this);
        vg_share_qq.setOnClickListener(this);
        vg_share_sina.setOnClickListener(this);
        vg_share_save.setOnClickListener(this);
    }

    private Bitmap createShareBitmap() {
        // Clearing first keeps only this call's snapshot in the list, so a later recycleBitmaps
        // frees the bitmap of the latest share.
        mCachedBitmaps.clear();
        Bitmap ret = null;
        if (mShareContent != null) {
            // Uses the card's measured size; when mShareContent is null because onViewCreated
            // stopped early, null is returned and the caller shows the fail toast.
            ret = ImageLoader.viewToBitmap(mShareContent, mShareContent.getMeasuredWidth(), mShareContent.getMeasuredHeight());
            mCachedBitmaps.add(ret);
        }
        return ret;
    }

    /**
     * Shared by every share path, including QQ through ShareQqPermissionCallback. Success, error
     * and cancel each recycle the snapshot; only success logs the share, under the
     * "share_my_pc_image" tag.
     */
    UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show(getString(R.string.share_success));
            recycleBitmaps();
            ShareUtils.sendShareLog(ShareMyPCDialogFragment.this, null, "share_my_pc_image", null, null);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(getString(R.string.share_fail));
            recycleBitmaps();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            recycleBitmaps();
        }
    };

    /**
     * Runs only for clicks ClickFilter allows. Each case renders a new snapshot, and a null
     * snapshot ends in the fail toast. The QQ and save cases cast the context to AppCompatActivity
     * to request a permission and continue in ShareQqPermissionCallback or SavePermissionCallback;
     * the other three share directly with mShareListener.
     */
    private static final void handleShareClick(ShareMyPCDialogFragment fragment, View v, JoinPoint proxy) {
        Context context = fragment.getContext();
        switch (v.getId()) {
            case R.id.vg_share_weixin: {
                Bitmap b = fragment.createShareBitmap();
                if (b != null) {
                    ShareUtils.shareToWeixin(context, new UMImage(context, b), null, fragment.mShareListener);
                } else {
                    ToastUtils.show(fragment.getString(R.string.fail));
                }
                break;
            }
            case R.id.vg_share_weixin_circle: {
                Bitmap b = fragment.createShareBitmap();
                if (b != null) {
                    ShareUtils.shareToWeixinCircle(context, new UMImage(context, b), null, fragment.mShareListener);
                } else {
                    ToastUtils.show(fragment.getString(R.string.fail));
                }
                break;
            }
            case R.id.vg_share_qq: {
                final Bitmap b = fragment.createShareBitmap();
                if (b != null) {
                    PermissionUtils.requestPermission((AppCompatActivity) context, new ShareQqPermissionCallback(fragment, context, b));
                } else {
                    ToastUtils.show(fragment.getString(R.string.fail));
                }
                break;
            }
            case R.id.vg_share_sina: {
                Bitmap b = fragment.createShareBitmap();
                if (b != null) {
                    ShareUtils.shareToSina(context, new UMImage(context, b), null, fragment.mShareListener);
                } else {
                    ToastUtils.show(fragment.getString(R.string.fail));

                }
                break;
            }
            // This is the last case, so falling off its end needs no break.
            case R.id.vg_share_save: {
                Bitmap b = fragment.createShareBitmap();
                if (b != null) {
                    PermissionUtils.requestPermission((AppCompatActivity) context, new SavePermissionCallback(fragment, b, context));
                } else {
                    ToastUtils.show(fragment.getString(R.string.fail));
                }
            }
        }
    }

    /**
     * A View click carries one argument, so the handler runs at most once per click; a click
     * rejected by ClickFilter does nothing and makes no snapshot.
     */
    private static final void handleClickAspect(ShareMyPCDialogFragment fragment, View v, JoinPoint proxy, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // 拿单击事件方法的所有参数
        Object[] args = joinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                View view = (View) arg;
                // 点击间隔过滤通过时才执行原方法
                if (ClickFilter.isClickAllowed(view)) {
                    handleShareClick(fragment, v, joinPoint);
                }

            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                // 点击间隔过滤通过时才执行原方法
                if (ClickFilter.isClickAllowed(tab.view)) {
                    handleShareClick(fragment, v, joinPoint);
                }

            }
        }
    }

    /**
     * Describes the execution of this class's onClick(View); runs once from the static block
     * before any click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ShareMyPCDialogFragment.java", ShareMyPCDialogFragment.class);
        JOIN_POINT_ON_CLICK = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.ShareMyPCDialogFragment", "android.view.View", "v", "", "void"), 128);
    }

}

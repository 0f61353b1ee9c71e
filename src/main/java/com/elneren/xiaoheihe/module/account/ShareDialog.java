package com.elneren.xiaoheihe.module.account;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.permission.PermissionHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a card as an image: the dialog shows the card that the provider draws over the page's
 * capture, and a platform button asks the host for storage access, then shares the card's image.
 */
public class ShareDialog extends DialogFragment {
    /** Draws the card to share. */
    public interface ShareViewProvider {
        View createShareView(ViewGroup parent);
    }

    /** The host asks for the permissions that sharing an image needs. */
    public interface ShareDialogCallback {
        void requestSharePermission();
    }

    private Bitmap shareImage;
    private ShareViewProvider shareViewProvider;
    private UMShareListener shareListener;
    private View shareView;
    private SHARE_MEDIA platform;
    private PermissionHelper permissionHelper;

    public static ShareDialog newInstance() {
        return new ShareDialog();
    }

    public void setShareImage(Bitmap shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareViewProvider(ShareViewProvider provider) {
        this.shareViewProvider = provider;
    }

    public void setShareListener(UMShareListener listener) {
        this.shareListener = listener;
    }

    public PermissionHelper getPermissionHelper() {
        return permissionHelper;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        permissionHelper = new PermissionHelper(requireActivity()) {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions) {
                share();
            }
        };
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (shareImage != null) {
            root.setBackground(new BitmapDrawable(getResources(), shareImage));
        }
        if (shareViewProvider != null) {
            shareView = shareViewProvider.createShareView(root);
            root.addView(shareView);
        }
        TextView title = new TextView(requireContext());
        title.setText(R.string.share_to);
        root.addView(title);
        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(platformButton(R.string.share_wechat, SHARE_MEDIA.WEIXIN));
        buttons.addView(platformButton(R.string.share_qq, SHARE_MEDIA.QQ));
        root.addView(buttons);
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(root);
        return dialog;
    }

    private View platformButton(int text, SHARE_MEDIA media) {
        TextView button = new TextView(requireContext());
        button.setText(text);
        button.setPadding(24, 24, 24, 24);
        button.setOnClickListener(v -> {
            platform = media;
            if (getActivity() instanceof ShareDialogCallback) {
                ((ShareDialogCallback) getActivity()).requestSharePermission();
            } else {
                share();
            }
        });
        return button;
    }

    private void share() {
        if (platform == null || getActivity() == null) {
            return;
        }
        ShareAction action = new ShareAction(getActivity()).setPlatform(platform).setCallback(shareListener);
        if (shareView != null && shareView.getWidth() > 0) {
            action.withMedia(new UMImage(getActivity(), ImageLoader.viewToBitmap(shareView, shareView.getWidth(), shareView.getHeight())));
        }
        action.share();
    }
}

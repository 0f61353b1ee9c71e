/*
 * Carries out the action for an item chosen from the popup built by MoreMenuClickListener,
 * branching on the item id and reaching the fragment through the stored listener. Toggling or
 * deleting actions go through a confirm dialog whose confirm button calls the fragment method.
 * Reason-based actions open ForbidReasonFragment in the fragment's child fragment manager and act
 * only when a reason is selected. Muting and the forbid history act at once. Blacklist changes and
 * reports first require UserUtils.checkLogin to pass. Every id returns true.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.module.bbs.ForbidHistoryFragment;
import com.elneren.xiaoheihe.module.bbs.ForbidReasonFragment;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;

import java.util.List;

class MoreMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final MoreMenuClickListener listener;

    MoreMenuItemListener(MoreMenuClickListener moreMenuClickListener) {
        this.listener = moreMenuClickListener;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem item) {
        // Id 3 toggles the blacklist. The blocking test matches the one used for the menu label,
        // so an already blocked user is removed with no dialog, while adding a user needs
        // confirmation.
        if (item.getItemId() == 3) {
            if (UserUtils.checkLogin(this.listener.fragment.mContext)) {
                // The event is tracked once login passes, before either branch runs.
                ResourceUtils.trackEvent(this.listener.fragment.mContext, "ta_pull_black_click");
                if (this.listener.fragment.mProfile.getBbs_info() != null && "1".equals(this.listener.fragment.mProfile.getBbs_info().getBlocking())) {
                    this.listener.fragment.removeFromBlacklist();
                } else {
                    DialogUtils.showConfirmDialog(this.listener.fragment.mContext, this.listener.fragment.getString(R.string.prompt), this.listener.fragment.getString(R.string.pull_sb_into_blacklist_tips), this.listener.fragment.getString(R.string.pull_sb_into_blacklist), this.listener.fragment.getString(R.string.cancel), new DialogCallback() {
                        @Override // com.elneren.xiaoheihe.view.DialogCallback
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            // The user is added only after confirm; cancel just dismisses the
                            // dialog.
                            listener.fragment.addToBlacklist();
                        }

                        @Override // com.elneren.xiaoheihe.view.DialogCallback
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        } else if (item.getItemId() == 4) {
            // Id 4 asks for confirmation, then deletes the friend on confirm.
            DialogUtils.showConfirmDialog(this.listener.fragment.mContext, this.listener.fragment.getString(R.string.delete_friend_confirm), "", this.listener.fragment.getString(R.string.confirm), this.listener.fragment.getString(R.string.cancel), new DialogCallback() {
                @Override // com.elneren.xiaoheihe.view.DialogCallback
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    listener.fragment.deleteFriend();
                }

                @Override // com.elneren.xiaoheihe.view.DialogCallback
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        } else if (item.getItemId() == 0) {
            // Id 0 mutes the user at once, with both extra arguments null.
            this.listener.fragment.muteUser(this.listener.fragment.mUserId, null, null);
        } else if (item.getItemId() == 1) {
            // Id 1 asks for a reason and then forbids the user with "forever" and "all". Id 5
            // below differs only in passing "device" as that fourth argument.
            ForbidReasonFragment.newInstance(this.listener.fragment.mUserId, "forbid", new ForbidReasonFragment.ReasonSelectListener() {
                @Override // com.elneren.xiaoheihe.module.bbs.ForbidReasonFragment.ReasonSelectListener
                public void onReasonSelected(View selectLayout, int position, ForbidReasonResult<List<String>> reason, String content) {
                    MoreMenuClickListener moreMenuClickListener = listener;
                    // The reason text typed or picked in the reason fragment is passed through as
                    // content; the other selection details are ignored.
                    moreMenuClickListener.fragment.forbidUser(moreMenuClickListener.fragment.mUserId, content, "forever", "all", null, null, null);
                }
            }).show(this.listener.fragment.getChildFragmentManager(), "ForbidReasonFragment");
        } else if (item.getItemId() == 5) {
            ForbidReasonFragment.newInstance(this.listener.fragment.mUserId, "forbid", new ForbidReasonFragment.ReasonSelectListener() {
                @Override // com.elneren.xiaoheihe.module.bbs.ForbidReasonFragment.ReasonSelectListener
                public void onReasonSelected(View selectLayout, int position, ForbidReasonResult<List<String>> reason, String content) {
                    MoreMenuClickListener moreMenuClickListener = listener;
                    moreMenuClickListener.fragment.forbidUser(moreMenuClickListener.fragment.mUserId, content, "forever", "device", null, null, null);
                }
            }).show(this.listener.fragment.getChildFragmentManager(), "ForbidReasonFragment");
        } else if (item.getItemId() == 2) {
            DialogUtils.showConfirmDialog(this.listener.fragment.mContext, this.listener.fragment.getString(R.string.delete_user_posts), "", this.listener.fragment.getString(R.string.confirm), this.listener.fragment.getString(R.string.cancel), new DialogCallback() {
                @Override // com.elneren.xiaoheihe.view.DialogCallback
                public void onConfirm(Dialog dialog) {
                    MoreMenuClickListener moreMenuClickListener = listener;
                    // Here the posts are deleted before the dialog is dismissed, the reverse of
                    // the order used by the blacklist and friend dialogs.
                    moreMenuClickListener.fragment.deleteUserPosts(moreMenuClickListener.fragment.mUserId);
                    dialog.dismiss();
                }

                @Override // com.elneren.xiaoheihe.view.DialogCallback
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        } else if (item.getItemId() == 6) {
            // Reporting needs login; when checkLogin fails, nothing else happens for this item.
            if (UserUtils.checkLogin(this.listener.fragment.mContext)) {
                // The report picker gets null instead of the user id; the user id reaches only
                // reportUser, together with the chosen content.
                ForbidReasonFragment.newInstance(null, "report", new ForbidReasonFragment.ReasonSelectListener() {
                    @Override // com.elneren.xiaoheihe.module.bbs.ForbidReasonFragment.ReasonSelectListener
                    public void onReasonSelected(View selectLayout, int position, ForbidReasonResult<List<String>> reason, String content) {
                        MoreMenuClickListener moreMenuClickListener = listener;
                        moreMenuClickListener.fragment.reportUser(moreMenuClickListener.fragment.mUserId, content);
                    }
                }).show(this.listener.fragment.getChildFragmentManager(), "ForbidReasonFragment");
            }
        } else if (item.getItemId() == 7) {
            // Id 7 shows the forbid history with no confirmation.
            ForbidHistoryFragment.newInstance(this.listener.fragment.mUserId).show(this.listener.fragment.getChildFragmentManager(), "ForbidHistoryFragment");
        } else if (item.getItemId() == 8) {
            // Id 8 reads its texts from mContext rather than through the fragment's getString. The
            // tips text takes the position that the prompt text takes in the blacklist dialog.
            String string = this.listener.fragment.mContext.getString(R.string.cancel_forbid_tips);
            String string2 = this.listener.fragment.mContext.getString(R.string.cancel_forbid);
            String string3 = this.listener.fragment.mContext.getString(R.string.cancel);
            DialogUtils.showConfirmDialog(this.listener.fragment.mContext, string, "", string2, string3, new DialogCallback() {
                @Override // com.elneren.xiaoheihe.view.DialogCallback
                public void onConfirm(Dialog dialog) {
                    MoreMenuClickListener moreMenuClickListener = listener;
                    moreMenuClickListener.fragment.cancelForbid(moreMenuClickListener.fragment.mUserId);
                    dialog.dismiss();
                }

                @Override // com.elneren.xiaoheihe.view.DialogCallback
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        // Returning true marks the click as consumed for every id, including ids with no branch.
        return true;
    }
}

/*
 * Shows one comment thread opened from a user message, with a bottom editor for posting a comment
 * or a reply to a floor. installViews reads the BBSUserMsgObj from the intent and, for message
 * type "0", adds a NewsCommentFragment and a title action that opens the news page. The editor
 * panel, the dim layer and the keyboard are all switched by updateEditorVisibility, which is
 * reached from three places: keyboard events from LinkEditorMenuPresenter, showReplyTo and
 * hideEditor. The panelShowing and keyboardShown flags decide which branch runs, so each caller
 * sets them before the call. A post runs on an io thread and, on success, reloads the fragment and
 * returns the editor to plain comment mode.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.module.news.NewsActivity;
import com.elneren.xiaoheihe.module.news.NewsCommentFragment;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.module.bbs.keyboard.LinkEditorMenuPresenter;
import com.elneren.xiaoheihe.view.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentDetailActivity extends BaseActivity implements LinkEditorMenuPresenter.KeyboardListener {
    /***************************************
     * VARIABLES AND CONSTANTS
     ***************************************/
    private LinkEditorMenuPresenter keyboardHelper;
    private View rootLayout;
    private ViewGroup editCommentContainer;             // 评论输入控件容器（显示/隐藏）
    private ViewGroup editCommentLayout;                // 评论输入控件布局（键盘输入）
    private ViewGroup editorLayout;                     // 评论输入控件
    private EditText editComment;                       // 评论输入框
    private TextView sendButton;                        // 发表评论按钮
    private View translucentLayer;                      // 半透明空白区域阴影层
    private ImageView awardButton;                      // 打赏按钮
    private ViewGroup editorPanel;                      // 发表评论面板
    private RecyclerView editPicList;                   // 发表评论面板图片列表
    private BBSUserMsgObj msgObj;
    private Fragment contentFragment;
    private ProgressDialog commitDialog;
    /**
     * "-1" in both ids is the plain, non-reply state; showReplyTo puts real ids here, and both the
     * send success path and resetReplyState write "-1" back.
     */
    private String rootCommentId = "-1", replyCommentId = "-1";
    /**
     * Read by updateEditorVisibility to choose between showing the quoted floor and restoring the
     * plain hint.
     */
    public boolean isReplyingToFloor = false;           // 当前是否正在回复楼层
    /**
     * Set true whenever the panel is shown and false by hideEditor; together with keyboardShown it
     * gates the hide branch of updateEditorVisibility.
     */
    private boolean panelShowing;                       // 标记当前发表评论面板是否显示
    /**
     * Follows the soft keyboard as reported by onKeyboardChanged, except that hideEditor forces it
     * true so the hide branch runs and asks the keyboard to close.
     */
    private boolean keyboardShown;
    private ViewGroup replyFloorLayout;
    private ImageView replyFloorAvatar;
    private TextView replyFloorMsg;


    private static final String EXTRA_MSG = "msg";

    /**
     * The message object goes in as a Serializable extra under "msg", which installViews reads
     * back with getSerializableExtra.
     */
    public static Intent createIntent(Context context, BBSUserMsgObj obj) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("msg", obj);
        return intent;
    }

    @Override
    public void installViews() {
        this.setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);

        /*****************
         *  初始化组件
         ****************/
        this.rootLayout = this.findViewById(R.id.rl_root);
        this.editCommentContainer = (ViewGroup) this.findViewById(R.id.vg_edit_comment_container);
        this.editCommentLayout = (ViewGroup) this.findViewById(R.id.vg_edit_comment);
        this.editCommentContainer.setVisibility(View.VISIBLE);
        this.editorLayout = (ViewGroup) this.findViewById(R.id.vg_editor);
        this.editComment = (EditText) this.findViewById(R.id.et_edit_comment);
        this.sendButton = (TextView) this.findViewById(R.id.tv_send);
        this.translucentLayer = this.findViewById(R.id.translucent_layer);
        this.awardButton = (ImageView) this.findViewById(R.id.iv_edit_comment_award);
        this.editorPanel = (ViewGroup) this.findViewById(R.id.vg_editor_x);
        this.editPicList = (RecyclerView) this.findViewById(R.id.rv_edit_pic);
        this.replyFloorLayout = (ViewGroup) this.findViewById(R.id.vg_reply_floor);
        this.replyFloorAvatar = (ImageView) this.findViewById(R.id.iv_reply_floor_avatar);
        this.replyFloorMsg = (TextView) this.findViewById(R.id.tv_reply_floor_msg);

        // The award button starts hidden; the hide branch of updateEditorVisibility makes it
        // visible again.
        this.hideAwardButton();
        // The helper watches the root layout and reports keyboard changes to onKeyboardChanged.
        this.keyboardHelper = new LinkEditorMenuPresenter(rootLayout);
        this.keyboardHelper.setListener(this);

        /*****************
         *  初始化Fragment
         ****************/
        msgObj = (BBSUserMsgObj) this.getIntent().getSerializableExtra("msg");

        // Only message type "0" gets a content fragment; for any other type contentFragment stays
        // null, the check below skips the transaction, and the container stays empty.
        if ("0".equals(msgObj.getMessage_type())) {
            // If user_a is absent, a null user id is passed to the fragment.
            String uid = msgObj.getUser_a() != null ? msgObj.getUser_a().getUserid() : null;
            contentFragment = NewsCommentFragment.newInstance(msgObj.getNewsid(), msgObj.getRoot_comment_id(), uid);
            contentFragment.setMenuVisibility(true);
            this.contentFragment.setUserVisibleHint(true);
            this.mTitleBar.setTitle(getString(R.string.comment));
            this.mTitleBar.setAction(getString(R.string.view_original_news));
            this.mTitleBar.setActionOnClickListener(new View.OnClickListener() {

                @Override      // android.view.View$OnClickListener
                public void onClick(View view) {
                    NewsObj newsObj = new NewsObj();
                    newsObj.setNewUrl(CommentDetailActivity.this.msgObj.getNewUrl());
                    newsObj.setTitle(CommentDetailActivity.this.msgObj.getTitle());
                    newsObj.setNewsid(CommentDetailActivity.this.msgObj.getNewsid());
                    newsObj.setImgs(CommentDetailActivity.this.msgObj.getImgs());
                    // The favour flag arrives as a string, and only "1" counts as favoured.
                    newsObj.setFavour("1".equals(CommentDetailActivity.this.msgObj.getIs_favour()));
                    CommentDetailActivity.this.mContext.startActivity(NewsActivity.createIntent(CommentDetailActivity.this.mContext, newsObj, null, false));
                }
            });
            this.mTitleBarDivider.setVisibility(View.VISIBLE);

        }

        if (this.contentFragment != null) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, this.contentFragment);
            transaction.commit();
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();


        // Tapping the editor area only focuses the input and opens the keyboard; the panel itself
        // opens when the keyboard event reaches onKeyboardChanged.
        this.editorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentDetailActivity.this.editComment.requestFocus();
                ResourceUtils.focusAndShowKeyboard(CommentDetailActivity.this.mContext, CommentDetailActivity.this.editComment);
            }
        });
        // Tapping the dim layer outside the editor closes it.
        this.translucentLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentDetailActivity.this.hideEditor();
            }
        });
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens unless needLogin returns false; empty text shows a toast instead
                // of posting.
                if (!ResourceUtils.needLogin(CommentDetailActivity.this.mContext)) {
                    if (!StringUtils.isEmpty(CommentDetailActivity.this.editComment.getText().toString())) {
                        // A new progress dialog is created only when none is on screen, so
                        // repeated taps do not stack dialogs; the request itself is still sent on
                        // each tap.
                        if (CommentDetailActivity.this.commitDialog == null || !CommentDetailActivity.this.commitDialog.isShowing()) {
                            CommentDetailActivity.this.commitDialog = DialogUtils.showProgressDialog(CommentDetailActivity.this.mContext, "", CommentDetailActivity.this.getString(R.string.commiting), true);
                        }
                        CommentDetailActivity.this.sendComment();
                    } else {
                        ToastUtils.show(CommentDetailActivity.this.getString(R.string.content_empty_msg));
                    }
                }
            }
        });
    }

    /** 隐藏发表评论界面 */
    public void hideEditor() {
        // Forcing panelShowing false and keyboardShown true makes updateEditorVisibility take its
        // hide branch whatever the real keyboard state was, which also asks the keyboard to close.
        this.panelShowing = false;
        this.keyboardShown = true;
        this.updateEditorVisibility(false, false);
    }

    /** 设置回复楼层时的信息 */
    public void showReplyTo(String rootCommentId, String replyToId, String avatar, String nickname, String content, String date) {
        // These ids stay in place until the next successful post or reset, and are sent as
        // replyCommentId and rootCommentId.
        this.rootCommentId = rootCommentId;
        this.replyCommentId = replyToId;
        this.editComment.setHint(this.getString(R.string.reply) + nickname);
        ImageLoader.loadAvatar(avatar, this.replyFloorAvatar);
        this.replyFloorMsg.setText(content);
        // INVISIBLE hides the picture list but keeps its space in the layout.
        this.editPicList.setVisibility(View.INVISIBLE);
        // The flag is set before updateEditorVisibility so that it shows the quoted floor instead
        // of resetting the hint.
        this.isReplyingToFloor = true;
        // calledFromReply true skips both the focus request and the keyboard call, so the panel
        // opens without the keyboard.
        this.updateEditorVisibility(true, true);
    }

    @Override
    public void onKeyboardChanged(boolean visible, int height) {
        // When the keyboard appears, the panel opens; keyboardShown is already true, so no extra
        // keyboard request is made.
        if (visible) {
            this.keyboardShown = true;
            this.updateEditorVisibility(true, false);
        } else {
            // With keyboardShown false, the hide branch's condition fails, so the keyboard closing
            // on its own leaves the panel as it is; only hideEditor closes it.
            this.keyboardShown = false;
            this.updateEditorVisibility(false, false);
        }
    }

    /** 发表评论 */
    private void sendComment() {
        // Sends the news id, the raw text, the current time in milliseconds as a string and the
        // two ids; the call runs on Schedulers.io and the callbacks come back on the main thread
        // so they can touch views.
        this.addDisposable(ApiClient.getApi().postNewsComment(msgObj.getNewsid(), this.editComment.getText().toString(), System.currentTimeMillis() + "", replyCommentId, rootCommentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver() {
            @Override
            public void onNext(Object result) {
                Result response = (Result) result;
                // Reloads the thread by calling the fragment's initViews, but only when the
                // content fragment is a NewsCommentFragment.
                if (contentFragment instanceof NewsCommentFragment) {
                    ((NewsCommentFragment) CommentDetailActivity.this.contentFragment).initViews();
                }

                ToastUtils.show(Integer.valueOf(R.string.comment_success));
                // Clears the ids and the text here, then resetReplyState repeats that and also
                // restores the hint, the picture list and isReplyingToFloor.
                rootCommentId = "-1";
                replyCommentId = "-1";
                editComment.clearFocus();
                editComment.setText("");
                hideEditor();
                resetReplyState();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The success handler leaves the progress dialog open; it is closed here on
                // failure or in onComplete on success.
                if (commitDialog != null) {
                    commitDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                if (commitDialog != null) {
                    commitDialog.dismiss();
                }
            }
        }));
    }

    /** 恢复（回复楼层后需要调用）comment edit section 为发表评论状态 */
    public void resetReplyState() {
        // hideEditor runs first, then every reply field goes back to its default: the
        // write_comments hint, both ids "-1", the flag false and the picture list visible.
        this.hideEditor();
        this.editComment.clearFocus();
        this.editComment.setText("");
        this.editComment.setHint(this.getString(R.string.write_comments));
        this.rootCommentId = "-1";
        this.replyCommentId = "-1";
        this.isReplyingToFloor = false;
        this.editPicList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() { // 监听返回键 
        // The dim layer is made visible together with the panel, so Back first closes the editor
        // and only a second press leaves the activity.
        if (translucentLayer != null && translucentLayer.getVisibility() == View.VISIBLE) {
            this.hideEditor();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * isToShow true always opens the panel, and calledFromReply decides whether focus and the
     * keyboard are requested too; isToShow false closes it only under the flag condition below.
     */
    private void updateEditorVisibility(boolean isToShow, boolean calledFromReply) {
        if (isToShow) {
            this.panelShowing = true;
            if (!calledFromReply) {
                this.editComment.requestFocus();
            }

            // The award button is hidden while the panel is open and shown again when it closes.
            this.awardButton.setVisibility(View.GONE);
            this.editorPanel.setVisibility(View.VISIBLE);
            this.translucentLayer.setVisibility(View.VISIBLE);
            if (!calledFromReply && !this.keyboardShown) {
                ResourceUtils.focusAndShowKeyboard(this.mContext, this.editComment);
            }

            // In plain mode each opening resets the hint to write_comments and hides the floor
            // preview.
            if (!this.isReplyingToFloor) {
                this.editComment.setHint(this.getString(R.string.write_comments));
                this.replyFloorLayout.setVisibility(View.GONE);
            } else {
                this.replyFloorLayout.setVisibility(View.VISIBLE);
            }
        } else if (!this.panelShowing && this.keyboardShown) {
            this.panelShowing = false;
            this.awardButton.setVisibility(View.VISIBLE);
            this.editorPanel.setVisibility(View.GONE);
            this.translucentLayer.setVisibility(View.GONE);
            if (this.keyboardShown) {
                ResourceUtils.hideSoftKeyboard(this.mContext, this.editComment);
            }

            this.replyFloorLayout.setVisibility(View.GONE);
        }
    }

    /** 隐藏打赏按钮 */
    public void hideAwardButton() {
        this.awardButton.setVisibility(View.GONE);
    }

    /** 获取输入评论的组件 */
    public EditText getEditComment() {
        // Returns the live input view, so callers can change its text or focus directly.
        return editComment;
    }
}

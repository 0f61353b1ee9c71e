/*
 * Shows one root comment and its replies in a one-page pager, and hosts the bottom editor used to
 * reply to the root comment or to a floor. Data comes in through the intent extras in parseIntent;
 * loadComments then fetches the replies, and updateRootComment copies the root's ids, counts and
 * like state into the editor bar before passing the list to the comments fragment. A send runs
 * submitComment or sendTextComment and then sendCommentWithCaptcha, which may go through a captcha
 * dialog, and finishes in onCommentSent and resetInput. The editor has a collapsed layout
 * (restoreEditorLayout) and an expanded one (expandEditor), told apart by whether the translucent
 * layer is visible.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.text.Editable;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.elneren.mediaselector.MediaUtils;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSCommentObj;
import com.elneren.xiaoheihe.bean.bbs.BBSCreateCommentResult;
import com.elneren.xiaoheihe.bean.bbs.BBSFloorCommentObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkRecObj;
import com.elneren.xiaoheihe.bean.bbs.BBSSecCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.HighlightInfo;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.bbs.PostImageObj;
import com.elneren.xiaoheihe.bean.bbs.UserPostLimitsObj;
import com.elneren.xiaoheihe.framework.upload.ImageUploader;
import com.elneren.xiaoheihe.module.account.ShareImageDialogFragment;
import com.elneren.xiaoheihe.module.bbs.adapter.PicAdapter;
import com.elneren.xiaoheihe.module.bbs.captcha.CaptchaImageLoader;
import com.elneren.xiaoheihe.module.common.component.shinebuttonlib.ShineButton;
import com.elneren.xiaoheihe.module.expression.ExpressionObj;
import com.elneren.xiaoheihe.module.expression.ExpressionPage;
import com.elneren.xiaoheihe.module.expression.ExpressionPanelFragment;
import com.elneren.xiaoheihe.module.expression.widget.ExpressionEditText;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.permission.GrantedCallback;
import com.elneren.xiaoheihe.permission.PermissionHelper;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.ShootEmojiView;
import com.elneren.xiaoheihe.view.ViewPagerFixed;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsDetailActivity extends BaseActivity implements PicAdapter.PicActionListener, CommentsDetailFragment.PostInteractionListener, ExpressionPage.ExpressionClickListener, ExpressionPage.ExpressionDeleteListener {
    /**
     * Extra keys read back by parseIntent; newIntent writes the first three as the same literal
     * strings, so a changed key has to be changed in both places.
     */
    private static final String EXTRA_ROOT_COMMENT = "root_comment";
    private static final String EXTRA_LINK_INFO = "link_info";
    private static final String EXTRA_H_SRC = "h_src";
    private static final String EXTRA_REC_OBJ = "rec_obj";
    private static final String EXTRA_IS_ADMIN = "is_admin";
    private static final String EXTRA_SHARE_IMAGE = "share_image";
    /**
     * Request code passed to MediaUtils.openSelector and matched in onActivityResult to append the
     * picked media paths.
     */
    private static final int REQUEST_PICK_IMAGE = 124;
    /**
     * A RESULT_OK under this code makes onActivityResult reload the comments fragment.
     */
    public static final int REQUEST_COMMENTS_DETAIL = 123;

    /**
     * Together with targetCommentId, this is sent with every createComment call. Both hold the
     * root comment id after a load or a resetInput; onCommentReplied points this one at the
     * replied comment instead.
     */
    private String rootCommentId;
    private BBSLinkRecObj recObj;
    private String hSrc;
    private boolean isAdmin;
    /**
     * Editor hint. It starts as the no-comments text and updateRootComment rewrites it from the
     * root comment's child count.
     */
    private String hintText;
    private String targetCommentId;
    private PagerAdapter pagerAdapter;
    @BindView(R.id.cl)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.iv_add_img)
    ImageView iv_add_img;

    @BindView(R.id.iv_at)
    ImageView iv_at;

    @BindView(R.id.iv_expression)
    ImageView iv_expression;

    @BindView(R.id.fl_expression)
    FrameLayout fl_expression;

    @BindView(R.id.cb_forward_to_timeline)
    CheckBox cb_forward_to_timeline;

    @BindView(R.id.tv_forward_tips)
    TextView tvTips;

    @BindView(R.id.rv_edit_comment_edit_pic)
    RecyclerView mEditCommentEditPicRecyclerView;

    @BindView(R.id.vg_edit_comment_reply_floor)
    View mEditCommentReplyFloorView;

    @BindView(R.id.tv_edit_comment_reply_floor_msg)
    TextView mEditCommentReplyFloorMsgTextView;

    @BindView(R.id.iv_edit_comment_reply_floor_avatar)
    ImageView mEditCommentReplyFloorAvatarImageView;

    @BindView(R.id.vg_edit_comment_container)
    ShootEmojiView mEditCommentContainer;

    @BindView(R.id.v_edit_comment_translucent_layer)
    View mEditCommentTranslucentLayer;

    @BindView(R.id.vg_edit_comment_editor)
    View mEditCommentEditorView;

    @BindView(R.id.vg_edit_comment)
    View mEditCommentView;

    @BindView(R.id.vg_edit_comment_notify)
    View mEditCommentNotifyView;

    @BindView(R.id.tv_edit_comment_notify_message)
    TextView mEditCommentNotifyMessageTextView;

    @BindView(R.id.vg_edit_comment_award)
    View mEditCommentAwardView;

    @BindView(R.id.vg_edit_comment_charge)
    View mEditCommentChargeView;

    @BindView(R.id.vg_edit_comment_comment)
    View mEditCommentCommentView;

    @BindView(R.id.vg_edit_comment_favor)
    View mEditCommentFavorView;

    @BindView(R.id.vg_edit_comment_forward)
    View mEditCommentForwardView;

    @BindView(R.id.vg_edit_comment_ex)
    View mEditCommentExView;

    @BindView(R.id.vg_edit_comment_ex_new)
    View mEditCommentExViewNew;

    @BindView(R.id.sb_edit_comment_award)
    ShineButton mEditCommentLikeShineButton;

    @BindView(R.id.iv_edit_comment_charge)
    ShineButton mEditCommentChargeShineButton;

    @BindView(R.id.iv_edit_comment_favor)
    ShineButton mEditCommentFavorShineButton;

    @BindView(R.id.tv_edit_comment_charge_num)
    TextView mEditCommentChargeNumTextView;

    @BindView(R.id.tv_edit_comment_award_num)
    TextView mEditCommentAwardNumTextView;

    @BindView(R.id.iv_edit_comment_comment)
    ImageView mEditCommentCommentImageView;

    @BindView(R.id.tv_edit_comment_comment_text)
    TextView mEditCommentCommentTextView;

    @BindView(R.id.tv_edit_comment_favor_text)
    TextView mEditCommentFavorTextView;

    @BindView(R.id.vg_combo_tip)
    View vgComboTip;

    @BindView(R.id.et_edit_comment)
    ExpressionEditText mEditCommentEditText;

    @BindView(R.id.tv_edit_comment_send)
    TextView mEditCommentSendTextView;

    @BindView(R.id.vp)
    ViewPagerFixed mViewPager;
    /**
     * Set only by updateRootComment. resetInput, onCommentSent, updateCommentState and the forward
     * action read its root comment, so they depend on a load having finished first.
     */
    BBSSecCommentsObj secComments;
    LinkInfoObj linkInfo;
    BBSCommentObj rootComment;
    /**
     * Attachments waiting to be sent: picked file paths, expression file paths, or expression type
     * numbers stored as strings. The drag and swipe callbacks index it with adapter positions.
     */
    ArrayList<String> selectedImages;
    private PicAdapter picAdapter;
    /**
     * Cap on attachments: openImagePicker asks only for the remaining slots, and
     * onExpressionSelected refuses to add beyond it.
     */
    private int maxImages;
    ExpressionPanelFragment expressionFragment;
    boolean isExpressionShown;
    /**
     * Comma-joined uploaded URLs produced by ImageUploader, or "" when there are no images. It is
     * reset after each send.
     */
    private String uploadedImages;
    /**
     * True while replying to a single floor. This shows the quoted floor in the expanded editor,
     * limits sending to text, and makes a successful send reload the first page instead of
     * prepending.
     */
    boolean isReplyingFloor;
    /**
     * Shared by every send path; each path creates a new dialog only when none is currently
     * showing, so overlapping steps never stack dialogs.
     */
    ProgressDialog progressDialog;
    /**
     * When false, the like (award) view stays hidden even in the collapsed layout.
     */
    private boolean awardEnabled;
    private boolean unusedFlag;
    /**
     * Passed to the expression panel when it is created; in this mode resetInput keeps the
     * add-image icon hidden.
     */
    private boolean isPicMode;
    private boolean animateLike;

    @Override
    public void onSupportComment(String support, boolean isComment) {
    }

    /**
     * The defaults give nine attachment slots, an empty upload string, the award view enabled and
     * a non-floor reply.
     */
    public CommentsDetailActivity() {
        this.uploadedImages = "";
        this.isReplyingFloor = false;
        this.maxImages = 9;
        this.awardEnabled = true;
        this.animateLike = true;
        this.selectedImages = new ArrayList<>();
    }

    /**
     * isAdmin2 is what isOwner reports back to the fragment.
     */
    public static Intent newIntent(Context context, BBSCommentObj comment, LinkInfoObj linkObj, String hSrc2, BBSLinkRecObj recObj2, boolean isAdmin2) {
        Intent intent = new Intent(context, CommentsDetailActivity.class);
        intent.putExtra("root_comment", comment);
        intent.putExtra("link_info", linkObj);
        intent.putExtra("h_src", hSrc2);
        intent.putExtra(EXTRA_REC_OBJ, recObj2);
        intent.putExtra(EXTRA_IS_ADMIN, isAdmin2);
        return intent;
    }

    /**
     * UrlUtils may return null; an empty map is used in that case so that createComment always
     * receives a map.
     */
    private Map<String, String> getRecHeaders() {
        Map<String, String> headers = UrlUtils.getRecParams(this.recObj);
        if (headers == null) {
            return new HashMap<>(16);
        }
        return headers;
    }

    /**
     * Called by the base activity; it restores the saved draft and wires each editor control to
     * its listener class.
     */
    @Override
    public void initEditor() {
        bindEditorListeners();
        // The draft is restored only when both the link id and the stored draft are non-empty.
        if (!StringUtils.isAnyEmpty(this.linkInfo.getLinkid(), PrefsUtils.getCommentDraft(this.linkInfo.getLinkid()))) {
            this.mEditCommentEditText.setContentText(PrefsUtils.getCommentDraft(this.linkInfo.getLinkid()));
        }
        // Returning true without doing anything means the field's own drag handling never runs, so
        // dropped content is not inserted.
        this.mEditCommentEditText.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return true;
            }
        });
        this.mEditCommentTranslucentLayer.setOnClickListener(new TranslucentLayerClickListener(this));
        this.mEditCommentAwardView.setOnClickListener(new LikeClickListener(this));
        this.mEditCommentCommentView.setOnClickListener(new FragmentRefreshClickListener(this));
        this.iv_at.setVisibility(View.VISIBLE);
        this.iv_at.setOnClickListener(new AtUserClickListener(this));
        this.iv_expression.setOnClickListener(new ExpressionToggleClickListener(this));
        this.iv_add_img.setOnClickListener(new AddImageClickListener(this));
        this.mEditCommentSendTextView.setOnClickListener(new SendClickListener(this));
    }

    @Override
    public String getRootCommentId() {
        return this.rootComment.getCommentid();
    }

    @Override
    public boolean isOwner() {
        return this.isAdmin;
    }

    /**
     * Switches the editor into reply mode for replyUser: the hint names the user, the quoted text
     * and avatar fill the floor bar, and image attachment is hidden because floor replies are sent
     * as text only.
     */
    @Override
    public void onCommentReplied(BBSCommentObj comment, BBSCommentObj replyUser) {
        // New replies go under replyUser, while the target stays the root comment.
        this.rootCommentId = replyUser.getCommentid();
        this.targetCommentId = this.rootComment.getCommentid();
        this.mEditCommentEditText.setHint(getString(R.string.reply) + replyUser.getUser().getUsername());
        ImageLoader.loadImage(replyUser.getUser().getAvartar(), this.mEditCommentReplyFloorAvatarImageView);
        this.mEditCommentReplyFloorMsgTextView.setText(replyUser.getText());
        this.mEditCommentEditPicRecyclerView.setVisibility(View.INVISIBLE);
        this.iv_add_img.setVisibility(View.GONE);
        if (this.expressionFragment != null) {
            this.expressionFragment.updateTabVisibility();
        }
        this.isReplyingFloor = this.rootComment.getCommentid() == replyUser.getCommentid();
        this.mEditCommentContainer.setVisibility(View.VISIBLE);
        expandEditor();
    }

    /**
     * Request 124 appends picked media, 123 reloads the list, 1 inserts a hashtag
     * and 0 inserts an @ mention.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    for (int i = 0; i < selectList.size(); i++) {
                        this.selectedImages.add(selectList.get(i).getPath());
                    }
                }
                this.picAdapter.setData(this.selectedImages);
            }
        } else if (requestCode == REQUEST_COMMENTS_DETAIL && resultCode == RESULT_OK) {
            CommentsDetailFragment fragment = getCommentsFragment();
            if (fragment != null) {
                fragment.loadComments();
            }
        } else if (requestCode == 1) {
            if (data != null && resultCode == RESULT_OK) {
                // A '#' typed just before the cursor is removed so the inserted "#name#" highlight
                // does not end up with a doubled hash. For example, with "hi #" and the cursor at
                // 4, the text becomes "hi " and the highlight is inserted at 3.
                if (this.mEditCommentEditText.getSelectionEnd() > 0 && this.mEditCommentEditText.getText().charAt(this.mEditCommentEditText.getSelectionEnd() - 1) == '#') {
                    this.mEditCommentEditText.getText().replace(this.mEditCommentEditText.getSelectionEnd() - 1, this.mEditCommentEditText.getSelectionEnd(), "");
                }
                ExpressionEditText expressionEditText = this.mEditCommentEditText;
                expressionEditText.insertHighlight(new HighlightInfo("info_hashtag", expressionEditText.getSelectionEnd(), "#" + data.getStringExtra("hashtag_name") + "#"));
            }
        } else if (requestCode == 0 && data != null && resultCode == RESULT_OK) {
            // Same clean-up for '@': the trailing '@' is removed before the "@name" highlight,
            // which also carries the user id.
            if (this.mEditCommentEditText.getSelectionEnd() > 0 && this.mEditCommentEditText.getText().charAt(this.mEditCommentEditText.getSelectionEnd() - 1) == '@') {
                this.mEditCommentEditText.getText().replace(this.mEditCommentEditText.getSelectionEnd() - 1, this.mEditCommentEditText.getSelectionEnd(), "");
            }
            ExpressionEditText expressionEditText2 = this.mEditCommentEditText;
            expressionEditText2.insertHighlight(new HighlightInfo("info_at", expressionEditText2.getSelectionEnd(), "@" + data.getStringExtra("user_name"), data.getStringExtra("user_id")));
        }
        // Every result, handled here or not, is also passed to the base class and to the share
        // SDK, so its share callbacks still arrive.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        View view = this.mEditCommentTranslucentLayer;
        // While the expanded editor is showing, back collapses it instead of
        // leaving.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        hideEditor();
    }

    @Override
    public void onDestroy() {
        // The draft is saved under the link id when there is text; otherwise clearCommentDraft is
        // called. Nothing happens when the link id is empty.
        if (!StringUtils.isEmpty(this.linkInfo.getLinkid())) {
            if (!StringUtils.isEmpty(this.mEditCommentEditText.getContentText())) {
                PrefsUtils.saveCommentDraft(this.linkInfo.getLinkid(), this.mEditCommentEditText.getContentText());
            } else {
                PrefsUtils.clearCommentDraft();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the extras are re-read here; the pager and the loaded comments are not rebuilt for
        // the new intent.
        parseIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding re-reads the login state, so the editor becomes focusable after a login that
        // happened in another screen.
        bindEditorListeners();
    }

    /**
     * Sets the like button and the count label from text and level. Every link tag branch comes
     * down to the same test: the button is checked only when text is "1".
     */
    @Override
    public void onMuteUser(String text, String level) {
        View view = this.mEditCommentAwardView;
        if (view != null) {
            boolean z = false;
            boolean flag = false;
            if ("3".equals(this.linkInfo.getLink_tag())) {
                if ("1".equals(text)) {
                    z = true;
                }
                flag = z;
            } else if ("14".equals(this.linkInfo.getLink_tag())) {
                if ("1".equals(text)) {
                    z = true;
                }
                flag = z;
            } else if ("1".equals(text)) {
                flag = true;
            }
            int ts = flag ? this.mContext.getResources().getColor(R.color.interactive_color) : this.mContext.getResources().getColor(R.color.tile_bg_color);
            // With animateLike set, false is passed as the second argument; otherwise that
            // argument equals flag.
            if (this.animateLike) {
                this.mEditCommentLikeShineButton.setChecked(flag, false);
            } else {
                this.mEditCommentLikeShineButton.setChecked(flag, flag);
            }
            if (flag) {
                this.mEditCommentLikeShineButton.setProgressHeight(0.0f);
            } else {
                this.mEditCommentLikeShineButton.setProgressHeight(1.0f);
            }
            this.mEditCommentLikeShineButton.invalidate();
            this.mEditCommentAwardNumTextView.setTextColor(ts);
            this.mEditCommentAwardNumTextView.setText(level);
        }
    }

    /**
     * Same checked decision as onMuteUser (text equal to "1"), but it always passes flag twice and
     * leaves the progress height unchanged.
     */
    @Override
    public void onForbidUser(String text, String level) {
        View view = this.mEditCommentAwardView;
        if (view != null) {
            boolean flag = false;
            if ("3".equals(this.linkInfo.getLink_tag())) {
                flag = "1".equals(text);
            } else if ("14".equals(this.linkInfo.getLink_tag())) {
                flag = "1".equals(text);
            } else if ("1".equals(text)) {
                flag = true;
            }
            int ts = flag ? this.mContext.getResources().getColor(R.color.interactive_color) : this.mContext.getResources().getColor(R.color.tile_bg_color);
            this.mEditCommentLikeShineButton.setChecked(flag, flag);
            this.mEditCommentAwardNumTextView.setTextColor(ts);
            this.mEditCommentAwardNumTextView.setText(level);
        }
    }

    private void parseIntent(Intent intent) {
        // linkInfo and rootComment are dereferenced throughout without null checks, so callers
        // must always supply both extras.
        this.linkInfo = (LinkInfoObj) intent.getSerializableExtra("link_info");
        this.rootComment = (BBSCommentObj) intent.getSerializableExtra("root_comment");
        this.hSrc = intent.getStringExtra("h_src");
        this.recObj = (BBSLinkRecObj) intent.getSerializableExtra(EXTRA_REC_OBJ);
        this.isAdmin = intent.getBooleanExtra(EXTRA_IS_ADMIN, false);
    }

    private void setupPicRecycler() {
        this.mEditCommentEditPicRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mEditCommentEditPicRecyclerView.setLayoutManager(linearLayoutManager);
        this.picAdapter = new PicAdapter(this.mContext);
        this.picAdapter.setListener(this);
        this.mEditCommentEditPicRecyclerView.setAdapter(this.picAdapter);
        // Lets the selected pictures be reordered by dragging and removed by swiping.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Positions at or beyond the size of the selected list get no movement flags, so
                // those items can be neither dragged nor swiped.
                int position = viewHolder.getAdapterPosition();
                ArrayList<String> arrayList = CommentsDetailActivity.this.selectedImages;
                if (arrayList == null || arrayList.size() <= 0 || position >= CommentsDetailActivity.this.selectedImages.size()) {
                    return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                }
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                ArrayList<String> arrayList = CommentsDetailActivity.this.selectedImages;
                if (arrayList == null || arrayList.size() <= 0 || fromPosition >= CommentsDetailActivity.this.selectedImages.size() || toPosition >= CommentsDetailActivity.this.selectedImages.size()) {
                    return false;
                }
                // The item bubbles through adjacent swaps so every item in between shifts by one.
                // For example, moving 0 to 2 in [a,b,c] gives [b,a,c] and then [b,c,a].
                if (fromPosition < toPosition) {
                    int i = fromPosition;
                    while (i < toPosition) {
                        Collections.swap(CommentsDetailActivity.this.selectedImages, i, i + 1);
                        i++;
                    }
                } else {
                    for (int i2 = fromPosition; i2 > toPosition; i2--) {
                        Collections.swap(CommentsDetailActivity.this.selectedImages, i2, i2 - 1);
                    }
                }
                CommentsDetailActivity.this.picAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                ArrayList<String> arrayList = CommentsDetailActivity.this.selectedImages;
                // The bounds check keeps a stale adapter position from removing the wrong entry or
                // throwing.
                if (arrayList != null && arrayList.size() > 0 && position < CommentsDetailActivity.this.selectedImages.size()) {
                    CommentsDetailActivity.this.selectedImages.remove(position);
                    CommentsDetailActivity.this.picAdapter.notifyItemRemoved(position);
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        }).attachToRecyclerView(this.mEditCommentEditPicRecyclerView);
    }

    @Override
    public void installViews() {
        // The steps run in this order because setContentView must come before ButterKnife.bind
        // fills the view fields, and parseIntent must come before the pager adapter and
        // loadComments read linkInfo and rootComment.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        StatusBarUtils.applyFullScreen(getWindow());
        StatusBarUtils.setLightMode(this.mContext, true);
        setContentView(R.layout.activity_comments_detail);
        ButterKnife.bind(this);
        // Orientation value 1 is portrait.
        this.mContext.setRequestedOrientation(1);
        ResourceUtils.trackEvent(this.mContext, "all_post_click");
        parseIntent(getIntent());
        this.hintText = "评论(暂无评论)";
        updateEditorMargins();
        // Always a single page whose fragment lists the replies for linkInfo. findCommentsFragment
        // looks for it at index 0 of the fragment manager.
        this.pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Fragment getItem(int position) {
                return CommentsDetailFragment.newInstance(CommentsDetailActivity.this.linkInfo);
            }
        };
        setupPicRecycler();
        setupEditorViews();
        this.mViewPager.setAdapter(this.pagerAdapter);
        StatusBarUtils.clearStatusBarView((ViewGroup) getContentView());
        StatusBarUtils.addStatusBarView(getResources().getColor(R.color.appbar_bg_color), (ViewGroup) getContentView(), (View) null);
        StatusBarUtils.setTransparentStatusBar(this);
        setupToolbar();
        // Asks for the first page: no last id and a gap of 0.
        loadComments(null, 0, String.valueOf(30), "");
    }

    private void setupToolbar() {
        // The title bar's action icon starts a share of the root comment through
        // ForwardClickListener.
        this.mTitleBar.setVisibility(View.VISIBLE);
        this.mTitleBarDivider.setVisibility(View.VISIBLE);
        this.mTitleBar.setTitle((int) R.string.comments_detail);
        this.mEditCommentContainer.setVisibility(View.VISIBLE);
        this.mTitleBar.setActionIcon((int) R.drawable.common_share);
        this.mTitleBar.setActionIconOnClickListener(new ForwardClickListener(this));
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    /**
     * Called when the adapter removes a picture; out-of-range positions are ignored.
     */
    @Override
    public void onRemovePic(int position) {
        ArrayList<String> arrayList = this.selectedImages;
        if (arrayList != null && arrayList.size() > 0 && position < this.selectedImages.size()) {
            this.selectedImages.remove(position);
            this.picAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void loadComments(String last_id, int gap, String sort, String filter) {
        // Replies are fetched on the io scheduler and delivered on the main thread. Results that
        // arrive after the activity stops being active are dropped.
        addDisposable(ApiClient.getApi().getSubComments(this.rootComment.getCommentid(), last_id, gap, sort, filter).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<BBSSecCommentsObj>>() {
            @Override
            public void onNext(Result<BBSSecCommentsObj> bbsVoteObjResult) {
                if (CommentsDetailActivity.this.isActive()) {
                    // The loaded result has no root comment of its own, so the one from the intent
                    // is attached before the base observer and the fragment see it.
                    bbsVoteObjResult.getResult().setRoot_comment(CommentsDetailActivity.this.rootComment);
                    super.onNext(bbsVoteObjResult);
                    CommentsDetailActivity.this.updateRootComment(bbsVoteObjResult.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (CommentsDetailActivity.this.isActive()) {
                    super.onError(e);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }));
    }

    /**
     * Copies the loaded root comment into the editor bar. It resets both reply ids to the root,
     * sets the hint from the child count, shows the like count and state, and passes the list to
     * the fragment if that fragment is active.
     */
    private void updateRootComment(BBSSecCommentsObj bbsSecCommentsObj) {
        this.secComments = bbsSecCommentsObj;
        this.rootCommentId = this.secComments.getRoot_comment().getCommentid();
        this.targetCommentId = this.secComments.getRoot_comment().getCommentid();
        if (this.secComments != null && this.secComments.getRoot_comment() != null) {
            // A child count that parses to 0 gives the no-comments hint; otherwise the count is
            // embedded, so "5" gives the "already 5 comments" text.
            if (NumberUtils.parseInt(this.secComments.getRoot_comment().getChild_num()) == 0) {
                this.hintText = "评论(暂无评论)";
            } else {
                this.hintText = "评论(已有" + this.secComments.getRoot_comment().getChild_num() + "条评论)";
            }
            bindEditorListeners();
            updateEditorMargins();
            ViewUtils.setFont(this.mEditCommentAwardNumTextView, 2);
            // Only a liked state ("1") is applied here; an unliked root does not uncheck a button
            // that is already checked.
            if ("1".equals(this.rootComment.getIs_support())) {
                this.mEditCommentLikeShineButton.setChecked(true, false);
                this.mEditCommentAwardNumTextView.setTextColor(getResources().getColor(R.color.interactive_color));
            }
            this.mEditCommentAwardNumTextView.setText(this.secComments.getRoot_comment().getUp());
            this.mEditCommentCommentTextView.setText(this.secComments.getRoot_comment().getChild_num());
        }
        CommentsDetailFragment fragment = findCommentsFragment();
        if (fragment != null && fragment.isActive()) {
            fragment.displayComments(bbsSecCommentsObj);
        }
    }

    /**
     * Looks only at the first fragment the manager holds and returns null when there are none or
     * that one is not a CommentsDetailFragment. getCommentsFragment applies the same rule.
     */
    final CommentsDetailFragment findCommentsFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() <= 0 || !(fragments.get(0) instanceof CommentsDetailFragment)) {
            return null;
        }
        return (CommentsDetailFragment) fragments.get(0);
    }

    /**
     * Entry point for a send that may include pictures. It returns silently if checkLogin fails;
     * otherwise it shows the progress dialog and then either uploads the pictures first or sends
     * straight away with no image URLs.
     */
    final void submitComment() {
        if (!UserUtils.checkLogin(this.mContext)) {
            return;
        }
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            this.progressDialog = DialogUtils.showProgressDialog(this.mContext, "", getString(R.string.commiting), true);
        }
        ArrayList<String> arrayList = this.selectedImages;
        if (arrayList != null && arrayList.size() > 0) {
            this.uploadedImages = "";
            ImageUploader.upload(this.mContext, getCompositeDisposable(), this.selectedImages, "bbs", new ImageUploader.UploadCallback() {
                @Override
                public void onSuccess(String[] result, String message) {
                    CommentsDetailActivity commentsDetailActivity = CommentsDetailActivity.this;
                    // Upload results are joined into the single URL string that createComment
                    // takes. The comment is sent only when that string or the typed text is
                    // non-empty.
                    commentsDetailActivity.uploadedImages = ResourceUtils.joinUrls(result);
                    if (!StringUtils.isEmpty(CommentsDetailActivity.this.uploadedImages) || !StringUtils.isEmpty(CommentsDetailActivity.this.mEditCommentEditText.getText().toString())) {
                        CommentsDetailActivity.this.sendComment();
                    }
                }

                @Override
                public void onFailure(String err) {
                    // A failed upload only dismisses the dialog. The selected pictures stay, so
                    // the user can tap send again.
                    if (CommentsDetailActivity.this.progressDialog != null) {
                        CommentsDetailActivity.this.progressDialog.dismiss();
                    }
                }
            });
            return;
        }
        this.uploadedImages = "";
        sendComment();
    }

    /**
     * Text-only send used for floor replies. It skips the image upload and does nothing when the
     * user isn't signed in or the text is empty.
     */
    final void sendTextComment() {
        if (UserUtils.checkLogin(this.mContext) && !StringUtils.isEmpty(this.mEditCommentEditText.getContentText())) {
            if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                this.progressDialog = DialogUtils.showProgressDialog(this.mContext, "", getString(R.string.commiting), true);
            }
            sendComment();
        }
    }

    private void sendComment() {
        sendCommentWithCaptcha((String) null, (String) null);
    }

    /**
     * Posts the comment, with captcha and cookie both null on the first try. When the server
     * answers with status "auth", the captcha image is loaded and shown in a dialog, and on
     * confirm this method calls itself again with the typed captcha and the cookie.
     */
    private void sendCommentWithCaptcha(String captcha, String cookie) {
        Map<String, String> headers = new HashMap<>();
        // The Cookie header is added only when both the captcha and the cookie are non-empty, so a
        // first attempt sends no header.
        if (!StringUtils.isAnyEmpty(captcha, cookie)) {
            headers.put("Cookie", cookie);
        }
        String commentText = this.mEditCommentEditText.getContentText();
        addDisposable(ApiClient.getApi().createComment(this.hSrc, headers, this.linkInfo.getLinkid(), commentText, this.targetCommentId, this.rootCommentId, this.uploadedImages, "0", captcha, getRecHeaders()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<BBSCreateCommentResult<BBSFloorCommentObj>>() {
            @Override
            public void onNext(BBSCreateCommentResult<BBSFloorCommentObj> result) {
                if (!CommentsDetailActivity.this.isActive()) {
                    return;
                }
                // The server asks for a captcha before accepting the comment.
                if ("auth".equals(result.getStatus())) {
                    final String captchaUrl = result.getResult().getCaptcha_url();
                    final String reason = result.getResult().getVerify_reason();
                    new CaptchaImageLoader(CommentsDetailActivity.this.mContext, new CaptchaImageLoader.ImageLoadResultCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap, String defaultCookie) {
                            DialogUtils.showCaptchaDialog(CommentsDetailActivity.this.mContext, captchaUrl, reason, bitmap, new DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    if (CommentsDetailActivity.this.progressDialog != null) {
                                        CommentsDetailActivity.this.progressDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onConfirm(Dialog dialog, String captcha, String cookie) {
                                    if (StringUtils.isEmpty(cookie)) {
                                        // If the dialog returned no cookie, the cookie obtained
                                        // while loading the captcha image is used instead.
                                        cookie = defaultCookie;
                                    }
                                    if (CommentsDetailActivity.this.progressDialog == null || !CommentsDetailActivity.this.progressDialog.isShowing()) {
                                        CommentsDetailActivity commentsDetailActivity = CommentsDetailActivity.this;
                                        commentsDetailActivity.progressDialog = DialogUtils.showProgressDialog(commentsDetailActivity.mContext, "", CommentsDetailActivity.this.getString(R.string.commiting), true);
                                    }
                                    CommentsDetailActivity.this.sendCommentWithCaptcha(captcha, cookie);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }).load(captchaUrl);
                } else {
                    CommentsDetailActivity.this.onCommentSent(result.getResult());
                }
                // The dialog is dismissed after either branch; in the captcha case, confirming
                // shows it again for the retry.
                if (CommentsDetailActivity.this.progressDialog != null) {
                    CommentsDetailActivity.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (CommentsDetailActivity.this.isActive()) {
                    super.onError(e);
                    if (CommentsDetailActivity.this.progressDialog != null) {
                        CommentsDetailActivity.this.progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onComplete() {
                if (CommentsDetailActivity.this.isActive()) {
                    super.onComplete();
                }
            }
        }));
    }

    /**
     * Finishes a successful send. It sets the root comment's author as the reply user on the first
     * new comment, updates the fragment, clears the attachments and the input, and offers the push
     * dialog when the server's push state is "1".
     */
    private void onCommentSent(BBSFloorCommentObj result) {
        boolean showReplyPush = false;
        if (!(result == null || result.getComment() == null || result.getComment().getComment().size() <= 0)) {
            ((BBSCommentObj) result.getComment().getComment().get(0)).setReplyuser(this.secComments.getRoot_comment().getUser());
        }
        CommentsDetailFragment fragment = findCommentsFragment();
        if (fragment != null && fragment.isActive()) {
            dispatchFloorComment(fragment, result);
        }
        this.selectedImages.clear();
        PicAdapter adapter = this.picAdapter;
        if (adapter != null) {
            adapter.setData(this.selectedImages);
        }
        this.uploadedImages = "";
        ToastUtils.show(getString(R.string.comment_success));
        onSupportComment("action_comment", true);
        resetInput();
        if (!(result == null || result.getReply_push_state() == null || !"1".equals(result.getReply_push_state().getPush_state()))) {
            showReplyPush = true;
        }
        if (showReplyPush) {
            DialogUtils.showPushDialog(this.mContext, "type_comment", null);
        }
    }

    /**
     * Floor replies, or a result without comments, reload the first page; a new top-level reply is
     * prepended to the list in place.
     */
    private void dispatchFloorComment(CommentsDetailFragment fragment, BBSFloorCommentObj result) {
        if (this.isReplyingFloor || result == null || result.getComment() == null) {
            fragment.reloadFirstPage();
        } else {
            fragment.prependComment(result.getComment());
        }
    }

    @Override
    public void onAddImageClick() {
        checkPermissionAndPick();
    }

    /**
     * The picker opens only from the permission-granted callback, so a denied request leaves the
     * selection as it was.
     */
    private void checkPermissionAndPick() {
        PermissionHelper.PermissionUtils.INSTANCE.requestStorage(this, new GrantedCallback() {
            @Override
            public void onResult() {
                CommentsDetailActivity.this.openImagePicker();
            }
        });
    }

    /**
     * Asks the picker for the remaining slots only. With 3 pictures already selected, the limit is
     * 9 - 3 = 6; with none, it is all 9.
     */
    private void openImagePicker() {
        int leftCount;
        ArrayList<String> arrayList = this.selectedImages;
        if (arrayList == null || arrayList.size() <= 0) {
            leftCount = this.maxImages;
        } else {
            leftCount = this.maxImages - this.selectedImages.size();
        }
        MediaUtils.openSelector(this, leftCount, REQUEST_PICK_IMAGE);
    }

    /**
     * Receives a tap from the expression panel. Expressions with count 0 go into the attachment
     * list; the others are inserted into the text.
     */
    @Override
    public void onExpressionSelected(ExpressionObj expressionObj) {
        // Picture expressions are attached like images; the others are inserted as text.
        if (expressionObj.getCount() == 0) {
            ArrayList<String> arrayList = this.selectedImages;
            if (arrayList == null || arrayList.size() < this.maxImages) {
                // A positive type is stored as its number in text form, so type 5 becomes "5";
                // otherwise the expression's file path is stored.
                if (expressionObj.getType() > 0) {
                    this.selectedImages.add("" + expressionObj.getType());
                } else {
                    this.selectedImages.add(expressionObj.getFilePath());
                }
                this.picAdapter.setData(this.selectedImages);
                return;
            }
            // The list is full at maxImages, so the limit-reached toast is shown and nothing is
            // added.
            ToastUtils.show("评论图片数量已到达上限");
            return;
        }
        int pos = this.mEditCommentEditText.getSelectionStart();
        Editable editable = this.mEditCommentEditText.getEditableText();
        // An invalid cursor, or one at the end of the text, appends the name; any other position
        // inserts it at the cursor.
        if (pos < 0 || pos >= editable.length()) {
            editable.append(expressionObj.getName());
        } else {
            editable.insert(pos, expressionObj.getName());
        }
    }

    @Override
    public void expressionDeleteClick(View v) {
        // This acts like one backspace at the cursor.
        this.mEditCommentEditText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Sets the favorite button and label: "1" shows the collected text in the interactive color;
     * any other value shows the favour text in the secondary color.
     */
    @Override
    public void onCommentLike(String val) {
        if ("1".equals(val)) {
            this.mEditCommentFavorTextView.setText(getString(R.string.collected));
            this.mEditCommentFavorShineButton.setProgressHeight(0.0f);
            this.mEditCommentFavorShineButton.invalidate();
            this.mEditCommentFavorTextView.setTextColor(getResources().getColor(R.color.interactive_color));
            if (this.animateLike) {
                this.mEditCommentFavorShineButton.setChecked(true, false);
            } else {
                this.mEditCommentFavorShineButton.setChecked(true, true);
            }
        } else {
            this.mEditCommentFavorTextView.setText(getString(R.string.favour));
            this.mEditCommentFavorShineButton.setProgressHeight(1.0f);
            this.mEditCommentFavorShineButton.invalidate();
            this.mEditCommentFavorTextView.setTextColor(getResources().getColor(R.color.text_secondary_color));
            this.mEditCommentFavorShineButton.setChecked(false, false);
        }
    }

    /**
     * Syncs the like count and state reported by the fragment into the root comment and the editor
     * bar. The button is flipped only when its checked state differs from isSupport, and
     * is_support is stored as "1" or "2" to match.
     */
    @Override
    public void updateCommentState(boolean isSupport, int count) {
        if (this.mEditCommentAwardView != null) {
            this.secComments.getRoot_comment().setUp(String.valueOf(count));
            this.mEditCommentAwardNumTextView.setText(String.valueOf(count));
            if (this.mEditCommentLikeShineButton.isChecked()) {
                if (!isSupport) {
                    this.rootComment.setIs_support("2");
                    this.mEditCommentLikeShineButton.setChecked(false);
                    this.mEditCommentAwardNumTextView.setTextColor(getResources().getColor(R.color.tile_bg_color));
                    this.mEditCommentLikeShineButton.setBtnColor(getResources().getColor(R.color.text_hint_color));
                }
            } else if (isSupport) {
                this.rootComment.setIs_support("1");
                this.mEditCommentLikeShineButton.setChecked(true);
                this.mEditCommentAwardNumTextView.setTextColor(getResources().getColor(R.color.interactive_color));
                this.mEditCommentLikeShineButton.setBtnColor(getResources().getColor(R.color.interactive_color));
            }
        }
    }

    /**
     * Collapsed layout: no right margin, the like and comment views shown, the extra controls,
     * floor bar and translucent layer hidden, a single-line field, and the emoji panel closed.
     */
    private void restoreEditorLayout() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.mEditCommentEditorView.getLayoutParams();
        params.rightMargin = 0;
        this.mEditCommentEditorView.setLayoutParams(params);
        this.mEditCommentAwardView.setVisibility(this.awardEnabled ? View.VISIBLE : View.GONE);
        this.mEditCommentCommentView.setVisibility(View.VISIBLE);
        this.mEditCommentExView.setVisibility(View.GONE);
        this.mEditCommentExViewNew.setVisibility(View.GONE);
        this.mEditCommentReplyFloorView.setVisibility(View.GONE);
        this.mEditCommentTranslucentLayer.setVisibility(View.GONE);
        this.mEditCommentEditText.setSingleLine(true);
        if (this.expressionFragment != null) {
            this.isExpressionShown = false;
            this.iv_expression.setImageResource(R.drawable.ic_add_emoji);
            this.expressionFragment.collapseEmojiRoot();
        }
    }

    final void expandEditor() {
        // The posting limits are checked only when the user is signed in and the editor is not
        // already expanded, so repeated taps while it is open don't send repeated requests.
        if (UserUtils.isLoggedIn() && this.mEditCommentTranslucentLayer.getVisibility() != View.VISIBLE) {
            checkCanPostComment();
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.mEditCommentEditorView.getLayoutParams();
        // Copying the left margin to the right one keeps the expanded field centered.
        params.rightMargin = params.leftMargin;
        this.mEditCommentEditorView.setLayoutParams(params);
        this.mEditCommentAwardView.setVisibility(View.GONE);
        this.mEditCommentCommentView.setVisibility(View.GONE);
        this.mEditCommentExView.setVisibility(View.VISIBLE);
        this.mEditCommentExViewNew.setVisibility(View.VISIBLE);
        // The quoted floor bar appears only when replying to a floor.
        this.mEditCommentReplyFloorView.setVisibility(this.isReplyingFloor ? View.VISIBLE : View.GONE);
        // Starting from alpha 0 lets the layer fade in over 300 ms.
        this.mEditCommentTranslucentLayer.setAlpha(0.0f);
        this.mEditCommentTranslucentLayer.setVisibility(View.VISIBLE);
        this.mEditCommentTranslucentLayer.animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator()).setDuration(300);
        this.mEditCommentEditText.setSingleLine(false);
        this.mEditCommentEditText.setMaxLines(8);
        if (this.expressionFragment != null) {
            this.isExpressionShown = false;
            this.iv_expression.setImageResource(R.drawable.ic_add_emoji);
            this.expressionFragment.collapseEmojiRoot();
        }
    }

    /**
     * Asks the server whether posting is allowed for this link and enables or disables the send
     * button to match. When posting is blocked and the server sends a message, that message is
     * shown as a toast.
     */
    private void checkCanPostComment() {
        Map<String, String> params = new HashMap<>(16);
        if (!StringUtils.isEmpty(this.linkInfo.getLinkid())) {
            params.put("link_id", this.linkInfo.getLinkid());
        }
        addDisposable(ApiClient.getApi().getPostLimits(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<UserPostLimitsObj>>() {
            @Override
            public void onNext(Result<UserPostLimitsObj> bbsPostThenResultObjResult) {
                if (CommentsDetailActivity.this.isActive()) {
                    super.onNext(bbsPostThenResultObjResult);
                    UserPostLimitsObj limits = bbsPostThenResultObjResult.getResult();
                    if (limits != null) {
                        if (!limits.isCan_post_comment()) {
                            CommentsDetailActivity.this.mEditCommentSendTextView.setEnabled(false);
                            if (!StringUtils.isEmpty(limits.getMsg_post_comment())) {
                                ToastUtils.show(limits.getMsg_post_comment());
                                return;
                            }
                            return;
                        }
                        CommentsDetailActivity.this.mEditCommentSendTextView.setEnabled(true);
                    }
                }
            }
        }));
    }

    /**
     * Scrolling the list cancels a floor reply, or an empty input, by resetting the editor back to
     * a reply to the root comment.
     */
    @Override
    public void onFloorScrolled(CommentsDetailFragment fragment, int floorIndex) {
        if (this.isReplyingFloor || StringUtils.isEmpty(this.mEditCommentEditText.getContentText())) {
            resetInput();
        }
    }

    private void updateEditorMargins() {
        // The layout follows whether the expanded editor is showing.
        boolean hasShowingEditor = this.mEditCommentTranslucentLayer.getVisibility() == View.VISIBLE;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.mEditCommentEditorView.getLayoutParams();
        params.rightMargin = hasShowingEditor ? params.leftMargin : 0;
        this.mEditCommentEditorView.setLayoutParams(params);
        this.mEditCommentAwardView.setVisibility((hasShowingEditor || !this.awardEnabled) ? View.GONE : View.VISIBLE);
        this.mEditCommentCommentView.setVisibility(hasShowingEditor ? View.GONE : View.VISIBLE);
    }

    private void bindEditorListeners() {
        // One click listener serves the editor area, the text field and focus gain alike, so all
        // three paths expand the editor in the same way.
        final EditorClickListener editorClick = new EditorClickListener(this);
        this.mEditCommentEditorView.setOnClickListener(editorClick);
        this.mEditCommentEditText.setOnClickListener(editorClick);
        this.mEditCommentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (UserUtils.checkLogin(CommentsDetailActivity.this.mContext) && hasFocus && !CommentsDetailActivity.this.isFinishing()) {
                    editorClick.onClick(v);
                }
            }
        });
        // When the user is signed out the field cannot take focus, so a tap goes to the click
        // listener, whose checkLogin runs instead of the keyboard opening.
        this.mEditCommentEditText.setFocusable(UserUtils.isLoggedIn());
        this.mEditCommentEditText.setFocusableInTouchMode(UserUtils.isLoggedIn());
        this.mEditCommentEditText.setHint(this.hintText);
        // Like installViews, this runs before the pager adds its fragment, so the fragment may be
        // null the first time.
        CommentsDetailFragment fragment = getCommentsFragment();
        if (fragment != null) {
            fragment.refreshIfAttached();
        }
    }

    final void showExpression() {
        this.isExpressionShown = true;
        this.fl_expression.setVisibility(View.VISIBLE);
        this.iv_expression.setImageResource(R.drawable.ic_keyboard);
        // The panel fragment is created and added on the first use only; later calls just animate
        // the existing panel open.
        if (this.expressionFragment == null) {
            this.expressionFragment = ExpressionPanelFragment.newInstanceWithHideOption(this.isPicMode);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_expression, this.expressionFragment).commit();
            return;
        }
        this.expressionFragment.animateEmojiRootOpen();
    }

    final void hideEditor() {
        hideSoftKeyboard(this.mEditCommentEditText);
        this.mEditCommentEditText.clearFocus();
        restoreEditorLayout();
    }

    /**
     * Returns the editor to a fresh reply to the root comment. It collapses the editor, clears the
     * text, restores the hint and ids from secComments, and shows or hides the picture controls
     * depending on isPicMode.
     */
    private void resetInput() {
        hideEditor();
        this.mEditCommentEditText.clearFocus();
        this.mEditCommentEditText.setText("");
        this.mEditCommentEditText.setHint(this.hintText);
        this.isReplyingFloor = false;
        this.targetCommentId = this.secComments.getRoot_comment().getCommentid();
        this.rootCommentId = this.secComments.getRoot_comment().getCommentid();
        this.mEditCommentEditPicRecyclerView.setVisibility(View.VISIBLE);
        if (this.isPicMode) {
            this.iv_add_img.setVisibility(View.GONE);
            ExpressionPanelFragment panel = this.expressionFragment;
            if (panel != null) {
                panel.updateTabVisibility();
                return;
            }
            return;
        }
        this.iv_add_img.setVisibility(View.VISIBLE);
        ExpressionPanelFragment panel = this.expressionFragment;
        if (panel != null) {
            panel.showAllTabs();
        }
    }

    final void hideSoftKeyboard(View v) {
        // "input_method" is the input method service name.
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    final void showSoftKeyboard(View v) {
        // The keyboard is requested only when the view actually took focus.
        if (v.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            if (imm != null) {
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Builds the quote used when sharing: a user link around the comment text, followed by an
     * image-preview link whose data-urls attribute lists the image URLs separated by commas.
     */
    final String buildQuoteHtml(BBSCommentObj comment) {
        StringBuilder sb = new StringBuilder(ShareUtils.buildOpenUserLink(comment.getUser().getUserid(), comment.getUser().getUsername(), comment.getText()));
        StringBuilder urls = new StringBuilder();
        List<PostImageObj> images = comment.getImgs();
        if (!StringUtils.isEmptyList(images)) {
            for (int i = 0; i < images.size(); i++) {
                urls.append(images.get(i).getUrl());
                if (i != images.size() - 1) {
                    urls.append(',');
                }
            }
            // With several images the label also shows their count, so two images give data-urls
            // "u1,u2" and a "(2)" after the label; a single image gets the label without a count.
            if (images.size() > 1) {
                sb.append(String.format("<a href=\"ixrilin://open_image_preview\" data-urls=\"%s\">查看图片(%s)</a>", new Object[]{urls, Integer.valueOf(images.size())}));
            } else {
                sb.append(String.format("<a href=\"ixrilin://open_image_preview\" data-urls=\"%s\">查看图片</a>", new Object[]{urls}));
            }
        }
        return sb.toString();
    }

    @Override
    public void finish() {
        // The result is always RESULT_OK with an empty intent, however the screen was left.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    /**
     * The charge, favorite and forward controls are always hidden on this screen.
     */
    public void setupEditorViews() {
        this.mEditCommentChargeView.setVisibility(View.GONE);
        this.mEditCommentFavorView.setVisibility(View.GONE);
        this.mEditCommentForwardView.setVisibility(View.GONE);
    }

    private CommentsDetailFragment getCommentsFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0 && (fragments.get(0) instanceof CommentsDetailFragment)) {
            return (CommentsDetailFragment) fragments.get(0);
        }
        return null;
    }

    @Override
    public void onAccountUpdate(ShareImageDialogFragment shareImageDialogFragment) {
        // The dialog is shown under the tag "share_image".
        shareImageDialogFragment.show(getSupportFragmentManager(), EXTRA_SHARE_IMAGE);
    }
}

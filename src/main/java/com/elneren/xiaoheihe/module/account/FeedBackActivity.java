/*
 * Shows a paged support conversation and lets the user send a text message with an optional
 * attached image. installViews builds the image strip and the message list and loads the first
 * page, and loadFeedBacks with showFeedBacks either replaces the list (offset 0) or appends to it.
 * Sending runs submitFeedBack, then either postFeedBack directly or requestUploadTokens, then
 * uploadImages, whose completions join the uploaded URLs before posting. The methods share
 * selectedImagePaths, the upload counters, commitDialog and pageOffset. editorVisible and
 * editorDismissed together decide whether the compose area may collapse.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lling.photopicker.PhotoPickerActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.FileUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.bbs.FeedBackObj;
import com.elneren.xiaoheihe.bean.bbs.PostImageObj;
import com.elneren.xiaoheihe.bean.bbs.UploadTokenObj;
import com.elneren.xiaoheihe.module.bbs.ImageActivity;
import com.elneren.xiaoheihe.module.bbs.adapter.SelectedImageAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * Registered under the feedback settings route so the router can open this screen by path;
 * createIntent is the direct alternative.
 */
@RouterUri(path = RouterPaths.SETTING_FEEDBACK)
public class FeedBackActivity extends BaseActivity implements SelectedImageAdapter.Callback {
    /**
     * Request code that onActivityResult matches so that only picker results are treated as chosen
     * images.
     */
    private static final int REQUEST_PICK_IMAGE = 0;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.vg_edit_comment)
    LinearLayout vg_edit_comment;
    @BindView(R.id.et_edit_comment)
    EditText et_edit_comment;
    @BindView(R.id.iv_edit_comment_award)
    ImageView iv_edit_comment_award;
    @BindView(R.id.vg_edit_comment_award)
    View vg_edit_comment_award;
    @BindView(R.id.vg_editor_x)
    LinearLayout vg_editor_x;
    @BindView(R.id.translucent_layer)
    View translucent_layer;
    @BindView(R.id.rl_root)
    RelativeLayout rootview;
    @BindView(R.id.vg_editor)
    LinearLayout vg_editor;
    @BindView(R.id.vg_edit_comment_container)
    RelativeLayout vg_edit_comment_container;
    @BindView(R.id.vg_reply_floor)
    LinearLayout vg_reply_floor;
    @BindView(R.id.tv_reply_floor_msg)
    TextView tv_reply_floor_msg;
    @BindView(R.id.iv_reply_floor_avatar)
    ImageView iv_reply_floor_avatar;
    @BindView(R.id.rv_edit_pic)
    RecyclerView rv_edit_pic;
    /**
     * Collapse rule: setEditorVisible(false, …) acts only when this is false and editorDismissed
     * is true, a state that hideEditor sets up.
     */
    private boolean editorVisible;
    /**
     * Set by hideEditor and cleared when the text field gains focus or the picker returns, so the
     * keyboard is shown again on the next expand.
     */
    private boolean editorDismissed;
    /**
     * One progress dialog for the whole send flow; each step creates it only if none is showing,
     * and it is dismissed on failure, on success or when nothing can be posted.
     */
    private ProgressDialog commitDialog;
    /**
     * Local paths of the images chosen for the pending message, in display order; drag reorders
     * them, swipe or the remove callback deletes them, and uploadImages reads them by index.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    private SelectedImageAdapter imageAdapter;
    /**
     * Cap on attached images; openImagePicker asks the picker for the remaining quota, 1 when none
     * is chosen and 0 once one is.
     */
    private int maxImageCount = 1;
    /**
     * Uploaded image URLs joined with ";" and sent with the post; an empty value means no image.
     */
    private String uploadedImageUrls = "";
    /**
     * Offset of the page being requested; 0 means the result replaces the list instead of being
     * appended.
     */
    private int pageOffset = 0;
    private int pageSize = 30;
    private List<FeedBackObj> feedBacks = new ArrayList<>();
    private BaseRecyclerAdapter<FeedBackObj> feedBackAdapter;
    /**
     * One token per image, obtained before uploading; uploadedUrls gets one slot per token, and
     * uploadedCount counts finished uploads whether they succeeded or not.
     */
    private List<UploadTokenObj> uploadTokens;
    private UploadManager uploadManager;
    private String[] uploadedUrls;
    private int uploadedCount = 0;
    private User user;
    /**
     * "-1" when not logged in; sent with the upload-token request.
     */
    private String userId;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_feedback);
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitle("小黑盒客服");
        mTitleBarDivider.setVisibility(View.VISIBLE);
        iv_edit_comment_award.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_edit_comment_comment));
        user = UserUtils.getUser();
        // Evaluated once here, so the id used for later uploads comes from the login state at
        // screen creation.
        userId = user.isLoginFlag() ? user.getAccount_detail().getUserid() : "-1";
        rv_edit_pic.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_edit_pic.setLayoutManager(llm);
        imageAdapter = new SelectedImageAdapter(mContext);
        imageAdapter.setCallback(this);
        rv_edit_pic.setAdapter(imageAdapter);
        // The constructor flags are overridden by getMovementFlags below: horizontal drag reorders
        // selected images and vertical swipe removes one.
        ItemTouchHelper.SimpleCallback callback =
                new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN) {

                    //首先回调的方法 返回int表示是否监听该方向
                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        final int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                        int position = viewHolder.getAdapterPosition();
                        // Any adapter item past the last selected path gets no flags, so it can be
                        // neither dragged nor swiped.
                        if (selectedImagePaths != null && selectedImagePaths.size() > 0 && position < selectedImagePaths.size())
                            return makeMovementFlags(dragFlags, swipeFlags);
                        else
                            return makeMovementFlags(0, 0);
                    }

                    @Override
                    public boolean isLongPressDragEnabled() {
                        return true;
                    }

                    //滑动事件
                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                        //滑动删除
                        int position = viewHolder.getAdapterPosition();
                        // Only positions backed by a path are removed, keeping the list and the
                        // adapter in step.
                        if (selectedImagePaths != null && selectedImagePaths.size() > 0 && position < selectedImagePaths.size()) {
                            selectedImagePaths.remove(position);
                            imageAdapter.notifyItemRemoved(position);
                        }

                    }

                    //拖拽事件
                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        int fromPosition = viewHolder.getAdapterPosition();//拖动
                        int toPosition = target.getAdapterPosition();//被拖动的

                        // Both ends must be real selected images, otherwise the move is refused by
                        // returning false.
                        if (selectedImagePaths != null && selectedImagePaths.size() > 0 && fromPosition < selectedImagePaths.size() && toPosition < selectedImagePaths.size()) {
                            //更换数据源中的数据Item的位置
                            if (fromPosition < toPosition) {
                                for (int i = fromPosition; i < toPosition; i++) {
                                    Collections.swap(selectedImagePaths, i, i + 1);
                                }
                            } else {
                                for (int i = fromPosition; i > toPosition; i--) {
                                    Collections.swap(selectedImagePaths, i, i - 1);
                                }
                            }
                            imageAdapter.notifyItemMoved(fromPosition, toPosition);
                            return true;
                        } else
                            return false;

                    }

                };

        //用于Recyclerview的拖拽
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rv_edit_pic);
        // Messages whose is_user equals "1" use the user row layout, and all others use the
        // supporter layout.
        feedBackAdapter = new MultiLayoutRecyclerAdapter<FeedBackObj>(mContext, feedBacks) {
            @Override
            public int getItemLayoutId(int position, FeedBackObj feedBackObj) {
                return "1".equals(feedBackObj.getIs_user()) ? R.layout.table_row_feedback_user : R.layout.table_row_feedback_supporter;
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, FeedBackObj feedBackObj) {
                switch (holder.getLayoutId()) {
                    case R.layout.table_row_feedback_user:
                        // Login is re-checked at bind time, but the avatar and name come from the
                        // user captured in installViews.
                        if (UserUtils.getUser().isLoginFlag()) {
                            ImageLoader.loadAvatar(user.getAccount_detail().getAvartar(), (ImageView) holder.getView(R.id.iv_player_img));
                            holder.setText(R.id.tv_user_name, user.getAccount_detail().getUsername());
                        } else {
                            holder.setImageResource(R.id.iv_player_img, R.drawable.default_avatar);
                            holder.setText(R.id.tv_user_name, getString(R.string.anonymous_player));
                        }
                        break;
                    case R.layout.table_row_feedback_supporter:
                        holder.setText(R.id.tv_user_name, "小黑妹");
                        break;
                }
                holder.setText(R.id.tv_comment, feedBackObj.getText());
                holder.setText(R.id.tv_reply_time, DateUtils.formatTime(mContext, feedBackObj.getCreate_at()));

                LinearLayout ll_pic = (LinearLayout) holder.getView(R.id.ll_pic);
                if (feedBackObj.getImg() != null) {
                    ll_pic.setVisibility(View.VISIBLE);
                    ll_pic.removeAllViews();
                    // Images may be at most the screen width minus 120dp wide.
                    int maxImgWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 120);
                    String urls = feedBackObj.getImg().getUrl();
                    final PostImageObj postImageObj = feedBackObj.getImg();
                    // An image view is added only when both width and height are non-empty and not
                    // "0", which keeps the height division below from dividing by zero.
                    if (!(StringUtils.isEmpty(postImageObj.getWidth()) || postImageObj.getWidth().equals("0")) &&
                            !(StringUtils.isEmpty(postImageObj.getHeight()) || postImageObj.getHeight().equals("0"))) {
                        int width = Integer.parseInt(postImageObj.getWidth());
                        // Narrow images are raised to at least 180dp wide; for example, at density
                        // 3 on a 1080px screen the maximum is 720px, and a 360×480 image becomes
                        // 540px wide and 540*480/360 = 720px high.
                        if (width <= maxImgWidth) {//如果宽比最大宽度小，取图片实际大小，但是如果小于设置的最小宽度，则取最小的长度
                            if (width < DisplayUtils.dp2px(mContext, 180)) {
                                width = DisplayUtils.dp2px(mContext, 180);
                            }
                            maxImgWidth = width;
                        }
                        // Images wider than the maximum keep the maximum width, and the height is
                        // scaled by the same ratio.
                        int height = maxImgWidth * Integer.parseInt(postImageObj.getHeight()) / Integer.parseInt(postImageObj.getWidth());

                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(maxImgWidth, height);
                        linearParams.setMargins(0, 0, 0, 20);
                        iv.setLayoutParams(linearParams);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageLoader.loadImageWithPlaceholder(postImageObj.getUrl(), iv, R.color.black);
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The stored URL string is split on ";" and the viewer opens at
                                // the first image.
                                String[] urlArray = urls.split(";");
                                mContext.startActivity(ImageActivity.newIntent(mContext, urlArray, 0));
                            }
                        });
                        ll_pic.addView(iv);

                    }
                } else {
                    // Clears views left over from a recycled row; INVISIBLE keeps the row's space.
                    ll_pic.removeAllViews();
                    ll_pic.setVisibility(View.INVISIBLE);
                }

            }
        };
        LinearLayoutManager llm1 = new LinearLayoutManager(mContext);
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm1);
        mRecyclerView.setAdapter(feedBackAdapter);
        //初始化mRefreshLayout
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh goes back to offset 0 so that showFeedBacks replaces the list.
                pageOffset = 0;
                loadFeedBacks();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Each further page starts after the items already loaded, e.g. 0, 30, 60.
                pageOffset = feedBacks.size();
                loadFeedBacks();
            }
        });

        // The compose bar is always shown on this screen.
        vg_edit_comment_container.setVisibility(View.VISIBLE);

        showLoading();
        loadFeedBacks();
    }

    @Override
    public void bindListeners() {
        vg_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftKeyboard(et_edit_comment);
            }
        });

        et_edit_comment.setHint(getString(R.string.feedback_hint));
        et_edit_comment.clearFocus();
        et_edit_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Expansion is skipped while finishing; editorDismissed is cleared so that
                // setEditorVisible also shows the keyboard.
                if (hasFocus && !isFinishing()) {
                    editorDismissed = false;
                    setEditorVisible(true, false);
                }
            }
        });
        translucent_layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEditor();
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs text or at least one image; with neither, only a toast is shown.
                if (!StringUtils.isEmpty(et_edit_comment.getText().toString()) || (selectedImagePaths != null && selectedImagePaths.size() > 0)) {

                    if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                    }
                    // The dialog is only created when none is showing, so repeated taps do not
                    // stack dialogs.
                    if (commitDialog == null || !commitDialog.isShowing()) {
                        commitDialog = DialogUtils.showProgressDialog(mContext, "", getString(R.string.commiting), true);
                    }
                    submitFeedBack();
                } else {
                    ToastUtils.show(getString(R.string.content_empty_msg));
                }
            }
        });
    }

    /**
     * Fetches one page at pageOffset and pageSize off the main thread and handles it on the main
     * thread, only while the screen is active; error and completion both finish the refresh and
     * load-more indicators, whichever one started the request.
     */
    private void loadFeedBacks() {
        addDisposable(ApiClient.getApi().getFeedbackList(pageOffset, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<List<FeedBackObj>>>() {
                    @Override
                    public void onNext(Result<List<FeedBackObj>> result) {
                        if (isActive()) {
                            showFeedBacks(result.getResult());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            mRefreshLayout.finishRefresh(0);
                            mRefreshLayout.finishLoadMore(0);
                            showError();
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isActive()) {
                            mRefreshLayout.finishRefresh(0);
                            mRefreshLayout.finishLoadMore(0);
                        }
                    }
                })

        );
    }

    /**
     * On an empty result, the empty view appears only for the first page and later pages leave the
     * list untouched; a non-empty first page replaces the list, and a later page is appended.
     */
    private void showFeedBacks(List<FeedBackObj> feedBackObjs) {
        showContentView();
        if (StringUtils.isEmpty(feedBackObjs)) {
            if (pageOffset == 0) {
                view_empty.setVisibility(View.VISIBLE);
                tv_empty.setText(R.string.no_feedback);
                iv_empty.setImageResource(R.drawable.def_tag_message);
            }
        } else {
            view_empty.setVisibility(View.GONE);
            if (pageOffset == 0) {
                feedBacks.clear();
                feedBacks.addAll(feedBackObjs);
                feedBackAdapter.notifyDataSetChanged();
            } else if (!StringUtils.isEmpty(feedBackObjs)) {
                feedBacks.addAll(feedBackObjs);
                feedBackAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadFeedBacks();
    }


    @Override
    public void onAddImageClick() {
        openImagePicker();
    }

    @Override
    public void onImageRemoved(int position) {
        // Bounds check prevents removing a position that has no path.
        if (selectedImagePaths != null && selectedImagePaths.size() > 0 && position < selectedImagePaths.size()) {
            selectedImagePaths.remove(position);
            imageAdapter.notifyItemRemoved(position);
        }
    }

    private void openImagePicker() {
        // Remaining quota: maxImageCount minus the images already chosen, e.g. 1 - 1 = 0.
        int maxSelectedImage;
        if (selectedImagePaths != null && selectedImagePaths.size() > 0)
            maxSelectedImage = maxImageCount - selectedImagePaths.size();
        else
            maxSelectedImage = maxImageCount;
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        // Extras are read by the picker under these exact keys: camera entry enabled, selection
        // mode 1 and the remaining maximum.
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_num", maxSelectedImage);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result for the picker request is handled; new paths are appended after the
        // existing ones.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {

            ArrayList<String> paths = data.getStringArrayListExtra("picker_result");
            if (paths != null && paths.size() > 0) {
                for (int i = 0; i < paths.size(); i++) {
                    selectedImagePaths.add(paths.get(i));
                }
            }
            imageAdapter.setImagePaths(selectedImagePaths);
            // Marks the editor as open and not dismissed after returning from the picker.
            editorVisible = true;
            editorDismissed = false;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With visible true, expands the editor to multi-line (up to 8 lines) with the tool row and
     * the dimmed layer; force skips the focus request and the keyboard. With visible false,
     * collapses it only through hideEditor's state.
     */
    private void setEditorVisible(boolean visible, boolean force) {
        if (visible) {
            editorVisible = true;
            if (!force) {
                et_edit_comment.requestFocus();
            }

            vg_edit_comment_award.setVisibility(View.GONE);
            vg_editor_x.setVisibility(View.VISIBLE);
            translucent_layer.setVisibility(View.VISIBLE);
            et_edit_comment.setSingleLine(false);
            et_edit_comment.setMaxLines(8);

            if (!force && !editorDismissed) {
                showSoftKeyboard(et_edit_comment);
            }
            et_edit_comment.setHint(R.string.feedback_hint);

            vg_reply_floor.setVisibility(View.GONE);

        } else {
            // A plain call while the editor is open returns here; collapse goes ahead only when
            // editorVisible is false and editorDismissed is true.
            if (editorVisible || !editorDismissed) {
                return;
            }

            editorVisible = false;

            vg_edit_comment_award.setVisibility(View.VISIBLE);
            vg_editor_x.setVisibility(View.GONE);
            translucent_layer.setVisibility(View.GONE);
            et_edit_comment.setSingleLine(true);

            // The guard above makes editorDismissed true here, so collapsing always hides the
            // keyboard.
            if (editorDismissed) {
                ResourceUtils.hideKeyboard(mContext);
            }

            vg_reply_floor.setVisibility(View.GONE);
        }
    }

    /**
     * The flags must be set before the call, or setEditorVisible would return at its guard and
     * leave the editor open.
     */
    private void hideEditor() {
        editorVisible = false;
        editorDismissed = true;
        setEditorVisible(false, false);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open editor, detected by the visible dimmed layer, and only
        // otherwise leaves the screen.
        if (translucent_layer.getVisibility() == View.VISIBLE) {
            hideEditor();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Entry point of a send: with images, resets the upload counters and asks for tokens; without
     * images, posts at once with an empty URL string.
     */
    private void submitFeedBack() {
        if (commitDialog == null || !commitDialog.isShowing()) {
            commitDialog = DialogUtils.showProgressDialog(mContext, "", getString(R.string.commiting), true);
        }
        if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
            uploadedCount = 0;
            uploadedImageUrls = "";
            requestUploadTokens();
        } else {
            uploadedImageUrls = "";
            postFeedBack();
        }

    }

    private void requestUploadTokens() {
        // One token is requested per selected image, tagged with userId and the type "image".
        int images = selectedImagePaths != null ? selectedImagePaths.size() : 0;
        addDisposable(ApiClient.getApi().getUploadToken(userId, images, "image").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<List<UploadTokenObj>>>() {


                    @Override
                    public void onComplete() {
                        if (isActive()) {
                            super.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures end the send by dismissing the dialog; nothing is posted.
                        if (isActive()) {

                            super.onError(e);
                            if (commitDialog != null) {
                                commitDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onNext(Result<List<UploadTokenObj>> result) {
                        if (isActive()) {
                            super.onNext(result);
                            // Stored tokens drive uploadImages, which pairs each token with the
                            // selected path at the same index.
                            uploadTokens = result.getResult();
                            uploadImages();
                        }

                    }

                })
        );
    }

    /**
     * Starts one upload per token. Every completion, success or failure, increments uploadedCount,
     * and when it equals the number of selected paths the non-empty URLs are joined in index
     * order. For example, slots ["a", null, "c"] become "a;c". The post goes ahead if there is a
     * URL or text; otherwise the dialog is dismissed and a toast is shown.
     */
    private void uploadImages() {
        if (uploadTokens != null && !uploadTokens.isEmpty()) {
            // Sized to the token list so that each callback writes the slot matching its index,
            // whatever order the uploads finish in.
            uploadedUrls = new String[uploadTokens.size()];
            for (int i = 0; i < uploadTokens.size(); i++) {
                String token = uploadTokens.get(i).getToken();
                String key = uploadTokens.get(i).getKey();
                if (uploadManager == null) {
                    uploadManager = new UploadManager();
                }
                if (commitDialog == null || !commitDialog.isShowing()) {
                    commitDialog = DialogUtils.showProgressDialog(mContext, "", getString(R.string.commiting), true);
                }
                // Final copy of the loop index so that the callback writes its own slot.
                final int ii = i;
                UpCompletionHandler completionHandler = new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {

                        // A failed upload leaves its slot null, and the slot is skipped when
                        // joining.
                        if (info.isOK()) {
                            //上传成功
                            Log.i("zzzz", "uploadManagersuccess");
                            try {
                                String url = res.getString("url");
                                uploadedUrls[ii] = url;
                            } catch (JSONException e) {
                            }
                        }
                        // Failures are counted too, so the joining step still runs when some
                        // uploads fail.
                        uploadedCount++;
                        if (uploadedCount == selectedImagePaths.size()) {
                            for (int i = 0; i < uploadedUrls.length; i++) {
                                if (!StringUtils.isEmpty(uploadedUrls[i])) {
                                    if (StringUtils.isEmpty(uploadedImageUrls)) {
                                        uploadedImageUrls += uploadedUrls[i];
                                    } else {
                                        uploadedImageUrls += (";" + uploadedUrls[i]);
                                    }
                                }
                            }
                            if (!StringUtils.isEmpty(uploadedImageUrls) || !StringUtils.isEmpty(et_edit_comment.getText().toString())) {
                                postFeedBack();
                            } else {
                                if (commitDialog != null) {
                                    commitDialog.dismiss();
                                }
                                ToastUtils.show("图片上传失败");
                            }
                        }
                    }
                };

                UploadOptions option = new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String s, double v) {
                        Log.i("zzzz", "progress_bg_wide   " + s + ": " + v);
                    }
                }, null);
                // GIF files are uploaded from their path; other images are uploaded as the bytes
                // returned by FileUtils.getImageBytes.
                if (selectedImagePaths.get(i).endsWith(".gif")) {
                    uploadManager.put(selectedImagePaths.get(i), key, token, completionHandler, option);
                } else {
                    byte[] bytes = FileUtils.getImageBytes(selectedImagePaths.get(i));
                    uploadManager.put(bytes, key, token, completionHandler, option);
                }
            }
        } else {
            // With no tokens nothing is uploaded or posted, and only the dialog is dismissed.
            if (commitDialog != null) {
                commitDialog.dismiss();
            }
        }
    }

    /**
     * Posts the device model, the current text and the joined URLs. On success it clears the text,
     * the selected images and the upload state, collapses the editor, calls loadFeedBacks, shows a
     * toast and dismisses the dialog; on error it only dismisses the dialog.
     */
    private void postFeedBack() {
        String text = et_edit_comment.getText().toString();
        addDisposable(ApiClient.getApi().postFeedback(Build.MODEL, text, uploadedImageUrls).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onComplete() {
                        if (isActive()) {
                            super.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            super.onError(e);
                            if (commitDialog != null) {
                                commitDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onNext(Result result) {
                        if (isActive()) {
                            et_edit_comment.clearFocus();
                            et_edit_comment.setText("");
                            hideEditor();
                            selectedImagePaths.clear();
                            if (imageAdapter != null) {
                                imageAdapter.setImagePaths(selectedImagePaths);
                            }
                            uploadedCount = 0;
                            uploadedImageUrls = "";
                            loadFeedBacks();
                            ToastUtils.show(getString(R.string.comment_success));
                            resetEditor();
                            if (commitDialog != null) {
                                commitDialog.dismiss();
                            }
                        }
                    }
                }));
    }

    /**
     * Returns the compose area to its idle state: collapsed, unfocused, empty, with the default
     * hint, and the image strip visible.
     */
    private void resetEditor() {
        hideEditor();
        et_edit_comment.clearFocus();
        et_edit_comment.setText("");
        et_edit_comment.setHint(R.string.feedback_hint);
        rv_edit_pic.setVisibility(View.VISIBLE);
    }

    private void showSoftKeyboard(View view) {
        // The keyboard is requested only if the view actually takes focus; SHOW_IMPLICIT asks for
        // it without forcing it.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }


}

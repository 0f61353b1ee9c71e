package com.elneren.xiaoheihe.module.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.hbexpression.ExpressionPanel;
import com.elneren.hbexpression.ExpressionPanelFactory;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.bbs.FeedBackObj;
import com.elneren.xiaoheihe.bean.bbs.FeedBackResultObj;
import com.elneren.xiaoheihe.bean.bbs.UploadTokenObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.bbs.adapter.SelectedImageAdapter;
import com.elneren.xiaoheihe.module.expression.ExpressionObj;
import com.elneren.xiaoheihe.module.expression.ExpressionPage;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.FileUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.permission.PermissionHelper;
import com.lling.photopicker.PhotoPickerActivity;
import com.qiniu.android.storage.UploadManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The feedback page that SuggestionListActivity hosts: the user's thread with the support team
 * (bbs/app/feedback/list; pulling down loads older messages), 常见问题 (the FAQ page), a text box
 * with expressions whose 发送 posts the text, and the 提交反馈 page whose 提交 posts the text with a
 * picture (uploaded first). Both post with bbs/app/feedback/post, then the thread is loaded again.
 */
public class FeedBackFragment extends BaseFragment implements SelectedImageAdapter.Callback,
        ExpressionPage.ExpressionClickListener, ExpressionPage.ExpressionDeleteListener {
    /** A press on a link in a message longer than this opens the copy menu instead of the link. */
    static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    private static final int REQUEST_PICK_IMAGE = 0;
    /** A message carries one picture (its img). */
    private static final int MAX_IMAGES = 1;

    /** The host asks for the camera and storage permissions and answers getPermissionCallback(). */
    public interface PermissionRequester {
        void askPermissions();
    }

    /** The support user of the thread; nothing names one here, so every row is a plain supporter row. */
    String supporterId;
    BBSUserInfoObj postAuthor;
    User accountInfo;
    final List<FeedBackObj> feedBackList = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    /** The raw touch point on a message (x, y), where its copy menu opens. */
    float lastUpdateTime;
    float lastRawY;
    boolean longPressTriggered;
    long lastClickTime;
    EditText mEditCommentEditText;
    ImageView iv_expression;
    boolean emojiVisible;
    ExpressionPanel emojiPanel;
    ArrayList<String> selectedImages = new ArrayList<>();
    ProgressDialog loadingDialog;
    private View vg_submit_page;
    private View fl_expression;
    private SmartRefreshLayout mRefreshLayout;
    private FeedBackAdapter feedBackAdapter;
    private SelectedImageAdapter imageAdapter;

    public static FeedBackFragment newInstance() {
        return new FeedBackFragment();
    }

    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.fragment_feedback);
        accountInfo = UserUtils.getUser();
        mEditCommentEditText = customView.findViewById(R.id.et_edit_comment);
        iv_expression = customView.findViewById(R.id.iv_expression);
        vg_submit_page = customView.findViewById(R.id.vg_submit_page);
        fl_expression = customView.findViewById(R.id.fl_expression);
        mRefreshLayout = customView.findViewById(R.id.srl);
        RecyclerView rv = customView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        feedBackAdapter = new FeedBackAdapter(this, activity, feedBackList);
        rv.setAdapter(feedBackAdapter);
        RecyclerView rvEditPic = customView.findViewById(R.id.rv_edit_pic);
        rvEditPic.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new SelectedImageAdapter(activity);
        imageAdapter.setCallback(this);
        rvEditPic.setAdapter(imageAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadFeedBacks(feedBackList.isEmpty() ? null : feedBackList.get(0).getCreate_at()));
        iv_expression.setOnClickListener(new EmojiToggleListener(this));
        customView.findViewById(R.id.tv_close).setOnClickListener(new ActionClickListener(this));
        customView.findViewById(R.id.tv_send).setOnClickListener(new FeedBackSendClickListener(this));
        customView.findViewById(R.id.tv_submit_feedback).setOnClickListener(new FeedBackSubmitClickListener(this));
        customView.findViewById(R.id.tv_submit).setOnClickListener(new SubmitClickListener(this));
        customView.findViewById(R.id.tv_faq).setOnClickListener(new FaqClickListener(this, UrlConstants.FAQ_URL));
    }

    @Override
    public void initData() {
        showLoading();
        loadFeedBacks(null);
    }

    /** The latest messages (older null), or the page before the message sent at older. */
    private void loadFeedBacks(final String older) {
        addDisposable(ApiClient.getApi().getFeedbackList(null, older).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<FeedBackResultObj<List<FeedBackObj>>>() {
                    @Override
                    public void onNext(FeedBackResultObj<List<FeedBackObj>> result) {
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh(0);
                        showContent();
                        if (older == null) {
                            feedBackList.clear();
                        }
                        if (result.getResult() != null) {
                            feedBackList.addAll(0, result.getResult());
                        }
                        feedBackAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            mRefreshLayout.finishRefresh(0);
                            if (older == null) {
                                showError();
                            }
                            super.onError(e);
                        }
                    }
                }));
    }

    final void closePage() {
        vg_submit_page.setVisibility(View.GONE);
    }

    /** Opens the 提交反馈 page: the picture of the message and its 提交. */
    final void submitFeedback() {
        vg_submit_page.setVisibility(View.VISIBLE);
        imageAdapter.setImagePaths(selectedImages);
    }

    /** 发送: the text alone. */
    final void sendComment() {
        String text = mEditCommentEditText.getText().toString();
        if (StringUtils.isEmpty(text)) {
            ToastUtils.show(getString(R.string.content_empty_msg));
            return;
        }
        loadingDialog = com.elneren.xiaoheihe.view.DialogUtils.showProgressDialog(activity, "", getString(R.string.commiting), true);
        postFeedback(text, "");
    }

    /** 提交: the picture is uploaded (one token each) and its address posted with the text. */
    final void submitComment() {
        final String text = mEditCommentEditText.getText().toString();
        if (selectedImages.isEmpty()) {
            postFeedback(text, "");
            return;
        }
        String userId = accountInfo.isLoginFlag() ? accountInfo.getAccount_detail().getUserid() : "-1";
        addDisposable(ApiClient.getApi().getUploadToken(userId, selectedImages.size(), "image").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<List<UploadTokenObj>>>() {
                    @Override
                    public void onNext(Result<List<UploadTokenObj>> result) {
                        if (isActive()) {
                            uploadImages(result.getResult(), text);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            dismissLoading();
                            super.onError(e);
                        }
                    }
                }));
    }

    /** Failed uploads are left out; the addresses go in the order picked, joined by ";". */
    private void uploadImages(final List<UploadTokenObj> tokens, final String text) {
        final String[] urls = new String[tokens.size()];
        final int[] finished = {0};
        UploadManager uploadManager = new UploadManager();
        for (int i = 0; i < tokens.size(); i++) {
            final int index = i;
            String path = selectedImages.get(i);
            com.qiniu.android.storage.UpCompletionHandler done = (key, info, res) -> {
                if (info.isOK() && res != null) {
                    urls[index] = res.optString("url", null);
                }
                if (++finished[0] == tokens.size() && isActive()) {
                    StringBuilder joined = new StringBuilder();
                    for (String url : urls) {
                        if (!StringUtils.isEmpty(url)) {
                            joined.append(joined.length() == 0 ? "" : ";").append(url);
                        }
                    }
                    postFeedback(text, joined.toString());
                }
            };
            if (path.endsWith(".gif")) {
                uploadManager.put(path, tokens.get(i).getKey(), tokens.get(i).getToken(), done, null);
            } else {
                uploadManager.put(FileUtils.getImageBytes(path), tokens.get(i).getKey(), tokens.get(i).getToken(), done, null);
            }
        }
    }

    private void postFeedback(String text, String imgStr) {
        addDisposable(ApiClient.getApi().postFeedback(Build.MODEL, text, imgStr).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (isActive()) {
                            dismissLoading();
                            mEditCommentEditText.setText("");
                            selectedImages.clear();
                            imageAdapter.setImagePaths(selectedImages);
                            closePage();
                            ToastUtils.show(getString(R.string.comment_success));
                            loadFeedBacks(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            dismissLoading();
                            super.onError(e);
                        }
                    }
                }));
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    final void showEmojiPanel() {
        emojiVisible = true;
        fl_expression.setVisibility(View.VISIBLE);
        iv_expression.setImageResource(R.drawable.ic_keyboard);
        if (emojiPanel == null) {
            emojiPanel = ExpressionPanelFactory.create(true);
            getChildFragmentManager().beginTransaction().add(R.id.fl_expression, emojiPanel.asFragment()).commit();
        } else {
            emojiPanel.refresh();
        }
    }

    final void showKeyboard(View view) {
        if (view.requestFocus()) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    final void hideKeyboard(View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** An expression goes in at the cursor. */
    @Override
    public void onExpressionSelected(ExpressionObj expressionObj) {
        mEditCommentEditText.getEditableText().insert(Math.max(mEditCommentEditText.getSelectionStart(), 0), expressionObj.getName());
    }

    @Override
    public void expressionDeleteClick(View v) {
        mEditCommentEditText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /** The picture cell: the host asks for the permissions, then the picker opens. */
    @Override
    public void onAddImageClick() {
        ((PermissionRequester) activity).askPermissions();
    }

    @Override
    public void onImageRemoved(int position) {
        selectedImages.remove(position);
        imageAdapter.setImagePaths(selectedImages);
    }

    /** Opens the picker once the host's permissions are granted. */
    public PermissionHelper getPermissionCallback() {
        return new PermissionHelper(activity) {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions) {
                Intent intent = new Intent(activity, PhotoPickerActivity.class);
                intent.putExtra("is_show_camera", true);
                intent.putExtra("select_mode", 1);
                intent.putExtra("max_num", MAX_IMAGES - selectedImages.size());
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("picker_result");
            if (paths != null) {
                selectedImages.addAll(paths);
            }
            imageAdapter.setImagePaths(selectedImages);
        }
    }
}

/*
 * Edits a vote's title, text or image options, type and end time. It loads a BBSLinkVoteObj from
 * the launching intent or builds a fresh one, pads its options to at least two, and lets listener
 * classes in this package change voteObj and optionList directly through package-private fields.
 * bindListeners reads voteObj to fill the title, mode radio, type and end-time views, so
 * installViews has to have set it first. Submitting validates every option. In image mode it first
 * uploads any option images that lack a server URL and writes the returned URLs back in list
 * order. It then returns the vote as the activity result under EXTRA_VOTE_INFO.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelector;
import com.elneren.mediaselector.MediaUtils;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkVoteObj;
import com.elneren.xiaoheihe.bean.bbs.BBSVoteOptionObj;
import com.elneren.xiaoheihe.framework.upload.ImageUploader;
import com.elneren.xiaoheihe.permission.GrantedCallback;
import com.elneren.xiaoheihe.permission.PermissionHelper;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.DialogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditVoteActivity extends BaseActivity {
    /**
     * Key for the vote passed in by createIntent and for the edited vote returned by
     * finishWithResult.
     */
    public static final String EXTRA_VOTE_INFO = "vote_info";
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.rg_mode)
    RadioGroup rgMode;
    @BindView(R.id.vg_add)
    ViewGroup vgAdd;
    @BindView(R.id.rv_options)
    RecyclerView rvOptions;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.vg_end_time)
    RelativeLayout vgEndTime;
    @BindView(R.id.vg_type)
    ViewGroup vgType;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rb_text)
    RadioButton rbText;
    @BindView(R.id.rb_img)
    RadioButton rbImg;
    private ProgressDialog progressDialog;

    /**
     * Read and written by the listener classes. option_mode 0 means text options and 1 means image
     * options, as validateOptions, submitVote and the mode radio group treat them.
     */
    BBSLinkVoteObj voteObj;
    /**
     * Used only by installViews to pad a short option list with blank options.
     */
    private int minOptionCount = 2;
    /**
     * Working list that the adapter displays and the listeners add to and remove from. Additions
     * and removals reach voteObj's option_list only when finishWithResult stores this list back.
     */
    List<BBSVoteOptionObj> optionList = new ArrayList<>();
    BaseRecyclerAdapter<BBSVoteOptionObj> optionAdapter;

    /**
     * 校验投票选项是否填写完整。
     *
     * @return 校验通过返回 true
     */
    private boolean validateOptions() {
        // Checks stop at the first failure, so only one toast is shown. An empty list reports the
        // same message as an option with blank text.
        if (StringUtils.isEmpty(optionList)) {
            ToastUtils.show(R.string.option_empty_msg);
            return false;
        }
        for (BBSVoteOptionObj option : optionList) {
            if (StringUtils.isEmpty(option.getText())) {
                ToastUtils.show(R.string.option_empty_msg);
                return false;
            }
            // 再根据选择的图文模式验证option_list
            if (voteObj.getOption_mode() == 1) {
                // Image mode requires a local imgpath for every option; imgurl is not consulted
                // here.
                if (StringUtils.isEmpty(option.getImgpath())) {
                    ToastUtils.show(R.string.img_empty_msg);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A null info makes installViews start a new vote with the delete action hidden.
     */
    public static Intent createIntent(Context context, BBSLinkVoteObj info) {
        Intent intent = new Intent(context, EditVoteActivity.class);
        intent.putExtra(EXTRA_VOTE_INFO, info);
        return intent;
    }

    private void initOptionList() {
        rvOptions.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given the activity so its rows can read option_mode and call pickImage.
        optionAdapter = new OptionAdapter(this, mContext, optionList, R.layout.item_vote_option_view);
        rvOptions.setAdapter(optionAdapter);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_edit_vote);
        // Must run after setContentView so the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);

        mTitleBar.setTitle(getString(R.string.edit_vote));
        mTitleBar.setAction(getString(R.string.complete));
        mTitleBar.setActionOnClickListener(new SubmitClickListener(this));
        mTitleBarDivider.setVisibility(View.VISIBLE);


        // A missing extra means a new vote.
        voteObj = (BBSLinkVoteObj) getIntent().getSerializableExtra(EXTRA_VOTE_INFO);
        if (voteObj == null) {
            // A new vote defaults to ending one hour from now and to vote_type "1", which
            // updateVoteTypeText shows as single choice.
            voteObj = new BBSLinkVoteObj();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            voteObj.setVote_end_date(calendar);
            voteObj.setVote_type("1");

            // Delete is offered only when a vote was passed in.
            tvDelete.setVisibility(View.GONE);
        }

        // Pads to minOptionCount. A null list becomes two blank options, a list of one gets one
        // more, and two or more are left as they are.
        if (voteObj.getOption_list() == null || voteObj.getOption_list().size() < minOptionCount) {
            int more = minOptionCount;
            if (voteObj.getOption_list() != null) {
                more -= voteObj.getOption_list().size();
            } else {
                voteObj.setOption_list(new ArrayList<>());
            }
            for (int i = 0; i < more; i++) {
                BBSVoteOptionObj option = new BBSVoteOptionObj();
                voteObj.getOption_list().add(option);
            }
        }
        // Copies the option references, not the objects, so text typed into rows also changes the
        // beans held in voteObj's list.
        optionList.addAll(voteObj.getOption_list());
        initOptionList();
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * position goes to the selector call, and onActivityResult later reads requestCode as an index
     * into optionList.
     */
    final void pickImage(int position) {
        PermissionHelper.PermissionUtils.requestStorage(this, new GrantedCallback() {
            @Override
            public void onResult() {
                MediaUtils.openSelector(EditVoteActivity.this.mContext, 1, position);
            }
        });
    }

    final void updateEndTimeText() {
        // Skips when the view is not bound or no end date is set. The pattern shows minutes, not
        // seconds.
        if (tvEndTime != null && voteObj.getVote_end_date() != null) {
            tvEndTime.setText(DateUtils.format(voteObj.getVote_end_date().getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        }
    }

    private void updateOptionModeRadio() {
        // Any mode other than 0 checks the image button.
        if (voteObj.getOption_mode() == 0) {
            rbText.setChecked(true);
        } else {
            rbImg.setChecked(true);
        }
    }

    final void updateVoteTypeText() {
        // Only "1" shows single choice; any other value, including null, shows multiple choice.
        if ("1".equals(voteObj.getVote_type())) {
            tvType.setText(ResourceUtils.getString(R.string.vote_type_single));
        } else {
            tvType.setText(ResourceUtils.getString(R.string.vote_type_multi));
        }
    }

    private void finishWithResult() {
        // Stores the working list back so added and removed options are part of the returned vote.
        voteObj.setOption_list(optionList);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_VOTE_INFO, voteObj);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    final void submitVote() {
        if (!validateOptions()) {
            return;
        }
        if (voteObj.getOption_mode() == 0) {
            finishWithResult();
        } else {
            // 需要先上传图片
            List<String> images = new ArrayList<>();
            // Collects local paths, in list order, only for options without an uploaded URL;
            // options that already hold a URL keep it.
            int uploadCount = 0;
            for (BBSVoteOptionObj option : optionList) {
                if (StringUtils.isEmpty(option.getImgurl())) {
                    images.add(option.getImgpath());
                    uploadCount++;
                }
            }
            // If every option already has a URL, nothing is uploaded.
            if (uploadCount == 0) {
                finishWithResult();
            } else {
                progressDialog = DialogUtils.showProgressDialog(mContext, "", getString(R.string.commiting), false);
                ImageUploader.upload(mContext, getCompositeDisposable(), images, "bbs", new ImageUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String[] uris, String k) {
                        // Walks optionList in the same order and skips options that already have a
                        // URL, so the j-th empty option gets uris[j]. For example, with options A
                        // (has URL), B and C, uris[0] goes to B and uris[1] to C. This relies on
                        // optionList and its imgurl values matching the state when images was
                        // built.
                        int j = 0;
                        for (int i = 0; i < optionList.size(); i++) {
                            if (StringUtils.isEmpty(optionList.get(i).getImgurl())) {
                                String uri = uris[j++];
                                optionList.get(i).setImgurl(uri);
                            }
                        }
                        finishWithResult();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The activity stays open with its options unchanged, so the user can
                        // submit again.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.show(ResourceUtils.getString(R.string.upload_img_failed_msg));
                    }
                });
            }
        }
    }

    @Override
    public void bindListeners() {
        // These run before the radio listener is attached, so checking the initial button neither
        // changes option_mode nor refreshes the adapter.
        updateOptionModeRadio();
        updateVoteTypeText();
        updateEndTimeText();

        // init vote title
        etTitle.setText(voteObj.getVote_title());
        // The watcher is added after the initial setText, so filling the field does not write
        // back. Only non-empty text is stored, so clearing the field keeps the last non-empty
        // title in voteObj.
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    voteObj.setVote_title(s.toString());
                }
            }
        });

        // Radio Button
        rgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than rb_text selects image mode. The full refresh makes every
                // row switch between its number and its image icon.
                if (checkedId == R.id.rb_text) {
                    voteObj.setOption_mode(0);
                } else {
                    voteObj.setOption_mode(1);
                }
                optionAdapter.notifyDataSetChanged();
            }
        });

        // option add
        vgAdd.setOnClickListener(new AddOptionClickListener(this));

        // vote delete
        tvDelete.setOnClickListener(new DeleteVoteClickListener(this));

        // vote end time
        Calendar calendar = Calendar.getInstance();
        vgEndTime.setOnClickListener(new DatePickerClickListener(this, calendar));

        // vote type
        vgType.setOnClickListener(new VoteTypeClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the option untouched.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectedImages = PictureSelector.obtainMultipleResult(data);
            // requestCode is read as the option's index, matching the position pickImage passed
            // on. Only the first selected image is used.
            optionList.get(requestCode).setImgpath(selectedImages.get(0).getPath());
            // Clearing imgurl makes submitVote upload the new image instead of keeping the old
            // URL.
            optionList.get(requestCode).setImgurl(null);
            optionAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

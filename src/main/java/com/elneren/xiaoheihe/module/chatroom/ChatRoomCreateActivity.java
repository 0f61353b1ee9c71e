/*
 * Lets the user choose room requirements for a topic, either to create a room or, in edit mode, to
 * hand the chosen requirements back to the caller. installViews reads the topic id, name and page
 * type, sets up the title bar and the name input, then fetches the filter groups for the topic.
 * showFilters turns each group into a titled FilterGroupView kept in filterViews. The title bar
 * action goes through SubmitClickListener, which uses allFiltersSelected and buildFilterParam over
 * filterViews, then either calls submitCreateRoom or sets the result and finishes.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomFiltersObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomInfoObj;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.FilterGroupView;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomCreateActivity extends BaseActivity {
    private static final String EXTRA_TOPIC_ID = "topic_id";
    private static final String EXTRA_TOPIC_NAME = "topic_name";
    private static final String EXTRA_PAGE_TYPE = "page_type";
    public static final int PAGE_TYPE_CREATE = 0;
    public static final int PAGE_TYPE_EDIT = 1;
    private static final int MAX_NAME_LENGTH = 20;

    @BindView(R.id.et_room_name)
    EditText et_room_name;
    @BindView(R.id.vg_name_subtitle)
    ViewGroup vg_name_subtitle;
    @BindView(R.id.vg_room_attribute)
    ViewGroup vg_room_attribute;
    TextView nameCounter;
    int pageType;

    private String topicName;
    String topicId;
    private PopupWindow popupWindow;
    private List<FiltersObj> filters = new ArrayList<>();
    /**
     * Holds one view per displayed filter group, in the same order as filters; submitting reads
     * only this list.
     */
    private List<FilterGroupView> filterViews = new ArrayList<>();

    /**
     * Puts no topic name extra, so topicName stays null in the activity it starts.
     */
    public static Intent createIntent(Context context, String topicId, int pageType) {
        Intent intent = new Intent(context, ChatRoomCreateActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        return intent;
    }

    public static Intent createIntentWithName(Context context, String topicId, String topicName) {
        Intent intent = new Intent(context, ChatRoomCreateActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_TOPIC_NAME, topicName);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_CREATE);
        return intent;
    }

    private void fetchFilters() {
        addDisposable(ApiClient.getApi().getChatRoomFilters(topicId, null).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onFailure(e);
                        showError();
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        if (result != null && result.getResult() != null) {
                            ChatRoomFiltersObj detail = JsonUtils.parseObject(result.getResult(), ChatRoomFiltersObj.class);
                            // A response that parses to null leaves the screen as it is; only a
                            // null result shows the error view.
                            if (detail != null) {
                                showContentView();
                                filters.clear();
                                filters.addAll(detail.getFilter());
                                showFilters(filters);
                            }
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                    }
                }));
    }

    private void showFilters(List<FiltersObj> filters) {
        // An empty or null list returns before anything is cleared, so the previously shown groups
        // stay on screen and in filterViews.
        if (StringUtils.isEmptyList(filters)) {
            return;
        }
        vg_room_attribute.removeAllViews();
        filterViews.clear();
        for (FiltersObj filter : filters) {
            // The type is 2 only when multiselect is exactly the string "true"; null or any other
            // text gives 1.
            int type = "true".equals(filter.getMultiselect()) ? 2 : 1;
            FilterGroupView filterGroupView = new FilterGroupView(mContext, filter.getFilters(), type, 1);
            // Inflated against vg_room_attribute without attaching, so it gets that parent's
            // layout params. The cast on the next line works only because that parent is a
            // LinearLayout.
            View titleBar = layoutInflater.inflate(R.layout.component_2_col_l_title_16, vg_room_attribute, false);
            ((LinearLayout.LayoutParams) titleBar.getLayoutParams()).leftMargin = DisplayUtils.dp2px(mContext, 12);
            TextView tvTitle = titleBar.findViewById(R.id.tv_title);
            View vgMore = titleBar.findViewById(R.id.vg_more);
            vgMore.setVisibility(View.GONE);
            tvTitle.setText(filter.getDesc());
            vg_room_attribute.addView(titleBar);
            // Each group adds a title and then its choices. The order of filterViews follows the
            // order of filters, and that sets the order of values in buildFilterParam.
            vg_room_attribute.addView(filterGroupView.getFlexLayout());
            filterViews.add(filterGroupView);
        }
    }

    private void initTitleBar() {
        if (pageType == PAGE_TYPE_CREATE) {
            mTitleBar.setTitle("找谁一起" + topicName);
            mTitleBar.setAction("创建");
        } else {
            mTitleBar.setTitle("更改房间要求");
            mTitleBar.setAction("完成");
        }
        // Both modes use the same listener, which branches on pageType when clicked.
        mTitleBar.setActionOnClickListener(new SubmitClickListener(this));
        mTitleBarDivider.setVisibility(View.VISIBLE);
    }

    private void initNameInput() {
        // In edit mode the name views are hidden and nameCounter is never assigned, so it stays
        // null.
        if (pageType != PAGE_TYPE_CREATE) {
            vg_name_subtitle.setVisibility(View.GONE);
            et_room_name.setVisibility(View.GONE);
            return;
        }
        TextView label = vg_name_subtitle.findViewById(R.id.tv_title);
        nameCounter = vg_name_subtitle.findViewById(R.id.tv_desc);
        View more = vg_name_subtitle.findViewById(R.id.vg_more);
        label.setText("房间名称");
        more.setVisibility(View.GONE);
        nameCounter.setText("0/20");

        et_room_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against MAX_NAME_LENGTH, for example "7/20". The
                // watcher only updates this label and does not cut the text.
                nameCounter.setText(s.length() + "/" + MAX_NAME_LENGTH);
            }
        });
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_chatroom_create);
        unbinder = ButterKnife.bind(this);
        topicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);
        topicName = getIntent().getStringExtra(EXTRA_TOPIC_NAME);
        this.pageType = getIntent().getIntExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_CREATE);
        // The extras must be read first, because initTitleBar and initNameInput branch on pageType
        // and topicName.
        initTitleBar();
        initNameInput();
        fetchFilters();
    }

    /**
     * Sends the topic id, the typed name and the joined filter parameter. When the response parses
     * to a room, opens its detail dialog and closes this screen. On failure only the default
     * ApiCallback handling runs.
     */
    final void submitCreateRoom() {
        String roomName = et_room_name.getText().toString();
        String filterParam = buildFilterParam();
        addDisposable(ApiClient.getApi().createChatRoom(topicId, roomName, filterParam).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        if (result != null && result.getResult() != null) {
                            ChatRoomInfoObj detail = JsonUtils.parseObject(result.getResult(), ChatRoomInfoObj.class);
                            if (detail != null) {
                                // The dialog is shown only when mContext is an AppCompatActivity,
                                // but the screen finishes either way.
                                if (mContext instanceof AppCompatActivity) {
                                    AppCompatActivity activity = (AppCompatActivity) mContext;
                                    ChatRoomDetailDialogFragment.newInstance(detail.getRoom_id()).show(activity.getSupportFragmentManager(), "chatRoomGetDetailDialogFragment");
                                }
                                finish();
                            }
                        }
                    }
                }));
    }

    /**
     * Returns true when every group has a non-empty checked key string. It also returns true when
     * no groups are loaded.
     */
    final boolean allFiltersSelected() {
        for (FilterGroupView view : filterViews) {
            if (StringUtils.isEmpty(view.getCheckedKeys())) {
                return false;
            }
        }
        return true;
    }

    // Joins the selected values of all filter groups with "|"
    final String buildFilterParam() {
        // A separator is added only once the builder holds text. So an empty first group adds
        // none: "" then "3" gives "3", while "1" then "" gives "1|".
        StringBuilder s = new StringBuilder();
        for (FilterGroupView view : filterViews) {
            if (s.length() > 0) {
                s.append("|");
            }
            s.append(view.getCheckedKeys());
        }
        return s.toString();
    }
}

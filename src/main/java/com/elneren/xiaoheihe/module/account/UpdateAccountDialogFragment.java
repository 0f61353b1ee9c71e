/*
 * Picker dialog for one profile field: gender, education or occupation. newInstance stores the
 * item type in the arguments and the listener in mListener. onCreateView reads the type and styles
 * the dialog window, and onViewCreated fills a RecyclerView with the matching option list through
 * OptionAdapter. A tapped row reports its string to mListener and dismisses the dialog, while
 * tapping the root view dismisses it without a selection.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class UpdateAccountDialogFragment extends androidx.fragment.app.DialogFragment {
    public final static String ITEM_TYPE_KEY = "item_type";
    public final static String ITEM_TITLE_KEY = "item_title";
    /**
     * Item types start at 1; onViewCreated maps them onto TITLES with mItemType - 1, so 1 gives
     * the first title and 3 the third.
     */
    public final static int TYPE_GENDER = 1;
    public final static int TYPE_EDUCATION = 2;
    public final static int TYPE_OCCUPATION = 3;
    public static String[] TITLES = {"性别", "教育经历", "职业"};
    public static String[] GENDER_OPTIONS = {"男", "女"};
    public static String[] EDUCATION_OPTIONS = {"未知", "小学", "初中", "高中", "专科", "本科", "硕士", "博士"};
    public static String[] OCCUPATION_OPTIONS = {"未知", "在校学生", "企业、公司职员", "企业、公司管理者", "党政/事业单位/公务员", "服务业人员", "工人/体力劳动者", "自由职业者", "个体经营者", "务农人员", "暂无职业(下岗、失业)", "退休"};

    public static UpdateAccountDialogFragment newInstance(int itemType, ItemSelectListener listener) {
        UpdateAccountDialogFragment fragment = new UpdateAccountDialogFragment();
        // Unlike the type, the listener is kept only in a field, not in the arguments Bundle.
        fragment.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putInt(ITEM_TYPE_KEY, itemType);
        fragment.setArguments(bundle);
        return fragment;
    }

    int mItemType;
    ViewGroup mContentLayout;
    Dialog mDialog;
    BaseRecyclerAdapter<String> mAdapter;
    ItemSelectListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mItemType = getArguments().getInt(ITEM_TYPE_KEY);
        }
        mDialog = getDialog();
        if (mDialog != null && mDialog.getWindow() != null) {
            // requestFeature must come before content is set on the window, which is why it runs
            // here in onCreateView.
            mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCanceledOnTouchOutside(true);
            // The window gets the picker's animation style and a transparent background, so only
            // the inflated layout is visible.
            mDialog.getWindow().getAttributes().windowAnimations = R.style.PickerDialogFragmentStyle;
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and content height; onStart sets the same size again once the dialog is
        // showing.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        View view = inflater.inflate(R.layout.fragment_updateaccount_dialog, container, false);
        mContentLayout = (LinearLayout) view.findViewById(R.id.vg_content);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public float dpToPx(float dp) {
        // Converts dp to pixels, adding 0.5 for rounding; the float keeps the fraction and callers
        // cast to int. Example: at density 2.0, 150dp gives 300.5, which casts to 300.
        return (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null) {
            mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setListener(ItemSelectListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new UpdateAccountDismissListener(this));
        ((TextView) view.findViewById(R.id.tv_title)).setText(TITLES[mItemType - 1]);
        RecyclerView rvWaiting = view.findViewById(R.id.rv_item);
        List<String> list = new ArrayList<>();
        switch (mItemType) {
            case TYPE_GENDER:
                for (String s : GENDER_OPTIONS) {
                    list.add(s);
                    // Only the gender list sets mContentLayout to a fixed 150dp height, and it
                    // sets the same value on each pass; the other lists keep the layout's own
                    // height.
                    ViewGroup.LayoutParams layoutParams = mContentLayout.getLayoutParams();
                    layoutParams.height = (int) dpToPx(150f);
                    mContentLayout.setLayoutParams(layoutParams);
                }
                break;
            case TYPE_EDUCATION:
                for (String s : EDUCATION_OPTIONS) {
                    list.add(s);
                }
                break;
            case TYPE_OCCUPATION:
                for (String s : OCCUPATION_OPTIONS) {
                    list.add(s);
                }
                break;
        }

        // OptionAdapter takes this fragment so each row's listener can reach mListener and
        // dismiss().
        mAdapter = new OptionAdapter(this, getContext(), list, R.layout.item_updateaccount_dialog);
        rvWaiting.addItemDecoration(new SpacingItemDecoration(getContext()));
        rvWaiting.setAdapter(mAdapter);
        rvWaiting.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public interface ItemSelectListener {
        void onItemSelected(String option);
    }
}

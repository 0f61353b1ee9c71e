package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.LinkDraftManager;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

/** The post editor's drafts (LinkDraftManager), newest first; a draft opens in the editor. */
public class DraftListActivity extends BaseActivity {
    private List<LinkDraftObj> drafts;
    private ArrayAdapter<String> titles;

    public static Intent createIntent(Context context) {
        return new Intent(context, DraftListActivity.class);
    }

    @Override
    public void installViews() {
        ListView list = new ListView(this);
        titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(titles);
        list.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(this, LinkEditActivity.class)
                    .putExtra(LinkEditActivity.PAGE_TYPE_EXTRA, LinkEditActivity.PAGE_TYPE_DRAFT)
                    .putExtra(LinkEditActivity.DRAFT_INFO_EXTRA, drafts.get(position)));
            finish();
        });
        setContentView(list);
        mTitleBar.setTitle(getString(R.string.draft_box));
    }

    @Override
    protected void onResume() {
        super.onResume();
        drafts = LinkDraftManager.getDrafts();
        titles.clear();
        for (LinkDraftObj draft : drafts) {
            titles.add(StringUtils.isEmpty(draft.getTitle()) ? getString(R.string.draft_untitled) : draft.getTitle());
        }
        if (drafts.isEmpty()) {
            showEmptyView();
        } else {
            showContentView();
        }
    }
}

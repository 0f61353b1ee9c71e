package com.elneren.xiaoheihe.module.news;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.news.NewsSubjectObj;

/**
 * A special topic (subject): its inner title over its news (NewsSubjectFragment). Opened from the
 * subject list and by the protocol openMultipleHybirdWindow.
 */
public class SubjectDetailActivity extends BaseActivity {
    private static final String SUBJECT_KEY = "subject";

    public static Intent getIntent(Context context, NewsSubjectObj subject) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        intent.putExtra(SUBJECT_KEY, subject);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        NewsSubjectObj subject = (NewsSubjectObj) getIntent().getSerializableExtra(SUBJECT_KEY);
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle(subject.getInner_title());
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, NewsSubjectFragment.newInstance(subject)).commit();
        }
    }
}

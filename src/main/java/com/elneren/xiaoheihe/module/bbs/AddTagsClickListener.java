/*
 * Opens the tag picker for the post being written in WritePostActivity. onClick wraps the tapped
 * view in an AspectJ join point, using the static part prepared when the class loads.
 * onClickAdvice passes the tap on only when ClickFilter allows that view. onClickBody reads the
 * title, body text and topic ids from the activity, stops with a toast at the first failed check,
 * and otherwise starts PostAddTagsActivity for a result.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class AddTagsClickListener implements View.OnClickListener{

    /**
     * Set once by initStaticPart in the static initializer and shared by every instance, so it is
     * ready before the first onClick builds a join point from it.
     */
    private static JoinPoint.StaticPart sClickStaticPart = null;

    final WritePostActivity mActivity;

    static {
        initStaticPart();
    }

    AddTagsClickListener(WritePostActivity activity) {
        mActivity = activity;
    }

    private static void initStaticPart() {
        Factory factory;
        sClickStaticPart = (factory = new Factory("WritePostActivity.java", AddTagsClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$7", "android.view.View", "v", "",
                "void"), 575);
    }

    /**
     * The checks run in this order: empty title, special characters in the title, then empty topic
     * ids. Only the first failure is shown, so a blank title with no topic gives just the title
     * message. Empty content is not checked.
     */
    private static final void onClickBody(AddTagsClickListener listener, View v, JoinPoint joinPoint) {
        String title = listener.mActivity.mTitleEdit.getText().toString();
        String content = listener.mActivity.getContentText();
        String topicIds = listener.mActivity.getTopicIds();
        if (StringUtils.isEmpty(title)) {
            ToastUtils.show(listener.mActivity.getString(R.string.title_empty_msg));
            return;
        }
        if (StringUtils.containsSpecialChars(title)) {
            ToastUtils.show("\u6807\u9898\u4e2d\u4e0d\u80fd\u5305\u542b\u7279\u6b8a\u7b26\u53f7");
            return;
        }
        if (StringUtils.isEmpty(topicIds)) {
            ToastUtils.show(listener.mActivity.getString(R.string.choose_topic));
            return;
        }
        WritePostActivity activity = listener.mActivity;
        // Request code 7 tags this launch when the result returns to the activity. The title,
        // content, topic ids and current mTagList are all handed to createIntent.
        activity.startActivityForResult(PostAddTagsActivity.createIntent(activity.mContext, topicIds, title, content, listener.mActivity.mTagList), 7);
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void onClickAdvice(AddTagsClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // getArgs holds only the v passed to makeJP, so one tap runs onClickBody at most once.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(sClickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}

package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class TagListOptionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final TextView selectedText;
    final TextView optionText;
    final ArrayList optionViews;
    final int position;
    final int optionIndex;
    final View selectedView;
    final GameParticularTagListFragment fragment;

    TagListOptionClickListener(GameParticularTagListFragment fragment, TextView selectedText, TextView optionText, ArrayList optionViews, int position, int optionIndex, View selectedView) {
        this.fragment = fragment;
        this.selectedText = selectedText;
        this.optionText = optionText;
        this.optionViews = optionViews;
        this.position = position;
        this.optionIndex = optionIndex;
        this.selectedView = selectedView;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GamesLibraryFragment.java", TagListOptionClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamesLibraryFragment$6", "android.view.View", "view", "", "void"), 556);
    }

    private static final void onClickBody(TagListOptionClickListener optionClickListener, View view, JoinPoint joinPoint) {
        optionClickListener.selectedText.setText(optionClickListener.optionText.getText());
        for (Object obj : optionClickListener.optionViews) {
            optionClickListener.fragment.updateOptionState(optionClickListener.position, (View) obj, Boolean.FALSE, optionClickListener.optionViews, optionClickListener.selectedText, optionClickListener.optionIndex);
        }
        optionClickListener.fragment.updateOptionState(optionClickListener.position, optionClickListener.selectedView, Boolean.TRUE, optionClickListener.optionViews, optionClickListener.selectedText, optionClickListener.optionIndex);
        ((KeyDescObj) optionClickListener.fragment.keyDescList.get(optionClickListener.position)).setDesc(optionClickListener.optionText.getText().toString());
        ((KeyDescObj) optionClickListener.fragment.keyDescList.get(optionClickListener.position)).setKey(((KeyDescObj) ((KeyDescObj) optionClickListener.fragment.keyDescList.get(optionClickListener.position)).getData().get(optionClickListener.optionIndex)).getKey());
        optionClickListener.fragment.keyDescAdapter.notifyDataSetChanged();
        optionClickListener.fragment.saveSelection();
        optionClickListener.fragment.hideOptionPanel();
    }

    private static final void onClickAround(TagListOptionClickListener optionClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        for (int index = 0; index < length; index++) {
            Object obj = args[index];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClickBody(optionClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) obj;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    onClickBody(optionClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}

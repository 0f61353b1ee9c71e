package com.elneren.xiaoheihe.module.expression;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** One grid page of the two-pack panel; taps reach the host as ExpressionPage's do. */
public class ExpressionGridFragment extends ExpressionPage {
    public interface FilterListener {
        void filter(String filter);
    }

    public static ExpressionGridFragment newInstance(List<? extends ExpressionObj> emoticons) {
        ExpressionGridFragment fragment = new ExpressionGridFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_EXPRESSIONS, new ArrayList<>(emoticons));
        fragment.setArguments(args);
        return fragment;
    }
}

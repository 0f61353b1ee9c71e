package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/** The post editor's grade: one to five whole stars that the user taps. */
public class GradeView extends RatingBar {
    public GradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGrade(int grade) {
        setRating(grade);
    }

    public int getGrade() {
        return (int) getRating();
    }
}

package com.elneren.xiaoheihe.util;

import android.content.Context;

import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkViewTimeObj;

/** The exposure report that lists fill (IxriLinApplication's BBSLinkViewTimeObj). */
public class ExposureUtils {

    /** A list built afresh starts its report empty. */
    public static void reset(Context context) {
        BBSLinkViewTimeObj timeObj = IxriLinApplication.getInstance().getLinkViewTimeObj();
        timeObj.getShows().clear();
        timeObj.getDuration().clear();
    }
}

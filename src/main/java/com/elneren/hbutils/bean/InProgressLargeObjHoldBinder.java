package com.elneren.hbutils.bean;

import android.os.Binder;

/**
 * Carries an object through a Bundle by reference (as a binder), so a large list need not be
 * written into the arguments; the object lives while the process does.
 */
public class InProgressLargeObjHoldBinder extends Binder {
    private final Object holdObj;

    public InProgressLargeObjHoldBinder(Object holdObj) {
        this.holdObj = holdObj;
    }

    public Object getHoldObj() {
        return holdObj;
    }
}

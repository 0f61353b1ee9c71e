package com.elneren.hbuikit.bean;

import java.io.Serializable;

public class UiKitViewObj implements Serializable {

    /** A UI description is the same only as itself: two sent apart may differ in what they draw. */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}

/*
 * Lets callers check whether a host is still usable and reach its Context.
 */
package com.elneren.xiaoheihe.base;

import android.content.Context;

public interface ActiveContext {
    boolean isActive();

    Context getHostContext();
}

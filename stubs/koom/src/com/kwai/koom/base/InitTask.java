package com.kwai.koom.base;

import android.app.Application;

/** Plain stand-in for KOOM's InitTask (not served by the registry): one start-up step. */
public interface InitTask {
    void init(Application application);
}

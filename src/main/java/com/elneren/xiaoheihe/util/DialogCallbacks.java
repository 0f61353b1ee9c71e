package com.elneren.xiaoheihe.util;

/** Callbacks that dialogs hand back to whoever opened them. */
public class DialogCallbacks {
    public interface DismissCallback {
        void onDismiss();
    }
}

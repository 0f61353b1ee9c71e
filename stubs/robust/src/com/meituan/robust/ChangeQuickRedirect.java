package com.meituan.robust;

/** Stand-in for Meituan Robust's patch redirect type (library not served); no patch loader sets one. */
public interface ChangeQuickRedirect {
}

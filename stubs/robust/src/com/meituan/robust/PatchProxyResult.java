package com.meituan.robust;

/** Stand-in for Meituan Robust's PatchProxyResult (library not served). */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}

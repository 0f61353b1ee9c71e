package com.meituan.robust;

/**
 * Stand-in for Meituan Robust's PatchProxy (library not served). No patch loader is shipped, so
 * every hook answers "no patch installed" and the original method body runs, as Robust does then.
 */
public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}

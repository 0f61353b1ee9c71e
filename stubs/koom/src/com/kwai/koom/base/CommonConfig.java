package com.kwai.koom.base;

import android.app.Application;

import kotlin.jvm.functions.Function0;

/** Plain stand-in for KOOM's CommonConfig (library not served): the settings all monitors share. */
public class CommonConfig {
    public final Application application;
    public final Function0<String> versionNameInvoker;
    public final boolean sdkVersionMatch;

    CommonConfig(Application application, Function0<String> versionNameInvoker, boolean sdkVersionMatch) {
        this.application = application;
        this.versionNameInvoker = versionNameInvoker;
        this.sdkVersionMatch = sdkVersionMatch;
    }

    public static class Builder {
        private Application application;
        private Function0<String> versionNameInvoker;
        private boolean sdkVersionMatch;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setVersionNameInvoker(Function0<String> invoker) {
            versionNameInvoker = invoker;
            return this;
        }

        public Builder setSdkVersionMatch(boolean match) {
            sdkVersionMatch = match;
            return this;
        }

        public CommonConfig build() {
            return new CommonConfig(application, versionNameInvoker, sdkVersionMatch);
        }
    }
}

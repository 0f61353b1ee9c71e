package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class CheckVersionObj implements Serializable {
    /** The newest version name; the update dialog shows when it is not the running one. */
    private String version;
    /** What the new version brings, shown in the dialog. */
    private String desc;
    /** The package UpdateService downloads (its extra of the same name). */
    private String download_url;

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownload_url() {
        return download_url;
    }
}

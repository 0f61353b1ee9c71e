package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;

/**
 * An entry of a news feed; content_type says which kind (NewsHelper maps it to the row's layout),
 * and the kinds are its subclasses.
 */
public class FeedsContentBaseObj implements Serializable {
    protected String content_type;
    protected String is_update;
    protected String report_id;
    /** Set by the list, not the server: whether the row shows its bottom divider. */
    private transient boolean showDivider;

    public String getContent_type() {
        return content_type;
    }

    public String getIs_update() {
        return is_update;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public boolean getShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}

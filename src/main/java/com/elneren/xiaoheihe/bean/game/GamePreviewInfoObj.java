package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GamePreviewInfoObj implements Serializable {
    private com.elneren.xiaoheihe.bean.KeyDescObj agreement;
    private String count;
    private String deadline_date;
    private String preview_state;
    private List<GamePreviewRequirementObj> requirements;
    private String state;
    private String total;

    public com.elneren.xiaoheihe.bean.KeyDescObj getAgreement() {
        return agreement;
    }

    public String getCount() {
        return count;
    }

    public String getDeadline_date() {
        return deadline_date;
    }

    public String getPreview_state() {
        return preview_state;
    }

    public List<GamePreviewRequirementObj> getRequirements() {
        return requirements;
    }

    public String getState() {
        return state;
    }

    public String getTotal() {
        return total;
    }
}

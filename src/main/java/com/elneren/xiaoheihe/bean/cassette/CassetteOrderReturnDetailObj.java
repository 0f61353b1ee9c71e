package com.elneren.xiaoheihe.bean.cassette;

import java.io.Serializable;
import java.util.List;

/** Why the cartridge is sent back, with the photos of the review. */
public class CassetteOrderReturnDetailObj implements Serializable {
    private String reason;
    private List<String> imgs;

    public String getReason() {
        return reason;
    }

    public List<String> getImgs() {
        return imgs;
    }
}

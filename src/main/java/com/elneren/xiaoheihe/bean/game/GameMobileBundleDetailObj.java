package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

/**
 * A mobile bundle's claim detail: its state as the server words it (e.g. 剩余 80%), the lines of
 * its contents and the claim button's text.
 */
public class GameMobileBundleDetailObj implements Serializable {
    private String state_desc;
    private List<String> bundle_desc;
    private String button_desc;

    public String getState_desc() {
        return state_desc;
    }

    public List<String> getBundle_desc() {
        return bundle_desc;
    }

    public String getButton_desc() {
        return button_desc;
    }
}

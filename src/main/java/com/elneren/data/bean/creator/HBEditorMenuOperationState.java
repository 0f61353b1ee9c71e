package com.elneren.data.bean.creator;

import java.io.Serializable;

public class HBEditorMenuOperationState implements Serializable {
    private String blockquote;
    private String bold;
    private String h2;
    private String h3;
    private String ol;
    private String redo;
    private String ul;
    private String undo;

    public String getBlockquote() {
        return blockquote;
    }

    public String getBold() {
        return bold;
    }

    public String getH2() {
        return h2;
    }

    public String getH3() {
        return h3;
    }

    public String getOl() {
        return ol;
    }

    public String getRedo() {
        return redo;
    }

    public String getUl() {
        return ul;
    }

    public String getUndo() {
        return undo;
    }
}

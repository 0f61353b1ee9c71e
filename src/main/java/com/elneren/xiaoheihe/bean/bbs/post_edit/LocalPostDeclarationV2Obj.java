package com.elneren.xiaoheihe.bean.bbs.post_edit;

import java.io.Serializable;

public class LocalPostDeclarationV2Obj implements Serializable {
    private Object extraDeclarationType;
    private Object sourceDeclaration;

    public Object getExtraDeclarationType() {
        return extraDeclarationType;
    }

    public Object getSourceDeclaration() {
        return sourceDeclaration;
    }
}

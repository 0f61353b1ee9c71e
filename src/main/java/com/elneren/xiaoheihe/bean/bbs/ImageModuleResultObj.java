package com.elneren.xiaoheihe.bean.bbs;

import com.torridor.ucropplus.model.puzzle.ImageModuleObj;

import java.io.Serializable;

/** The answer of the picture template request: the template. */
public class ImageModuleResultObj implements Serializable {
    private ImageModuleObj module_info;

    public ImageModuleObj getModule_info() {
        return module_info;
    }
}

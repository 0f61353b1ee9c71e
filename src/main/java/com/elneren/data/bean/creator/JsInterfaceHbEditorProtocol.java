package com.elneren.data.bean.creator;

import java.io.Serializable;

public class JsInterfaceHbEditorProtocol implements Serializable {
    private Object data;
    private String href;
    private String jsCallbackFunc;
    private String text;

    public Object getData() {
        return data;
    }

    public String getHref() {
        return href;
    }

    public String getJsCallbackFunc() {
        return jsCallbackFunc;
    }

    public String getText() {
        return text;
    }
}

package com.elneren.xiaoheihe.bean.favour;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.WikiArticelObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.fn.FnContentBaseObj;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.List;

public class HistoryContentObj implements Serializable {
    private boolean checked;
    private JsonElement content;
    private String id;
    private String timestamp;
    private String type;

    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("checked", boolean.class),
            new ObjectStreamField("id", String.class),
            new ObjectStreamField("timestamp", String.class),
            new ObjectStreamField("type", String.class)
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(content == null ? null : content.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        content = json == null ? null : new Gson().fromJson(json, JsonElement.class);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The visited item as its type names it: a BBSLinkObj for "link", a GameObj for "game", a WikiArticelObj for "wiki_article". */
    public Object getContent() {
        Class<?> cls = "link".equals(type) ? BBSLinkObj.class : "game".equals(type) ? GameObj.class
                : "wiki_article".equals(type) ? WikiArticelObj.class : FnContentBaseObj.class;
        return new Gson().fromJson(content, cls);
    }

    public String getId() {
        return id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }
}

package com.elneren.xiaoheihe.bean;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.mall.MallProductObj;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * A recommended search result: its type ("banner", "game", "mall", "linking") says what data holds
 * (an AdsBannerObj, a GameObj, a MallProductObj, a BBSLinkObj); data of another type stays null.
 */
@JsonAdapter(IxriLinContentObj.Deserializer.class)
public class IxriLinContentObj implements Serializable {
    private Object data;
    private String type;

    public Object getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    static class Deserializer implements JsonDeserializer<IxriLinContentObj> {
        @Override
        public IxriLinContentObj deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            IxriLinContentObj obj = new IxriLinContentObj();
            obj.type = object.has("type") && !object.get("type").isJsonNull() ? object.get("type").getAsString() : null;
            Class<?> dataClass = "banner".equals(obj.type) ? AdsBannerObj.class : "game".equals(obj.type) ? GameObj.class
                    : "mall".equals(obj.type) ? MallProductObj.class : "linking".equals(obj.type) ? BBSLinkObj.class : null;
            if (dataClass != null && object.has("data")) {
                obj.data = context.deserialize(object.get("data"), dataClass);
            }
            return obj;
        }
    }
}

package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentActivityObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentLogObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentMenuObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentObj;
import com.elneren.xiaoheihe.bean.game.fn.FnContentMatchObj;
import com.elneren.xiaoheihe.bean.game.fn.FnContentMenuObj;
import com.elneren.xiaoheihe.bean.game.fn.FnContentModeObj;
import com.elneren.xiaoheihe.bean.game.fn.FnContentObj;
import com.elneren.xiaoheihe.bean.game.fn.FnContentTrendObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentFriendObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentMatchObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentMenuObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentModeObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentTrendObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentWeaponObj;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a content card of the R6, Apex and Fortnite data pages (R6ContentObj, ApexContentObj,
 * FnContentObj name it with @JsonAdapter): the entries of its "content" are read as the bean of
 * the card's "type"; a type without its own bean keeps the base bean.
 */
public class GameContentAdapterFactory implements TypeAdapterFactory {
    private static final Map<String, Class<?>> ENTRY_TYPES = new HashMap<>();

    static {
        entry(R6ContentObj.class, "menu", R6ContentMenuObj.class);
        entry(R6ContentObj.class, "matches", R6ContentMatchObj.class);
        entry(R6ContentObj.class, "trend", R6ContentTrendObj.class);
        entry(R6ContentObj.class, "activities", ActivityObj.class);
        entry(R6ContentObj.class, "weapons", R6ContentWeaponObj.class);
        entry(R6ContentObj.class, "modes", R6ContentModeObj.class);
        entry(R6ContentObj.class, "friends", R6ContentFriendObj.class);
        entry(ApexContentObj.class, "menu", ApexContentMenuObj.class);
        entry(ApexContentObj.class, "logs", ApexContentLogObj.class);
        entry(ApexContentObj.class, "activities", ApexContentActivityObj.class);
        entry(FnContentObj.class, "menu", FnContentMenuObj.class);
        entry(FnContentObj.class, "matches", FnContentMatchObj.class);
        entry(FnContentObj.class, "trend", FnContentTrendObj.class);
        entry(FnContentObj.class, "modes", FnContentModeObj.class);
    }

    private static void entry(Class<?> card, String type, Class<?> bean) {
        ENTRY_TYPES.put(card.getName() + "/" + type, bean);
    }

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement tree = JsonParser.parseReader(in);
                T card = delegate.fromJsonTree(tree);
                if (card == null || !tree.isJsonObject()) return card;
                JsonObject object = tree.getAsJsonObject();
                JsonElement cardType = object.get("type");
                JsonElement content = object.get("content");
                Class<?> bean = cardType != null && cardType.isJsonPrimitive()
                        ? ENTRY_TYPES.get(type.getRawType().getName() + "/" + cardType.getAsString()) : null;
                if (bean == null || content == null || !content.isJsonArray()) return card;
                List<Object> entries = new ArrayList<>();
                for (JsonElement entry : content.getAsJsonArray()) {
                    entries.add(gson.fromJson(entry, bean));
                }
                try {
                    Field field = type.getRawType().getDeclaredField("content");
                    field.setAccessible(true);
                    field.set(card, entries);
                } catch (ReflectiveOperationException e) {
                    throw new IOException(e);
                }
                return card;
            }
        };
    }
}

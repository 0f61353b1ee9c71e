/*
 * Converts between JSON and objects through one lazily built Gson that carries the type adapters
 * supplied by every IGsonRegister found through ServiceLoader. Plain strings, encrypted payloads
 * and okhttp response bodies can be parsed; encrypted payloads are decrypted and hash-checked
 * first, then handed to the string parsers. Response parsing builds a Result<T> or Result<List<T>>
 * type at run time so Gson knows the element class. Serializing uses the same Gson, except
 * toJsonPlain, which uses a bare one.
 */
package com.elneren.xiaoheihe.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.GsonTypeAdapterInfo;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.service.IGsonRegister;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import okhttp3.ResponseBody;

public class JsonUtils {
    /**
     * Built by the first getGson call and reused after that; it stays null until then.
     */
    private static Gson cachedGson;

    public static <T> T fromJson(String json, Class<T> clz) {
        return getGson().fromJson(json, clz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clz) {
        Gson gson = getGson();
        List<T> result = null;
        // Only text that starts with [ and ends with ] is parsed, so null, "" or "{}" return null
        // while "[]" returns an empty list; the lenient reader tolerates slightly malformed JSON
        // inside.
        if (json != null && json.startsWith("[") && json.endsWith("]")) {
            result = new ArrayList<>();
            JsonParser parser = new JsonParser();
            JsonReader reader = new JsonReader(new StringReader(json));
            reader.setLenient(true);
            JsonElement array = parser.parse(reader);
            for (JsonElement item : array.getAsJsonArray()) {
                // Each element goes through the registered Gson, so custom adapters apply to every
                // item.
                result.add(gson.fromJson(item, clz));
            }
        }
        return result;
    }

    /**
     * An encrypted answer's object: p1 decrypted with the key from p3, accepted only when its hash
     * is p2; null when it can't be read.
     */
    public static <T> T parseObject(EncryptionParamsObj params, Class<T> clz) {
        String json = decryptParams(params);
        return json == null ? null : fromJson(json, clz);
    }

    /** Like parseObject, for an answer whose decrypted text is a list. */
    public static <T> List<T> parseList(EncryptionParamsObj params, Class<T> clz) {
        String json = decryptParams(params);
        return json == null ? null : fromJsonList(json, clz);
    }

    private static String decryptParams(EncryptionParamsObj params) {
        // Without the ciphertext p1 or the key source p3 there is nothing to decrypt, so both
        // callers return null.
        if (params == null || params.getP1() == null || params.getP3() == null) {
            return null;
        }
        String json = CryptoUtils.decrypt(params.getP1(), CryptoUtils.getKey(params.getP3()));
        // A null decrypt result, or a hash that differs from p2, gives null; a null p2 never
        // matches.
        return json != null && ResourceUtils.hash(json).equals(params.getP2()) ? json : null;
    }

    public static Gson getGson() {
        if (cachedGson == null) {
            GsonBuilder builder = new GsonBuilder();
            try {
                // Each IGsonRegister implementation on the classpath adds its adapters; an
                // exception while loading is only printed, so the Gson is still built with the
                // adapters registered before the failure.
                ServiceLoader<IGsonRegister> loader = ServiceLoader.load(IGsonRegister.class);
                for (IGsonRegister register : loader) {
                    if (register.getRegisterList() != null && register.getRegisterList().size() > 0) {
                        for (GsonTypeAdapterInfo info : register.getRegisterList()) {
                            builder.registerTypeAdapter(info.getType(), info.getTypeAdapter());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            cachedGson = builder.create();
        }
        return cachedGson;
    }

    public static String getJsonString(JsonObject json, String key) {
        JsonElement jse = json.get(key);
        String result = null;
        // Returns null for a missing key or a JSON null; an object value makes getAsString throw,
        // and that is not caught here.
        if (jse != null && !jse.isJsonNull()) {
            result = jse.getAsString();
        }
        return result;
    }

    public static String getJsonValueString(String json, String key) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(json)) {
                // Uses a plain Gson without the registered adapters; an object value comes back as
                // its JSON text, so {"a":{"b":1}} with key a gives {"b":1} and {"a":5} gives 5.
                // Any exception, such as from a JSON null value, leaves the result "".
                Gson gson = new Gson();
                JsonObject jo = gson.fromJson(json, JsonObject.class);
                JsonElement jse = jo.get(key);
                if (jse != null) {
                    if (jse.isJsonObject()) {
                        result = jse.getAsJsonObject().toString();
                    } else {
                        result = jse.getAsString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 从okhttp返回中解析出自定义的Result结构，并且result字段为T类型的列表
    public static <T> Result<List<T>> parseResultList(ResponseBody responseBody, Class<T> clz) {
        Gson gson = getGson();
        // Builds the type Result<List<clz>> by hand, nesting the list type as the type argument of
        // Result, because a Class alone cannot carry generic arguments.
        ParameterizedTypeImpl listType = new ParameterizedTypeImpl(new Class[]{clz}, null, List.class);
        ParameterizedTypeImpl resultType = new ParameterizedTypeImpl(new Type[]{listType}, null, Result.class);
        return gson.fromJson(gson.newJsonReader(responseBody.charStream()), resultType);
    }

    // 从okhttp返回中解析出自定义的Result结构，并且result字段为T类型
    public static <T> Result<T> parseResult(ResponseBody responseBody, Class<T> clz) {
        Gson gson = getGson();
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(new Class[]{clz}, null, Result.class);
        return gson.fromJson(gson.newJsonReader(responseBody.charStream()), type);
    }

    // 任意对象转结构化json字符串
    public static <T> String toJson(T object) {
        return JsonUtils.getGson().toJson(object);
    }

    // 任意对象用不含已注册适配器的Gson转json字符串
    public static <T> String toJsonPlain(T object) {
        // A fresh Gson on each call, without the registered adapters and with HTML escaping off,
        // so characters such as < and = are written as they are rather than as unicode escapes.
        return new GsonBuilder().disableHtmlEscaping().create().toJson(object);
    }

    // list转string
    public static <T> String toJsonList(List<T> list) {
        String result = null;
        if (list != null) {
            result = "[";
            // Each item is serialized on its own and joined with commas, so a list of a and b
            // becomes "[" + json(a) + "," + json(b) + "]"; an empty list gives "[]" and a null
            // list gives null.
            for (int i = 0, len = list.size(); i < len; i++) {
                String jsonItem = JsonUtils.toJson(list.get(i));
                if (i == len - 1) { // 最后一个，没有逗号
                    result = result + jsonItem;
                } else {
                    result = result + jsonItem + ",";
                }
            }
            result = result + "]";
        }
        return result;
    }
}

package com.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers on Gson. Malformed JSON makes Gson throw JsonSyntaxException, as the callers
 * expect from a parser.
 */
public class FastJsonUtils {

    private static final Gson gson = new Gson();

    /**
     * Parses a JSON array into a list of clazz objects. A JSON null gives null.
     */
    public static <T> List<T> getObjectsList(String json, Class<T> clazz) {
        JsonElement element = new JsonParser().parse(json);
        if (element.isJsonNull()) {
            return null;
        }
        JsonArray array = element.getAsJsonArray();
        List<T> list = new ArrayList<>(array.size());
        for (JsonElement item : array) {
            list.add(gson.fromJson(item, clazz));
        }
        return list;
    }

    /**
     * Parses a JSON object into a clazz object.
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Serializes a map to a JSON object string. The map is written as a Map whatever its class
     * (Gson writes anonymous subclasses as null), and each value by its own runtime type.
     */
    public static String toJSONString(Map<String, Object> map) {
        return gson.toJson(map, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}

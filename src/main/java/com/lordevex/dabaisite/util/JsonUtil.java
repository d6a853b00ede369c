package com.lordevex.dabaisite.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers over Gson; field names map one-to-one onto the JSON keys.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Parses a JSON object into the class; null for blank or invalid input.
     */
    public static <T> T parseJsonObj(String json, Class<T> clazz) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            AppLog.e("parseJsonObj error:%s", e.getMessage());
            return null;
        }
    }

    /**
     * Parses a JSON array into a new mutable list; blank or invalid input gives an empty list.
     */
    public static <T> List<T> parseJson2List(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (StringUtils.isBlank(json)) {
            return list;
        }
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(GSON.fromJson(element, clazz));
            }
        } catch (Exception e) {
            AppLog.e("parseJson2List error:%s", e.getMessage());
            list.clear();
        }
        return list;
    }

    /**
     * Reads a top-level value of a JSON object as a string; defValue when the key is missing,
     * null or the input is not a JSON object.
     */
    public static String getString(String json, String key, String defValue) {
        if (StringUtils.isBlank(json)) {
            return defValue;
        }
        try {
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            JsonElement element = obj.get(key);
            if (element == null || element.isJsonNull()) {
                return defValue;
            }
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        } catch (Exception e) {
            AppLog.e("getString error:%s", e.getMessage());
            return defValue;
        }
    }
}

/*
 * Wraps fastjson. Every read starts with parse, which turns parse errors into null, so callers
 * test for null instead of catching. json2Obj maps either the whole object or one nested object
 * field, and json2ClassList maps an array field into a list.
 */
package com.tools.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.model.responseModel.MessageBean;

import java.util.List;

/**
 * JSON转换；文本无法解析时返回null
 */
public class JsonUtil {

    public static String obj2Json(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * 读取返回结果的code和msg
     */
    public static MessageBean getResult(String json) {
        // Maps the whole reply, so code and msg are read from the top level.
        return json2Obj(json, null, MessageBean.class);
    }

    public static <T> T json2Obj(String json, Class<T> cls) {
        return json2Obj(json, null, cls);
    }

    /**
     * key为null时读取整个文本，否则读取该字段
     */
    public static <T> T json2Obj(String json, String key, Class<T> cls) {
        JSONObject obj = parse(json);
        if (obj == null) {
            return null;
        }
        try {
            if (key == null) {
                return obj.toJavaObject(cls);
            }
            // A missing key gives null. Conversion errors are caught below and also give null.
            JSONObject member = obj.getJSONObject(key);
            return member == null ? null : member.toJavaObject(cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> json2ClassList(String json, String key, Class<T> cls) {
        JSONArray array = array(json, key);
        // Returns null when the text does not parse or the field cannot be read as an array.
        return array == null ? null : array.toJavaList(cls);
    }

    public static List<String> Json2ListStr(String json, String key) {
        return json2ClassList(json, key, String.class);
    }

    private static JSONArray array(String json, String key) {
        JSONObject obj = parse(json);
        try {
            return obj == null ? null : obj.getJSONArray(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JSONObject parse(String json) {
        try {
            // Any runtime error from the parser, such as malformed text, becomes null.
            return JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

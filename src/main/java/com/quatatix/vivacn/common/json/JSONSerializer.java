package com.quatatix.vivacn.common.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * Turns maps, collections, arrays and plain objects into JSON text. A plain object becomes an
 * object of its non-static, non-transient fields (its own and its superclasses'), fields that are
 * null left out.
 */
public class JSONSerializer {

    public static String Serialize(Object object) {
        Object json = toJson(object);
        // Returns null when the value is null or when serializing fails.
        return json == null ? null : json.toString();
    }

    public static Object toJson(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof JSONObject || value instanceof JSONArray || value instanceof String
                || value instanceof Number || value instanceof Boolean || value instanceof Character
                || value instanceof Enum) {
            // Characters and enums become strings; an enum gives its toString.
            return value instanceof Character || value instanceof Enum ? value.toString() : value;
        }
        try {
            if (value instanceof Map) {
                JSONObject object = new JSONObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Keys go through String.valueOf, so a null key becomes "null". Null values
                    // become JSONObject.NULL.
                    object.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
                }
                return object;
            }
            if (value instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object item : (Collection<?>) value) {
                    array.put(wrap(item));
                }
                return array;
            }
            if (value.getClass().isArray()) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < Array.getLength(value); i++) {
                    array.put(wrap(Array.get(value, i)));
                }
                return array;
            }
            JSONObject object = new JSONObject();
            // Walks from the class itself up to, but not including, Object, so subclass fields are
            // read first.
            for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || object.has(field.getName())) {
                        continue;
                    }
                    // Needed to read private fields.
                    field.setAccessible(true);
                    Object fieldValue = field.get(value);
                    if (fieldValue != null) {
                        object.put(field.getName(), wrap(fieldValue));
                    }
                }
            }
            return object;
        } catch (JSONException | IllegalAccessException e) {
            // Any failure turns the whole value into null; inside a container it then appears as
            // JSONObject.NULL.
            return null;
        }
    }

    private static Object wrap(Object value) {
        Object json = toJson(value);
        // Null nested values stay as JSON null, so array positions are kept.
        return json == null ? JSONObject.NULL : json;
    }
}

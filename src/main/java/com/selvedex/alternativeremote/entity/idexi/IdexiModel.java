/*
 * Base class that turns subclasses into JSON and back by reflection. toJson walks the public
 * fields through toJsonObject and toJsonValue, recursing into collections and nested objects, and
 * writes enums by name. fromJson reverses this through fromJsonObject and fromJsonValue, using
 * each field's declared and generic type to rebuild the value. The start and stop flags are
 * transient, so the recording state never reaches the JSON. shouldRecord turns true only after
 * onStart and then onStop.
 */
package com.selvedex.alternativeremote.entity.idexi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base of the iDEXi log entries. A log is recorded between onStart and onStop; it is worth saving
 * only once it has been both started and stopped.
 *
 * Entries are written as JSON from their public, non-static, non-transient fields: strings,
 * numbers, booleans, dates (ISO 8601, UTC), lists and nested objects of the same kind. Null
 * fields are left out.
 */
public class IdexiModel {
    /**
     * The literal Z is paired with a UTC zone in createDateFormat, so times are written as UTC;
     * the format has no milliseconds, so a round trip keeps only whole seconds.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Private and transient, so getFields and isSerialized both skip them.
     */
    private transient boolean mStarted;
    private transient boolean mStopped;

    public void onStart() {
        mStarted = true;
        // Clearing mStopped reopens the log: canSetAudioInfo is true again and shouldRecord is
        // false until the next onStop.
        mStopped = false;
    }

    public void onStop() {
        // Without an earlier onStart only mStopped is set, so shouldRecord stays false.
        mStopped = true;
    }

    /**
     * Audio information belongs to the log only while it is running.
     */
    public boolean canSetAudioInfo() {
        return mStarted && !mStopped;
    }

    public boolean shouldRecord() {
        return mStarted && mStopped;
    }

    public String toJson() {
        try {
            // On Android, JSONObject rejects a NaN or infinite number with JSONException, which
            // surfaces here as an unchecked IllegalStateException.
            return toJsonObject(this).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The size of the JSON text in UTF-8 bytes.
     */
    public int size() {
        // The whole JSON text is built again on every call.
        return toJson().getBytes(StandardCharsets.UTF_8).length;
    }

    /**
     * Reads a JSON text written by {@link #toJson()} back into a new instance of the given class,
     * which needs a no-argument constructor.
     */
    public <T> T fromJson(String json, Class<T> cls) {
        try {
            // Malformed text or a bad date surfaces as IllegalArgumentException.
            return fromJsonObject(new JSONObject(json), cls);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static boolean isSerialized(Field field) {
        int modifiers = field.getModifiers();
        // Writing and reading use the same filter, so a field is read back only if it could have
        // been written.
        return Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers)
                && !Modifier.isTransient(modifiers);
    }

    private static SimpleDateFormat createDateFormat() {
        // A new format for each call means no SimpleDateFormat, which is not thread-safe, is
        // shared.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static JSONObject toJsonObject(Object object) throws JSONException {
        JSONObject json = new JSONObject();
        // getFields returns public fields, inherited ones included, so public fields of
        // superclasses are written as well.
        for (Field field : object.getClass().getFields()) {
            if (!isSerialized(field)) {
                continue;
            }
            Object value;
            try {
                value = field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value != null) {
                json.put(field.getName(), toJsonValue(value));
            }
        }
        return json;
    }

    private static Object toJsonValue(Object value) throws JSONException {
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        } else if (value instanceof Date) {
            return createDateFormat().format((Date) value);
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object element : (Collection<?>) value) {
                // Null elements become JSONObject.NULL, so list length and positions are kept.
                array.put(element != null ? toJsonValue(element) : JSONObject.NULL);
            }
            return array;
        } else {
            // Any other type is written as a nested object of its own public fields.
            return toJsonObject(value);
        }
    }

    private static <T> T fromJsonObject(JSONObject json, Class<T> cls) throws JSONException {
        T object;
        try {
            // The no-argument constructor must be accessible, since no setAccessible call is made.
            object = cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Field field;
            try {
                // getField finds only public fields, inherited ones included.
                field = cls.getField(key);
            } catch (NoSuchFieldException e) {
                // Unknown names are skipped.
                continue;
            }
            // A JSON null leaves the field at the value the constructor gave it.
            if (!isSerialized(field) || json.isNull(key)) {
                continue;
            }
            try {
                field.set(object, fromJsonValue(json.get(key), field.getType(), field.getGenericType()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return object;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromJsonValue(Object value, Class<?> type, Type genericType) throws JSONException {
        if (type == String.class) {
            // Any JSON value is accepted as text; the number 5 becomes "5".
            return value.toString();
        } else if (type == int.class || type == Integer.class) {
            // A JSON string here fails with ClassCastException, not JSONException.
            return ((Number) value).intValue();
        } else if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        } else if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        } else if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        } else if (type == boolean.class || type == Boolean.class) {
            // Returned as is; a value that is not a Boolean fails at field.set with
            // IllegalArgumentException.
            return value;
        } else if (type == Date.class) {
            try {
                return createDateFormat().parse(value.toString());
            } catch (ParseException e) {
                throw new JSONException("bad date: " + value);
            }
        } else if (type.isEnum()) {
            // An unknown name makes valueOf throw IllegalArgumentException.
            return Enum.valueOf((Class<Enum>) type, value.toString());
        } else if (List.class.isAssignableFrom(type)) {
            // A List<String> field gives String; a raw List or a wildcard argument keeps Object.
            Class<?> elementType = Object.class;
            if (genericType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    elementType = (Class<?>) argument;
                }
            }
            JSONArray array = (JSONArray) value;
            // The result is an ArrayList whatever List type the field declares.
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.isNull(i) ? null : fromJsonValue(array.get(i), elementType, elementType));
            }
            return list;
        } else {
            // Nested objects are rebuilt as the field's declared class.
            return fromJsonObject((JSONObject) value, type);
        }
    }
}

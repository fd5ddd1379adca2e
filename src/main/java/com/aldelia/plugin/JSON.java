/*
 * Wraps whatever org.json's tokenizer returns (object, array, string, number or null) and never
 * throws after parsing. get on a non-object or a missing key wraps null, so lookups can chain, as
 * in get("a").get("b").
 */
package com.aldelia.plugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Read-only view of parsed JSON. A missing key gives an empty JSON rather than null.
 */
public class JSON {

    private final Object mValue;

    private JSON(Object value) {
        mValue = value;
    }

    public static JSON parse(String text) throws JSONException {
        // nextValue reads a single value. Malformed input throws JSONException out of parse.
        return new JSON(new JSONTokener(text).nextValue());
    }

    public JSON get(String key) {
        if (mValue instanceof JSONObject) {
            return new JSON(((JSONObject) mValue).opt(key));
        }
        return new JSON(null);
    }

    /**
     * Null when the value is no array.
     */
    public JSON[] getArrayElements() {
        if (!(mValue instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) mValue;
        JSON[] elements = new JSON[array.length()];
        for (int i = 0; i < elements.length; ++i) {
            elements[i] = new JSON(array.opt(i));
        }
        return elements;
    }

    /**
     * "" when the value is no string.
     */
    public String getStringValue() {
        // Other kinds are not converted: the number 5 gives "".
        return mValue instanceof String ? (String) mValue : "";
    }
}

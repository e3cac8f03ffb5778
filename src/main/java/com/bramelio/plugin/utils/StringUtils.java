/*
 * String helpers for blank checks and for building the form bodies that requests send.
 */
package com.bramelio.plugin.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public final class StringUtils {

    public static boolean isBlank(String text) {
        // True for null, empty or whitespace-only text.
        return text == null || text.trim().isEmpty();
    }

    /**
     * Joins the map as key1=value1&key2=value2, leaving out null values. sort puts the keys in
     * order, as a signature needs; encode URL-encodes the values.
     */
    public static String createFormString(Map params, boolean sort, boolean encode) {
        // Sorting copies the map into a TreeMap in natural key order, which needs comparable,
        // non-null keys. For {b=2, a=1, c=null} with sort, the result is a=1&b=2.
        Map<?, ?> fields = sort ? new TreeMap(params) : params;
        StringBuilder form = new StringBuilder();
        for (Map.Entry<?, ?> field : fields.entrySet()) {
            if (field.getValue() == null) {
                continue;
            }
            String value = field.getValue().toString();
            if (encode) {
                try {
                    // URLEncoder turns a space into '+'; keys are left untouched because only
                    // values are encoded.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            form.append(form.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(value);
        }
        return form.toString();
    }
}

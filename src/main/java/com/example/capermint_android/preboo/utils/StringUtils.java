/*
 * Null-tolerant string checks: blank and value tests, boolean parsing, and equality or containment
 * comparisons that accept null inputs without throwing.
 */
package com.example.capermint_android.preboo.utils;

import android.text.TextUtils;

import java.util.Locale;

public class StringUtils {

    public static boolean isBlank(String str) {
        try {
            // Trimming null throws, and the catch lets the null check below decide the result, so
            // whitespace-only input also counts as blank.
            str = str.trim();
        } catch (Exception e) {
            // Ignore
        }
        return str == null || str.length() == 0;
    }

    public static boolean equalsNullSafe(String one, String two) {
        if (one == null && two == null) {
            return true;
        } else if (one == null || two == null) {
            return false;
        }
        return one.equals(two);
    }

    /**
     * Checks for if String is true or false
     */
    public static boolean isTrue(String string) {
        // Only "true" or "1", in any case, give true; null, empty, "null" and any other text give
        // false.
        return !TextUtils.isEmpty(string) && !string.equalsIgnoreCase("null") &&
                (string.equalsIgnoreCase("true") || string.equalsIgnoreCase("1"));
    }

    public static boolean equalsIgnoreCaseNullSafe(String one, String two) {
        if (one == null && two == null) {
            return true;
        } else if (one == null || two == null) {
            return false;
        }
        return one.equalsIgnoreCase(two);
    }

    /**
     * Checks for if string has value
     */
    public static boolean hasValue(String string) {
        // The literal text "null" in any case also counts as having no value, so hasValue("NULL")
        // is false.
        return !isBlank(string) && !string.equalsIgnoreCase("")
                && !string.equalsIgnoreCase("null");
    }

    public static boolean containsIgnoreCase(String one, String two) {
        // Both arguments must pass hasValue, so a blank or "null" search text gives false;
        // US-locale lowercasing keeps the result the same whatever the device language.
        return hasValue(one)
                && hasValue(two)
                && one.toLowerCase(Locale.US).contains(two.toLowerCase(Locale.US));
    }

}

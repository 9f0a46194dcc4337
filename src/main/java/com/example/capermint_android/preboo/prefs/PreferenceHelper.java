/*
 * Reads and writes the signed-in user's values as strings and booleans in one SharedPreferences
 * file. saveUserData copies fields from a login response into fixed keys, which other classes read
 * back through getString and getBoolean. A missing string comes back as null and a missing boolean
 * as false. Writes use apply, so a value is readable from memory at once while the disk write
 * happens in the background. clear wipes the whole file, gcm_token included, so the app's next
 * start with an empty token starts registration again.
 */
package com.example.capermint_android.preboo.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.capermint_android.preboo.network.response_models.Data;
import com.example.capermint_android.preboo.utils.StringUtils;

/**
 * Every read and write uses the one private "UserData" preferences file, so clear removes every
 * key stored here.
 */
public class PreferenceHelper {

    /**
     * Both roles store their display name under teacher_name: the teacher name when isTeacher is
     * true, otherwise the student name.
     */
    public static void saveUserData(Context context, Data data, boolean isTeacher) {
        // open and write
        putString(context, data.getUnique_id(), "unique_id");
        putString(context, isTeacher ? data.getTeacher_name() : data.getStudent_name(), "teacher_name");
        putString(context, data.getProfile_image(), "profile_image");
        putString(context, data.getAuth_key(), "auth_key");
        // class_name is written only when both parts have a value, for example "A" and "1" give "A
        // 1"; otherwise any earlier class_name stays as it was.
        if (StringUtils.hasValue(data.getRoom_name()) && StringUtils.hasValue(data.getDivision()))
           putString(context,data.getRoom_name()+" "+data.getDivision(),"class_name");
        putBoolean(context,isTeacher,"is_teacher");
    }

    public static String getString(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    /**
     * Takes the value before the key, the reverse of the SharedPreferences order, so callers must
     * pass the key last.
     */
    public static void putString(Context context, String value, String key) {
        SharedPreferences.Editor preferencesEditor = context.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        preferencesEditor.putString(key, value);
        preferencesEditor.apply();
    }
    public static void putBoolean(Context context, boolean value, String key) {
        SharedPreferences.Editor preferencesEditor = context.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        preferencesEditor.putBoolean(key, value);
        preferencesEditor.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    /**
     * clear and apply remove every key at once, including auth_key, unique_id and gcm_token.
     */
    public static void clear(Context context) {
        SharedPreferences settings = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        settings.edit().clear().apply();
    }

}

/*
 * Small shared statics: a short toast helper and the list of dialling codes.
 */
package com.example.capermint_android.preboo.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Dialling codes offered by the sign-up contact spinners; index 0 is the default.
     */
    public static String[] phoneCodes = {"+1", "+44", "+61", "+91", "+971"};

    /**
     * Always uses the short duration, and the context must be able to show a Toast.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

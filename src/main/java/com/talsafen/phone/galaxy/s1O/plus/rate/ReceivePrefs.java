/*
 * Reads and writes boolean flags in the private "receive_pref" preferences file, separate from
 * CommonUtils' "Pref" file; RateDialog keeps its already-rated flag here. saveBoolean uses commit,
 * so it blocks until the value is written.
 */
package com.talsafen.phone.galaxy.s1O.plus.rate;

import android.content.Context;
import android.content.SharedPreferences;

public class ReceivePrefs {
    public ReceivePrefs() {
    }

    public static void saveBoolean(Context context, String tag, boolean value) {
        SharedPreferences pre = context.getSharedPreferences("receive_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean(tag, value);
        editor.commit();
    }

    public static boolean loadBoolean(Context context, String tag, boolean defaultValue) {
        SharedPreferences pre = context.getSharedPreferences("receive_pref", Context.MODE_PRIVATE);
        // Returns defaultValue when the tag was never saved.
        return pre.getBoolean(tag, defaultValue);
    }


}

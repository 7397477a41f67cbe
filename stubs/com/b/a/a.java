// Analytics service stand-in: keeps a local session and event log; nothing is sent.
package com.b.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class a {
    private static String c;
    private static boolean d;
    public static final List<String> e = new ArrayList<>();

    public static boolean b() {
        return c != null;
    }

    public static void a(String event) {
        e.add(event);
        if (d) {
            Log.i("Analytics", "event " + event);
        }
    }

    public static class a_2 {
        private boolean a;

        public a_2 a(boolean logEnabled) {
            this.a = logEnabled;
            return this;
        }

        public void a(Context context, String apiKey) {
            d = a;
            c = apiKey;
        }
    }
}

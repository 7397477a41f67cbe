// Stand-in for a renamed image loading library (com.a.a): starts an image request for a view's context.
package com.a.a;

import android.view.View;

public class c {

    public static c_2 a(View view) {
        return new c_2(view.getContext());
    }
}

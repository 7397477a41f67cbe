// Ad SDK internals stand-in (AppLovin): setting keys.
package com.applovin.a.d.c;

public class b {
    public static final String fp = "consent_dialog_state";
}

// Ad SDK internals stand-in (AppLovin): setting keys.
package com.applovin.a.d.c;

public class SettingKeys {
    public static final String CONSENT_DIALOG_STATE = "consent_dialog_state";
}

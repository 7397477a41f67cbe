/*
 * Exposes the SDK configuration by reading the consent dialog state setting from the core on every
 * call and mapping its text to a ConsentDialogState; nothing is cached, so toString and later
 * calls see the current setting.
 */
package com.applovin.a.d;

import com.applovin.a.d.c.SettingKeys;

public class SdkConfigurationImpl implements com.applovin.sdk.AppLovinSdkConfiguration
{
    private final SdkCore core;

    public SdkConfigurationImpl(SdkCore core)
    {
        this.core = core;
    }

    public ConsentDialogState getConsentDialogState()
    {
        final String rawState = core.getSetting( SettingKeys.CONSENT_DIALOG_STATE );
        // Matching ignores case, so "APPLIES" gives APPLIES; a null setting fails both checks and
        // ends in UNKNOWN.
        if ( "applies".equalsIgnoreCase( rawState ) )
        {
            return ConsentDialogState.APPLIES;
        }
        else if ( "does_not_apply".equalsIgnoreCase( rawState ) )
        {
            return ConsentDialogState.DOES_NOT_APPLY;
        }
        else
        {
            // either value is missing or invalid
            return ConsentDialogState.UNKNOWN;
        }
    }

    @Override
    public String toString()
    {
        return "AppLovinSdkConfiguration{" +
                "consentDialogState=" + getConsentDialogState() +
                "}";
    }
}

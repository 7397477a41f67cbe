package com.applovin.a.d;

import com.applovin.a.d.c.b;

public class e_2 implements com.applovin.sdk.n
{
    private final SdkCore core;

    public e_2(SdkCore core)
    {
        this.core = core;
    }

    public a a()
    {
        final String rawState = core.getSetting( b.fp );
        // Matching ignores case, so "APPLIES" also counts. A null or unrecognized value falls
        // through to UNKNOWN without throwing.
        if ( "applies".equalsIgnoreCase( rawState ) )
        {
            return a.APPLIES;
        }
        else if ( "does_not_apply".equalsIgnoreCase( rawState ) )
        {
            return a.DOES_NOT_APPLY;
        }
        else
        {
            // either value is missing or invalid
            return a.UNKNOWN;
        }
    }

    @Override
    public String toString()
    {
        return "AppLovinSdkConfiguration{" +
                "consentDialogState=" + a() +
                "}";
    }
}

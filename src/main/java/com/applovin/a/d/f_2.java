package com.applovin.a.d;

public class f_2 implements com.applovin.sdk.q
{
    private final SdkCore core;

    /**
     * Package-private, so only this package can create it. It keeps the core but exposes nothing
     * beyond toString.
     */
    f_2(SdkCore core) {
        this.core = core;
    }

    @Override
    public String toString()
    {
        return "UserService{}";
    }
}

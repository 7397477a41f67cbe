/*
 * Implements the user service around the core; its only behavior here is a fixed toString.
 */
package com.applovin.a.d;

public class UserServiceImpl implements com.applovin.sdk.AppLovinUserService
{
    private final SdkCore core;

    UserServiceImpl(SdkCore core) {
        this.core = core;
    }

    @Override
    public String toString()
    {
        return "UserService{}";
    }
}

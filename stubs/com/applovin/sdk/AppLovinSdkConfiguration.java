// Ad SDK internals stand-in (AppLovin): SDK configuration and its consent dialog states.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
    enum ConsentDialogState { UNKNOWN, APPLIES, DOES_NOT_APPLY }
}

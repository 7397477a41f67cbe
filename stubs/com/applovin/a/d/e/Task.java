// Ad SDK internals stand-in (AppLovin): a task the SDK runs.
package com.applovin.a.d.e;

public abstract class Task implements Runnable {
}

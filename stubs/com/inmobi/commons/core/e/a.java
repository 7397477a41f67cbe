// Ad SDK internals stand-in (InMobi): error event wrapping an exception.
package com.inmobi.commons.core.e;

public class a {
    public final Exception a;

    public a(Exception ex) {
        this.a = ex;
    }
}

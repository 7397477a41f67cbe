// Ad SDK internals stand-in (InMobi): error event wrapping an exception.
package com.inmobi.commons.core.e;

public class ErrorEvent {
    public final Exception exception;

    public ErrorEvent(Exception ex) {
        this.exception = ex;
    }
}

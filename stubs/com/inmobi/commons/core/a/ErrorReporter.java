// Ad SDK internals stand-in (InMobi): error reporter; nothing is sent, errors are logged.
package com.inmobi.commons.core.a;

import android.util.Log;

import com.inmobi.commons.core.e.ErrorEvent;

public final class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(ErrorEvent event) {
        Log.w("ErrorReporter", "error", event.exception);
    }
}

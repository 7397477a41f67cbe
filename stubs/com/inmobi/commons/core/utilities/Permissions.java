// Ad SDK internals stand-in (InMobi): permission check.
package com.inmobi.commons.core.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Permissions {
    public static boolean isGranted(Context context, String tag, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}

package com.applovin.a.d;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.b;
import com.applovin.sdk.c;

import java.lang.ref.WeakReference;

public class i
{
    private static final Handler a = new Handler( Looper.getMainLooper() );

    /**
     * Listeners are held weakly, so callers must keep their own strong reference or the listener
     * may vanish.
     */
    private WeakReference<c> b = new WeakReference<>( null );
    private WeakReference<b> c = new WeakReference<>( null );
    private WeakReference<Object> d = new WeakReference<>( null );

    /**
     * Replaces any earlier listener; only one of each type is kept.
     */
    public void a(b listener)
    {
        c = new WeakReference<>( listener );
    }

    public void a(c listener)
    {
        b = new WeakReference<>( listener );
    }
}

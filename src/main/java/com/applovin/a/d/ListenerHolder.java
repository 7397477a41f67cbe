/*
 * Holds listeners through weak references, so being held here never keeps them from garbage
 * collection; each setListener overload replaces the earlier reference of its type, and getters
 * may then return null.
 */
package com.applovin.a.d;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.b;
import com.applovin.sdk.c;

import java.lang.ref.WeakReference;

public class ListenerHolder
{
    /**
     * Shared by all instances and bound to the main thread's looper.
     */
    private static final Handler mainHandler = new Handler( Looper.getMainLooper() );

    private WeakReference<c> b = new WeakReference<>( null );
    private WeakReference<b> c = new WeakReference<>( null );
    private WeakReference<Object> d = new WeakReference<>( null );

    public void setListener(b listener)
    {
        c = new WeakReference<>( listener );
    }

    public void setListener(c listener)
    {
        b = new WeakReference<>( listener );
    }
}

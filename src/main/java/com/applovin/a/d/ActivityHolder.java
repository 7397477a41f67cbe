package com.applovin.a.d;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.applovin.a.d.f.ActivityLifecycleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity holder that tracks the most recently resumed activity and forwards lifecycle callbacks to listeners.
 */
public class ActivityHolder implements Application.ActivityLifecycleCallbacks
{
    /**
     * Synchronized because listeners may be added or removed while callbacks iterate.
     */
    private final List<ActivityLifecycleListener> listeners = Collections.synchronizedList( new ArrayList<>() );
    private final SdkCore core;
    /**
     * Held weakly so a finished activity can be garbage collected. It starts empty, so
     * getCurrentActivity() is null until one is set.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>( null );

    /**
     * Creates the holder and registers it for lifecycle callbacks on the application context.
     */
    public ActivityHolder(final SdkCore core, final Context context)
    {
        // Precondition: the context's application context must be an Application, or the
        // registration cast below throws ClassCastException.
        this.core = core;

        // Init Activity and register listener
        if ( context instanceof Activity )
        {
            // Seeds the current activity before any resume callback arrives.
            currentActivity = new WeakReference<>( ( Activity ) context );
        }
        ( (Application) context.getApplicationContext() ).registerActivityLifecycleCallbacks( this );
    }

    /**
     * Gets the current activity.
     *
     * @return Activity most recently resumed or null
     */
    public Activity getCurrentActivity()
    {
        // Null before any resume, or once the activity has been collected.
        return currentActivity.get();
    }

    public void addListener(final ActivityLifecycleListener listener )
    {
        listeners.add( listener );
    }

    public void removeListener(final ActivityLifecycleListener listener )
    {
        listeners.remove( listener );
    }

    @Override
    public void onActivityCreated(final Activity activity, final Bundle savedInstanceState )
    {

        // Dispatch walks a copy, so a listener can add or remove listeners during a callback
        // without a ConcurrentModificationException.
        for ( ActivityLifecycleListener listener : new ArrayList<>( listeners ) )
        {
            listener.onActivityCreated( activity, savedInstanceState );
        }
    }

    @Override
    public void onActivityDestroyed(final Activity activity )
    {

        for ( ActivityLifecycleListener listener : new ArrayList<>( listeners ) )
        {
            listener.onActivityDestroyed( activity );
        }
    }

    @Override
    public void onActivityPaused(final Activity activity )
    {

        for ( ActivityLifecycleListener listener : new ArrayList<>( listeners ) )
        {
            listener.onActivityPaused( activity );
        }
    }

    @Override
    public void onActivityResumed(final Activity activity )
    {
        // Only resume updates the current activity. Pause, stop and destroy never clear it, so
        // getCurrentActivity() may still return a paused or stopped activity.
        currentActivity = new WeakReference<>( activity );

        for ( ActivityLifecycleListener listener : new ArrayList<>( listeners ) )
        {
            listener.onActivityResumed( activity );
        }
    }

    @Override
    public void onActivitySaveInstanceState(final Activity activity, final Bundle outState )
    {

        for ( ActivityLifecycleListener listener : new ArrayList<>( listeners ) )
        {
            listener.onActivitySaveInstanceState( activity, outState );
        }
    }

    @Override
    public void onActivityStarted(final Activity activity )
    {

        for ( ActivityLifecycleListener listener : new ArrayList<>( listeners ) )
        {
            listener.onActivityStarted( activity );
        }
    }

    @Override
    public void onActivityStopped(final Activity activity )
    {

        for ( ActivityLifecycleListener listener : new ArrayList<>( listeners ) )
        {
            listener.onActivityStopped( activity );
        }
    }
}

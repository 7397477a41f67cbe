package com.applovin.a.d;

import com.applovin.a.d.b.d;
import com.applovin.a.d.e.a;
import com.applovin.a.d.e.m;

import java.util.List;

public class j extends w
{
    j(final SdkCore core)
    {
        super( core );
    }

    @Override
    d a(final com.applovin.a.d.b.i ad)
    {
        // Precondition: ad must be an a_2, or the cast throws.
        return ((a_2) ad).t();
    }

    @Override
    a a(final d ad)
    {
        m task = new m( ad, this, core );
        task.a( true );
        return task;
    }

    public void a()
    {
        List<d> storedAds = d.a( core );
        for ( d storedAd : storedAds )
        {
            // Stored ads whose d() is true are skipped; every other one goes to g.
            if ( storedAd.d() ) continue;

            g( storedAd );
        }
    }

    @Override
    public void a(final int errorCode)
    {

    }

    @Override
    public void a(final d ad, final int errorCode)
    {
        c( ad, errorCode );
    }

    @Override
    void a(final Object listener, final d ad, final int errorCode)
    {
        // The checks are independent: a listener implementing both types receives both callbacks.
        if ( listener instanceof r )
        {
            ((r) listener).a( ad, errorCode );
        }

        if ( listener instanceof com.applovin.sdk.d )
        {
            ((com.applovin.sdk.d) listener).failedToReceiveAd( errorCode );
        }
    }

    /**
     * Assumes the listener is com.applovin.sdk.d; any other type throws ClassCastException.
     */
    @Override
    void a(final Object listener, final com.applovin.a.d.b.i ad)
    {
        ((com.applovin.sdk.d) listener).adReceived( (com.applovin.sdk.a) ad );
    }

    @Override
    public void a(final List<com.applovin.c.a> loadedAds)
    {

    }

    @Override
    public void adReceived(final com.applovin.sdk.a ad)
    {
        // The ad must also be a com.applovin.a.d.b.i for this cast.
        b( (com.applovin.a.d.b.i) ad );
    }

    @Override
    public void failedToReceiveAd(final int errorCode)
    {

    }
}

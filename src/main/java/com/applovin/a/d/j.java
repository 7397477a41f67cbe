package com.applovin.a.d;

import com.applovin.a.d.b.ReceivedAd;
import com.applovin.a.d.b.StoredAd;
import com.applovin.a.d.e.a;
import com.applovin.a.d.e.m;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.List;

public class j extends w
{
    j(final SdkCore core)
    {
        super( core );
    }

    @Override
    StoredAd a(final ReceivedAd ad)
    {
        // Precondition: ad must be a ReceivedAdImpl, or the cast throws.
        return ((ReceivedAdImpl) ad).getStoredAd();
    }

    @Override
    a a(final StoredAd ad)
    {
        m task = new m( ad, this, core );
        task.a( true );
        return task;
    }

    public void a()
    {
        List<StoredAd> storedAds = StoredAd.all( core );
        for ( StoredAd storedAd : storedAds )
        {
            // Stored ads whose isMarked() is true are skipped; every other one goes to g.
            if ( storedAd.isMarked() ) continue;

            g( storedAd );
        }
    }

    @Override
    public void a(final int errorCode)
    {

    }

    @Override
    public void a(final StoredAd ad, final int errorCode)
    {
        c( ad, errorCode );
    }

    @Override
    void a(final Object listener, final StoredAd ad, final int errorCode)
    {
        // The checks are independent: a listener implementing both types receives both callbacks.
        if ( listener instanceof r )
        {
            ((r) listener).a( ad, errorCode );
        }

        if ( listener instanceof AppLovinAdLoadListener )
        {
            ((AppLovinAdLoadListener) listener).failedToReceiveAd( errorCode );
        }
    }

    /**
     * Assumes the listener is AppLovinAdLoadListener; any other type throws ClassCastException.
     */
    @Override
    void a(final Object listener, final ReceivedAd ad)
    {
        ((AppLovinAdLoadListener) listener).adReceived( ad );
    }

    @Override
    public void a(final List<com.applovin.c.a> loadedAds)
    {

    }

    @Override
    public void adReceived(final AppLovinAd ad)
    {
        // The ad must also be a ReceivedAd for this cast.
        b( (ReceivedAd) ad );
    }

    @Override
    public void failedToReceiveAd(final int errorCode)
    {

    }
}

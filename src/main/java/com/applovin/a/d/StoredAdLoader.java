package com.applovin.a.d;

import com.applovin.a.d.b.ReceivedAd;
import com.applovin.a.d.b.StoredAd;
import com.applovin.a.d.e.LoadStoredAdTask;
import com.applovin.a.d.e.Task;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.List;

public class StoredAdLoader extends BaseAdLoader
{
    StoredAdLoader(final SdkCore core)
    {
        super( core );
    }

    @Override
    StoredAd storedAdOf(final ReceivedAd ad)
    {
        // Precondition: ad must be a ReceivedAdImpl, or the cast throws.
        return ((ReceivedAdImpl) ad).getStoredAd();
    }

    @Override
    Task createLoadTask(final StoredAd ad)
    {
        LoadStoredAdTask task = new LoadStoredAdTask( ad, this, core );
        task.setPreload( true );
        return task;
    }

    public void loadStoredAds()
    {
        for ( StoredAd storedAd : StoredAd.all( core ) )
        {
            // Stored ads whose isMarked() is true are skipped; every other one goes to load().
            if ( storedAd.isMarked() ) continue;

            load( storedAd );
        }
    }

    @Override
    public void a(final int errorCode)
    {

    }

    @Override
    public void failedToReceiveAd(final StoredAd ad, final int errorCode)
    {
        notifyFailure( ad, errorCode );
    }

    @Override
    void notifyFailure(final Object listener, final StoredAd ad, final int errorCode)
    {
        // The checks are independent: a listener implementing both types receives both callbacks.
        if ( listener instanceof StoredAdLoadListener )
        {
            ((StoredAdLoadListener) listener).failedToReceiveAd( ad, errorCode );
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
    void notifyAdReceived(final Object listener, final ReceivedAd ad)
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
        notifyAdReceived( (ReceivedAd) ad );
    }

    @Override
    public void failedToReceiveAd(final int errorCode)
    {

    }
}

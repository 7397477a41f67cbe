/*
 * Robolectric tests for small ad-SDK pieces that share one SdkCore. They cover consent-state
 * parsing, the holder that tracks the current activity and relays lifecycle callbacks, the
 * listener holder's per-type slots and the stored-ad loader. Each test drives a piece through the
 * core's settings or stored-ad list and checks what the piece then reports.
 */
package com.applovin.a.d;

import android.app.Activity;

import com.applovin.a.d.b.StoredAd;
import com.applovin.a.d.c.SettingKeys;
import com.applovin.a.d.e.LoadStoredAdTask;
import com.applovin.a.d.f.ActivityLifecycleListener;
import com.applovin.sdk.AppLovinSdkConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SdkPiecesTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh core and no
     * settings or stored ads carry over between tests.
     */
    private final SdkCore core = new SdkCore();

    @Test
    public void consentStateIgnoresCaseAndFallsBackToUnknown() {
        SdkConfigurationImpl config = new SdkConfigurationImpl(core);
        // The same config object is queried after every change, showing that it reads the setting
        // again on each call rather than caching it.
        core.setSetting(SettingKeys.CONSENT_DIALOG_STATE, "Applies");
        assertEquals("AppLovinSdkConfiguration{consentDialogState=APPLIES}", config.toString());
        core.setSetting(SettingKeys.CONSENT_DIALOG_STATE, "DOES_NOT_APPLY");
        assertEquals(AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY, config.getConsentDialogState());
        core.setSetting(SettingKeys.CONSENT_DIALOG_STATE, "maybe");
        assertEquals(AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN, config.getConsentDialogState());
        core.setSetting(SettingKeys.CONSENT_DIALOG_STATE, null);
        assertEquals(AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN, config.getConsentDialogState());
        assertEquals("UserService{}", new UserServiceImpl(core).toString());
    }

    @Test
    public void activityHolderTracksResumedActivityAndForwardsToAddedListeners() {
        List<String> kept = new ArrayList<>(), removed = new ArrayList<>();
        ActivityHolder holder = new ActivityHolder(core, RuntimeEnvironment.getApplication());
        assertNull(holder.getCurrentActivity());
        holder.addListener(recorder(kept));
        ActivityLifecycleListener gone = recorder(removed);
        holder.addListener(gone);
        // setup() drives create, start and resume, so both listeners see three callbacks before
        // the second is removed; only the first listener then sees the pause.
        ActivityController<Activity> shown = Robolectric.buildActivity(Activity.class).setup();
        holder.removeListener(gone);
        shown.pause();
        // Pausing does not clear the current activity: the paused one is still returned.
        assertSame(shown.get(), holder.getCurrentActivity());
        assertEquals(Arrays.asList("onActivityCreated", "onActivityStarted", "onActivityResumed", "onActivityPaused"), kept);
        assertEquals(kept.subList(0, 3), removed);
        Activity other = Robolectric.buildActivity(Activity.class).get();
        // An activity given as the holder's context counts as current at once, before any
        // lifecycle callback.
        assertSame(other, new ActivityHolder(core, other).getCurrentActivity());
    }

    @Test
    public void listenerHolderKeepsTheLatestOfEachType() throws Exception {
        ListenerHolder holder = new ListenerHolder();
        com.applovin.sdk.b latest = new com.applovin.sdk.b() {};
        com.applovin.sdk.c other = new com.applovin.sdk.c() {};
        // Two listeners of the same type are set, and only the later one must stay. A listener of
        // the other type keeps its own slot.
        holder.setListener(new com.applovin.sdk.b() {});
        holder.setListener(other);
        holder.setListener(latest);
        // The slots hold weak references, read here by field name through reflection.
        assertSame(latest, held(holder, "c"));
        assertSame(other, held(holder, "b"));
    }

    @Test
    public void loaderLoadsUnmarkedStoredAdsAndForwardsToEitherKind() {
        // The ad built with true is expected to be skipped when loading, and only this one, built
        // with false, to be loaded.
        StoredAd open = new StoredAd(false);
        core.storedAds.add(new StoredAd(true));
        core.storedAds.add(open);
        StoredAdLoader loader = new StoredAdLoader(core);
        List<Object> got = new ArrayList<>();
        loader.addListener(new com.applovin.sdk.AppLovinAdLoadListener() {
            public void adReceived(com.applovin.sdk.AppLovinAd ad) { got.add(ad); }
            public void failedToReceiveAd(int errorCode) { got.add(errorCode); }
        });
        ReceivedAdImpl received = new ReceivedAdImpl(open);
        // A received ad is passed straight on to the listener that is already registered.
        loader.adReceived(received);
        // This listener is added only after the earlier adReceived call, so it gets nothing from
        // it.
        loader.addListener((StoredAdLoadListener) (ad, errorCode) -> got.add(ad));
        loader.loadStoredAds();
        // The expected order shows that loadStoredAds reports NO_FILL to the plain load listener
        // and hands the unmarked ad to the stored-ad listener, after the earlier received ad.
        assertEquals(Arrays.asList(received, LoadStoredAdTask.NO_FILL, open), got);
    }

    private static ActivityLifecycleListener recorder(List<String> calls) {
        // A dynamic proxy records every callback's name without implementing each interface method
        // by hand.
        return (ActivityLifecycleListener) Proxy.newProxyInstance(ActivityHolder.class.getClassLoader(),
                new Class<?>[]{ActivityLifecycleListener.class}, (self, method, args) -> {
                    // equals is answered by identity and not recorded, so removeListener can find
                    // this proxy without adding a stray entry to the list.
                    if (method.getName().equals("equals")) return self == args[0];
                    calls.add(method.getName());
                    return null;
                });
    }

    private static Object held(ListenerHolder holder, String field) throws Exception {
        Field f = ListenerHolder.class.getDeclaredField(field);
        f.setAccessible(true);
        return ((WeakReference<?>) f.get(holder)).get();
    }
}

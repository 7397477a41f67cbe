/*
 * Drives the app the way a launch does, without asserting anything. It seeds the media provider,
 * grants storage access and runs the launcher until it starts its next screen. It then builds that
 * screen from the very intent that was started and walks its laid-out view tree, printing one line
 * per visible non-empty TextView in tree order.
 */
package com.talsafen.phone.galaxy.s1O.plus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsafen.phone.galaxy.s1O.plus.activity.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.media.MediaLibraryProvider;

/**
 * Not a test: `mvn -q test -Dtest=ShowScreen` starts the launcher SplashActivity under Robolectric
 * with the media-library stand-in holding three songs, follows it to the main screen and prints what
 * that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {

    @Test
    public void show() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider keeps its songs in static state, so they are cleared first to drop rows
        // left by earlier tests in the same run.
        MediaLibraryProvider.clear();
        MediaLibraryProvider.add(1, "Morning Light.mp3", "Ana Sol", "First Rays", 10, 100, "/sdcard/Music/Morning Light.mp3", 215000, 1700000000, 2019);
        MediaLibraryProvider.add(2, "City Rain.mp3", "The Lanterns", "Night Streets", 20, 200, "/sdcard/Music/City Rain.mp3", 184000, 1700000100, 2021);
        MediaLibraryProvider.add(3, "Blue River.mp3", "Ana Sol", "First Rays", 10, 100, "/sdcard/Music/Blue River.mp3", 241000, 1700000200, 2019);
        // Registering under the authority "media" makes content queries for that authority reach
        // these rows.
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five seconds of looper time lets the launcher's delayed hand-off to the next screen run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent main = shadowOf(splash).getNextStartedActivity();
        // The next screen's class is taken from the started intent's component, so the script
        // follows whichever screen the launcher picks.
        Activity activity = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
        // The library loads on a worker thread and reports back to the main looper.
        ((Thread) ReflectionHelpers.getField(activity, "loadThread")).join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 1920 pass gives every view a size, so getGlobalVisibleRect below can
        // tell shown views from views with no area.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        print(root);
        System.out.println("=== end ===");
    }

    private static void print(View v) {
        // A hidden view or a view with no visible area on screen is skipped together with its
        // whole subtree.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }
}

/*
 * Exercises the main screen end to end on Robolectric: the library load and its loading dialog,
 * the denied-permission path, and the five tab titles with their selected colour. It also covers
 * search in the action bar and the rate dialog that back opens. Each test seeds the media provider
 * through TestLibrary and opens the activity. It then reads the state of views, dialogs, toasts
 * and started intents.
 */
package com.talsafen.phone.galaxy.s1O.plus.activity;

import static com.talsafen.phone.galaxy.s1O.plus.TestLibrary.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmAlbum;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmArtist;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmAudio;
import com.talsafen.phone.galaxy.s1O.plus.rate.RateDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.media.MediaLibraryProvider;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /** The media library, noting the thread that queries it. */
    public static class Recorder extends MediaLibraryProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test reads the
         * recorded thread through the class after the load.
         */
        static Thread thread;

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            thread = Thread.currentThread();
            return super.query(uri, p, s, a, o);
        }
    }

    @Test
    public void loadsLibraryOffMainThreadBehindLoadingDialog() throws Exception {
        library(3);
        // Registering under the "media" authority routes the activity's library queries through
        // Recorder.
        Robolectric.setupContentProvider(Recorder.class, "media");
        ActivityMain main = openMain();
        // The query must not have run on the main looper's thread.
        assertNotSame(Looper.getMainLooper().getThread(), Recorder.thread);
        // The first dialog shown is the loading ProgressDialog; by now the load has ended and it
        // is dismissed.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(main.getString(R.string.loading), shadowOf(loading).getMessage().toString());
        assertFalse(loading.isShowing());
        // The three tabs lay out 3 songs, 2 albums and 2 artists as child rows.
        assertEquals(3, list(main, FrmAudio.class).getChildCount());
        assertEquals(2, list(main, FrmAlbum.class).getChildCount());
        assertEquals(2, list(main, FrmArtist.class).getChildCount());
    }

    @Test
    public void permissionDeniedLoadsNothing() throws Exception {
        library(3);
        // Built without openMain, so the permission request stays unanswered until the denial
        // below.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.onRequestPermissionsResult(1, new String[]{shadowOf(main).getLastRequestedPermission().requestedPermissions[0]},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The sleep gives any background work time to end before idle runs what it posted to the
        // main looper, so the empty list is the settled result.
        Thread.sleep(100);
        idle();
        assertTrue(main.getSongs().isEmpty());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void fiveTabsAndSelectedTitleHighlighted() throws Exception {
        library(1);
        ActivityMain main = openMain();
        // The tab strip's first child holds one TextView per tab, in page order.
        LinearLayout tabs = (LinearLayout) ((android.view.ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        String[] titles = new String[tabs.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) tabs.getChildAt(i)).getText().toString();
        }
        assertEquals(Arrays.asList("Favorite", "Audio", "Album", "Artist", "Folder"), Arrays.asList(titles));
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        idle();
        // Only index 3, Artist, takes the selected colour; the other four stay white.
        for (int i = 0; i < 5; i++) {
            int color = main.getResources().getColor(i == 3 ? R.color.colorSelectTabs : R.color.colorWhite);
            assertEquals(color, ((TextView) tabs.getChildAt(i)).getCurrentTextColor());
        }
    }

    @Test
    public void searchFiltersCurrentTabAndBackClosesIt() throws Exception {
        library(3);
        ActivityMain main = openMain();
        main.findViewById(R.id.actionSearch).performClick();
        idle();
        ActionBar bar = main.getSupportActionBar();
        EditText field = bar.getCustomView().findViewById(R.id.edt_search);
        // Opening search shows the action bar's custom view, which holds the search field.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0);
        // Matching ignores case, so "sONG b" keeps only Song B.mp3; clearing the text below
        // restores all three rows.
        field.setText("sONG b");
        layout(main);
        assertEquals(Arrays.asList("Song B.mp3"), rows(list(main, FrmAudio.class), R.id.tvName));
        field.setText("");
        layout(main);
        assertEquals(3, list(main, FrmAudio.class).getChildCount());
        // With search open, back only clears the custom-view flag; it neither finishes the
        // activity nor shows the rate dialog.
        main.onBackPressed();
        idle();
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM);
        assertFalse(main.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);
    }

    @Test
    public void backRatesLowThenHighThenFinishesAtOnce() throws Exception {
        library(1);
        ActivityMain main = openMain();
        // Back on the plain main screen shows the rate dialog instead of finishing.
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        // Three stars show a thank-you toast; after 600 ms of main-looper time the dialog is gone
        // and the activity is finishing.
        rate.findViewById(R.id.star_3).performClick();
        assertEquals("Thank for review", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(rate.isShowing());
        assertTrue(main.isFinishing());

        main = openMain();
        main.onBackPressed();
        rate = ShadowDialog.getLatestDialog();
        // Five stars open this package's store page through ACTION_VIEW and close the dialog
        // without finishing.
        rate.findViewById(R.id.star_5).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertFalse(rate.isShowing() || main.isFinishing());
        // The next back finishes at once, and the latest dialog is still the one already rated, so
        // no second rate dialog appears.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() == rate);
    }
}

/*
 * Checks native ad handling when nothing is delivered in the test environment. The album adapter
 * drops its extra slot and the ad detail view stays hidden. An ad request reports failure only
 * after queued main-looper work has run.
 */
package com.talsafen.phone.galaxy.s1O.plus.ad;

import static com.talsafen.phone.galaxy.s1O.plus.TestLibrary.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.adapter.AlbumAdapter;
import com.facebook.ads.NativeAd;
import com.talsafen.phone.galaxy.s1O.plus.model.Track;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    @Test
    public void unfilledAdsLeaveTheAlbumListAndStayHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Track album = new Track();
        album.setPath("Beta");
        album.setAlbum("Zed");
        album.setTitle("content://media/external/audio/albumart/1");
        // The null entry takes a row of its own, counted in the first item count. The album Track
        // keeps the album name in path, the artist in album and the art URI in title, as the
        // repository fills them.
        AlbumAdapter adapter = new AlbumAdapter(new ArrayList<>(Arrays.asList(null, album)), activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        assertEquals(2, adapter.getItemCount());
        // By the second layout pass the null slot has been removed, leaving one row that shows
        // Beta.
        layout(activity);
        layout(activity);
        assertEquals(1, adapter.getItemCount());
        assertEquals(Arrays.asList("Beta"), rows(list, R.id.tvName));

        FbNativeDetail detail = new FbNativeDetail(activity, null);
        idle();
        // With nothing loaded, the ad detail view ends up hidden.
        assertEquals(View.GONE, detail.getVisibility());
    }

    @Test
    public void aRequestWhileLoadingIsAnsweredWhenTheLoadEnds() {
        // One-element array, so the anonymous listener can set a flag the test then reads.
        boolean[] failed = {false};
        AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication());
        loader.requestAd(new AdLoader.Listener() {
            @Override
            public void onAdFailed() {
                failed[0] = true;
            }

            @Override
            public void onNativeAdLoaded(NativeAd ad) {
            }
        });
        // Failure is not reported inside requestAd; it arrives once idle runs the posted work.
        assertFalse(failed[0]);
        idle();
        assertTrue(failed[0]);
    }
}

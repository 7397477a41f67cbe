/*
 * Tests the album tab of the main screen: its two-column grid, the load order and three sort
 * orders, filtering by album name, and the intent a tapped album opens. The shared sortBy helper
 * drives the sort popup the way a user does. Both tests therefore rely on the popup's menu item
 * ids and on the sort control sitting in the list's parent.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment;

import static com.talsafen.phone.galaxy.s1O.plus.TestLibrary.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityInfor;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityMain;
import com.talsafen.phone.galaxy.s1O.plus.model.Track;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.media.MediaLibraryProvider;

@RunWith(RobolectricTestRunner.class)
public class FrmAlbumTest {

    /** Albums Beta (Zed, 2001), Gamma (Abe, 2002), Alpha (Moe, 2003), one song each; Beta gets a second song. */
    private ActivityMain open() throws Exception {
        // Empties the library so only the four songs below exist; Beta's two songs share album id
        // 21.
        library(0);
        MediaLibraryProvider.add(1, "t1", "Zed", "Beta", 21, 31, "/m/1.mp3", 1000, 1, 2001);
        MediaLibraryProvider.add(2, "t2", "Abe", "Gamma", 22, 32, "/m/2.mp3", 1000, 2, 2002);
        MediaLibraryProvider.add(3, "t3", "Moe", "Alpha", 23, 33, "/m/3.mp3", 1000, 3, 2003);
        MediaLibraryProvider.add(4, "t4", "Zed", "Beta", 21, 31, "/m/4.mp3", 1000, 4, 2004);
        return openMain();
    }

    /** Opens the page's sort popup and picks the item with id {@code itemId}, as a user does. */
    static void sortBy(ActivityMain main, RecyclerView list, int itemId) {
        ((View) list.getParent()).findViewById(R.id.loSort).performClick();
        idle();
        // The sort control is found in the list's parent. The popup's content is a ListView whose
        // adapter items are MenuItems, so the wanted entry is matched by id, not by position.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                menu.performItemClick(null, i, 0);
            }
        }
        // Lays the list out again so rows() sees the new order.
        layout(main);
    }

    @Test
    public void albumsShowSortAndOpenTheirPage() throws Exception {
        ActivityMain main = open();
        RecyclerView list = list(main, FrmAlbum.class);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Unsorted albums come in load order, and each artist line shows the album's song count,
        // so Beta reads Zed(2).
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), rows(list, R.id.tvName));
        assertEquals(Arrays.asList("Zed(2)", "Abe(1)", "Moe(1)"), rows(list, R.id.tvArtist));

        sortBy(main, list, R.id.actionName);
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), rows(list, R.id.tvName));
        // Artist sort runs Abe, Moe, Zed, giving Gamma, Alpha, Beta. Date released runs 2001,
        // 2002, 2003, giving Beta, Gamma, Alpha.
        sortBy(main, list, R.id.actionArtist);
        assertEquals(Arrays.asList("Gamma", "Alpha", "Beta"), rows(list, R.id.tvName));
        sortBy(main, list, R.id.actionDateReleased);
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), rows(list, R.id.tvName));

        // Row 1 is Gamma after the date sort; its Track travels in a bundle tagged "put album".
        tapRow(list, 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityInfor.class.getName(), started.getComponent().getClassName());
        Bundle bundle = started.getBundleExtra("key put bundle");
        assertEquals("put album", bundle.getString("Type"));
        assertEquals("Gamma", ((Track) bundle.getSerializable("Object")).getPath());
    }

    @Test
    public void filterMatchesNamesIgnoringCaseInLoadOrderAndTapsTheShownAlbum() throws Exception {
        ActivityMain main = open();
        RecyclerView list = list(main, FrmAlbum.class);
        FrmAlbum page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FrmAlbum) page = (FrmAlbum) f;
        }
        sortBy(main, list, R.id.actionName);

        // Every name contains an "a" when case is ignored, so all three match. The results come in
        // load order, not the name order just chosen.
        page.filterAlbums("A");
        layout(main);
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), rows(list, R.id.tvName));
        // An empty filter brings back the sorted list.
        page.filterAlbums("");
        layout(main);
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), rows(list, R.id.tvName));
        page.filterAlbums("pH");
        layout(main);
        assertEquals(Arrays.asList("Alpha"), rows(list, R.id.tvName));
        // The tap opens Alpha, the row shown, not Beta, which is first in load order.
        tapRow(list, 0);
        Bundle bundle = shadowOf(main).getNextStartedActivity().getBundleExtra("key put bundle");
        assertEquals("Alpha", ((Track) bundle.getSerializable("Object")).getPath());
    }
}

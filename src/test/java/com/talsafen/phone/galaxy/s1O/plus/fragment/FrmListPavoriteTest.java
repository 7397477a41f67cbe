/*
 * Tests the favourites tab. Songs whose ids are stored as Favorite records show as rows, a tap
 * plays from the favourites only, an empty set shows a label, and the search field filters by
 * title. favourites() writes the records before openMain, so the tab finds them when it first
 * loads.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment;

import static com.talsafen.phone.galaxy.s1O.plus.TestLibrary.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityMain;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.data.SongDatabase;
import com.talsafen.phone.galaxy.s1O.plus.model.Favorite;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrmListPavoriteTest {

    /** Opens the main screen on three songs with the given favourite ids and moves to the Favorite tab. */
    private static ActivityMain favourites(long... ids) throws Exception {
        // Three songs, which the favourites point at by id.
        library(3);
        for (long id : ids) {
            Favorite favorite = new Favorite();
            // Only the id is set, and every other field of the Favorite keeps its default.
            favorite.setId(id);
            SongDatabase.getInstance(RuntimeEnvironment.getApplication()).saveSong(favorite);
        }
        ActivityMain main = openMain();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(0);
        // The screen is laid out again after the tab switch so the favourites list binds its rows.
        layout(main);
        return main;
    }

    @Test
    public void favouritesListedAndTapPlaysFromThem() throws Exception {
        ActivityMain main = favourites(3, 1);
        RecyclerView list = list(main, FrmListPavorite.class);
        // Saving ids 3 then 1 still lists Song A before Song C, so row order does not follow save
        // order.
        assertEquals(Arrays.asList("Song A.mp3", "Song C.mp3"), rows(list, R.id.tvName));
        assertEquals(View.GONE, main.findViewById(R.id.tvNoFavorite).getVisibility());
        // Row 1 is Song C, at index 1 of the two-song favourites list.
        tapRow(list, 1);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService()
                .getIntExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio", -1));
        startedService();
        // The playlist holds the two favourites, not the whole library.
        assertEquals(2, MyApplication.getInstance().getSongs().size());
        assertEquals("Song C.mp3", MyApplication.getInstance().getCurrentSong().getTitle());
    }

    @Test
    public void noFavouritesShowsLabel() throws Exception {
        ActivityMain main = favourites();
        // getChildCount counts row views, which is zero when nothing is bound.
        assertEquals(0, list(main, FrmListPavorite.class).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvNoFavorite).getVisibility());
    }

    @Test
    public void filterMatchesFavouriteTitlesAndEmptyRestores() throws Exception {
        ActivityMain main = favourites(1, 2, 3);
        // The search field sits in the action bar's custom view and only exists after the search
        // action is clicked.
        main.findViewById(R.id.actionSearch).performClick();
        idle();
        android.widget.EditText field = main.getSupportActionBar().getCustomView().findViewById(R.id.edt_search);
        // "c.MP3" matches only "Song C.mp3", so matching ignores case and looks inside the title.
        field.setText("c.MP3");
        layout(main);
        RecyclerView list = list(main, FrmListPavorite.class);
        assertEquals(Arrays.asList("Song C.mp3"), rows(list, R.id.tvName));
        field.setText("");
        layout(main);
        // Clearing the text brings back all three favourites.
        assertEquals(3, list.getChildCount());
    }
}

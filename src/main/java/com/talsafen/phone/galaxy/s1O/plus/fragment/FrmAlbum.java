/*
 * Shows a two-column grid of Track items copied from the hosting ActivityMain's getArtists list.
 * The user can re-sort the grid from a popup menu, filter it by a search key and open
 * ActivityInfor for a tapped item. onCreateView must run first: it binds the views, caches the
 * activity and calls loadAlbums, which creates the list, adapter and index map that the sort,
 * filter and click paths all read. Sorting reorders albums in place. Filtering builds a new
 * adapter from albumsByIndex, which keeps the order captured at load time. clickLocked is shared
 * across taps so that repeats within half a second are dropped.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityInfor;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityMain;
import com.talsafen.phone.galaxy.s1O.plus.adapter.AlbumAdapter;
import com.talsafen.phone.galaxy.s1O.plus.common.RecyclerTouchListener;
import com.talsafen.phone.galaxy.s1O.plus.model.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FrmAlbum extends Fragment {

    @BindView(R.id.cRecyclerView)
    RecyclerView lvAlbum;
    @BindView(R.id.tvName)
    TextView tvName;
    private AlbumAdapter adapter;
    private ActivityMain activity;
    private ArrayList<Track> albums;
    /**
     * Holds albums by load position, 0 to n-1, and is rebuilt only by loadAlbums. filterAlbums
     * walks it in that order, so a filtered result ignores any sort applied afterwards.
     */
    private HashMap<Integer, Track> albumsByIndex;
    // ignores further item clicks until the detail screen has been started
    public boolean clickLocked = false;
    @BindView(R.id.loSort)
    View loSort;

    /**
     * Inflates menu_album anchored at v. Each choice sorts albums in place and sets the header
     * text to match, then the adapter is told to redraw. An unrecognised item id skips the sort
     * but still triggers the redraw.
     */
    private void showSortMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_album, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.actionName:
                        // Orders by getPath using String.compareTo, which is case-sensitive: "Zed"
                        // sorts before "apple" because uppercase letters have lower code points.
                        Collections.sort(albums, new Comparator<Track>() {
                            public int compareByPath(Track a1, Track a2) {
                                return a1.getPath().compareTo(a2.getPath());
                            }

                            @Override
                            public int compare(Track a1, Track a2) {
                                return compareByPath(a1, a2);
                            }
                        });
                        tvName.setText(getString(R.string.name));
                        break;
                    case R.id.actionArtist:
                        Collections.sort(albums, new Comparator<Track>() {
                            public int compareByAlbum(Track a1, Track a2) {
                                // Orders by getAlbum, again case-sensitively, while the header
                                // shows the Artist string.
                                return a1.getAlbum().compareTo(a2.getAlbum());
                            }

                            @Override
                            public int compare(Track a1, Track a2) {
                                return compareByAlbum(a1, a2);
                            }
                        });
                        tvName.setText(getString(R.string.Artist));
                        break;

                    case R.id.actionDateReleased:
                        Collections.sort(albums, new Comparator<Track>() {
                            @SuppressLint("NewApi")
                            public int compareByFlag(Track a1, Track a2) {
                                // Compares the two long flags directly instead of subtracting
                                // them, so very large or negative values cannot overflow into a
                                // wrong sign; smaller flags come first.
                                long f1 = a1.getFlag();
                                long f2 = a2.getFlag();

                                if (f1 < f2) {
                                    return -1;
                                } else if (f1 > f2) {
                                    return 1;
                                }
                                return 0;
                            }

                            @Override
                            @SuppressLint("NewApi")
                            public int compare(Track a1, Track a2) {
                                return compareByFlag(a1, a2);
                            }
                        });
                        tvName.setText(getString(R.string.date_add));
                        break;

                }

                // Collections.sort only reorders the list, so this call is what makes the
                // RecyclerView redraw its rows.
                adapter.notifyDataSetChanged();


                return true;
            }
        });
        popupMenu.show();
    }

    @OnClick(R.id.loSort) void sort(){
        showSortMenu(loSort);
    }

    /**
     * Installs one touch listener on the grid that turns a tap at a position into a shared-element
     * launch of ActivityInfor.
     */
    private void setupItemClicks() {
        lvAlbum.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RecyclerTouchListener.OnItemClickListener() {
            @RequiresApi(api = 21)
            @Override
            public void onItemClick(View view, int position) {
                // A tap arriving before the 500 ms unlock has run is ignored, so a double tap
                // cannot start two detail screens.
                if (clickLocked) return;

                // Items of view type 1 are not openable, and they return before taking the lock.
                if (adapter.getItemViewType(position) == 1) {
                    return;
                }

                clickLocked = true;

                // The tapped item's image becomes the shared element; "transitionImg" is the name
                // the scene transition pairs on.
                View im = view.findViewById(R.id.imAlbum);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), im, "transitionImg");
                Intent intent = new Intent(getActivity(), ActivityInfor.class);

                Bundle bundle = new Bundle();
                // The bundle carries the full song list, the song now playing, the tapped item and
                // the type string "put album", which differs from the artist screen's "put
                // artist".
                bundle.putSerializable("listAudio", activity.getSongs());       //pass list audio
                bundle.putSerializable("Audio", activity.getCurrentSong());     //pass audio currently playing
                // getAlbum reads from whichever adapter is current, so after filterAlbums the
                // position refers to the filtered list.
                bundle.putSerializable("Object",adapter.getAlbum(position));
                bundle.putString("Type","put album");
                intent.putExtra("key put bundle", bundle);                  //put data to intent

                // The unlock is posted before startActivity, so the lock still clears after 500 ms
                // even if starting the activity throws.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickLocked = false;
                    }
                }, 500);

                // Scene-transition options are passed only from Jelly Bean on; older devices start
                // the screen plainly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivity(intent, options.toBundle());
                } else {
                    startActivity(intent);
                }
            }
        }));
    }

    /**
     * Copies activity.getArtists() into a new list, so sorting here never reorders the activity's
     * own list. It then installs a two-column vertical grid and rebuilds the index map. Calling it
     * again discards any sort or filter.
     */
    public void loadAlbums() {
        albums = new ArrayList<>();
        albums.addAll(activity.getArtists());
        adapter = new AlbumAdapter(albums, getActivity());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        lvAlbum.setLayoutManager(gridLayoutManager);
        lvAlbum.setAdapter(adapter);

        albumsByIndex = new HashMap<>();

        for (int a = 0; a < albums.size(); a++) {
            albumsByIndex.put(a, albums.get(a));
        }
    }

    /**
     * Does nothing until loadAlbums has built the map. An empty key restores the full list in its
     * current sorted order. Otherwise it keeps items whose path contains the key with case
     * ignored; for example, "rock" matches "/Music/Rock/a.mp3". A null key throws
     * NullPointerException at equals.
     */
    public void filterAlbums(String key) {
        if (albumsByIndex == null) {
            return;
        }

        if (key.equals("")) {
            adapter = new AlbumAdapter(albums, getActivity());
        } else {
            List<Track> albumsFiltered = new ArrayList<>();

            for (int a = 0; a < albumsByIndex.size(); a++) {
                if (albumsByIndex.get(a).getPath().toUpperCase().indexOf(key.toUpperCase()) != -1) {
                    albumsFiltered.add(albumsByIndex.get(a));
                }
            }

            adapter = new AlbumAdapter(albumsFiltered, getActivity());
        }

        // Replacing the adapter rather than notifying it makes the grid show the new list
        // immediately.
        lvAlbum.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before loadAlbums and setupItemClicks, because both use the bound
        // RecyclerView.
        View rootView = inflater.inflate(R.layout.frm_album, container, false);

        ButterKnife.bind(this, rootView);

        // The cast fails with ClassCastException if the fragment is hosted by any activity other
        // than ActivityMain.
        activity = (ActivityMain) getActivity();

        loadAlbums();
        setupItemClicks();

        return rootView;
    }
}

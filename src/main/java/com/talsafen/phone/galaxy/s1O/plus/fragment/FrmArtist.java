/*
 * Shows a three-column grid of Playlist items copied from ActivityMain.getAlbums, with a popup
 * sort menu, a case-insensitive name filter and taps that open ActivityInfor with a shared-element
 * animation. onCreateView binds the views, caches the activity and calls loadArtists. loadArtists
 * builds the list, adapter and index map, then runs updateThread to copy song images into matching
 * items. Sorting reorders artists in place, while filtering reads artistsByIndex, which keeps load
 * order. clickLocked drops taps for 500 ms after one is accepted.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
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
import com.talsafen.phone.galaxy.s1O.plus.adapter.ArtistAdapter;
import com.talsafen.phone.galaxy.s1O.plus.common.RecyclerTouchListener;
import com.talsafen.phone.galaxy.s1O.plus.model.Playlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FrmArtist extends Fragment {
    /**
     * Set when a tap is accepted and cleared 500 ms later; taps in between are ignored.
     */
    public boolean clickLocked = false;
    @BindView(R.id.cRecyclerView)
    RecyclerView lvArtist;
    @BindView(R.id.tvName)
    TextView tvName;
    private ArtistAdapter adapter;
    private ArrayList<Playlist> artists;
    private HashMap<Integer, Playlist> artistsByIndex;
    private ActivityMain activity;
    @BindView(R.id.loSort)
    View loSort;

    @OnClick(R.id.loSort) void sort(){
        showSortMenu(loSort);
    }

    /**
     * Inflates menu_artist at v. Each choice sorts artists in place and updates the header text,
     * then the adapter redraws.
     */
    private void showSortMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_artist, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.actionName:
                        // Ascending, case-sensitive order by getName.
                        Collections.sort(artists, new Comparator<Playlist>() {
                            public int compareByName(Playlist b1, Playlist b2) {
                                return b1.getName().compareTo(b2.getName());
                            }

                            @Override
                            public int compare(Playlist b1, Playlist b2) {
                                return compareByName(b1, b2);
                            }
                        });
                        tvName.setText(getString(R.string.name));
                        break;
                    case R.id.actionDateAdd:
                        // The date-added choice orders by getName with the arguments swapped,
                        // giving descending name order, so "Bee" comes before "Ant".
                        Collections.sort(artists, new Comparator<Playlist>() {
                            public int compareByNameDesc(Playlist b1, Playlist b2) {
                                return b2.getName().compareTo(b1.getName());
                            }

                            @Override
                            public int compare(Playlist b1, Playlist b2) {
                                return compareByNameDesc(b1, b2);
                            }
                        });
                        tvName.setText(getString(R.string.date_add));
                        break;
                }

                adapter.notifyDataSetChanged();
                return true;
            }
        });

        popupMenu.show();
    }


    private void setupItemClicks() {
        lvArtist.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Unlike the album grid, there is no view-type check, so every position is
                // openable.
                if (clickLocked) return;

                clickLocked = true;

                View im = view.findViewById(R.id.imArtist);
                // A Pair is built so makeSceneTransitionAnimation receives the image and its
                // transition name together.
                Pair<View, String> pair = Pair.create(im, "transitionImg");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
                Intent intent = new Intent(getActivity(), ActivityInfor.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("listAudio", activity.getSongs());       //pass list audio
                bundle.putSerializable("Audio", activity.getCurrentSong());     //pass audio currently playing
                // getArtist reads from the current adapter, so after filtering the position
                // indexes the filtered list.
                bundle.putSerializable("Object", adapter.getArtist(position));
                bundle.putString("Type", "put artist");
                intent.putExtra("key put bundle", bundle);                  //put data to intent

                // Posted before startActivity, so the lock clears even if the launch throws.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickLocked = false;
                    }
                }, 500);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivity(intent, options.toBundle());
                } else {
                    startActivity(intent);
                }
            }
        }));
    }

    /**
     * Copies activity.getAlbums() into a new list, sets a three-column grid and indexes items by
     * load position before filling labels from the songs. As constructed, updateThread is
     * non-null, so run() is called directly and the whole song scan finishes on the caller's
     * thread before this returns.
     */
    public void loadArtists() {
        artists = new ArrayList<>();
        artists.addAll(activity.getAlbums());

        adapter = new ArtistAdapter(getActivity(), artists);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        lvArtist.setLayoutManager(gridLayoutManager);
        lvArtist.setAdapter(adapter);


        artistsByIndex = new HashMap<>();

        for (int a = 0; a < artists.size(); a++) {
            artistsByIndex.put(a, artists.get(a));
        }

        if (updateThread != null) {
            updateThread.run();
        } else {
            updateThread.start();
        }
    }

    /**
     * Returns early before loadArtists has built the map. An empty key restores the full list;
     * otherwise it keeps items whose name contains the key with case ignored, so "bea" matches
     * "The Beatles".
     */
    public void filterArtists(String key) {
        if (artistsByIndex == null) {
            return;
        }

        if (key.equals("")) {
            adapter = new ArtistAdapter(getActivity(), artists);
        } else {
            List<Playlist> artistsFiltered = new ArrayList<>();

            for (int a = 0; a < artistsByIndex.size(); a++) {
                if (artistsByIndex.get(a).getName().toUpperCase().indexOf(key.toUpperCase()) != -1) {
                    artistsFiltered.add(artistsByIndex.get(a));
                }
            }

            adapter = new ArtistAdapter(getActivity(), artistsFiltered);
        }

        lvArtist.setAdapter(adapter);
    }

    // copies the image of each artist's matching song into the artist item
    Thread updateThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Each item's getId is compared with every song's getDateAdded. If several songs
            // match, the last one's image URL wins. The cost is items times songs, so 50 items and
            // 2000 songs make 100000 comparisons.
            for (int a = 0; a < artists.size(); a++) {
                for (int i = 0; i < activity.getSongs().size(); i++) {
                    if (artists.get(a).getId() == activity.getSongs().get(i).getDateAdded()) {
                        artists.get(a).setLabel(activity.getSongs().get(i).getImageUrl());
                    }
                }

                // Notifies once per item after its inner scan, even when no song matched.
                adapter.notifyItemChanged(a);
            }
        }
    });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frm_artist, container, false);
        ButterKnife.bind(this, rootView);

        activity = (ActivityMain) getActivity();

        // Starts with an empty list, so if loadArtists throws before reassigning it, later code
        // sees an empty list rather than null.
        artists = new ArrayList<>();

        // Any loading exception is printed and swallowed, so the view is still returned and taps
        // are still wired, possibly over a partly built grid.
        try {
            loadArtists();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupItemClicks();

        return rootView;
    }
}

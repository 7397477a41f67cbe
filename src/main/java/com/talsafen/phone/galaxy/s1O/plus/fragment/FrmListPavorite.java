/*
 * Lists the favorite songs and plays a tapped song, a random one, or the first one. loadFavorites
 * keeps the songs from the activity's list whose id appears in SongDatabase, and fills
 * songsByIndex, which filter searches by title. Each play path hands songs to MyApplication with
 * the tab "tab favorite", stops and restarts the service with an index into songs, and calls
 * activity.showSong. The popup sort reorders songs in place and refreshes the adapter, so later
 * play indices follow the new order.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.adapter.FavoriteAdapter;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityMain;
import com.talsafen.phone.galaxy.s1O.plus.data.SongDatabase;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.common.RecyclerTouchListener;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;
import com.talsafen.phone.galaxy.s1O.plus.model.Favorite;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.playback.PlaybackState;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FrmListPavorite extends Fragment {
    public FrmListPavorite() {
    }


    @BindView(R.id.cRecyclerView)
    RecyclerView lvSong;
    @BindView(R.id.loSort)
    View loSort;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNoFavorite)
    TextView tvNoFavorite;
    private FavoriteAdapter adapter;
    private ActivityMain activity;
    private ArrayList<Song> songs;

    /**
     * Set by a tap and cleared 500 ms later on the UI thread; any tap that arrives in between is
     * dropped.
     */
    public boolean busy = false;

    @OnClick(R.id.loSort)
    void sort() {
        showSortMenu(loSort);
    }

    /**
     * Each choice reorders songs in place and shows its label in tvName; scrollToSong then
     * refreshes the list and scrolls to the song that is playing.
     */
    private void showSortMenu(View loSort) {
        PopupMenu popup = new PopupMenu(getActivity(), loSort);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_song, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.actionName:
                        Collections.sort(songs, new Comparator<Song>() {
                            @Override
                            public int compare(Song lhs, Song rhs) {
                                return lhs.getTitle().compareTo(rhs.getTitle());
                            }
                        });
                        tvName.setText(getString(R.string.name));
                        break;

                    case R.id.actionArtist:
                        Collections.sort(songs, new Comparator<Song>() {
                            @Override
                            public int compare(Song lhs, Song rhs) {
                                return lhs.getArtist().compareTo(rhs.getArtist());
                            }
                        });
                        tvName.setText(getString(R.string.Artist));
                        break;

                    // The date-added choice orders by getDuration, smallest first; the three-way
                    // comparison gives -1, 0 or 1 without subtracting the two long values.
                    case R.id.actionDateAdd:
                        Collections.sort(songs, new Comparator<Song>() {
                            @SuppressLint("NewApi")
                            @Override
                            public int compare(Song lhs, Song rhs) {
                                long x = lhs.getDuration();
                                long y = rhs.getDuration();
                                return x < y ? -1 : x == y ? 0 : 1;
                            }
                        });
                        tvName.setText(getString(R.string.date_add));
                        break;

                    default:
                        break;
                }

                scrollToSong(getCurrentSong());
                return true;
            }
        });

        popup.show();
    }

    /**
     * The adapter is always refreshed, but the list scrolls only while the app's current tab is
     * the favorite tab.
     */
    public void scrollToSong(Song song) {
        adapter.notifyDataSetChanged();
        if (!MyApplication.getInstance(getActivity()).getCurrentTab().equals("tab favorite")) return;
        int pos = CommonUtils.findSongIndex(song, songs);
        lvSong.scrollToPosition(pos);
    }

    /**
     * Does nothing until loadFavorites has run. Empty text restores the full songs list; otherwise
     * titles are matched case-insensitively by substring, so "lo" matches "Hello" because "HELLO"
     * contains "LO".
     */
    public void filter(String text) {
        if (songsByIndex == null) return;
        if (text.equals("")) {
            adapter = new FavoriteAdapter(getActivity(), this, songs);
        } else {
            List<Song> temp = new ArrayList<>();

            // Results come in key order 0..n-1, the order from load time, not any later sort
            // order.
            for (int i = 0; i < songsByIndex.size(); i++) {
                if (songsByIndex.get(i).getTitle().toUpperCase().indexOf(text.toUpperCase()) != -1) {
                    temp.add(songsByIndex.get(i));
                }
            }

            adapter = new FavoriteAdapter(getActivity(), this, temp);

        }
        lvSong.setAdapter(adapter);
    }

    /**
     * Position-to-song map built by loadFavorites; sorting does not change it.
     */
    private HashMap<Integer, Song> songsByIndex;

    /**
     * Rebuilds songs, the adapter and songsByIndex from the database, and shows tvNoFavorite only
     * when no favorite is found.
     */
    public void loadFavorites() {
        tvNoFavorite.setTextColor(PlaybackState.highlightColor);
        songs = new ArrayList<>();
        List<Song> list = getFavoriteSongs();
        songs.addAll(list);
        adapter = new FavoriteAdapter(getActivity(), FrmListPavorite.this, songs);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        lvSong.setLayoutManager(mLayoutManager);
        lvSong.setAdapter(adapter);

        if (adapter.getSongs().size() == 0) {
            tvNoFavorite.setVisibility(View.VISIBLE);
        } else {
            tvNoFavorite.setVisibility(View.GONE);
        }

        songsByIndex = new HashMap<>();
        for (int i = 0; i < songs.size(); i++) {
            songsByIndex.put(i, songs.get(i));
        }
    }


    public Song getCurrentSong() {
        return activity.getCurrentSong();
    }


    private void setupItemTouch() {
        lvSong.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignore taps that arrive while the previous one is still being handled
                if (busy) return;
                busy = true;

                // The full songs list goes to the app even while a filter shows fewer rows, which
                // is why the tapped row is turned into an index in songs below.
                MyApplication.getInstance(getActivity()).setSongs(songs);
                MyApplication.getInstance(getActivity()).setCurrentTab("tab favorite");
                Activity parent = ((Activity) getContext()).getParent();
                if (parent == null) {
                    parent = (Activity) getContext();
                }
                ContextWrapper ctx = new ContextWrapper(parent);

                Intent playIntent = new Intent(getActivity(), MyService.class);
                ctx.stopService(playIntent);

                // The tapped row comes from the current adapter, which may be filtered, and
                // findSongIndex maps it to its position in songs.
                playIntent.putExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio", CommonUtils.findSongIndex(adapter.getSong(position), songs));
                ctx.startService(playIntent);
                activity.showSong(adapter.getSong(position));
                adapter.notifyDataSetChanged();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        busy = false;
                    }
                }, 500);
            }
        }));
    }


    /**
     * Shared handler for both play buttons; it returns early, before the service is stopped, when
     * the shown list is empty.
     */
    @OnClick({R.id.tvPlayRandom, R.id.tvPlayall})
    void click(View view) {


        if (adapter.getSongs().size() == 0) return;

        Activity parent = ((Activity) getContext()).getParent();
        if (parent == null) {
            parent = (Activity) getContext();
        }
        ContextWrapper ctx = new ContextWrapper(parent);

        Intent playIntent = new Intent(getActivity(), MyService.class);
        ctx.stopService(playIntent);

        switch (view.getId()) {
            case R.id.tvPlayRandom:
                if (adapter.getSongs().size() == 0) return;
                MyApplication.getInstance(getActivity()).setSongs(songs);
                MyApplication.getInstance(getActivity()).setCurrentTab("tab favorite");
                // Random play saves the key as its own value; play all saves an empty string under
                // the same key.
                CommonUtils.saveString(getActivity(), "save random audio", "save random audio");
                final int max = adapter.getSongs().size();
                // nextInt(max) returns 0..max-1, and max is at least 1 after the checks above;
                // with 4 rows shown, rand is 0 to 3.
                int rand = new Random().nextInt(max);
                playIntent.putExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio", CommonUtils.findSongIndex(adapter.getSong(rand), songs));
                ctx.startService(playIntent);
                activity.showSong(adapter.getSong(rand));
                break;

            case R.id.tvPlayall:
                if (adapter.getSongs().size() == 0) return;
                MyApplication.getInstance(getActivity()).setSongs(songs);
                MyApplication.getInstance(getActivity()).setCurrentTab("tab favorite");
                CommonUtils.saveString(getActivity(), "save random audio", "");

                // Row 0 of the shown adapter, which after a filter need not be songs.get(0), so it
                // is mapped to its index in songs.
                playIntent.putExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio", CommonUtils.findSongIndex(adapter.getSong(0), songs));
                ctx.startService(playIntent);
                activity.showSong(adapter.getSong(0));
                break;

            default:
                return;
        }

        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    public List<Song> getFavoriteSongs() {
        List<Favorite> list = SongDatabase.getInstance(getActivity()).getAllSongs();
        List<Song> outcome = new ArrayList<>();
        if (list == null || list.size() == 0) return outcome;

        for (int i = 0; i < activity.getSongs().size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (activity.getSongs().get(i).getSongId() == list.get(j).getId()) {
                    outcome.add(activity.getSongs().get(i));
                }
            }
        }

        return outcome;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_list_pavorite, container, false);
        ButterKnife.bind(this, view);

        activity = (ActivityMain) getActivity();

        // activity must be set first, because getFavoriteSongs reads activity.getSongs.
        loadFavorites();
        setupItemTouch();
        return view;
    }

}

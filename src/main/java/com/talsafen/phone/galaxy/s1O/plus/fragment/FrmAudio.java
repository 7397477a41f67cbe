/*
 * Shows the song list in a one-column RecyclerView and starts playback from it. onCreateView binds
 * the views, loads MyApplication's songs into a local list and an index map, and installs the
 * row-tap handler. Row taps and the play-all and play-random buttons each publish that list as the
 * playlist, restart MyService with the chosen song's index and ask ActivityMain to show the song.
 * The sort menu reorders the list in place, filterSongs swaps in an adapter over a title-filtered
 * subset, and onSongChanged redraws and scrolls when this list is the active tab.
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
import com.talsafen.phone.galaxy.s1O.plus.adapter.AudioAdapter;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityMain;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.common.RecyclerTouchListener;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FrmAudio extends Fragment {

    @BindView(R.id.cRecyclerView)
    RecyclerView lvSong;
    @BindView(R.id.loSort)
    View loSort;
    @BindView(R.id.tvName)
    TextView tvName;

    /**
     * Maps positions 0..n-1 to the songs as setupList loaded them; filterSongs reads it by key
     * from 0 to size-1, so the keys must stay contiguous from zero.
     */
    private HashMap<Integer, Song> songMap;
    private AudioAdapter adapter;
    // Ignores further item taps until the delayed reset has run
    public boolean clickLocked = false;
    private ActivityMain activity;
    /**
     * The working playlist: refilled by setupList, reordered by the sort menu and handed to
     * MyApplication when playback starts.
     */
    private List<Song> songs = new ArrayList<>();


    /**
     * Opens the sort popup anchored at the given view. Each choice sorts songs in place and
     * updates the label in tvName, then onSongChanged redraws the rows and scrolls to the current
     * song's new index.
     */
    private void showSortMenu(View view){
        PopupMenu popup = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_song, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.actionName:
                        Collections.sort(songs, new Comparator<Song>() {
                            @Override
                            public int compare(Song song1, Song song2) {
                                return song1.getTitle().compareTo(song2.getTitle());
                            }
                        });
                        tvName.setText(getString(R.string.name));
                        break;
                    case R.id.actionDateAdd:
                        Collections.sort(songs, new Comparator<Song>() {
                            @SuppressLint("NewApi")
                            @Override
                            public int compare(Song song1, Song song2) {
                                long l1 = song1.getDuration();
                                long l2 = song2.getDuration();
                                // Three-way comparison of the long durations, ascending; e.g.
                                // 90000 vs 120000 gives -1, so the shorter song comes first.
                                return (l1 < l2) ? -1 : ((l1 == l2) ? 0 : 1);
                            }
                        });
                        tvName.setText(getString(R.string.date_add));
                        break;
                    case R.id.actionArtist:
                        Collections.sort(songs, new Comparator<Song>() {
                            @Override
                            public int compare(Song song1, Song song2) {
                                return song1.getArtist().compareTo(song2.getArtist());
                            }
                        });
                        tvName.setText(getString(R.string.Artist));
                        break;

                }
                onSongChanged(getCurrentSong());
                return true;
            }
        });
        popup.show();

    }

    /**
     * Installs the row-tap handler. The tapped song is located in the full songs list, MyService
     * is stopped and restarted with that index as an extra, and ActivityMain shows the song.
     */
    private void setupItemClick(){

        lvSong.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(clickLocked) return;
                clickLocked = true;
                MyApplication.getInstance(getActivity()).setSongs(songs);
                MyApplication.getInstance(getActivity()).setCurrentTab("tab list song");


                // Service calls go through the parent activity when this activity is embedded in
                // one, and otherwise through the activity itself.
                Activity parent = ((Activity)getContext()).getParent();
                if (parent == null) {
                    parent = (Activity) getContext();
                }
                ContextWrapper cw = new ContextWrapper(parent);
                Intent intent = new Intent(getActivity(), MyService.class);
                cw.stopService(intent);
                // The adapter position may refer to a filtered list, so it is translated to the
                // song's index in songs; e.g. tapping row 0 of a filter that shows only the fourth
                // song sends 3.
                intent.putExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio", CommonUtils.findSongIndex(adapter.getSong(position),songs));
                cw.startService(intent);
                activity.showSong(adapter.getSong(position));

                // Releases clickLocked 500 ms later through a handler on the calling thread's
                // looper, so taps arriving in that window are dropped.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        clickLocked = false;
                    }

                }, 500);
            }
        }));
    }

    /**
     * Must run after ButterKnife.bind, since it uses tvName and lvSong. It resets the label to the
     * name sort and builds a fresh adapter over songs.
     */
    public void setupList(){

        songs.clear();
        songs.addAll(MyApplication.getInstance(getActivity()).getSongs());

        tvName.setText(getString(R.string.name));

        adapter = new AudioAdapter(getActivity(), this, songs);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),1,1,false);
        lvSong.setLayoutManager(mLayoutManager);
        lvSong.setAdapter(adapter);

        // Index snapshot of the full list, used by filterSongs
        songMap = new HashMap<>();
        for (int i=0; i < songs.size(); i++){
            songMap.put(i, songs.get(i));
        }
    }

    /**
     * Called with the playing song. It redraws every row, and only when the current tab is the
     * "tab list song" value this fragment sets on playback does it scroll to that song's index in
     * songs.
     */
    public void onSongChanged(Song songPlaying){
        adapter.notifyDataSetChanged();
        if(!MyApplication.getInstance(getActivity()).getCurrentTab().equals("tab list song"))return;
        lvSong.scrollToPosition(CommonUtils.findSongIndex(songPlaying,songs));
    }

    /**
     * Returns early until setupList has built songMap. An empty keyword restores the full list;
     * otherwise titles are matched case-insensitively as substrings, e.g. keyword "lo" keeps
     * "Hello" and "LOVE". The new adapter replaces the old one, so later taps index the filtered
     * list.
     */
    public void filterSongs(String keyword){
        if (songMap == null) return;

        AudioAdapter adapterTmp;
        if (keyword.equals("")){
            adapterTmp = new AudioAdapter(getActivity(), this, songs);
        }else {
            // This local list shadows the songs field, so the playlist itself is left untouched.
            List<Song> songs = new ArrayList<>();
            for (int i = 0; i < songMap.size(); i ++){
                if(songMap.get(i).getTitle().toUpperCase().indexOf(keyword.toUpperCase()) != -1){
                    songs.add(songMap.get(i));
                }
            }
            adapterTmp = new AudioAdapter(getActivity(), this, songs);
        }
        adapter = adapterTmp;
        lvSong.setAdapter(adapter);
    }

    /**
     * Asks the hosting ActivityMain for the current song; activity is set in onCreateView, so this
     * works only after that call.
     */
    public Song getCurrentSong(){
        return activity.getCurrentSong();
    }

    @OnClick
    void sort(){
        showSortMenu(loSort);
    }

    /**
     * Inflates frm_audio and binds the views before anything touches them. A failure in setupList
     * is printed, and the view is still returned with the tap handler installed.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frm_audio, container, false);
        ButterKnife.bind(this,rootView);
        activity = (ActivityMain) getActivity();
        try {
            setupList();
        }catch (Exception e){
            e.printStackTrace();
        }

        setupItemClick();

        return rootView;
    }

    @OnClick
    void click(View view){
        if (adapter.getSongs().size() == 0) return;
        Activity parent = ((Activity)getContext()).getParent();
        if (parent == null) {
            parent = (Activity) getContext();
        }
        ContextWrapper cw = new ContextWrapper(parent);
        Intent intent = new Intent(getActivity(), MyService.class);
        cw.stopService(intent);
        // Play all starts at row 0 of the adapter. Play random keeps 0 for a single song and
        // otherwise picks a row in [0, size), e.g. 0 to 4 for five rows.
        int position = 0;
        switch (view.getId()){
            case R.id.tvPlayRandom:
                if (adapter.getSongs().size() == 0) return;
                MyApplication.getInstance(getActivity()).setSongs(songs);
                MyApplication.getInstance(getActivity()).setCurrentTab("tab list song");
                CommonUtils.saveString(getActivity(),"save random audio","save random audio");
                if (adapter.getSongs().size() > 1) {
                    position = new Random().nextInt(adapter.getSongs().size());
                }
                break;
            case R.id.tvPlayall:
                if (adapter.getSongs().size() == 0) return;
                MyApplication.getInstance(getActivity()).setSongs(songs);
                MyApplication.getInstance(getActivity()).setCurrentTab("tab list song");
                CommonUtils.saveString(getActivity(),"save random audio","");
                break;
            default:
                return;
        }
        // Position indexes the adapter's list, which may be filtered, so it is mapped to its index
        // in the full songs list set above as the playlist.
        intent.putExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio", CommonUtils.findSongIndex(adapter.getSong(position), songs));
        cw.startService(intent);
        activity.showSong(adapter.getSong(position));
    }
}

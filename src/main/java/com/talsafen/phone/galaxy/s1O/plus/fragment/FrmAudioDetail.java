/*
 * Lists the playlist held by MyApplication, sorted by title, and tracks one current song passed in
 * at construction. onCreateView binds the views, builds the adapter, scrolls to the current song
 * and shows its place as "n/total". A row tap restarts MyService at that row, makes the tapped
 * song current and reports it to ActivityDetail. onSongChanged also runs after each re-sort from
 * the popup menu; it refreshes the rows and recomputes the scroll position and counter for the
 * current song.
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
import com.talsafen.phone.galaxy.s1O.plus.adapter.AudioDetailAdapter;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityDetail;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.common.RecyclerTouchListener;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The current song is passed in through a non-default constructor, which is why the lint check on
 * fragment constructors is silenced.
 */
@SuppressLint("ValidFragment")
public class FrmAudioDetail extends Fragment {

    @BindView(R.id.cRecyclerView)
    RecyclerView lvSong;
    @BindView(R.id.loSort)
    View loSort;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.tvSort)
    TextView tvSort;

    private AudioDetailAdapter adapter;
    // Ignores further item taps until the delayed reset has run
    public boolean clickLocked = false;
    private ActivityDetail activity;
    private List<Song> songs = new ArrayList<>();
    /**
     * May be null, in which case setupList and onSongChanged skip the scroll and the position
     * label.
     */
    private Song currentSong;

    public FrmAudioDetail(Song currentSong) {
        this.currentSong = currentSong;
    }

    /**
     * Offers the same sort choices as the main list: title, ascending duration or artist, each
     * applied in place to songs, with the label in tvSort updated. onSongChanged then keeps the
     * current song and moves the view to its new index.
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
                        tvSort.setText(getString(R.string.name));
                        break;
                    case R.id.actionDateAdd:
                        Collections.sort(songs, new Comparator<Song>() {
                            @SuppressLint("NewApi")
                            @Override
                            public int compare(Song song1, Song song2) {
                                long l1 = song1.getDuration();
                                long l2 = song2.getDuration();
                                // Explicit three-way comparison of the long durations; songs of
                                // equal length give 0 and keep their relative order, since
                                // Collections.sort is stable.
                                return (l1 < l2) ? -1 : ((l1 == l2) ? 0 : 1);
                            }
                        });
                        tvSort.setText(getString(R.string.date_add));
                        break;
                    case R.id.actionArtist:
                        Collections.sort(songs, new Comparator<Song>() {
                            @Override
                            public int compare(Song song1, Song song2) {
                                return song1.getArtist().compareTo(song2.getArtist());
                            }
                        });
                        tvSort.setText(getString(R.string.Artist));
                        break;

                }
                onSongChanged(getCurrentSong());
                return true;
            }
        });
        popup.show();

    }

    /**
     * The raw row position is sent as the service's start index, with no lookup in songs as the
     * main list does. Further taps are ignored while clickLocked is set.
     */
    private void setupItemClick(){

        lvSong.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                if(clickLocked) return;
                clickLocked = true;

                Activity parent = ((Activity)getContext()).getParent();
                if (parent == null) {
                    parent = (Activity) getContext();
                }
                ContextWrapper cw = new ContextWrapper(parent);
                Intent intent = new Intent(getActivity(), MyService.class);
                cw.stopService(intent);
                intent.putExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio", position);
                cw.startService(intent);
                setCurrentSong(adapter.getSong(position));
                // Runs after currentSong is updated, so both notifications to ActivityDetail carry
                // the tapped song.
                activity.notifySongChanged(getCurrentSong());
                activity.notifySongPlaying(getCurrentSong());
                // Clears clickLocked after 500 ms, so a quick second tap cannot restart the
                // service again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickLocked = false;
                    }
                },500);
            }
        }));
    }

    public Song getCurrentSong(){
        return currentSong;
    }

    public void setCurrentSong(Song currentSong){
        this.currentSong = currentSong;
    }

    /**
     * Takes MyApplication's list and sorts it by title before building the adapter, so the first
     * order is alphabetical, e.g. "Blue" before "Red". compareTo is case-sensitive, so "Zoo" comes
     * before "apple".
     */
    public void setupList(){
        songs = MyApplication.getInstance(getActivity()).getSongs();
        Collections.sort(songs, new Comparator<Song>() {
            @Override
            public int compare(Song song1, Song song2) {
                return song1.getTitle().compareTo(song2.getTitle());
            }
        });

        adapter = new AudioDetailAdapter(getActivity(), this, songs);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),1,1,false);
        lvSong.setLayoutManager(mLayoutManager);
        lvSong.setAdapter(adapter);
        if (currentSong != null) {
            int position = CommonUtils.findSongIndex(getCurrentSong(), songs);
            lvSong.scrollToPosition(position);
            // Shown one-based: the int addition is evaluated before the string join, so index 2 of
            // 10 songs reads "3/10".
            tvPosition.setText(position+1 + "/" + adapter.getSongs().size());
        }
    }

    /**
     * Makes song current before redrawing, so the rows and the counter below reflect the new song.
     */
    public void onSongChanged(Song song){
        setCurrentSong(song);
        adapter.notifyDataSetChanged();
        // As in setupList, without a song there is nothing to scroll to or count.
        if (getCurrentSong() == null) return;
        int position = CommonUtils.findSongIndex(getCurrentSong(), songs);
        lvSong.scrollToPosition(position);
        tvPosition.setText(position+1 + "/" + adapter.getSongs().size());
    }

    @OnClick
    void sort(){
        showSortMenu(loSort);
    }

    /**
     * setupList runs after the views are bound and activity is set; unlike FrmAudio, no exception
     * is caught here.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frm_play_audio, container, false);
        ButterKnife.bind(this,rootView);
        activity = (ActivityDetail) getActivity();
        setupList();
        setupItemClick();

        return rootView;
    }
}

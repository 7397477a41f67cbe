/*
 * Shows the songs of one album or artist, picked out of a song list passed in the intent, with a
 * header image, a blurred background, a total figure and a title search. Taps and the two play
 * buttons stop the playback service and restart it with the chosen song's index in songList, after
 * handing that list to MyApplication. EventBus events keep the bottom bar's play icon, the
 * progress value and the scroll position in step. onCreate must bind views, then call
 * setupToolbar, loadData and setupListeners in that order, because loadData creates the adapter
 * the listeners attach to.
 */
package com.talsafen.phone.galaxy.s1O.plus.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.inmobi.ads.adutils.AdUtils;
import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.adapter.InfoAdapter;
import com.talsafen.phone.galaxy.s1O.plus.common.BlurTarget;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.customView.BottomBar;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;
import com.talsafen.phone.galaxy.s1O.plus.model.NamePair;
import com.talsafen.phone.galaxy.s1O.plus.model.Playlist;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.model.Track;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityInfor extends BaseActivity {

    @BindView(R.id.imSongInf)
    ImageView imSong;
    @BindView(R.id.tvNameInf)
    TextView tvName;
    @BindView(R.id.tvTotalTime)
    TextView tvTotalTime;
    @BindView(R.id.imMainBg)
    ImageView imMainBg;
    @BindView(R.id.viewBlur)
    View viewBlur;
    @BindView(R.id.cRecyclerView)
    RecyclerView lvSong;
    @BindView(R.id.toolbarInf)
    Toolbar toolbar;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    /**
     * Last progress value taken from a playback event, passed on when the detail screen opens.
     */
    private float progress;
    private Song currentAudio;
    /**
     * Holds a Track when type is "put album" and a Playlist when it is "put artist".
     */
    private Object extra;
    private String type;
    /**
     * Full song list from the intent, the source both filters scan.
     */
    private ArrayList<Song> audioList;
    /**
     * Songs shown for the chosen album or artist; service indices always refer to this list, even
     * while a search shows fewer rows.
     */
    private ArrayList<Song> songList;
    /**
     * Position-to-song copy of songList read by filterSongs; it stays null until loadData fills
     * it, so earlier searches do nothing.
     */
    private HashMap<Integer, Song> songMap;
    private InfoAdapter songAdapter;
    private boolean searching;
    private EditText searchEdit;
    private MenuItem searchItem;
    /**
     * Kept so filterSongs can give each replacement adapter the same tap handling.
     */
    private InfoAdapter.ItemClickListener itemClickListener;


    /**
     * Starts with the home/up button off; loadTitle turns it on later in loadData.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorTxtArtist));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_more));
    }

    private void setupListeners() {
        // The tapped row's position is translated to its index in songList, since a filtered
        // adapter numbers rows differently; for example, row 1 of a two-row search result may be
        // index 5 in songList.
        songAdapter.setItemClickListener(itemClickListener = new InfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (songAdapter.getItems().size() == 0) {
                    return;
                }
                setCurrentAudio(songAdapter.getItem(position));
                // The service is restarted rather than told to switch, so the new index is read
                // from the fresh start intent.
                MyApplication.getInstance(ActivityInfor.this).setSongs(songList);
                MyApplication.getInstance(ActivityInfor.this).setCurrentTab("tab list infor");
                ContextWrapper contextWrapper = new ContextWrapper(ActivityInfor.this);
                Intent intent = new Intent(ActivityInfor.this, MyService.class);
                contextWrapper.stopService(intent);
                intent.putExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio", CommonUtils.findSongIndex(songAdapter.getItem(position), songList));
                contextWrapper.startService(intent);
                songAdapter.notifyItemChanged(position);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Opens the detail screen with the current song and last progress, using the bar's
        // transition on API 16 and above.
        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityInfor.this, ActivityDetail.class);
                intent.putExtra("key put intent details", currentAudio);
                intent.putExtra("key put intent", progress);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivity(intent, bottomBar.makeTransitionOptions(ActivityInfor.this).toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Expects the intent's "key put bundle" bundle to hold the full list, the current song, a
     * non-null type and the album or artist object.
     */
    private void loadData() {
        songList = new ArrayList<>();
        tvName.setSelected(true);

        audioList = new ArrayList<>();
        audioList = (ArrayList<Song>) getIntent().getBundleExtra("key put bundle").getSerializable("listAudio");
        currentAudio = (Song) getIntent().getBundleExtra("key put bundle").getSerializable("Audio");
        type = getIntent().getBundleExtra("key put bundle").getString("Type");
        extra = getIntent().getBundleExtra("key put bundle").getSerializable("Object");
        updateBottomBar(currentAudio);

        // A type matching neither branch leaves songList empty and the name and title unset.
        if (type.equals("put album")) {
            Track album = (Track) extra;
            tvName.setText(album.getAlbum());
            loadBackground(album.getTitle());
            songList.addAll(getAudiosByAlbumId(album.getId()));
            loadTitle(album.getPath());
        } else if (type.equals("put artist")) {
            Playlist artist = (Playlist) extra;
            tvName.setText(artist.getName());
            loadBackground(artist.getLabel());
            songList.addAll(getAudiosByArtistId(artist.getId()));
            loadTitle(artist.getName());
        }
        tvTotalTime.setText(CommonUtils.formatDuration(getTotalDuration(songList)));

        songMap = new HashMap<>();
        // Keys run 0 to size-1, which filterSongs relies on when it walks the map by index.
        for (int i = 0; i < songList.size(); i++) {
            songMap.put(i, songList.get(i));
        }
        songAdapter = new InfoAdapter(this, songList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);
        lvSong.setLayoutManager(gridLayoutManager);
        lvSong.setAdapter(songAdapter);

        // Only when playback was started from this screen is the service's current index used to
        // pick the highlighted row; any exception from that lookup or the scroll is swallowed,
        // keeping the song from the intent.
        if (MyApplication.getInstance(this).getCurrentTab().equals("tab list infor")) {
            try {
                setCurrentAudio(songAdapter.getItem(MyService.currentIndex));
                scrollToAudio(currentAudio);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Adds each song's getRating value as a float; an empty list gives 0, which loadData formats
     * as the total.
     */
    public float getTotalDuration(ArrayList<Song> items) {
        float totalDuration = 0;
        for (int i = 0; i < items.size(); i++) {
            totalDuration += items.get(i).getRating();
        }
        return totalDuration;
    }

    public Song getCurrentAudio() {
        return currentAudio;
    }

    @SuppressLint("NewApi")
    public ArrayList<Song> getAudiosByAlbumId(long mAlbum_Id) {
        ArrayList<Song> listAudio = new ArrayList<>();

        if (audioList == null || audioList.size() == 0) {
            return listAudio;
        }

        for (int i = 0; i < audioList.size(); i++) {
            if (mAlbum_Id == audioList.get(i).getAlbumId()) {
                listAudio.add(audioList.get(i));
            }
        }
        return listAudio;
    }

    public void setCurrentAudio(Song audio) {
        currentAudio = audio;
    }

    /**
     * Also shows the back icon; its click, set in setupListeners, goes to onBackPressed. A null
     * path shows as "null" because of the string concatenation.
     */
    public void loadTitle(String path) {
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        getSupportActionBar().setTitle("" + path);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back);
    }

    @SuppressLint("NewApi")
    public ArrayList<Song> getAudiosByArtistId(long songArtist) {
        ArrayList<Song> listAudio = new ArrayList<>();

        if (audioList == null || audioList.size() == 0) {
            return listAudio;
        }

        for (int i = 0; i < audioList.size(); i++) {
            if (songArtist == audioList.get(i).getDateAdded()) {
                listAudio.add(audioList.get(i));
            }
        }
        return listAudio;
    }

    /**
     * Needs searchItem, which onPrepareOptionsMenu sets, before the first call.
     */
    public void toggleSearch() {
        ActionBar bar = getSupportActionBar();
        if (searching) {
            closeSearch();
        } else {
            bar.setDisplayShowCustomEnabled(true);
            bar.setCustomView(R.layout.search_bar);
            bar.setDisplayShowTitleEnabled(false);

            // Every opening inflates a fresh search view and attaches a new watcher that refilters
            // on each keystroke.
            searchEdit = (EditText) bar.getCustomView().findViewById(R.id.edt_search);
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    filterSongs("" + s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            searchEdit.requestFocus();

            InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);

            searchItem.setIcon(getResources().getDrawable(R.drawable.ic_close));
            searching = true;
        }
    }

    /**
     * Also stores the song as current, even when it is null; a null song leaves the bar as it was,
     * and the play icon is only updated when the service already has a player.
     */
    public void updateBottomBar(Song audioClicked) {
        setCurrentAudio(audioClicked);
        if (audioClicked != null) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.setSong(audioClicked);
            if (MyService.player != null) {
                bottomBar.updatePlayIcon(MyService.player.isPlaying());
            }
        }
    }

    /**
     * Glide puts a 300×300 centre-cropped copy into imSong, while Picasso loads the same url into
     * the blur target behind it; a null url hides only the background views.
     */
    public void loadBackground(String url) {
        if (url != null) {
            imMainBg.setVisibility(View.VISIBLE);
            viewBlur.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_song_default)
                            .error(R.drawable.ic_song_default)
                            .centerCrop()
                            .override(300, 300))
                    .into(imSong);
            Picasso.with(this)
                    .load(url)
                    .into(BlurTarget.create(viewBlur, imMainBg, 0.7f, 50));
        } else {
            imMainBg.setVisibility(View.GONE);
            viewBlur.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing the text fires the watcher with an empty string, which puts the full list back. If
     * search was never opened, searchEdit is null; the exception is swallowed and the keyboard
     * call is skipped.
     */
    public void closeSearch() {
        searching = false;
        try {
            searchEdit.setText("");
            CommonUtils.hideKeyboard(this, searchEdit);
        } catch (Exception ignore) {
        }

        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowCustomEnabled(false);
        bar.setDisplayShowTitleEnabled(true);

        searchItem.setIcon(getResources().getDrawable(R.drawable.ic_search));
    }

    /**
     * Does nothing unless playback came from this screen; the scroll target is the song's index in
     * songList, which matches the rows only when no filter is active.
     */
    public void scrollToAudio(Song audioClicked) {
        if (!MyApplication.getInstance(this).getCurrentTab().equals("tab list infor")) return;
        setCurrentAudio(audioClicked);
        songAdapter.notifyDataSetChanged();
        lvSong.scrollToPosition(CommonUtils.findSongIndex(audioClicked, songList));
    }

    /**
     * Case-insensitive substring match on titles: "lo" keeps "Hello" and "LOVE". An empty tag
     * restores songList, and every call builds a new adapter instead of updating the old one.
     */
    public void filterSongs(String tag) {
        if (songMap == null) {
            return;
        }
        if (tag.equals("")) {
            songAdapter = new InfoAdapter(this, songList);
        } else {
            List<Song> filteredSongs = new ArrayList<>();
            for (int i = 0; i < songMap.size(); i++) {
                if (songMap.get(i).getTitle().toUpperCase().indexOf(tag.toUpperCase()) != -1) {
                    filteredSongs.add(songMap.get(i));
                }
            }
            songAdapter = new InfoAdapter(this, filteredSongs);
        }
        // The new adapter answers taps like the one it replaces.
        songAdapter.setItemClickListener(itemClickListener);
        lvSong.setAdapter(songAdapter);
    }

    /**
     * Both buttons stop the service, choose a row among those shown, and restart the service with
     * that song's index in songList.
     */
    @OnClick({R.id.tvPlayRandom, R.id.tvPlayall})
    void click(View view) {
        if (songAdapter.getItems().size() == 0) {
            return;
        }
        ContextWrapper contextWrapper = new ContextWrapper(this);
        Intent intent = new Intent(this, MyService.class);
        contextWrapper.stopService(intent);
        // Stays 0 for play all, and for random when only one row is shown.
        int position = 0;
        switch (view.getId()) {
            case R.id.tvPlayRandom:
                if (songAdapter.getItems().size() == 0) {
                    return;
                }
                MyApplication.getInstance(this).setSongs(songList);
                MyApplication.getInstance(this).setCurrentTab("tab list infor");
                // The stored value marks shuffle mode; play all clears it with an empty string.
                CommonUtils.saveString(this, "save random audio", "save random audio");
                // With four rows, nextInt returns 0 to 3; with one row, it is skipped.
                if (songAdapter.getItems().size() > 1) {
                    position = new Random().nextInt(songAdapter.getItems().size());
                }
                setCurrentAudio(songAdapter.getItem(position));
                break;
            case R.id.tvPlayall:
                if (songAdapter.getItems().size() == 0) {
                    return;
                }
                setCurrentAudio(songAdapter.getItem(0));
                MyApplication.getInstance(this).setSongs(songList);
                MyApplication.getInstance(this).setCurrentTab("tab list infor");
                CommonUtils.saveString(this, "save random audio", "");
                break;
            default:
                return;
        }
        // The position counts the shown, possibly filtered, rows; the service gets it in songList.
        intent.putExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio", CommonUtils.findSongIndex(songAdapter.getItem(position), songList));
        contextWrapper.startService(intent);
        songAdapter.notifyItemChanged(position);
    }

    /**
     * While searching, back only closes the search; a second back leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (searching) {
            closeSearch();
            CommonUtils.hideKeyboard(this, searchEdit);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_infor);
        AdUtils.getInstance(this).showAds(this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupToolbar();
        loadData();
        setupListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the bus would keep this activity
        // alive after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventClick(NamePair namePair) {
        String name = namePair.getFirst();
        if (name.equals("com.talsafen.phone.galaxy.s1O.plus.close.notification") || name.equals("com.talsafen.phone.galaxy.s1O.plus.pause.audio")) {
            bottomBar.updatePlayIcon(false);
        } else if (name.equals("com.talsafen.phone.galaxy.s1O.plus.play.audio") || name.equals("com.talsafen.phone.galaxy.s1O.plus.start.service")) {
            bottomBar.updatePlayIcon(true);
        } else {
            // any other event carries the playback progress
            progress = Integer.parseInt(namePair.getSecond());
            return;
        }
        scrollToAudio(currentAudio);
    }

    @Subscribe
    public void onEventUpdateDetail(Song audio) {
        updateBottomBar(audio);
        scrollToAudio(audio);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionSearch) {
            toggleSearch();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        searchItem = menu.findItem(R.id.actionSearch);
        return true;
    }
}

/*
 * Shows the song passed in the launch intent, then keeps the screen in step with playback through
 * EventBus events and sends every user action to the player as a broadcast through Broadcaster.
 * Play-state and progress events arrive as NamePair objects and song changes as Song objects,
 * while the seeking flag stops progress events from moving the slider during a drag. Shuffle and
 * repeat are string settings stored through CommonUtils, and favourites live in SongDatabase keyed
 * by song ID. The equalizer and queue panels replace the details layout in place and back closes
 * them again, with the queue fragment kept so it can follow song changes.
 */
package com.talsafen.phone.galaxy.s1O.plus.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.common.BlurTarget;
import com.talsafen.phone.galaxy.s1O.plus.common.Slider;
import com.talsafen.phone.galaxy.s1O.plus.data.SongDatabase;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmAudioDetail;
import com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer.FrmEqualizerManager;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;
import com.talsafen.phone.galaxy.s1O.plus.model.Favorite;
import com.talsafen.phone.galaxy.s1O.plus.model.NamePair;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.playback.Broadcaster;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Now-playing screen: the current song with its progress, the playback controls, the shuffle,
 * repeat and favourite toggles, and the equalizer and queue panels.
 */
public class ActivityDetail extends BaseActivity {

    @BindView(R.id.imPlayDetail)
    ImageView imPlayDetail;
    @BindView(R.id.imNextDetail)
    ImageView imNextDetail;
    @BindView(R.id.imPreviousDetail)
    ImageView imPreviousDetail;
    @BindView(R.id.imSongDetail)
    ImageView imSongDetail;
    @BindView(R.id.tvNameDetail)
    TextView tvNameDetail;
    @BindView(R.id.tvArtistDetail)
    TextView tvArtistDetail;
    @BindView(R.id.tvTimeMaxDetail)
    TextView tvTimeMaxDetail;
    @BindView(R.id.tvTimeCount)
    TextView tvTimeCount;
    @BindView(R.id.slider)
    Slider slider;
    @BindView(R.id.imBackground)
    ImageView imBackground;
    @BindView(R.id.viewBlur)
    View viewBlur;
    @BindView(R.id.imRandom)
    ImageView imRandom;
    @BindView(R.id.imRepeat)
    ImageView imRepeat;
    @BindView(R.id.loDetails)
    View loDetails;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loName)
    View loName;
    @BindView(R.id.loSetting)
    View loSetting;
    @BindView(R.id.imFavorite)
    ImageView imFavorite;

    /**
     * The song on screen, null when the intent carried none; clicks and showFavorite check it
     * before use.
     */
    private Song song;
    /**
     * True while the user drags the slider; onEventClick drops progress events then, so the thumb
     * is not pulled away mid-drag.
     */
    private boolean seeking;
    /**
     * The open queue fragment, or null when that panel is closed; onEventUpdateDetail forwards
     * song changes to it only while it is set.
     */
    private FrmAudioDetail listFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below get
        // events only while the activity exists.
        EventBus.getDefault().register(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for setProgress calls from code alike, so the
                // elapsed-time label also follows progress events.
                tvTimeCount.setText(CommonUtils.formatDuration(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // The seek goes out only on release, with the position as text, so the player gets
                // one request per drag rather than one per move.
                Broadcaster.sendAction(ActivityDetail.this, "com.talsafen.phone.galaxy.s1O.plus.action.seek.to.seerBar", "" + seekBar.getProgress());
            }
        });

        showSong((Song) getIntent().getSerializableExtra("key put intent details"));
        // showSong runs first, so the max is already set when this starting position is applied; a
        // missing extra starts at 0 and the float is cut to an int.
        slider.setProgress((int) getIntent().getFloatExtra("key put intent", 0));
        // A null player shows the play icon, the same as a player that is not playing.
        updatePlayIcon(MyService.player != null && MyService.player.isPlaying());
        showToggles();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showSong(Song song) {
        this.song = song;
        // The null is still stored so later clicks see it, but the views keep whatever they showed
        // before.
        if (song == null) {
            return;
        }
        tvNameDetail.setText(song.getTitle());
        tvArtistDetail.setText(song.getArtist());
        // The song's length is kept in its rating.
        slider.setMax((int) song.getRating());
        tvTimeMaxDetail.setText(CommonUtils.formatDuration(song.getRating()));
        // The same image is loaded twice: into the cover with a default placeholder and error
        // image, and through BlurTarget, which fills the blurred background only when the load
        // succeeds.
        Picasso.with(this).load(song.getImageUrl()).placeholder(R.drawable.ic_song_default)
                .error(R.drawable.ic_song_default).into(imSongDetail);
        Picasso.with(this).load(song.getImageUrl()).into(BlurTarget.create(viewBlur, imBackground, 0.7f, 50));
        showFavorite();
    }

    private void showFavorite() {
        // A song without an ID never shows as a favourite; otherwise the database lookup decides
        // which star is drawn.
        boolean favorite = song.getSongId() != null && SongDatabase.getInstance(this).hasSong(song.getSongId());
        imFavorite.setImageResource(favorite ? R.drawable.ic_star_select : R.drawable.ic_star_unselect);
    }

    private void showToggles() {
        // An empty stored value means off and dims the icon to 40% opacity; any other value shows
        // it fully opaque.
        imRandom.setAlpha(CommonUtils.loadString(this, "save random audio").isEmpty() ? 0.4f : 1f);
        imRepeat.setAlpha(CommonUtils.loadString(this, "replay audio").isEmpty() ? 0.4f : 1f);
    }

    /**
     * MyService shuffles or repeats while the setting's value is not empty.
     */
    private void toggleSetting(String key) {
        // Flips the setting: an empty value becomes the key itself as a non-empty marker, a
        // non-empty one becomes empty. For example, toggling "replay audio" while empty stores
        // "replay audio", and toggling again stores "".
        CommonUtils.saveString(this, key, CommonUtils.loadString(this, key).isEmpty() ? key : "");
        showToggles();
    }

    private void showPanel(int panelId, Fragment fragment) {
        // commitNow applies the replace at once, before the container is made visible and the
        // details layout hidden.
        getSupportFragmentManager().beginTransaction().replace(panelId, fragment).commitNow();
        findViewById(panelId).setVisibility(View.VISIBLE);
        loDetails.setVisibility(View.GONE);
    }

    /**
     * Closes the panel if it is open; true when there was one to close.
     */
    private boolean closePanel(int panelId) {
        View panel = findViewById(panelId);
        // A hidden container counts as holding no fragment, so the removal below runs only for an
        // open panel.
        if (panel.getVisibility() != View.VISIBLE) {
            return false;
        }
        panel.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(panelId)).commitNow();
        loDetails.setVisibility(View.VISIBLE);
        // Only the queue panel has a tracked fragment; clearing it keeps onEventUpdateDetail from
        // calling a fragment that was removed.
        if (panelId == R.id.frListAudio) {
            listFragment = null;
        }
        return true;
    }

    @OnClick({R.id.imPlayDetail, R.id.imNextDetail, R.id.imPreviousDetail, R.id.imRandom, R.id.imRepeat,
            R.id.imFavorite, R.id.imVolume, R.id.imShowList})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imPlayDetail:
                Broadcaster.sendAction(this, "com.talsafen.phone.galaxy.s1O.plus.action.play", "");
                break;
            case R.id.imNextDetail:
                Broadcaster.sendAction(this, "com.talsafen.phone.galaxy.s1O.plus.action.next", "");
                break;
            case R.id.imPreviousDetail:
                Broadcaster.sendAction(this, "com.talsafen.phone.galaxy.s1O.plus.action.previous", "");
                break;
            case R.id.imRandom:
                toggleSetting("save random audio");
                break;
            case R.id.imRepeat:
                toggleSetting("replay audio");
                break;
            case R.id.imFavorite:
                // Favourites are keyed by song ID, so a song without one cannot be toggled, and
                // returning also skips the star refresh.
                if (song == null || song.getSongId() == null) {
                    return;
                }
                SongDatabase database = SongDatabase.getInstance(this);
                // Toggles membership: an existing favourite is deleted, otherwise a Favorite with
                // the ID and title is saved, and showFavorite then redraws the star from the
                // database.
                if (database.hasSong(song.getSongId())) {
                    database.deleteSong(song.getSongId());
                } else {
                    Favorite favorite = new Favorite();
                    favorite.setId(song.getSongId());
                    favorite.setName(song.getTitle());
                    database.saveSong(favorite);
                }
                showFavorite();
                break;
            case R.id.imVolume:
                showPanel(R.id.frEqualizer, FrmEqualizerManager.newInstance());
                break;
            case R.id.imShowList:
                // Each tap builds a new queue fragment and keeps it in listFragment so later song
                // updates reach it.
                listFragment = new FrmAudioDetail(song);
                showPanel(R.id.frListAudio, listFragment);
                break;
        }
    }

    public void notifySongChanged(Song song) {
        showSong(song);
    }

    /**
     * A song was just started from the queue.
     */
    public void notifySongPlaying(Song song) {
        updatePlayIcon(true);
    }

    private void updatePlayIcon(boolean playing) {
        imPlayDetail.setImageResource(playing ? R.drawable.ic_pause_notify : R.drawable.ic_play_notify);
    }

    /**
     * Closes the equalizer panel.
     */
    public void goBack() {
        closePanel(R.id.frEqualizer);
    }

    @Override
    public void onBackPressed() {
        // Back closes the equalizer first, then the queue, and leaves the screen only when neither
        // was open; the short-circuit closes at most one panel per press.
        if (!closePanel(R.id.frEqualizer) && !closePanel(R.id.frListAudio)) {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onEventClick(NamePair namePair) {
        String name = namePair.getFirst();
        // Events are told apart by their first value: the known action names set the play icon,
        // and any other name is taken as a progress event.
        if (name.equals("com.talsafen.phone.galaxy.s1O.plus.close.notification") || name.equals("com.talsafen.phone.galaxy.s1O.plus.pause.audio")) {
            updatePlayIcon(false);
        } else if (name.equals("com.talsafen.phone.galaxy.s1O.plus.play.audio") || name.equals("com.talsafen.phone.galaxy.s1O.plus.start.service")) {
            updatePlayIcon(true);
        } else if (!seeking) {
            // A progress event: the duration first, then the position.
            slider.setMax(Integer.parseInt(name));
            // The max is set before the progress so the position is applied against the new
            // duration; a first or second value that is not an integer throws
            // NumberFormatException.
            slider.setProgress(Integer.parseInt(namePair.getSecond()));
            // The duration label is taken from the slider's new max, just as showSong fills it
            // from the song.
            tvTimeMaxDetail.setText(CommonUtils.formatDuration(slider.getMax()));
        }
    }

    @Subscribe
    public void onEventUpdateDetail(Song song) {
        // A pushed song redraws the whole screen, favourite star included, and the open queue
        // panel, if any, is told as well.
        showSong(song);
        if (listFragment != null) {
            listFragment.onSongChanged(song);
        }
    }
}

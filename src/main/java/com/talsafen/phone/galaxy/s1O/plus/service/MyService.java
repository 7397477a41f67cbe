/*
 * Runs music playback as a media browser service that owns a static AudioPlayer, a MediaSession
 * and a foreground notification, and plays songs from the application's song list by index. A
 * start intent carries a position and an optional next/previous action: onStartCommand picks the
 * song, plays it, builds audio effects from saved preferences, starts a one-second progress ticker
 * and calls startPlayback. startPlayback updates session metadata, rebuilds the notification
 * (re-registering the receiver for its buttons) and posts EventBus events. Session callbacks,
 * notification broadcasts and the completion listener all route into playNext, playPrevious and
 * togglePlayPause, which share currentIndex and currentAudio.
 */
package com.talsafen.phone.galaxy.s1O.plus.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityMain;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;
import com.talsafen.phone.galaxy.s1O.plus.model.Equalizer2;
import com.talsafen.phone.galaxy.s1O.plus.model.NamePair;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.playback.PlaybackState;
import com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer.FrmEqualizerManager;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class MyService extends MediaBrowserServiceCompat {
    /**
     * Public and static; created in onCreate, released in onDestroy, and read by ProgressTask, the
     * effect callbacks and every playback path.
     */
    public static AudioPlayer player;
    /**
     * Index into the application's song list; -1 means no song picked, and a start intent whose
     * position extra is -1 leaves currentAudio as it was.
     */
    public static int currentIndex = -1;
    /**
     * The Song last picked from the list; buildNotification and updateMetadata take the artwork
     * URL from here rather than from their argument.
     */
    private Song currentAudio;
    private MediaSessionCompat mediaSession;
    /**
     * Replaced on every setupMediaSession call, so onDestroy and the next setupMediaSession
     * abandon focus with the most recent listener.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Set on a transient focus loss only if music was playing; cleared on focus gain and on a
     * permanent loss.
     */
    private boolean resumeOnFocusGain = false;
    private NotificationManagerCompat notificationManager;
    /**
     * Parsed from the "equalizer" preference on each plain start command; used only to apply band
     * levels.
     */
    private Equalizer2 equalizerSettings;
    /**
     * Each effect below is bound to the current MediaPlayer's audio session id, is released before
     * it is recreated, and is released again in onDestroy.
     */
    private Equalizer equalizer;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;
    private PresetReverb reverb;
    /**
     * Created on the first start command that gets past the song-list checks, then reused;
     * cancelled in onDestroy.
     */
    private ProgressTask progressTask;

    /**
     * Background ticker on the thread pool that, once a second, posts the player's duration and
     * position on the EventBus.
     */
    public class ProgressTask extends AsyncTask<Void, Void, Void> {

        /**
         * Ticks once per second until the task is cancelled, which the service does when it is
         * destroyed. An interrupt is only logged.
         */
        protected Void runTimer(Void... params) {
            // cancel(true) interrupts the sleep; the catch falls through to publishProgress and
            // the loop condition then ends the task.
            while (!isCancelled()) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                publishProgress();
            }
            return null;
        }

        /**
         * Runs on the main thread through onProgressUpdate and reads the static player directly.
         */
        protected void reportProgress(Void... values) {
            super.onProgressUpdate(values);
            Log.e("TIME", "" + player.getPosition());

            // Both values go as strings in a NamePair, duration first; for example a duration of
            // 180000 and a position of 5000 post ("180000", "5000").
            EventBus.getDefault().post(new NamePair("" + player.getDuration(), "" + player.getPosition()));
        }

        @Override
        protected Void doInBackground(Void... params) {
            return runTimer(params);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            reportProgress(values);
        }
    }

    /**
     * Delegates to MediaBrowserServiceCompat so that browser clients can connect through
     * onGetRoot.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return super.onBind(arg0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The session is made before the player so that mediaSession is never null when a start
        // command or media button arrives.
        setupMediaSession();
        player = new AudioPlayer(getApplicationContext());


        // Each callback rebuilds one effect on the current player's audio session:
        // onPresetSelected sets bass boost strength, setBassStrength sets the reverb preset,
        // setBandLevels sets the five equalizer bands and onBandSelected sets virtualizer
        // strength. These values live only on that effect instance; a later plain start command
        // builds new effects from preferences.
        FrmEqualizerManager.setListener(new FrmEqualizerManager.EqualizerListener() {
            @Override
            public void onPresetSelected(final int presetSelected) {
                Log.e("Bass", "" + presetSelected);
                // With no MediaPlayer yet there is no audio session to attach to, so the call does
                // nothing.
                if (player.getPlayer() != null) {
                    // The old instance is freed first so a second BassBoost is not left attached
                    // to the same session.
                    if (bassBoost != null) bassBoost.release();
                    bassBoost = new BassBoost(0, player.getPlayer().getAudioSessionId());
                    bassBoost.setEnabled(true);
                    // BassBoost strength runs from 0 to 1000; the int is cast to short without a
                    // range check.
                    bassBoost.setStrength((short) presetSelected);
                }
            }

            @Override
            public void setBassStrength(final short preset) {
                if (player.getPlayer() != null) {
                    try {
                        if (reverb != null) reverb.release();
                        // Priority 0 on the player's session id; any failure, such as an
                        // unsupported preset, is swallowed by the catch.
                        reverb = new PresetReverb(0, player.getPlayer().getAudioSessionId());
                        reverb.setEnabled(true);
                        reverb.setPreset(preset);

                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void setBandLevels(final short left, final short leftCenter, final short center, final short rightCenter, final short right) {
                if (player.getPlayer() != null) {
                    try {
                        if (equalizer != null) equalizer.release();
                        equalizer = new Equalizer(0, player.getPlayer().getAudioSessionId());

                        // Band levels are written whether or not the equalizer is enabled, so
                        // switching "equalizer_turn" on later finds them in place.
                        if (MyApplication.getPreferences().getBoolean("equalizer_turn", false)) {
                            equalizer.setEnabled(true);
                        } else {
                            equalizer.setEnabled(false);
                        }
                        // Bands 0 to 4 are addressed directly; on a device with fewer bands
                        // setBandLevel throws and the catch skips the remaining bands.
                        equalizer.setBandLevel((short) 0, left);
                        equalizer.setBandLevel((short) 1, leftCenter);
                        equalizer.setBandLevel((short) 2, center);
                        equalizer.setBandLevel((short) 3, rightCenter);
                        equalizer.setBandLevel((short) 4, right);
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onBandSelected(final int bandSelected) {
                Log.e("Virtualizer", "" + bandSelected);
                if (player.getPlayer() != null) {
                    try {
                        if (virtualizer != null) virtualizer.release();
                        // Built the same way as the other effects: release, recreate on the
                        // current session id, enable, then set strength from the int cast to
                        // short.
                        virtualizer = new Virtualizer(0, player.getPlayer().getAudioSessionId());
                        virtualizer.setEnabled(true);
                        virtualizer.setStrength((short) bandSelected);

                    } catch (Exception e) {

                    }
                }
            }
        });

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off; it is tagged with the
        // class name.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                this.getClass().getName());
        // Not reference counted, so one release would undo any number of acquires.
        wakeLock.setReferenceCounted(false);

        notificationManager = NotificationManagerCompat.from(this);
        // The channel must exist before startForeground posts the first notification on Android O
        // and later.
        createNotificationChannel();
    }

    @Override
    public void onDestroy() {
        // The ticker is stopped first because it reads the player, and effects are released before
        // the player whose audio session they use.
        if (progressTask != null) progressTask.cancel(true);
        if (equalizer != null) equalizer.release();
        if (bassBoost != null) bassBoost.release();
        if (virtualizer != null) virtualizer.release();
        if (reverb != null) reverb.release();
        player.release();
        try {
            // The receiver is registered only in buildNotification; if no notification was ever
            // built, unregistering throws and the catch ignores it.
            unregisterReceiver(notificationReceiver);
        } catch (Exception e) {

        }
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
        mediaSession.release();
        super.onDestroy();
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid,
                                 @Nullable Bundle rootHints) {
        // Only this app's own package gets a root; any other caller receives null and cannot
        // browse.
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot(getString(R.string.app_name), null);
        }

        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>>
            result) {
        // No browsable children are offered; every request gets a null list.
        result.sendResult(null);
    }

    /**
     * Transport controls arriving from media buttons and media controllers land here; each one
     * updates the playback state and routes into the same helpers as the notification buttons.
     */
    private MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onCommand(String command, Bundle args, ResultReceiver cb) {
            super.onCommand(command, args, cb);

        }

        @Override
        public void onPlay() {
            super.onPlay();

            // Without granted audio focus nothing changes, neither session state nor playback.
            if (!requestAudioFocus())
                return;

            mediaSession.setActive(true);
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);

            // togglePlayPause starts the player when it is not playing, then refreshes metadata
            // and the notification.
            togglePlayPause();

        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
        }

        @Override
        public void onPause() {
            super.onPause();

            // The state is published before the player is paused, and togglePlayPause then
            // rebuilds the notification with the play icon.
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);

            togglePlayPause();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();

            mediaSession.setActive(true);
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);

            // playNext chooses the next index, sequential or random, and starts it.
            playNext();

        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();

            mediaSession.setActive(true);
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);

            // playPrevious steps back one index with wrap-around and starts it.
            playPrevious();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            super.onPlayFromMediaId(mediaId, extras);

        }
    };



    /**
     * Runs when a song ends: an empty "replay audio" setting advances with playNext; any other
     * value restarts the song at currentIndex.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (CommonUtils.loadString(getApplicationContext(), "replay audio").equals("")) {
                playNext();

            } else {
                List<Song> items = MyApplication.get(getApplicationContext()).getSongs();
                // Rereads the list so the replayed song is whatever now sits at currentIndex.
                currentAudio = items.get(currentIndex);

                if (currentAudio != null) {
                    player.setSong(currentAudio);
                    player.play();
                    // Every play path reattaches this listener right after play, so completion
                    // keeps chaining from song to song.
                    player.setCompletionListener(completionListener);

                    setupMediaSession();
                    // A fresh session first, then startPlayback pushes metadata and a rebuilt
                    // notification for the repeated song.
                    startPlayback(currentAudio, true);
                }
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // Without an intent there is no position or action to act on.
            return START_NOT_STICKY;
        }
        // A media-button key from PlaybackReceiver carries no position: it goes to the session as it
        // is, for the song that is playing.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            MediaButtonReceiver.handleIntent(mediaSession, intent);
            return START_NOT_STICKY;
        }

        // A missing position extra gives 0, the first song.
        currentIndex = intent.getExtras().getInt("com.talsafen.phone.galaxy.s1O.plus.position.audio", 0);

        String action = intent.getStringExtra("com.talsafen.phone.galaxy.s1O.plus.action.next");
        // Stops on an empty list or an index past the end; for example with 5 songs, a position of
        // 5 is rejected since it is above 4.
        if (MyApplication.get(getApplicationContext()).getSongs().size() == 0 || currentIndex > MyApplication.get(getApplicationContext()).getSongs().size() - 1) {
            return START_NOT_STICKY;
        } else {
            if (currentIndex != -1) {
                currentAudio = MyApplication.get(getApplicationContext()).getSongs().get(currentIndex);
            }
            // next and previous move relative to the given position; with 5 songs in order,
            // position 3 plus "next" plays index 4 and position 4 wraps to 0.
            if ("next".equals(action)) {
                playNext();
            } else if ("previous".equals(action)) {
                playPrevious();
            } else {
                // A plain start plays the picked song and then builds fresh audio effects for the
                // new audio session.
                if (currentAudio != null) {
                    player.setSong(currentAudio);
                    player.play();
                    player.setCompletionListener(completionListener);

                }
                if (player.getPlayer() != null) {
                    try {
                        if (equalizer != null) equalizer.release();
                        // The effects are recreated here because the player's audio session may
                        // differ from the one the previous effects were bound to.
                        equalizer = new Equalizer(0, player.getPlayer().getAudioSessionId());
                        // The saved levels, as BaseActivity reads them; the defaults when none.
                        String saved = MyApplication.getPreferences().getString("equalizer", "");
                        // An empty "equalizer" preference gives default Equalizer2 settings;
                        // otherwise the stored JSON is parsed with Gson.
                        equalizerSettings = saved.isEmpty() ? new Equalizer2() : new Gson().fromJson(saved, Equalizer2.class);

                        if (MyApplication.getPreferences().getBoolean("equalizer_turn", false)) {
                            equalizer.setEnabled(true);
                        } else {
                            equalizer.setEnabled(false);
                        }

                        // Bass, low-mid, mid, high-mid and treble map to bands 0 to 4 in that
                        // order.
                        equalizer.setBandLevel((short) 0, equalizerSettings.getBass());
                        equalizer.setBandLevel((short) 1, equalizerSettings.getLowMid());
                        equalizer.setBandLevel((short) 2, equalizerSettings.getMid());
                        equalizer.setBandLevel((short) 3, equalizerSettings.getHighMid());
                        equalizer.setBandLevel((short) 4, equalizerSettings.getTreble());


                        if (bassBoost != null) bassBoost.release();
                        bassBoost = new BassBoost(0, player.getPlayer().getAudioSessionId());
                        bassBoost.setEnabled(true);
                        // The "bass_boost", "virtualizer" and "reverb" preferences are ints
                        // defaulting to 0, each cast to short.
                        bassBoost.setStrength((short) MyApplication.getPreferences().getInt("bass_boost", 0));

                        if (virtualizer != null) virtualizer.release();
                        virtualizer = new Virtualizer(0, player.getPlayer().getAudioSessionId());
                        virtualizer.setEnabled(true);
                        virtualizer.setStrength((short) MyApplication.getPreferences().getInt("virtualizer", 0));

                        if (reverb != null) reverb.release();
                        reverb = new PresetReverb(0, player.getPlayer().getAudioSessionId());
                        reverb.setEnabled(true);
                        reverb.setPreset((short) MyApplication.getPreferences().getInt("reverb", 0));


                    } catch (Exception e) {

                    }
                }

            }
            // Only the first successful start command launches the ticker; later starts reuse the
            // running task.
            if (progressTask == null) {
                progressTask = new ProgressTask();
                progressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            // Marks the app open; handleNotificationClick reads this flag to decide whether to
            // launch the main activity.
            MyApplication.get(getApplicationContext()).setClosed(false);
            EventBus.getDefault().post(new NamePair("com.talsafen.phone.galaxy.s1O.plus.start.service", ""));
            // handleIntent acts only on media-button intents and does nothing for these start
            // intents.
            MediaButtonReceiver.handleIntent(mediaSession, intent);

            if (currentAudio != null) {
                // The notification is built and the service goes foreground only once a song has
                // been picked.
                startPlayback(currentAudio, true);
            }
        }

        return START_NOT_STICKY;
    }


    /**
     * Receives the notification button broadcasts; it is registered in buildNotification and
     * unregistered in onDestroy.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("com.talsafen.phone.galaxy.s1O.plus.action.next")) {
                playNext();
            } else if (action.equals("com.talsafen.phone.galaxy.s1O.plus.action.play")) {
                togglePlayPause();
            } else if (action.equals("com.talsafen.phone.galaxy.s1O.plus.action.previous")) {
                playPrevious();
            } else if (action.equals("com.talsafen.phone.galaxy.s1O.plus.action.close")) {
                // The closed flag is set before stopSelf so that a later notification tap
                // relaunches the main activity.
                MyApplication.get(getApplicationContext()).setClosed(true);
                stopForeground(true);
                EventBus.getDefault().post(new NamePair("com.talsafen.phone.galaxy.s1O.plus.close.notification", ""));
                stopSelf();
                // The current song is cleared after the close event is posted on the EventBus.
                MyApplication.get(getApplicationContext()).setCurrentSong((Song) null);

            } else if (action.equals("com.talsafen.phone.galaxy.s1O.plus.action.click.notification")) {
                handleNotificationClick(getApplicationContext());
            } else if (action.equals("com.talsafen.phone.galaxy.s1O.plus.action.seek.to.seerBar")) {
                // The position is read from an extra whose key is the action string itself.
                String currentPosition = intent.getStringExtra(intent.getAction());
                int currentTime;
                try {
                    // A non-numeric or missing value ends handling without seeking, since parseInt
                    // of null also throws NumberFormatException; "42000" seeks to 42000.
                    currentTime = Integer.parseInt(currentPosition);
                } catch (NumberFormatException e) {
                    return;
                }
                player.seekTo(currentTime);

            }
        }
    };

    /**
     * Opens the main activity only when the app was closed through the notification, then always
     * broadcasts CLOSE_SYSTEM_DIALOGS to collapse the notification shade.
     */
    private void handleNotificationClick(Context context) {
        if (MyApplication.get(context).isClosed()) {
            Intent intentHome = new Intent(context, ActivityMain.class);
            intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentHome);
        }
        context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }

    /**
     * Channels exist only from Android O; earlier versions skip this and the builder ignores the
     * channel id.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            // Low importance posts the channel's notifications without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel =
                    new NotificationChannel("10000", name, importance);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);
        }
    }

    /**
     * Publishes the state with position unknown and speed 0, so the session carries no progress
     * for controllers.
     */
    private void updatePlaybackState(int state) {
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        // While playing offer pause, otherwise offer play
        stateBuilder.setActions(state == PlaybackStateCompat.STATE_PLAYING
                ? PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                : PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        stateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0.0f);
        mediaSession.setPlaybackState(stateBuilder.build());
    }

    private boolean requestAudioFocus() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Only a granted request counts; a delayed or failed request returns false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Steps back one index with wrap-around: with 4 songs, index 0 becomes 4 and then 3, and index
     * 2 becomes 1. With a single song the index is kept, so it replays.
     */
    private void playPrevious() {
        List<Song> items = MyApplication.getInstance().getSongs();
        //if there is more than 1 song.
        if (items.size() > 1) {
            currentIndex = currentIndex == 0 ? items.size() : currentIndex;
            currentIndex--;
        }

        currentAudio = items.get(currentIndex);

        //start playback for the new audio item
        if (currentAudio != null) {
            player.setSong(currentAudio);
            player.play();
            player.setCompletionListener(completionListener);
            setupMediaSession();
            startPlayback(currentAudio, true);
        }
    }

    /**
     * Advances the index: in order when "save random audio" is null or empty, otherwise to a
     * random index different from the current one.
     */
    private void playNext() {
        List<Song> items = MyApplication.get(getApplicationContext()).getSongs();
        //If there is more than 1 song
        if (MyApplication.get(getApplicationContext()).getSongs().size() > 1) {
            if (CommonUtils.loadString(this, "save random audio") == null || CommonUtils.loadString(this, "save random audio").equals("")) {
                //If not random.
                currentIndex = currentIndex == items.size() - 1 ? 0 : currentIndex + 1;
            } else {
                Random r = new Random();
                int newPlayPos;
                // Draws again until the new index differs; because the list has more than one song
                // here, the loop always finds one.
                do {
                    newPlayPos = r.nextInt(items.size());
                } while (newPlayPos == currentIndex);
                currentIndex = newPlayPos;
            }
        }
        // With one song the index is unchanged, so that song is played again.
        currentAudio = items.get(currentIndex);

        // Start playback for the new audio item.
        if (currentAudio != null) {
            player.setSong(currentAudio);
            player.play();
            player.setCompletionListener(completionListener);
            setupMediaSession();
            startPlayback(currentAudio, true);
        }
    }

    /**
     * Starts or pauses the player, posts a play or pause event, then rebuilds the notification
     * with the player's actual state. Starting also recreates the media session, which re-requests
     * audio focus.
     */
    private void togglePlayPause() {
        if (player != null) {
            if (!player.isPlaying()) {
                setupMediaSession();
                EventBus.getDefault().post(new NamePair("com.talsafen.phone.galaxy.s1O.plus.play.audio", ""));
                player.play();
            } else {
                player.pause();
                EventBus.getDefault().post(new NamePair("com.talsafen.phone.galaxy.s1O.plus.pause.audio", ""));
            }
            if (currentAudio != null) {
                startPlayback(currentAudio, player.isPlaying());
            }
        }
    }

    /**
     * Builds the media-style notification whose buttons send broadcasts back to
     * notificationReceiver, and re-registers that receiver for those actions.
     */
    @SuppressLint("NewApi")
    public Notification buildNotification(Song audio, boolean isPlaying) {
        PendingIntent nextPIntent;

        Intent nextIntent;
        nextIntent = new Intent("com.talsafen.phone.galaxy.s1O.plus.action.next");
        // The five PendingIntents share request code 157 but differ in action, so each stays a
        // separate PendingIntent.
        nextPIntent = PendingIntent.getBroadcast(getApplicationContext(), 157, nextIntent, 0);

        PendingIntent previousPIntent;
        Intent previousIntent;
        previousIntent = new Intent("com.talsafen.phone.galaxy.s1O.plus.action.previous");
        previousPIntent = PendingIntent.getBroadcast(getApplicationContext(), 157, previousIntent, 0);

        PendingIntent playPausePIntent = null;
        Intent playIntent;

        playIntent = new Intent("com.talsafen.phone.galaxy.s1O.plus.action.play");
        playPausePIntent = PendingIntent.getBroadcast(getApplicationContext(), 157, playIntent, 0);

        PendingIntent closePIntent = null;
        Intent closeIntent;
        closeIntent = new Intent("com.talsafen.phone.galaxy.s1O.plus.action.close");
        closePIntent = PendingIntent.getBroadcast(getApplicationContext(), 157, closeIntent, 0);

        PendingIntent playClickPIntent = null;
        Intent intentClick;

        intentClick = new Intent("com.talsafen.phone.galaxy.s1O.plus.action.click.notification");
        playClickPIntent = PendingIntent.getBroadcast(getApplicationContext(), 157, intentClick, 0);

        //Create a new Notification
        NotificationCompat.Builder notificationBuilder = null;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talsafen.phone.galaxy.s1O.plus.action.next");
        intentFilter.addAction("com.talsafen.phone.galaxy.s1O.plus.action.previous");
        intentFilter.addAction("com.talsafen.phone.galaxy.s1O.plus.action.play");
        intentFilter.addAction("com.talsafen.phone.galaxy.s1O.plus.action.close");
        intentFilter.addAction("com.talsafen.phone.galaxy.s1O.plus.action.click.notification");
        intentFilter.addAction("com.talsafen.phone.galaxy.s1O.plus.action.seek.to.seerBar");
        // Artwork comes from currentAudio's image URL; when it does not load, the small music
        // drawable is used instead.
        Bitmap bitmap = CommonUtils.loadBitmap(getApplicationContext(), currentAudio.getImageUrl());
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_music_small);
        }
        // The icon follows player.isPlaying(): the play icon while stopped, the pause icon while
        // playing.
        int resPlay = !player.isPlaying() ? R.drawable.ic_play_noti : R.drawable.ic_pause_noti;
        // Channel id "10000" must match the channel created in createNotificationChannel. From
        // Android O on, a notification posted to an unknown channel is not shown.
        notificationBuilder = new NotificationCompat.Builder(this, "10000")
                .setSmallIcon(R.drawable.ic_music_small)
                .setLargeIcon(bitmap)
                .setContentIntent(playClickPIntent)
                .setContentTitle(audio.getTitle())
                .setContentText(audio.getArtist())
                .addAction(R.drawable.ic_previous_noti, "", previousPIntent)
                .addAction(resPlay, "", playPausePIntent)
                .addAction(R.drawable.ic_next_noti, "", nextPIntent)
                .addAction(R.drawable.ic_close, "", closePIntent);

        // Hides the timestamp on the notification.
        if (CommonUtils.isJellyBeanMr1OrLater()) {
            notificationBuilder.setShowWhen(false);
        }

        if (CommonUtils.isLollipopOrLater()) {
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        // The compact view shows all four actions: previous, play/pause, next and close at indices
        // 0 to 3.
        if (CommonUtils.isLollipopOrLater()) {
            // Apply the media style template
            notificationBuilder.setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.getSessionToken())
                    .setShowActionsInCompactView(0, 1, 2, 3));
        }
        // The accent color is the artwork's vibrant palette color, with a fixed fallback when the
        // palette has none.
        if (bitmap != null && CommonUtils.isLollipopOrLater()) {
            notificationBuilder.setColor(Palette.from(bitmap).generate().getVibrantColor(Color.parseColor("#403f4d")));
        }

        if (CommonUtils.isOreoOrLater()) {
            notificationBuilder.setColorized(true);
        }
        // Unregistering first keeps one registration across repeated builds; on the first build it
        // throws and the catch ignores it.
        try {
            unregisterReceiver(notificationReceiver);
        } catch (Exception ex) {

        }
        registerNotificationReceiver(intentFilter);
        return notificationBuilder.build();
    }

    private void registerNotificationReceiver(IntentFilter intentFilter) {
        // From API 33 the receiver is registered as not exported; the notification's
        // PendingIntents come from this app, so they still reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, intentFilter);
        }
    }

    /**
     * Replaces the media session: releases the old one and abandons focus with the old listener,
     * builds a new session wired to sessionCallback and PlaybackReceiver, installs a new focus
     * listener and requests focus. Each song change runs this, so the session token and listener
     * change each time.
     */
    public void setupMediaSession() {
        if (mediaSession != null) {
            mediaSession.release();

            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(audioFocusListener);
        }

        // Media button presses for this session go to PlaybackReceiver, which passes them back
        // into onStartCommand.
        ComponentName mediaButtonReceiver = new ComponentName(getPackageName(), PlaybackReceiver.class.getName());

        mediaSession = new MediaSessionCompat(this, "PlayerService", mediaButtonReceiver, null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat
                .FLAG_HANDLES_TRANSPORT_CONTROLS);

        mediaSession.setCallback(sessionCallback);

        // The new session starts out PAUSED at position 0.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0.0f)
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .build());

        // The check reads back the PAUSED state that was just set, so the else branch runs and the
        // session ends up PLAYING at speed 1.0.
        if (mediaSession.getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING)
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0.0f)
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                    .build());
        else
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1.0f)
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                    .build());

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    // Full focus restores the volume after ducking and resumes playback only when
                    // a transient loss paused it.
                    case (AudioManager.AUDIOFOCUS_GAIN):

                        if (player == null)
                            return;

                        // Playback resumes only when a transient loss paused it; the volume
                        // comes back after ducking either way.
                        if (resumeOnFocusGain && !player.isPlaying())
                            togglePlayPause();
                        resumeOnFocusGain = false;

                        player.setVolume(1.0f, 1.0f);
                        break;

                    case (AudioManager.AUDIOFOCUS_LOSS):
                        // A permanent loss pauses playback and does not schedule a resume.
                        if (player.isPlaying()) {
                            togglePlayPause();
                            resumeOnFocusGain = false;
                        }
                        break;

                    case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT):
                        // Whether music was playing is recorded before pausing, so a later gain
                        // knows whether to resume.
                        resumeOnFocusGain = player.isPlaying();
                        if (player.isPlaying()) {
                            togglePlayPause();
                        }
                        break;

                    case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK):
                        if (player != null) {
                            // Ducking lowers the volume to 30 percent; the gain case brings it
                            // back to full.
                            player.setVolume(0.3f, 0.3f);
                        }
                        break;
                }
            }
        };

        // The result is ignored here; onPlay makes its own request and checks it.
        am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

    }

    /**
     * Sets session metadata and the shared highlight color from the artwork. The highlight first
     * resets to -1; if a bitmap loads, the color becomes its vibrant swatch or a fixed fallback
     * and the metadata includes the art. Without a bitmap the metadata is left unchanged. On any
     * exception the metadata is set without art.
     */
    public void updateMetadata(Song audio) {
        try {
            Bitmap bitmap = CommonUtils.loadBitmap(getApplicationContext(), currentAudio.getImageUrl());
            Palette.Swatch vibrantSwatch = null;
            PlaybackState.setHighlightColor(-1);
            if (bitmap != null) {
                vibrantSwatch = Palette.from(bitmap).generate().getVibrantSwatch();

                int color = vibrantSwatch != null ? vibrantSwatch.getRgb() : Color.rgb(223, 208, 187);
                PlaybackState.setHighlightColor(color);

                mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, audio.getArtist())
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM,
                                audio.getGenre())
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, audio.getTitle())
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                                (long) audio.getRating())
                        .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                        .build());

            }
        } catch (Exception e) {
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, audio.getArtist())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM,
                            audio.getGenre())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, audio.getTitle())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                            (long) audio.getRating())
                    .build());
            PlaybackState.setHighlightColor(-1);
        }
        // The session is marked active whichever branch ran.
        mediaSession.setActive(true);
    }

    /**
     * The order matters: store the current song, update metadata, build the notification (which
     * registers the button receiver), and then go foreground. A null song does nothing.
     */
    public void startPlayback(Song audio, boolean isPlaying) {
        if (audio != null) {

            MyApplication.get(getApplicationContext()).setCurrentSong(audio);
            updateMetadata(audio);
            Notification notification = buildNotification(audio, isPlaying);
            // 10000 is the notification id, kept across updates so each call replaces the same
            // notification.
            startForeground(10000, notification);

            EventBus.getDefault().post(new NamePair("com.talsafen.phone.galaxy.s1O.plus.play.audio", ""));
            // Listeners receive both a play event and the Song itself.
            EventBus.getDefault().post(audio);
        }
    }

}

/*
 * Compact now-playing bar that inflates layout_notifi_bottom into itself, shows the current song's
 * title, artist and artwork, and turns taps on previous, play and next into playback commands.
 * setSong stores the song and refreshes the views, and it must be given a non-null song before any
 * tap, since click reads it. When MyApplication reports isListChanged, a tap stops and restarts
 * MyService with the song's index in the application's song list. Otherwise the tap sends an
 * action string through Broadcaster.
 */
package com.talsafen.phone.galaxy.s1O.plus.customView;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.playback.Broadcaster;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;

public class BottomBar extends LinearLayout {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvArtist)
    TextView tvArtist;
    @BindView(R.id.imSong)
    ImageView imSong;
    @BindView(R.id.imPrevious)
    ImageView imPrevious;
    @BindView(R.id.imPlay)
    ImageView imPlay;
    @BindView(R.id.imNext)
    ImageView imNext;

    /**
     * Kept for the service and broadcast calls in click, which cast it to Activity, so this bar
     * must be inflated with an Activity context.
     */
    private Context context;
    private Song song;

    public BottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout's children to the bar and returns the
        // bar, so ButterKnife binds the ids inside it through BottomBar_ViewBinding.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_notifi_bottom, this));
    }

    private void refreshSongInfo() {
        tvName.setText(song.getTitle());
        tvArtist.setText(song.getArtist());
        // Glide loads the artwork from the image URL into imSong and falls back to ic_song_default
        // when the load fails.
        Glide.with(this).load(song.getImageUrl()).apply(new RequestOptions().error(R.drawable.ic_song_default)).into(imSong);
    }

    /**
     * Pairs each control and the artwork with a shared-element name; the launched activity needs
     * views with the same transition names for them to animate across.
     */
    public ActivityOptionsCompat makeTransitionOptions(Activity aActivity) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(aActivity,
                new Pair<>((View) imNext, "imNext"),
                new Pair<>((View) imPrevious, "imPrev"),
                new Pair<>((View) imPlay, "imPlay"),
                new Pair<>((View) imSong, "imSong"));
    }

    /**
     * true shows the pause icon, false the play icon.
     */
    public void updatePlayIcon(boolean draw) {
        if (draw) {
            imPlay.setImageResource(R.drawable.ic_pause_notify);
        } else imPlay.setImageResource(R.drawable.ic_play_notify);
    }

    @OnClick({R.id.imPrevious, R.id.imPlay, R.id.imNext})
    void click(View pView) {
        switch (pView.getId()) {
            case R.id.imPrevious:
                // Restart the service at the current song's position instead of sending an action
                if (MyApplication.get(context).isListChanged()) {
                    imPlay.setImageResource(R.drawable.ic_pause_notify);
                    imPlay.setImageResource(R.drawable.ic_pause_notify);
                    ContextWrapper wrapper = new ContextWrapper((Activity) context);
                    Intent intent = new Intent(context, MyService.class);
                    // The same Intent is stopped and then started, so the restart carries the
                    // extras added in between.
                    wrapper.stopService(intent);
                    // The position is the current song's index in MyApplication's song list, found
                    // by CommonUtils.findSongIndex.
                    intent.putExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio",
                            CommonUtils.findSongIndex(song, MyApplication.get(context).getSongs()));
                    // The direction goes under the action.next key as previous or next; the play
                    // branch sends only the position.
                    intent.putExtra("com.talsafen.phone.galaxy.s1O.plus.action.next", "previous");
                    wrapper.startService(intent);
                    wrapper.startService(intent);
                    return;
                }
                // With the list unchanged, only an action string is broadcast, with an empty
                // extra.
                Broadcaster.sendAction(context, "com.talsafen.phone.galaxy.s1O.plus.action.previous", "");
                break;
            case R.id.imPlay:
                if (MyApplication.get(context).isListChanged()) {
                    ContextWrapper wrapper = new ContextWrapper((Activity) context);
                    Intent intent = new Intent(context, MyService.class);
                    wrapper.stopService(intent);
                    intent.putExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio",
                            CommonUtils.findSongIndex(song, MyApplication.get(context).getSongs()));
                    wrapper.startService(intent);
                    return;
                }
                Broadcaster.sendAction(context, "com.talsafen.phone.galaxy.s1O.plus.action.play", "");
                break;
            case R.id.imNext:
                if (MyApplication.get(context).isListChanged()) {
                    imPlay.setImageResource(R.drawable.ic_pause_notify);
                    ContextWrapper wrapper = new ContextWrapper((Activity) context);
                    Intent intent = new Intent(context, MyService.class);
                    wrapper.stopService(intent);
                    intent.putExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio",
                            CommonUtils.findSongIndex(song, MyApplication.get(context).getSongs()));
                    intent.putExtra("com.talsafen.phone.galaxy.s1O.plus.action.next", "next");
                    wrapper.startService(intent);
                    return;
                }
                Broadcaster.sendAction(context, "com.talsafen.phone.galaxy.s1O.plus.action.next", "");
                break;
        }
    }

    /**
     * Calling this with null throws in refreshSongInfo, which reads the song straight away.
     */
    public void setSong(Song song) {
        this.song = song;
        refreshSongInfo();
    }
}

/*
 * Lists Song objects for the play screen and highlights the row for the song that the owning
 * FrmAudioDetail reports as current. Unlike the other song lists, it has no tab check and no cover
 * image. bindSong fills in the title and artist, compares the row position with the current song's
 * index, and sets the colours and equalizer from the static MyService.player state. Rows change
 * only when they are rebound, so the adapter must be notified after the song or the playback state
 * changes.
 */
package com.talsafen.phone.galaxy.s1O.plus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.playback.PlaybackState;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmAudioDetail;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;

import eu.gsottbauer.equalizerview.EqualizerView;

import java.util.List;

public class AudioDetailAdapter extends RecyclerView.Adapter {
    // Data
    private List<Song> songs;
    // Context
    private Context context;
    private FrmAudioDetail fragment;

    // Constructor
    public AudioDetailAdapter(Context context, FrmAudioDetail fragment, List<Song> songs) {
        this.context = context;
        this.fragment=fragment;
        this.songs = songs;
    }

    // CreateDetailHolder
    @NonNull
    public AudioDetailHolder createDetailHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each row inflates item_play_audio. The holder looks up only tvName, tvArtist and
        // equalizer in it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_play_audio, viewGroup, false);
        return new AudioDetailHolder(view);
    }

    // Get item
    public Song getSong(int pos) {
        return songs.get(pos);
    }

    //get list
    public List<Song> getSongs() {
        return songs;
    }

    // BindSong
    public void bindSong(@NonNull AudioDetailHolder holder, int position) {
        Song song = songs.get(position);
        holder.equalizerView.setBarColor(PlaybackState.highlightColor);
        // The song is read here with no null check, so every entry in the list must be non-null.
        holder.titleText.setText(song.getTitle());
        holder.artistText.setText(song.getArtist());


        int index = -1;
        if(fragment.getCurrentSong()!=null){
           // The index is taken from the app-wide song list in MyApplication, not from this
           // adapter's list. The highlighted row is therefore the one whose position equals the
           // current song's place in that list; for example, a current song at index 4 there
           // highlights row 4 here.
           index=CommonUtils.findSongIndex(fragment.getCurrentSong(), MyApplication.getInstance(context).getSongs());

        }
        // The matching row gets the highlight colour and a visible equalizer. animateBars() runs
        // while MyService.player is playing, and stopBars() runs otherwise.
        if(index==position){
            holder.artistText.setTextColor(PlaybackState.highlightColor);
            holder.titleText.setTextColor(PlaybackState.highlightColor);
            holder.equalizerView.setVisibility(View.VISIBLE);
            if(MyService.player!=null&& MyService.player.isPlaying()){
                holder.equalizerView.animateBars();
            }else{
                holder.equalizerView.stopBars();
            }

        }else{
            // The reset is needed on each row that does not match, because holders are reused and
            // may still show the equalizer and highlight colours from an earlier bind.
            holder.equalizerView.setVisibility(View.GONE);
            holder.artistText.setTextColor(context.getResources().getColor(R.color.colorTxtArtist));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }

    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AudioDetailHolder instances.
        bindSong((AudioDetailHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createDetailHolder(viewGroup, i);
    }

    public class AudioDetailHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView artistText;
        private EqualizerView equalizerView;
        public AudioDetailHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tvName);
            artistText = (TextView) itemView.findViewById(R.id.tvArtist);
            equalizerView = (EqualizerView) itemView.findViewById(R.id.equalizer);

        }
    }
}

/*
 * Lists Song objects in a RecyclerView and marks the song that is currently playing. bindSong
 * fills in the title, the artist and a cover loaded by Picasso. It then reads the current tab from
 * MyApplication, the current song from the owning FrmAudio and the player state from the static
 * MyService.player, and uses them to set each row's colours and equalizer. Rows pick up a change
 * of song, tab or playback only when they are bound again, so the adapter must be notified after
 * such changes. getSongs returns the same list the adapter reads.
 */
package com.talsafen.phone.galaxy.s1O.plus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.playback.PlaybackState;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmAudio;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;
import com.squareup.picasso.Picasso;

import eu.gsottbauer.equalizerview.EqualizerView;

import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter {
    // Data
    private List<Song> songs;
    // Context
    private Context context;
    /**
     * Supplies getCurrentSong(), the song to highlight in this list.
     */
    private FrmAudio fragment;

    // Constructor
    public AudioAdapter(Context context, FrmAudio fragment, List<Song> songs) {
        this.context = context;
        this.songs = songs;
        this.fragment = fragment;
    }

    // Create AudioHolder
    @NonNull
    public AudioHolder createAudioHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_audio, viewGroup, false);
        return new AudioHolder(view);
    }

    //get item
    public Song getSong(int position) {
        return songs.get(position);
    }

    //get list
    public List<Song> getSongs(){

        return songs;}

    // bind song
    public void bindSong(@NonNull final AudioHolder holder, final int position) {
        final Song song = songs.get(position);
        // The bar colour is set on every bind so that reused rows follow the current
        // PlaybackState.highlightColor.
        holder.equalizerView.setBarColor(PlaybackState.highlightColor);
        if (song != null) {
            holder.titleText.setText(song.getTitle() + "");
            holder.artistText.setText(song.getArtist() + "");
        }
        // Covers are centre-cropped to an 80 dp square, converted to pixels by CommonUtils.dpToPx.
        // They fall back to ic_song_default while loading or on error.
        Picasso.with(context)
                .load(song.getImageUrl())
                .placeholder(R.drawable.ic_song_default)
                 .error(R.drawable.ic_song_default)
                .centerCrop()
                .resize(CommonUtils.dpToPx(80.0F, context.getResources()), CommonUtils.dpToPx(80.0F, context.getResources()))
                .into(holder.coverImage);

        // -1 never equals a valid position, so when there is no current song no row is
        // highlighted.
        int index = -1;
        // On any other tab every row gets white text, no equalizer, and the method returns early.
        if(!MyApplication.getInstance(context).getCurrentTab().equals("tab list song")){
            holder.equalizerView.setVisibility(View.GONE);
            holder.artistText.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.colorWhite));
            return;
        }
        // findSongIndex searches this adapter's own list, so the index can be compared directly
        // with position. For example, a current song at index 5 highlights row 5.
        if(fragment.getCurrentSong()!=null)
            index= CommonUtils.findSongIndex(fragment.getCurrentSong(),songs);

        // The matching row gets the highlight colour and a visible equalizer. animateBars() runs
        // while MyService.player reports playing, and stopBars() runs otherwise.
        if(index==position){
            holder.artistText.setTextColor(PlaybackState.highlightColor);
            holder.titleText.setTextColor(PlaybackState.highlightColor);
            holder.equalizerView.setVisibility(View.VISIBLE);
            if(MyService.player!=null&& MyService.player.isPlaying()){
                holder.equalizerView.animateBars();
            }else{
                holder.equalizerView.stopBars();
            }

        }else {
            // Both branches set visibility and both text colours, because a reused holder may
            // still carry the highlight from the row it showed before. Rows that do not match use
            // colorTxtArtist for the artist line, unlike the other-tab branch where both lines are
            // white.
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
        // The cast holds because onCreateViewHolder only creates AudioHolder instances.
        bindSong((AudioHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createAudioHolder(viewGroup, viewType);
    }

    public class AudioHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView artistText;
        private ImageView coverImage;
        private EqualizerView equalizerView;
        public AudioHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.imSong);
            titleText = (TextView) itemView.findViewById(R.id.tvName);
            artistText = (TextView) itemView.findViewById(R.id.tvArtist);
            equalizerView = (EqualizerView) itemView.findViewById(R.id.equalizer);
        }
    }
}

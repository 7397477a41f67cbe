/*
 * Lists the favourite songs in a RecyclerView and marks the one that is playing, using the same
 * steps as the main song list but keyed to the "tab favorite" tab. bindSong fills in the title,
 * the artist and a cover. It then uses the current tab from MyApplication, the current song from
 * the owning FrmListPavorite and the static MyService.player state to set each row's colours and
 * equalizer. Rows reflect those values only when bound, so the adapter must be notified after they
 * change. getSongs returns the field itself, not a copy.
 */
package com.talsafen.phone.galaxy.s1O.plus.adapter;

import android.content.Context;
import android.net.Uri;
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
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmListPavorite;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;
import com.squareup.picasso.Picasso;

import eu.gsottbauer.equalizerview.EqualizerView;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Source of getCurrentSong(), the song to highlight here.
     */
    private FrmListPavorite fragment;
    private List<Song> songs;

    public FavoriteAdapter(Context context, FrmListPavorite fragment, List<Song> songs) {
        this.context = context;
        this.fragment=fragment;
        this.songs = songs;
    }

    @NonNull
    public FavoriteHolder createFavoriteHolder(@NonNull ViewGroup viewGroup, int i){
        // Reuses the item_audio layout of the main song list, so FavoriteHolder looks up the same
        // view ids.
        View view= LayoutInflater.from(context).inflate(R.layout.item_audio,viewGroup,false);
        return new FavoriteHolder(view);
    }

    public Song getSong(int pos){
        return songs.get(pos);
    }
    public List<Song> getSongs(){
        return songs;
    }
    public void bindSong(@NonNull FavoriteHolder holder, int position){
        final Song song=songs.get(position);
        // Set on each bind so that a reused row picks up the current highlight colour.
        holder.equalizerView.setBarColor(PlaybackState.highlightColor);
        if(song!=null){
            holder.titleText.setText(song.getTitle()+"");
            holder.artistText.setText(song.getArtist()+"");
        }

        // The cover URI is parsed from getImageUrl(). Unlike AudioAdapter, no resize or crop is
        // applied, and ic_song_default shows while loading and on error.
        Uri uri=Uri.parse(song.getImageUrl());
        Picasso.with(context)
                .load(uri)
                .placeholder(R.drawable.ic_song_default)
                .error(R.drawable.ic_song_default)
                .into(holder.coverImage);

        // -1 matches no position, which leaves every row unhighlighted when there is no current
        // song.
        int index = -1;
        // When another tab is current, every row gets white text, no equalizer, and the method
        // returns early.
        if(!MyApplication.getInstance(context).getCurrentTab().equals("tab favorite")){
            holder.equalizerView.setVisibility(View.GONE);
            holder.artistText.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.colorWhite));
            return;
        }
        if(fragment.getCurrentSong()!=null){
            // The index is searched in this adapter's list, so it lines up with position. For
            // example, a current song third in the favourites gives index 2 and highlights row 2.
            index= CommonUtils.findSongIndex(fragment.getCurrentSong(),songs);
        }
        // The matching row uses the highlight colour and shows the equalizer. animateBars() is
        // called while MyService.player is playing, and stopBars() otherwise.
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
            // Resetting visibility and both colours here is needed because a reused holder may
            // carry the highlight from its previous row.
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
        // The cast holds because onCreateViewHolder only creates FavoriteHolder instances.
        bindSong((FavoriteHolder)holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createFavoriteHolder(viewGroup,i);
    }

    public class FavoriteHolder extends RecyclerView.ViewHolder{
        private ImageView coverImage;
        private TextView titleText;
        private TextView artistText;
        private EqualizerView equalizerView;

        public FavoriteHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.imSong);
            titleText = (TextView) itemView.findViewById(R.id.tvName);
            artistText = (TextView) itemView.findViewById(R.id.tvArtist);
            equalizerView = (EqualizerView) itemView.findViewById(R.id.equalizer);
        }
    }
}

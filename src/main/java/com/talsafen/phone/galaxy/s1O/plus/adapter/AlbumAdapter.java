/*
 * Shows a list of Track objects in a RecyclerView, where a null entry becomes an ad row and every
 * other entry becomes an album row. getItemViewType maps each position to view type 0 or 1.
 * onCreateViewHolder builds an AlbumHolder or an AdHolder wrapping an AlbumNativeAd for that type,
 * and onBindViewHolder fills only the album rows. The list passed in is read in place. The
 * RecyclerView captured in onAttachedToRecyclerView lets removeNullFirst scroll back to the top
 * after dropping a leading ad slot.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.ad.AlbumNativeAd;
import com.talsafen.phone.galaxy.s1O.plus.model.Track;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    // Data
    private List<Track> albums;

    // Context
    private Context context;
    /**
     * Set only by onAttachedToRecyclerView, so it stays null until the adapter is attached.
     */
    private RecyclerView recyclerView;


    // Constructor
    public AlbumAdapter(List<Track> albums, Context context) {
        this.albums = albums;
        this.context = context;
    }

    // Get item
    public Track getAlbum(int position){return albums.get(position);}

    // Remove null first
    public void removeNullFirst(){
        // Requires a non-empty list and an attached RecyclerView, because get(0) throws on an
        // empty list and the scroll call below needs the field set on attach. Only a null at index
        // 0 is removed; a null further down stays.
        if (albums.get(0) == null){
            albums.remove(0);
            // notifyItemRemoved(0) rather than a full refresh lets the list animate the removal
            // and shift the remaining rows up by one.
            notifyItemRemoved(0);
            recyclerView.smoothScrollToPosition(0);

        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    // A null entry stands for an ad slot
    @Override
    public int getItemViewType(int position) {
        Track result = albums.get(position);
        // Example: for [trackA, null, trackB] the types are 0, 1, 0. These values must match the
        // branches in onCreateViewHolder and onBindViewHolder.
        if (result != null) return 0; else return 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                AlbumHolder albumHolder = (AlbumHolder) holder;
                Track track = albums.get(position);

                if (track != null) {
                    // The name line shows getPath(), and the second line shows getAlbum() followed
                    // by getDuration() in brackets. The + "" turns a null value into the text
                    // "null" instead of passing null to setText.
                    albumHolder.nameText.setText(track.getPath() + "");
                    albumHolder.artistText.setText(track.getAlbum() + "("+track.getDuration()+")");

                }

                // The cover URI is parsed from getTitle(). Glide shows ic_song_default while
                // loading and on failure, and centre-crops the image.
                Uri uriCover = Uri.parse(track.getTitle());
                Glide.with(context)
                        .load(uriCover)
                        .apply(new RequestOptions().placeholder(R.drawable.ic_song_default).error(R.drawable.ic_song_default).centerCrop())
                        .into(albumHolder.coverImage);
                break;
            case 1:
                // Ad rows need no binding here, because their AlbumNativeAd already receives this
                // adapter when it is created.
                return;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_album, viewGroup,false);
            return new AlbumHolder(view);
        } else {
            // Each ad row gets a new AlbumNativeAd built from the context and this adapter.
            return new AlbumAdapter.AdHolder(new AlbumNativeAd(context, AlbumAdapter.this));
        }
    }

    public class AdHolder extends RecyclerView.ViewHolder {
        public AlbumNativeAd adView;

        public AdHolder(AlbumNativeAd v) {
            super(v);
            adView = v;
        }
    }

    public class AlbumHolder extends RecyclerView.ViewHolder{
        private ImageView coverImage;
        private TextView nameText;
        private TextView artistText;

        public AlbumHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.imAlbum);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            artistText = (TextView) itemView.findViewById(R.id.tvArtist);
        }
    }
}

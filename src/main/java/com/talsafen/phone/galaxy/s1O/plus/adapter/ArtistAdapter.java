/*
 * Shows a list of Playlist entries as artist rows in a RecyclerView with one view type.
 * onCreateViewHolder and onBindViewHolder only delegate to createArtistHolder and bindArtist.
 * These inflate item_artist_2 and fill its name, its count line and its cover image. The list
 * passed to the constructor is read in place, so changes to it appear once the adapter is
 * notified.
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
import com.talsafen.phone.galaxy.s1O.plus.model.Playlist;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter{

    // Data
    private List<Playlist> artists;
    // Context
    private Context context;

    // Constructor
    public ArtistAdapter(Context context, List<Playlist> artists) {
        this.artists = artists;
        this.context = context;
    }

    // Create ArtistHolder
    @NonNull
    public ArtistHolder createArtistHolder(@NonNull ViewGroup viewGroup, int i){
        // Each row inflates item_artist_2. The holder looks up imArtist, tvName and tvSongAndAlbum
        // in that layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_artist_2,viewGroup,false);
        return new ArtistHolder(view);
    }
    // Get item
    public Playlist getArtist(int position){return artists.get(position);}

    public void bindArtist(@NonNull ArtistHolder holder, int position){
        Playlist artist= artists.get(position);
        if (artist != null) {
            holder.nameText.setText(artist.getName() + "");
            // Example: getOrder() 3 and getSize() 12 give "3 <album string>  12 <audio string>",
            // with two spaces before the size. The first number precedes the album label and the
            // second precedes the audio label.
            holder.songAndAlbumText.setText(artist.getOrder()+" "+context.getString(R.string.album) + "  " + artist.getSize() +" "+context.getString(R.string.audio));
        }
        // The cover URI comes from getLabel(). Picasso shows ic_song_default while loading and on
        // error, with no resize or crop.
        Uri uriCover = Uri.parse(artist.getLabel());
        Picasso.with(context)
                .load(uriCover)
                .placeholder(R.drawable.ic_song_default)
                .error(R.drawable.ic_song_default)
                .into(holder.coverImage);
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ArtistHolder instances.
        bindArtist((ArtistAdapter.ArtistHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
       return  createArtistHolder(viewGroup,i);
    }

    public class ArtistHolder extends RecyclerView.ViewHolder{
        private ImageView coverImage;
        private TextView nameText;
        private TextView songAndAlbumText;

        public ArtistHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.imArtist);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            songAndAlbumText = (TextView) itemView.findViewById(R.id.tvSongAndAlbum);
        }
    }
}

/*
 * Shows a list of Artwork entries as folder or song rows in a RecyclerView. onCreateViewHolder and
 * onBindViewHolder pass their work to createHolder and bindHolder, which inflate item_folder and
 * fill it. A row whose path is a directory on disk shows the folder icon; any other path shows the
 * item's image data loaded by Glide, with a default song icon on error. When mode is non-zero, row
 * 0 is redrawn as an entry without a path. The list passed in is stored by reference, so clear()
 * empties the caller's list too.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.model.Artwork;

import java.io.File;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {

	private Context context;
	/**
	 * Any non-zero value turns on the special handling of row 0 in bindHolder.
	 */
	private int mode;
	private List<Artwork> items;

	public FolderAdapter(Context context, int mode, List<Artwork> items) {
		this.context = context;
		this.mode = mode;
		this.items = items;
	}

	@NonNull
	public FolderViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
		return new FolderViewHolder(view);
	}

	public Artwork getItem(int position) {
		return items.get(position);
	}

	public List<Artwork> getItems() {
		return items;
	}

	public void bindHolder(@NonNull final FolderViewHolder holder, final int position) {

		Artwork item = items.get(position);

		// String concatenation renders a null name or path as the word null.
		holder.nameView.setText("" + item.getName());
		holder.pathView.setText("" + item.getPath());

		// The row type is decided by the file system at bind time, so a path that does not exist
		// is shown as a song.
		File f = new File(item.getPath());
		if (f.isDirectory()) {
			// Both icons are set on every bind because a recycled holder may still show the other
			// row type.
			holder.songIcon.setVisibility(View.GONE);
			holder.folderIcon.setVisibility(View.VISIBLE);
			holder.folderIcon.setImageResource(R.drawable.ic_folder);
		} else {
			holder.folderIcon.setVisibility(View.GONE);
			holder.songIcon.setVisibility(View.VISIBLE);
			Glide.with(context).load(item.getImageData())
					.apply(new RequestOptions().error(R.drawable.ic_song_default).centerCrop())
					.into(holder.songIcon);

		}

		// in a sub-folder the first row leads back to the parent folder
		if (mode != 0) {
			// Runs after the directory check and overrides its result, so row 0 always shows the
			// folder icon whether its entry is a file or a folder.
			if (position == 0) {
				holder.nameView.setText("......");
				holder.pathView.setVisibility(View.GONE);
				holder.folderIcon.setVisibility(View.VISIBLE);
				holder.folderIcon.setImageResource(R.drawable.ic_folder);
			} else {
				// Restores the path on later rows, since this holder may have been showing row 0
				// before it was recycled.
				holder.pathView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void clear() {
		// Empties the shared list itself, then redraws all rows.
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever returns a FolderViewHolder.
		bindHolder((FolderViewHolder) holder, position);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public class FolderViewHolder extends RecyclerView.ViewHolder {

		private TextView nameView;
		private TextView pathView;
		private ImageView folderIcon;
		private ImageView songIcon;

		public FolderViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.tvName);
			pathView = (TextView) itemView.findViewById(R.id.tvPath);
			folderIcon = (ImageView) itemView.findViewById(R.id.imFolder);
			songIcon = (ImageView) itemView.findViewById(R.id.imSong);
		}
	}
}

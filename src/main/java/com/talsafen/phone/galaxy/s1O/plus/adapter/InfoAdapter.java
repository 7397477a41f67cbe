/*
 * Lists songs in a RecyclerView with a number, title and duration per row, and marks the row of
 * the audio that the hosting ActivityInfor currently holds. bindHolder first resets a row to its
 * plain look. It then highlights the row only if the app's current tab is the list tab, the
 * activity has a current audio, that audio is in the application's song list, and its index in
 * this adapter's list equals the row's position. The highlight replaces the number with an
 * equalizer that animates while the service's player is playing. Row taps go to the listener given
 * through setItemClickListener, which must be set before the first tap.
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
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityInfor;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.playback.PlaybackState;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;

import eu.gsottbauer.equalizerview.EqualizerView;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter {

	private Context context;
	private List<Song> items;
	/**
	 * Receives the layout position of a tapped row; stays null until setItemClickListener is
	 * called.
	 */
	private ItemClickListener listener;

	public InfoAdapter(Context context, List<Song> items) {
		this.context = context;
		this.items = items;
	}

	@NonNull
	public InfoViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_infor, parent, false);
		return new InfoViewHolder(view);
	}

	public Song getItem(int position) {
		return items.get(position);
	}

	public List<Song> getItems() {
		return items;
	}

	public void setItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public void bindHolder(@NonNull InfoViewHolder holder, int position) {
		Song s = items.get(position);
		// PlaybackState.highlightColor colours the bars, as it does the highlighted text below.
		holder.equalizer.setBarColor(PlaybackState.highlightColor);
		// The adapter's context must be an ActivityInfor, or this cast throws ClassCastException
		// on every bind.
		ActivityInfor activity = (ActivityInfor) context;
		if (s != null) {
			// Numbers rows from 1, so position 0 shows "1." and position 4 shows "5.".
			holder.startView.setText((position + 1) + ".");
			holder.nameView.setText("" + s.getTitle());
			// The duration column is filled from the song's getRating value through
			// CommonUtils.formatDuration.
			holder.durationView.setText(CommonUtils.formatDuration(s.getRating()));
		}
		// Resets colours and visibility first, so a recycled holder loses an earlier highlight
		// whichever way this returns.
		holder.startView.setVisibility(View.VISIBLE);
		holder.equalizer.setVisibility(View.INVISIBLE);
		holder.durationView.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.nameView.setTextColor(context.getResources().getColor(R.color.colorWhite));
		// the playing song is only marked while the list tab is shown
		if (!MyApplication.get(context).getCurrentTab().equals("tab list infor"))
			return;
		if (activity.getCurrentAudio() == null) {
			return;
		}
		// An audio missing from the application's song list (index -1) leaves every row plain,
		// even if it appears in this adapter's list.
		if (CommonUtils.findSongIndex(activity.getCurrentAudio(), MyApplication.get(context).getSongs()) == -1)
			return;
		// Example: if the current audio is at index 2 of items, only the row bound at position 2,
		// labelled "3.", is highlighted.
		if (CommonUtils.findSongIndex(activity.getCurrentAudio(), items) == position) {
			holder.durationView.setTextColor(PlaybackState.highlightColor);
			holder.nameView.setTextColor(PlaybackState.highlightColor);
			holder.equalizer.setVisibility(View.VISIBLE);
			holder.startView.setVisibility(View.INVISIBLE);
			// The bars follow the player's state at bind time only; they change again only when
			// the row is rebound.
			if ((MyService.player != null) && (MyService.player.isPlaying())) {

				holder.equalizer.animateBars();
			} else {
				holder.equalizer.stopBars();
			}
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		bindHolder((InfoViewHolder) holder, position);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public class InfoViewHolder extends RecyclerView.ViewHolder {

		private TextView nameView;
		private TextView durationView;
		private TextView startView;
		private EqualizerView equalizer;

		public InfoViewHolder(View itemView) {
			super(itemView);

			nameView = (TextView) itemView.findViewById(R.id.tvName);
			durationView = (TextView) itemView.findViewById(R.id.tvDuration);
			startView = (TextView) itemView.findViewById(R.id.tvStart);
			equalizer = (EqualizerView) itemView.findViewById(R.id.equalizer);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// getLayoutPosition is read at tap time, so it gives the row's current place
					// in the layout rather than the position it had when bound.
					listener.onItemClick(getLayoutPosition());
				}
			});
		}
	}


	/**
	 * Callback that receives the layout position of a tapped song row.
	 */
	public interface ItemClickListener {
		void onItemClick(int position);
	}
}

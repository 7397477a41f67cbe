/*
 * Shows equalizer presets, each a LabelEntry, as rows with an icon and a name. bindPreset picks a
 * drawable by matching the label text exactly against a fixed set of preset names. It loads that
 * drawable through Picasso at 40 dp square and writes the label into the name view.
 * onCreateViewHolder and onBindViewHolder only delegate to createPresetHolder and bindPreset, and
 * the list given to the constructor is read in place.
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
import com.talsafen.phone.galaxy.s1O.plus.model.LabelEntry;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EqualizerAdapter extends RecyclerView.Adapter {
    // Data
    private List<LabelEntry> presets;

    // Context
    private Context context;


    // Construcstor
    public EqualizerAdapter(Context context, List<LabelEntry> presets) {
        this.context = context;
        this.presets=presets;
    }

    // Create holder
    @NonNull
    public EqualizerHolder createPresetHolder(@NonNull ViewGroup viewGroup, int i) {
        // Each row inflates items_equalizer. The holder finds iv_items for the icon and
        // tv_equalizer for the name.
        View view = LayoutInflater.from(context).inflate(R.layout.items_equalizer, viewGroup, false);
        return new EqualizerHolder(view);
    }

    // Bind preset
    public void bindPreset(@NonNull EqualizerAdapter.EqualizerHolder holder, int position){
        LabelEntry preset= presets.get(position);

        // Labels outside the cases below, such as a device's own presets, keep the Normal icon.
        int sourceCover = R.drawable.ic_volume;
        // Matching is exact and case-sensitive: "Rock" gets ic_preset_rock, while "rock" or "Rock
        // " keeps ic_volume. "Normal" maps to the same icon as the default.
        switch (preset.getLabel()) {
            case "Normal":
                sourceCover = R.drawable.ic_volume;
                break;
            case "Classical":
                sourceCover = R.drawable.ic_preset_classical;
                break;
            case "Dance":
                sourceCover = R.drawable.ic_preset_dance;
                break;
            case "Flat":
                sourceCover = R.drawable.ic_preset_flat;
                break;
            case "Folk":
                sourceCover = R.drawable.ic_preset_folk;
                break;
            case "Heavy Metal":
                sourceCover = R.drawable.ic_preset_heavy_metal;
                break;
            case "Hip Hop":
                sourceCover = R.drawable.ic_preset_hiphop;
                break;
            case "Jazz":
                sourceCover = R.drawable.ic_preset_jazz;
                break;
            case "Pop":
                sourceCover = R.drawable.ic_preset_pop;
                break;
            case "Rock":
                sourceCover = R.drawable.ic_preset_rock;
                break;

        }
        // The drawable resource goes through Picasso and is resized to 40 dp on each side,
        // converted to pixels by CommonUtils.dpToPx. Every icon therefore has the same size
        // whatever the drawable's own dimensions.
        Picasso.with(context)
                .load(sourceCover)
                .resize(CommonUtils.dpToPx(40.0F, context.getResources()), CommonUtils.dpToPx(40.0F, context.getResources()))
                .into(holder.iconImage);


        holder.nameText.setText(preset.getLabel()==null ?"":preset.getLabel());
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates EqualizerHolder instances.
        bindPreset((EqualizerHolder)holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createPresetHolder(viewGroup,i);
    }

    public class EqualizerHolder extends RecyclerView.ViewHolder{
        private ImageView iconImage;
        private TextView nameText;
        public EqualizerHolder(View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.iv_items);
            nameText = (TextView) itemView.findViewById(R.id.tv_equalizer);
        }
    }
}

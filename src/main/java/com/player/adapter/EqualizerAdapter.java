/*
 * Shows equalizer presets as rows, each with an icon and a name. The icon is chosen by matching
 * the preset name against fixed strings. Picasso then loads that drawable resource and scales it
 * to a 40 dp square. The adapter keeps the caller's list and holds no click or selection state of
 * its own.
 */
package com.player.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.player.R;
import com.player.model.EqualizerModel;
import com.player.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EqualizerAdapter extends RecyclerView.Adapter<EqualizerAdapter.ViewHolder> {
    private Context context;
    private List<EqualizerModel> modelList;

    public EqualizerAdapter(Context context, List<EqualizerModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.items_equalizer, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        EqualizerModel model = modelList.get(position);

        // The Normal icon is kept for any name outside the cases below.
        int image = R.drawable.ic_volume;
        // Matching is exact and case-sensitive, so "rock" or "Rock " falls to the default and
        // keeps the volume icon. The name must not be null here, because a switch on a null String
        // throws NullPointerException.
        switch (model.getName()) {
            case "Normal":
                image = R.drawable.ic_volume;
                break;
            case "Classical":
                image = R.drawable.ic_preset_classical;
                break;
            case "Dance":
                image = R.drawable.ic_preset_dance;
                break;
            case "Flat":
                image = R.drawable.ic_preset_flat;
                break;
            case "Folk":
                image = R.drawable.ic_preset_folk;
                break;
            case "Heavy Metal":
                image = R.drawable.ic_preset_heavy_metal;
                break;
            case "Hip Hop":
                image = R.drawable.ic_preset_hiphop;
                break;
            case "Jazz":
                image = R.drawable.ic_preset_jazz;
                break;
            case "Pop":
                image = R.drawable.ic_preset_pop;
                break;
            case "Rock":
                image = R.drawable.ic_preset_rock;
                break;
            default:
        }
        // Passing the resource through Picasso with resize scales the icon to 40 dp on each side,
        // in pixels from Utils.dpToPx, whatever the drawable's own size.
        Picasso.with(context).load(image).resize(Utils.dpToPx(40, context.getResources()), Utils.dpToPx(40, context.getResources())).into(viewHolder.ivIcon);
        // A null name is shown as empty text.
        viewHolder.name.setText(model.getName() == null ? "" : model.getName());
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Caches the icon and name views once per inflated row, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView ivIcon;

        public ViewHolder(@NonNull View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_items);
            name = view.findViewById(R.id.tv_equalizer);

        }
    }
}

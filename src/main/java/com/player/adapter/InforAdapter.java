/*
 * Lists Audio items as numbered rows with title and formatted duration. The current item is shown
 * with accent colors, and an equalizer takes the place of its number. The context must be an
 * ActivityInfor, because every bind casts it to read getAudio(). A highlight needs
 * ActivityMain.isListInfor to be true and the audio to appear in ActivityMain.listPlay. The
 * highlighted row is then chosen by the audio's index in this adapter's own list, and
 * MyService.myMedia decides whether its bars animate.
 */
package com.player.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.player.R;
import com.player.activity.ActivityInfor;
import com.player.activity.ActivityMain;
import com.player.config.Config;
import com.player.model.Audio;
import com.player.service.MyService;
import com.player.utils.Utils;

import eu.gsottbauer.equalizerview.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class InforAdapter extends RecyclerView.Adapter<InforAdapter.ViewHolder> {

    private Context context;
    private List<Audio> audioList;

    public InforAdapter(Context context, List<Audio> audioList) {
        this.context = context;
        this.audioList = audioList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_infor, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        Audio audio = audioList.get(position);
        viewHolder.equalizerView.setBarColor(Config.CODE_COLOR);
        // Throws ClassCastException if the adapter was created with a context that is not an
        // ActivityInfor.
        ActivityInfor activityInfor = (ActivityInfor) context;
        if (audio != null) {
            // The numbers start at one: position 0 shows "1." and position 9 shows "10.".
            viewHolder.tvStart.setText((position + 1) + ".");
            viewHolder.tvName.setText(audio.getTitle() + "");
            viewHolder.tvDuration.setText(Utils.convertTime(audio.getDuration()));
        }
        // Every row starts plain, so each early return below leaves no earlier highlight. They
        // happen when the list is inactive, when the activity has no audio, or when that audio is
        // missing from ActivityMain.listPlay.
        viewHolder.tvStart.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the equalizer's space in the layout, so plain and
        // highlighted rows line up.
        viewHolder.equalizerView.setVisibility(View.INVISIBLE);
        viewHolder.tvDuration.setTextColor(context.getResources().getColor(R.color.colorWhite));
        viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.colorWhite));
        if (ActivityMain.isListInfor  == false) {
            return;
        }
        if (activityInfor.getAudio() == null) {
            return;
        }
        // This index is only checked against -1; it gates the highlight but does not pick the row.
        int indexMain = Utils.getIndexSong(activityInfor.getAudio(), ActivityMain.listPlay);
        if (indexMain == -1) {
            return;
        }
        // The row is picked by the audio's index in this adapter's list, which can differ from
        // indexMain. For example, if the audio is fifth in listPlay and second here, row 1 is
        // highlighted. The cast requires an ArrayList, and -1 leaves every row plain.
        int indexNow = Utils.getIndexSong(activityInfor.getAudio(), (ArrayList<Audio>) audioList);
        if (indexNow == position) {
            viewHolder.tvDuration.setTextColor(Config.CODE_COLOR);
            viewHolder.tvName.setTextColor(Config.CODE_COLOR);
            viewHolder.equalizerView.setVisibility(View.VISIBLE);
            // The number becomes invisible rather than gone, so it keeps its space while the
            // equalizer shows in its place and the title does not shift.
            viewHolder.tvStart.setVisibility(View.INVISIBLE);
            if (MyService.myMedia != null && MyService.myMedia.isPlay()) {
                viewHolder.equalizerView.animateBars();
            } else {
                viewHolder.equalizerView.stopBars();
            }
        }
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvDuration, tvStart;
        private EqualizerView equalizerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvStart = itemView.findViewById(R.id.tvStart);
            equalizerView = itemView.findViewById(R.id.equalizer);
        }
    }

    public List<Audio> getAudioList() {
        return audioList;
    }

    public Audio getItemPosition(int position) {
        return audioList.get(position);
    }
}

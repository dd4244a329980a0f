package com.allarix.oms.app.mm.mh.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.model.AudioSpeedBean;
import com.allarix.oms.app.mm.mh.ui.audio.dialog.AudioSpeedDialogFragment;
import com.allarix.oms.app.mm.mh.ui.audio.manager.AudioManager;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;

import java.util.List;

/**
 * The sleep-timer choices (AudioSpeedBean); the one chosen is marked. A tap sets the timer and
 * closes the dialog.
 */
public class AudioSpeedAdapter extends RecyclerView.Adapter<AudioSpeedAdapter.ViewHolder> {

    private final List<Object> list;
    private final AudioSpeedBean chosen;
    private final FragmentActivity activity;
    private final AudioSpeedDialogFragment dialogFragment;

    public AudioSpeedAdapter(List<Object> list, AudioSpeedBean chosen, FragmentActivity activity, AudioSpeedDialogFragment dialogFragment) {
        this.list = list;
        this.chosen = chosen;
        this.activity = activity;
        this.dialogFragment = dialogFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_audio_speed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every item must be an AudioSpeedBean, or the cast throws.
        AudioSpeedBean bean = (AudioSpeedBean) list.get(position);
        holder.text.setText(bean.getName());
        // With no timer chosen, the choice whose id is "0" is marked.
        boolean isChosen = chosen != null ? bean.getId().equals(chosen.getId()) : "0".equals(bean.getId());
        holder.text.setTextColor(isChosen ? ContextCompat.getColor(activity, R.color.main_color) : ColorsUtil.getFontWhiteOrBlackColor(activity));
        holder.itemView.setOnClickListener(v -> {
            // The timer goes to the shared manager; the screen that opened the dialog gets no
            // callback.
            AudioManager.getInstance(activity).setTimer(bean);
            // dismissAllowingStateLoss keeps a tap that lands after the state is saved from
            // throwing.
            dialogFragment.dismissAllowingStateLoss();
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_audio_speed_text);
        }
    }
}

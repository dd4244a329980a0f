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
import com.allarix.oms.app.mm.mh.model.AudioPronunciationBean;
import com.allarix.oms.app.mm.mh.model.AudioSpeedBean;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;

import java.util.List;

/**
 * The speed (AudioSpeedBean) or voice (AudioPronunciationBean) choices; the one whose id is value
 * is marked. A tap reports the choice's name and id.
 */
public class AudioSpeechSpeedAdapter extends RecyclerView.Adapter<AudioSpeechSpeedAdapter.ViewHolder> {

    private final FragmentActivity activity;
    private final List<Object> list;
    private final String value;
    private OnSpeechSpeedListener speechSpeedListener;

    public AudioSpeechSpeedAdapter(FragmentActivity activity, List<Object> list, String value) {
        this.activity = activity;
        this.list = list;
        this.value = value;
    }

    public void setSpeechSpeedListener(OnSpeechSpeedListener speechSpeedListener) {
        this.speechSpeedListener = speechSpeedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_audio_speed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Anything that is not an AudioSpeedBean is cast to AudioPronunciationBean. Any other type
        // throws ClassCastException.
        Object item = list.get(position);
        String name;
        String id;
        if (item instanceof AudioSpeedBean) {
            name = ((AudioSpeedBean) item).getName();
            id = ((AudioSpeedBean) item).getId();
        } else {
            name = ((AudioPronunciationBean) item).getName();
            id = ((AudioPronunciationBean) item).getId();
        }
        holder.text.setText(name);
        // id must not be null. A null value marks nothing.
        holder.text.setTextColor(id.equals(value) ? ContextCompat.getColor(activity, R.color.main_color) : ColorsUtil.getFontWhiteOrBlackColor(activity));
        // name and id are captured at bind, so the tap reports the item this row shows.
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps do nothing.
            if (speechSpeedListener != null) {
                speechSpeedListener.onClick(name, id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_audio_speed_text);
        }
    }

    public interface OnSpeechSpeedListener {
        void onClick(String main, String sub);
    }
}

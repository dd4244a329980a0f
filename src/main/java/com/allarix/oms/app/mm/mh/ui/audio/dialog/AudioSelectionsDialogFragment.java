package com.allarix.oms.app.mm.mh.ui.audio.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;

import java.util.List;

/**
 * Bottom dialog of an audio book's chapter ranges ("1-50", "51-100", ...); a tap reports the range
 * and closes the dialog.
 */
public class AudioSelectionsDialogFragment extends BaseDialogFragment {

    /**
     * Chapters a range holds.
     */
    public static final int RANGE = 50;

    @BindView(R.id.dialog_audio_selections_layout)
    LinearLayout linearLayout;
    @BindView(R.id.dialog_audio_selections_recyclerView_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.dialog_audio_selections_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.dialog_audio_selections_cancel)
    RelativeLayout cancel;
    @BindViews({R.id.dialog_audio_selections_title, R.id.dialog_audio_selections_cancel_tv})
    List<TextView> textViews;
    @BindViews({R.id.dialog_audio_selections_title_line, R.id.dialog_audio_selections_cancel_line})
    List<View> lines;

    private int total;
    private int chosen;
    private OnSelectionsListener onSelectionsListener;

    /**
     * Fragment recreation uses this constructor. total then stays 0, so no ranges show and taps
     * report nothing.
     */
    public AudioSelectionsDialogFragment() {
    }

    /**
     * total chapters, chosen the range shown now.
     */
    public AudioSelectionsDialogFragment(FragmentActivity activity, int total, int chosen, OnSelectionsListener onSelectionsListener) {
        super(Gravity.BOTTOM, activity);
        this.total = total;
        this.chosen = chosen;
        this.onSelectionsListener = onSelectionsListener;
    }

    /**
     * The label of range index, e.g. "51-100".
     */
    public static String rangeName(int index, int total) {
        // Index counts from 0, and the last range is capped at total. With total 120, index 1
        // gives "51-100" and index 2 gives "101-120".
        return (index * RANGE + 1) + "-" + Math.min(total, (index + 1) * RANGE);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_audio_selections;
    }

    @Override
    public void initView() {
        linearLayout.setBackground(MyShape.setMyShapeRadiusWithBg(activity, 8, 8, 0, 0, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        for (TextView textView : textViews) {
            textView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        }
        // Three ranges per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_audio_speed, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView text = (TextView) holder.itemView;
                text.setText(rangeName(position, total));
                // chosen is a range index, compared with the row position.
                text.setTextColor(position == chosen ? ContextCompat.getColor(activity, R.color.main_color) : ColorsUtil.getFontWhiteOrBlackColor(activity));
                text.setOnClickListener(v -> {
                    // The dialog closes before the index is reported. The index is read at tap
                    // time, not from the bound position.
                    dismissAllowingStateLoss();
                    if (onSelectionsListener != null) {
                        onSelectionsListener.onSelections(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Ceiling division: total 120 gives (120+49)/50 = 3 ranges, and total 0 gives
                // none.
                return (total + RANGE - 1) / RANGE;
            }
        });
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }

    public interface OnSelectionsListener {
        void onSelections(int index);
    }
}

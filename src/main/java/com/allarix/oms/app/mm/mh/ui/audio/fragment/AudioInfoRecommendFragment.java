package com.allarix.oms.app.mm.mh.ui.audio.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.model.Audio;
import com.allarix.oms.app.mm.mh.ui.activity.AudioInfoActivity;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio books recommended beside one (the info reply's label list); a tap opens one's info.
 */
public class AudioInfoRecommendFragment extends BaseFragment {

    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout recyclerViewLayout;
    @BindView(R.id.public_recycleview)
    SCRecyclerView recyclerView;
    @BindView(R.id.fragment_audio_info_noResult)
    NestedScrollView noResultLayout;

    private final List<Audio> list = new ArrayList<>();

    /**
     * This is the constructor the platform uses when it recreates the fragment. A fragment built
     * this way has an empty list and shows only the no-result layout.
     */
    public AudioInfoRecommendFragment() {
    }

    /**
     * The given list is copied, so later changes to the caller's list never reach the adapter. A
     * null list leaves it empty and shows the no-result layout.
     */
    public AudioInfoRecommendFragment(List<Audio> list) {
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_audio_info_recommend;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The whole list is given at construction, so there is nothing to refresh or load more of.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty subclass. The row's views are looked up
                // again on every bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_audio_recommend, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Audio audio = list.get(position);
                TextView name = holder.itemView.findViewById(R.id.item_audio_recommend_name);
                name.setText(audio.name);
                name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
                ((TextView) holder.itemView.findViewById(R.id.item_audio_recommend_desc)).setText(audio.description);
                MyGlide.GlideImageNoSize(activity, audio.cover, (ImageView) holder.itemView.findViewById(R.id.item_audio_recommend_cover));
                // The listener is set on every bind, so a recycled row opens the audio book it now
                // shows and not the one it showed before.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, AudioInfoActivity.class);
                    intent.putExtra("audio_id", audio.audio_id);
                    startActivity(intent);
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        // This is set once, since the list never changes after construction.
        noResultLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }
}

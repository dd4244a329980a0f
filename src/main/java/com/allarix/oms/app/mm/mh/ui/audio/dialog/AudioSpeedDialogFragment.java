/*
 * Shows a bottom-anchored dialog whose RecyclerView lists timer options, playback speeds or
 * voices. The constructor used decides the content. The three-argument one leaves type at 0 and
 * copies the caller's timer beans. The four-argument one sets type and a listener, and initView
 * then loads the speed or voice list itself and wires the adapter's click to dismiss and forward
 * the choice. initView relies on the bound views and the constructor-set fields being in place.
 */
package com.allarix.oms.app.mm.mh.ui.audio.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.model.AudioPronunciationBean;
import com.allarix.oms.app.mm.mh.model.AudioSpeedBean;
import com.allarix.oms.app.mm.mh.ui.audio.adapter.AudioSpeechSpeedAdapter;
import com.allarix.oms.app.mm.mh.ui.audio.adapter.AudioSpeedAdapter;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.PublicStaticMethod;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioSpeedDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_audio_speed_layout)
    LinearLayout speedLayout;
    @BindView(R.id.dialog_audio_speed_title)
    TextView speedTitle;
    @BindView(R.id.dialog_audio_speed_rcy)
    RecyclerView recyclerView;

    private List<Object> list;
    private OnSpeechSpeedListener onSpeechSpeedListener;
    private AudioSpeedBean audioSpeedBean;
    /**
     * Selects the content: 0 is timer, 1 is speed, 2 is voice. Any other value sets no title and
     * shows an empty list.
     */
    private int type;
    /**
     * Handed unchanged to AudioSpeechSpeedAdapter together with the list.
     */
    private String value;

    @Override
    public int initContentView() {
        return R.layout.dialog_autio_speed;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The background comes from MyShape with radii 8,8,0,0 and a fill color picked by
        // ColorsUtil for the current theme.
        speedLayout.setBackground(MyShape.setMyShapeRadiusWithBg(activity,8,8,0,0, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        // Type 0 shows the timer options handed to the constructor
        if (type == 0) {
            speedTitle.setText(LanguageUtil.getString(activity, R.string.audio_timing));
            AudioSpeedAdapter audioSpeedAdapter = new AudioSpeedAdapter(list, audioSpeedBean, activity, this);
            recyclerView.setAdapter(audioSpeedAdapter);
        } else {
            // With the four-argument constructor, list is still null here. Clearing it means a
            // repeated initView on the same instance does not append the entries a second time.
            if (list == null)
                list = new ArrayList<>();
            if (!list.isEmpty())
                list.clear();
            if (type == 1) {
                speedTitle.setText(LanguageUtil.getString(activity, R.string.audio_speed));
                List<AudioSpeedBean> audioSpeedDate = PublicStaticMethod.getAudioSpeedDate(activity);
                list.addAll(audioSpeedDate);
            } else if (type == 2) {
                speedTitle.setText(LanguageUtil.getString(activity, R.string.audio_voice));
                List<AudioPronunciationBean> pronunciationDate = PublicStaticMethod.getPronunciationDate(activity);
                list.addAll(pronunciationDate);
            }
            AudioSpeechSpeedAdapter audioSpeechAdapter = new AudioSpeechSpeedAdapter(activity, list,value);
            recyclerView.setAdapter(audioSpeechAdapter);
            audioSpeechAdapter.setSpeechSpeedListener(new AudioSpeechSpeedAdapter.OnSpeechSpeedListener() {
                @Override
                public void onClick(String main, String sub) {
                    // If no listener was given, a click neither dismisses nor reports anything.
                    if (onSpeechSpeedListener != null) {
                        // Dismisses before notifying. The state-loss variant does not throw when
                        // the activity has already saved its state.
                        dismissAllowingStateLoss();
                        onSpeechSpeedListener.onClick(main, sub);
                    }
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String dataSet) {
    }

    /**
     * Fragments need a public no-argument constructor so they can be recreated. Every field then
     * keeps its default, so type is 0.
     */
    public AudioSpeedDialogFragment() {
    }

    /**
     * Copies the given beans into the dialog's own ArrayList, and type stays 0. A null list throws
     * NullPointerException from addAll.
     */
    public AudioSpeedDialogFragment(FragmentActivity activity,List<AudioSpeedBean> list,AudioSpeedBean audioSpeedBean) {
        super(Gravity.BOTTOM,activity);
        if (this.list == null)
            this.list = new ArrayList<>();
        if (!this.list.isEmpty())
            this.list.clear();
        this.list.addAll(list);
        this.audioSpeedBean = audioSpeedBean;
    }

    /**
     * Takes type 1 or 2 together with the listener. The list is built later, in initView.
     */
    public AudioSpeedDialogFragment(FragmentActivity activity, int type,String value, OnSpeechSpeedListener onSpeechSpeedListener) {
        super(Gravity.BOTTOM, activity);
        this.type = type;
        this.value = value;
        this.onSpeechSpeedListener = onSpeechSpeedListener;
    }

    /**
     * Closes the dialog without invoking the listener.
     */
    @OnClick({R.id.dialog_audio_speed_close})
    public void speedClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Receives the two strings from AudioSpeechSpeedAdapter's callback, passed on in the same
     * order.
     */
    public interface OnSpeechSpeedListener {
        void onClick(String name, String id);
    }
}

/*
 * Shows one audio book's details and lets the user shelve, download or play it. initView reads the
 * audio_id extra and wires the buttons and the two tabs, and initData posts that id to
 * /audio/info. initInfo parses the answer: it builds the Audio, merges every label's list into one
 * recommendation list and fills the header views. On the first answer only, it also puts the
 * catalog and recommendation fragments into one container, with the recommendations hidden. Until
 * that answer arrives, audio and the fragments are null, so the download, play and shelf taps and
 * showTab do nothing.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.model.Audio;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.audio.fragment.AudioInfoCatalogFragment;
import com.allarix.oms.app.mm.mh.ui.audio.fragment.AudioInfoRecommendFragment;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.ShelfOperationUtil;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An audio book's info (/audio/info, extra "audio_id"): cover, name, author, description; add to
 * shelf, download, play; its catalog and the recommended audio books below.
 */
public class AudioInfoActivity extends BaseActivity {

    /**
     * Read from the audio_id extra; it is 0 when the extra is missing, and that 0 is still sent as
     * the request's audio_id.
     */
    private long audioId;
    /**
     * Null until initInfo parses the response, and every click handler that uses it checks for
     * that first. addShelf later sets its is_collect to 1 in place.
     */
    private Audio audio;
    /**
     * Created together with recommendFragment on the first initInfo only. A non-null value means
     * both fragments are already in the container.
     */
    private AudioInfoCatalogFragment catalogFragment;
    private AudioInfoRecommendFragment recommendFragment;
    private TextView shelfView;
    private TextView catalogTab;
    private TextView recommendTab;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.audio_info_title;
        return R.layout.activity_audio_info;
    }

    @Override
    public void initView() {
        audioId = intent.getLongExtra("audio_id", 0);
        shelfView = findViewById(R.id.audio_info_shelf);
        catalogTab = findViewById(R.id.audio_info_tab_catalog);
        recommendTab = findViewById(R.id.audio_info_tab_recommend);
        shelfView.setOnClickListener(v -> addShelf());
        findViewById(R.id.audio_info_down).setOnClickListener(v -> {
            if (audio != null) {
                // Passes the whole parsed Audio to the download screen, not just its id.
                startActivity(new Intent(activity, AudioDownActivity.class).putExtra("audio", audio));
            }
        });
        findViewById(R.id.audio_info_play).setOnClickListener(v -> {
            if (catalogFragment != null) {
                // Play has no chapter of its own: the catalog fragment picks and starts its first
                // chapter.
                catalogFragment.playFirst();
            }
        });
        catalogTab.setOnClickListener(v -> showTab(true));
        recommendTab.setOnClickListener(v -> showTab(false));
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("audio_id", audioId);
        // The response goes to responseListener, and initInfo below parses its JSON.
        httpUtils.sendRequestRequestParams(activity, "/audio/info", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        try {
            JSONObject data = new JSONObject(json);
            // getJSONObject throws if "audio" is missing. Nothing below then runs, and the catch
            // only logs.
            audio = gson.fromJson(data.getJSONObject("audio").toString(), Audio.class);
            List<Audio> recommend = new ArrayList<>();
            // optJSONArray gives null for a missing "label" key, which leaves the recommendations
            // empty. Each label's list is appended in order, so a title listed under two labels
            // appears twice.
            JSONArray labels = data.optJSONArray("label");
            if (labels != null) {
                for (int i = 0; i < labels.length(); i++) {
                    List<Audio> list = gson.fromJson(labels.getJSONObject(i).getJSONArray("list").toString(), new TypeToken<List<Audio>>() {
                    }.getType());
                    recommend.addAll(list);
                }
            }
            ((TextView) findViewById(R.id.audio_info_name)).setText(audio.name);
            ((TextView) findViewById(R.id.audio_info_author)).setText(audio.author);
            ((TextView) findViewById(R.id.audio_info_state)).setText(audio.finished + "  " + audio.play_num);
            ((TextView) findViewById(R.id.audio_info_desc)).setText(audio.description);
            MyGlide.GlideImageNoSize(activity, audio.cover, (ImageView) findViewById(R.id.audio_info_cover));
            // Sets the shelf button from the is_collect value that was just parsed.
            refreshShelf();
            // Later responses only refresh the header views, so the fragments are never added
            // twice.
            if (catalogFragment == null) {
                catalogFragment = new AudioInfoCatalogFragment(audio);
                recommendFragment = new AudioInfoRecommendFragment(recommend);
                // replace removes whatever the container already held, then puts in the catalog.
                // The recommendations are added on top and hidden at once. commitNow applies this
                // synchronously, so showTab can switch between them straight away.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.audio_info_container, catalogFragment)
                        .add(R.id.audio_info_container, recommendFragment)
                        .hide(recommendFragment)
                        .commitNow();
                // Colors the two tabs to match the catalog, which the transaction has already left
                // visible.
                showTab(true);
            }
        } catch (Exception e) {
            MyToash.Log("AudioInfoActivity", e.toString());
        }
    }

    private void showTab(boolean catalog) {
        // A tab tap before the first response lands here, with no fragments to switch.
        if (catalogFragment == null) {
            return;
        }
        Fragment show = catalog ? catalogFragment : recommendFragment;
        Fragment hide = catalog ? recommendFragment : catalogFragment;
        // After this exactly one of the two fragments is visible. The selected tab turns
        // main_color and the other takes the theme's font color.
        getSupportFragmentManager().beginTransaction().show(show).hide(hide).commitNow();
        catalogTab.setTextColor(catalog ? ContextCompat.getColor(activity, R.color.main_color) : ColorsUtil.getFontWhiteOrBlackColor(activity));
        recommendTab.setTextColor(catalog ? ColorsUtil.getFontWhiteOrBlackColor(activity) : ContextCompat.getColor(activity, R.color.main_color));
    }

    private void refreshShelf() {
        // Only an is_collect of 1 counts as shelved; any other value, or no audio, shows the add
        // label.
        boolean inShelf = audio != null && audio.is_collect == 1;
        shelfView.setText(LanguageUtil.getString(activity, inShelf ? R.string.audio_in_shelf : R.string.audio_add_shelf));
        // The button is disabled once shelved, so the same book cannot be added twice from here.
        shelfView.setEnabled(!inShelf);
    }

    private void addShelf() {
        // Nothing is sent while the audio is unloaded or when goToLogin returns false.
        if (audio == null || !LoginUtils.goToLogin(activity)) {
            return;
        }
        // The helper's callback is moved onto the UI thread before it touches any views. Only a
        // state of 2 is acted on: the local Audio is marked shelved and the button is refreshed,
        // without reloading from the server.
        ShelfOperationUtil.addBeanIntoShelf(activity, 2, String.valueOf(audio.audio_id), true, false, state -> activity.runOnUiThread(() -> {
            if (state == 2) {
                audio.is_collect = 1;
                refreshShelf();
                MyToash.ToashSuccess(activity, R.string.audio_in_shelf);
            }
        }));
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
    }
}

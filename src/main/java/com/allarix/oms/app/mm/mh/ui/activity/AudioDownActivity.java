package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.model.Audio;
import com.allarix.oms.app.mm.mh.model.AudioChapter;
import com.allarix.oms.app.mm.mh.model.ChapterContent;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.audio.dialog.AudioSelectionsDialogFragment;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;
import com.allarix.oms.app.mm.mh.utils.cache.DownloadStorageManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Chapter download of an audio book (extra "audio"): its catalog a range at a time, chapters to
 * tick (downloaded ones are marked and left out), select all / none, and the download of the ticked
 * ones into FileManager's audio folder, where the player finds them.
 */
public class AudioDownActivity extends BaseActivity {

    @BindView(R.id.activity_audio_catalog_down_layout)
    RelativeLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.audio_catalog_down_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.audio_catalog_down_checkBox)
    CheckBox checkBox;
    @BindView(R.id.audio_catalog_down_anthology)
    LinearLayout anthologyLayout;
    @BindView(R.id.audio_catalog_down_allChoose)
    TextView audio_catalog_down_allChoose;
    @BindView(R.id.audio_catalog_down_yetall_down)
    View audio_catalog_down_yetall_down;
    @BindView(R.id.audio_catalog_down_noall_down)
    View audio_catalog_down_noall_down;
    @BindViews({R.id.audio_catalog_down_num, R.id.audio_catalog_down_text, R.id.audio_catalog_down_yetsize})
    List<TextView> headText;

    /**
     * One client is shared by all instances of this screen and is created on the first save.
     */
    private static OkHttpClient client;
    private Audio audio;
    private final List<AudioChapter> chapters = new ArrayList<>();
    private final List<AudioChapter> shown = new ArrayList<>();
    /**
     * Chapter ids ticked but not yet started. A chapter moves from here to loading when its
     * download starts, so it is never in both sets.
     */
    private final Set<Long> chosen = new LinkedHashSet<>();
    private final Set<Long> loading = new LinkedHashSet<>();
    /**
     * Set when any chapter of the current batch fails. It is cleared when the batch ends.
     */
    private boolean failed;
    /**
     * Index of the slice of the catalog that is shown, as picked in AudioSelectionsDialogFragment.
     */
    private int range;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.audio_down_title;
        return R.layout.activity_audio_catalog_down;
    }

    @Override
    public void initView() {
        audio = (Audio) intent.getSerializableExtra("audio");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_audio_catalog, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                AudioChapter chapter = shown.get(position);
                CheckBox check = holder.itemView.findViewById(R.id.item_audio_catalog_check);
                TextView title = holder.itemView.findViewById(R.id.item_audio_catalog_title);
                TextView info = holder.itemView.findViewById(R.id.item_audio_catalog_info);
                // Checked against the file on every bind, so a finished download shows up on the
                // next refresh.
                boolean done = isDownloaded(chapter);
                check.setVisibility(View.VISIBLE);
                check.setEnabled(!done);
                // Downloaded rows appear ticked and are disabled.
                check.setChecked(done || chosen.contains(chapter.chapter_id));
                title.setText(chapter.chapter_title);
                title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
                info.setText(done ? LanguageUtil.getString(activity, R.string.audio_down_done) : chapter.duration_time);
                holder.itemView.setOnClickListener(v -> {
                    // Taps are ignored on downloaded chapters and on chapters being downloaded.
                    if (isDownloaded(chapter) || loading.contains(chapter.chapter_id)) {
                        return;
                    }
                    // Toggle: remove() returns false when the id was absent, and then it is added.
                    if (!chosen.remove(chapter.chapter_id)) {
                        chosen.add(chapter.chapter_id);
                    }
                    refresh();
                });
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        if (audio == null) {
            return;
        }
        // Fresh params each time, so a repeated load does not carry the earlier extras.
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("audio_id", audio.audio_id);
        httpUtils.sendRequestRequestParams(activity, "/audio/catalog", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        try {
            // A missing or malformed chapter_list leaves an empty catalog instead of an error.
            // Chosen ids are kept.
            List<AudioChapter> list = gson.fromJson(new JSONObject(json).getJSONArray("chapter_list").toString(), new TypeToken<List<AudioChapter>>() {
            }.getType());
            chapters.clear();
            chapters.addAll(list);
        } catch (Exception e) {
            chapters.clear();
        }
        refresh();
    }

    private boolean isDownloaded(AudioChapter chapter) {
        return FileManager.isExistAudioLocal(chapter.audio_id, chapter.chapter_id) != null;
    }

    /**
     * The chapters of the range shown that can still be downloaded.
     */
    private List<AudioChapter> downloadable() {
        List<AudioChapter> list = new ArrayList<>();
        for (AudioChapter chapter : shown) {
            if (!isDownloaded(chapter) && !loading.contains(chapter.chapter_id)) {
                list.add(chapter);
            }
        }
        return list;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refresh() {
        shown.clear();
        // The start is clamped to the catalog size, so a range past the end shows an empty slice
        // instead of throwing. With a range size of 50, range 2 and 120 chapters, the slice is 100
        // to 120.
        int from = Math.min(range * AudioSelectionsDialogFragment.RANGE, chapters.size());
        shown.addAll(chapters.subList(from, Math.min(chapters.size(), from + AudioSelectionsDialogFragment.RANGE)));
        int done = 0;
        // Counts over the whole catalog, not only the shown slice. This costs one file check per
        // chapter.
        for (AudioChapter chapter : chapters) {
            if (isDownloaded(chapter)) done++;
        }
        List<AudioChapter> open = downloadable();
        // False when nothing in the slice can be chosen, so select-all never shows ticked for an
        // empty set.
        boolean all = !open.isEmpty();
        for (AudioChapter chapter : open) {
            all &= chosen.contains(chapter.chapter_id);
        }
        checkBox.setChecked(all);
        audio_catalog_down_allChoose.setText(LanguageUtil.getString(activity, all ? R.string.audio_down_cancel_all : R.string.audio_down_all_choose));
        // The count includes chapters chosen in other ranges.
        headText.get(0).setText(String.format(LanguageUtil.getString(activity, R.string.audio_down_selected), chosen.size()));
        headText.get(1).setText(String.format(LanguageUtil.getString(activity, R.string.audio_down_start), chosen.size()));
        headText.get(2).setText(String.format(LanguageUtil.getString(activity, R.string.audio_down_yet_size), done));
        ((TextView) anthologyLayout.getChildAt(0)).setText(chapters.isEmpty() ? LanguageUtil.getString(activity, R.string.audio_anthology)
                : LanguageUtil.getString(activity, R.string.audio_anthology) + " " + AudioSelectionsDialogFragment.rangeName(range, chapters.size()));
        boolean allDone = !chapters.isEmpty() && done == chapters.size();
        audio_catalog_down_yetall_down.setVisibility(allDone ? View.VISIBLE : View.GONE);
        audio_catalog_down_noall_down.setVisibility(allDone ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.audio_catalog_down_anthology, R.id.audio_catalog_down_checkBox_layout, R.id.audio_catalog_down_text})
    public void onCatalogDownClick(View view) {
        int id = view.getId();
        if (id == R.id.audio_catalog_down_anthology) {
            if (!chapters.isEmpty()) {
                new AudioSelectionsDialogFragment(activity, chapters.size(), range, index -> {
                    range = index;
                    refresh();
                }).show(getSupportFragmentManager(), "AudioSelectionsDialogFragment");
            }
        } else if (id == R.id.audio_catalog_down_checkBox_layout) {
            List<AudioChapter> open = downloadable();
            // The box state set by refresh acts as the toggle. It adds or removes only this
            // slice's open chapters; choices in other ranges stay.
            if (checkBox.isChecked()) {
                for (AudioChapter chapter : open) chosen.remove(chapter.chapter_id);
            } else {
                for (AudioChapter chapter : open) chosen.add(chapter.chapter_id);
            }
            refresh();
        } else if (id == R.id.audio_catalog_down_text) {
            // Walks the whole catalog in catalog order, not just the slice. A chosen id that is
            // not in the catalog stays chosen.
            for (AudioChapter chapter : chapters) {
                if (chosen.remove(chapter.chapter_id)) {
                    // Moved to loading before the request, so taps and select-all leave the
                    // chapter alone while it downloads.
                    loading.add(chapter.chapter_id);
                    // All chosen chapters start at once and run in parallel.
                    download(chapter);
                }
            }
            refresh();
        }
    }

    /**
     * Asks the chapter's address (/audio/chapter) and saves the file beside the other downloads
     * of this audio book.
     */
    private void download(AudioChapter chapter) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("audio_id", chapter.audio_id);
        params.putExtraParams("chapter_id", chapter.chapter_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/audio/chapter", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    String url = new JSONObject(response).getString("content");
                    ChapterContent content = gson.fromJson(response, ChapterContent.class);
                    // The extension is ".mp3" only when the address ends with it, and ".wav"
                    // otherwise.
                    String ext = url.endsWith(".mp3") ? ".mp3" : ".wav";
                    save(chapter, url, new File(FileManager.getAudioLocal(content) + ext));
                } catch (Exception e) {
                    // Any parse or save-setup error counts as a failed chapter, so loading still
                    // empties.
                    finished(chapter, null);
                }
            }

            @Override
            public void onErrorResponse(String error) {
                finished(chapter, null);
            }
        });
    }

    private void save(AudioChapter chapter, String url, File file) {
        if (client == null) {
            client = new OkHttpClient();
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // OkHttp runs callbacks on its own threads, so finished is posted back to the UI
                // thread.
                activity.runOnUiThread(() -> finished(chapter, null));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The body is written under a ".tmp" name and renamed only when complete. The
                // final name only ever holds a whole file.
                File part = new File(file.getPath() + ".tmp");
                File result = null;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read() returns -1 at the end of the stream, which stops the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    // Closed before the rename so all bytes are written. try-with-resources
                    // closing it again is harmless.
                    out.close();
                    // result stays null unless the HTTP status was successful and the rename
                    // worked.
                    if (response.isSuccessful() && part.renameTo(file)) {
                        result = file;
                    }
                } catch (IOException e) {
                    part.delete();
                }
                // An effectively final copy, as the lambda requires.
                File saved = result;
                activity.runOnUiThread(() -> finished(chapter, saved));
            }
        });
    }

    /**
     * file is the saved chapter, or null when it failed. The store keeps the chapter as downloaded
     * (status -1) for the download manager, where a store is open.
     */
    private void finished(AudioChapter chapter, File file) {
        // Removed first, so refresh re-enables the row and the batch-end check sees it gone.
        loading.remove(chapter.chapter_id);
        // Sticky for the batch: one failure suppresses the success toast.
        failed |= file == null;
        if (file != null && BWNApplication.applicationContext.getBoxStore() != null) {
            // The store is updated even while the activity is finishing. Only the UI work below is
            // skipped.
            chapter.status = -1;
            chapter.path = file.getPath();
            ObjectBoxUtils.addData(chapter, AudioChapter.class);
            audio.down_chapters++;
            DownloadStorageManager.onAudioDownloadAdded(activity, audio, file.length());
        }
        if (isFinishing()) {
            return;
        }
        refresh();
        // The last chapter of a batch to finish shows the toast if none failed, then resets failed
        // for the next batch.
        if (loading.isEmpty()) {
            if (!failed) {
                MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.audio_down_success));
            }
            failed = false;
        }
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
    }
}

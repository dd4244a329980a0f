/*
 * Drives the audio-book screens under Robolectric against a backend test server. It covers the
 * info screen's catalog, range and sort controls, and the player's play, pause, next, previous,
 * speed and sleep timer. It also covers chapter downloads and the reader's text-to-speech
 * listening. Playback state lives in the AudioManager singleton, so fresh resets it before each
 * test, and the helpers read it to tell whether a chapter is playing. Time advances only when a
 * test idles the main looper, which is why settle and explicit idleFor calls sit between taps.
 */
package com.allarix.oms.app.mm.mh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.allarix.oms.app.mm.mh.model.Audio;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.activity.AudioDownActivity;
import com.allarix.oms.app.mm.mh.ui.activity.AudioInfoActivity;
import com.allarix.oms.app.mm.mh.ui.activity.LoginActivity;
import com.allarix.oms.app.mm.mh.ui.audio.AudioAiActivity;
import com.allarix.oms.app.mm.mh.ui.audio.manager.AiBeanManager;
import com.allarix.oms.app.mm.mh.ui.audio.manager.AudioManager;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.UserUtils;
import com.lzx.starrysky.StarrySky;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audio books from their info screen, and the reader's listen button reading a chapter aloud. */
public class AudioTest extends BackendTest {

    /**
     * Each call returns the same singleton, so the state it holds carries over from one test to
     * the next.
     */
    private static AudioManager manager() {
        return AudioManager.getInstance();
    }

    @Before
    public void fresh() {
        // Cancels any chapter left playing and clears the sound flag, so each test starts from a
        // silent manager.
        manager().onCancel(true);
        AudioManager.isSound = false;
        // A phone with its storage mounted: downloads go to the app's own files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric plays nothing itself: each chapter's media lasts 3 s on its clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private static void settle() {
        // 100 ms of looper time runs posted UI work and short delays. It is far shorter than the 3
        // s of media, which tests idle through on purpose.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps a view once the app's debounced click listeners take taps again. */
    private static void click(View view) throws Exception {
        settle();
        // The debouncer keeps one static enabled flag that each tap clears until a posted task
        // resets it. Setting it back to true by reflection lets taps follow one another at once.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row of a list (or a dialog's list) showing the text. */
    private static View row(View root, String text) {
        // Searches depth-first and returns the first TextView whose whole text matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                // Inside a RecyclerView, a match is widened to the RecyclerView's direct child,
                // which is the row. For example, a 第2集 label nested in a row layout returns that
                // row layout, so the row's own click listener gets the tap.
                if (found != null) return root instanceof RecyclerView ? ((ViewGroup) root).getChildAt(i) : found;
            }
        }
        return null;
    }

    private static View dialogRow(String text) {
        settle();
        // Searches only the most recently shown dialog, so the tap that opens it must come just
        // before.
        return row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass points any intent, including one taken from getNextStartedActivity, at the
        // requested class. setup then runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent.setClass(app(), cls)).setup().get();
    }

    private static AudioAiActivity next(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Fails unless the last activity started was the player, then builds the player from that
        // same intent with its extras.
        assertEquals(AudioAiActivity.class.getName(), started.getComponent().getClassName());
        return open(AudioAiActivity.class, started);
    }

    private static boolean playing(long chapterId) {
        // All three must hold. A paused chapter keeps its id but has isPlayer 0, so it counts as
        // not playing.
        return AudioManager.isSound && manager().isPlayer == 1 && manager().audioCurrentChapter.chapter_id == chapterId;
    }

    @Test
    public void audioBookPlaysFromItsInfoScreen() throws Exception {
        UserUtils.putToken(app(), "");
        AudioInfoActivity info = open(AudioInfoActivity.class, new Intent().putExtra("audio_id", 3001L));
        // Waits until the catalog shows 第2集: by then the info request has answered and both
        // fragments are in place.
        waitFor(() -> row(info.findViewById(R.id.fragment_audio_info_recyclerView), "第2集") != null);
        assertEquals("夜航船（有声）", text(info, R.id.audio_info_name));
        assertEquals("共60集", text(info, R.id.fragment_audio_info_chapter_num));
        // The recommendation tab shows the list built from the labels in the info response.
        click(info, R.id.audio_info_tab_recommend);
        settle();
        assertNotNull(row(info.findViewById(R.id.public_recycleview), "山门外的灯（有声）"));
        click(info, R.id.audio_info_tab_catalog);

        // The catalog shows its chapters a range at a time and in either order.
        click(info, R.id.fragment_audio_info_anthology);
        // The range dialog offers spans of chapters. Choosing 51-60 leaves the last ten of the
        // sixty, which the count of 10 below confirms.
        click(dialogRow("51-60"));
        settle();
        assertEquals("选集 51-60", text(info, R.id.fragment_audio_info_anthology_tv));
        // Sorting flips the order within the chosen range. All ten rows are still there, 第60集
        // among them.
        click(info, R.id.fragment_audio_info_sort);
        settle();
        RecyclerView list = info.findViewById(R.id.fragment_audio_info_recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        assertNotNull(row(list, "第60集"));
        click(info, R.id.fragment_audio_info_anthology);
        // Back to 1-50, and a second sort tap restores the first order, so 第2集 is on screen for
        // the tap below.
        click(dialogRow("1-50"));
        click(info, R.id.fragment_audio_info_sort);
        settle();

        // A chapter plays and the player opens on it.
        click(row(info.findViewById(R.id.fragment_audio_info_recyclerView), "第2集"));
        // Tapping a chapter starts the player activity, which is then built from the intent the
        // info screen started.
        AudioAiActivity player = next(info);
        waitFor(() -> playing(3001002));
        assertEquals("第2集", text(player, R.id.audio_ai_chapter));
        // The song URL is the chapter's wav path on the test server, so the chapter streams rather
        // than playing a local file.
        assertTrue(StarrySky.with().getNowPlayingSongInfo().songUrl.endsWith("/audio/3001002.wav"));

        // The play button toggles. The first tap pauses, with isPlayer 0 and the label 播放. The
        // second tap resumes, with the label 暂停.
        click(player, R.id.audio_ai_play);
        assertEquals(0, manager().isPlayer);
        assertFalse(StarrySky.with().isPlaying());
        assertEquals("播放", text(player, R.id.audio_ai_play));
        click(player, R.id.audio_ai_play);
        assertTrue(playing(3001002));
        assertEquals("暂停", text(player, R.id.audio_ai_play));

        // next and last each move by one chapter: from 2 to 3, then back to 2.
        click(player, R.id.audio_ai_next);
        waitFor(() -> playing(3001003));
        assertEquals("第3集", text(player, R.id.audio_ai_chapter));
        click(player, R.id.audio_ai_last);
        waitFor(() -> playing(3001002));
        // At its end a chapter goes on to the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // 3.5 s runs past the 3-s media set in fresh, so the chapter completes and the manager
        // moves on to chapter 3 by itself.
        waitFor(() -> playing(3001003));

        // Adding to the shelf needs an account; then the server keeps it.
        click(info, R.id.audio_info_shelf);
        // While logged out, the shelf tap starts LoginActivity and sends nothing to the server.
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        login();
        click(info, R.id.audio_info_shelf);
        waitFor(() -> "已在书架".equals(text(info, R.id.audio_info_shelf)));
        // A second screen gets is_collect from a fresh /audio/info call. It shows the label only
        // if the server, not just the first screen's local copy, kept the shelf state.
        AudioInfoActivity again = open(AudioInfoActivity.class, new Intent().putExtra("audio_id", 3001L));
        waitFor(() -> "已在书架".equals(text(again, R.id.audio_info_shelf)));
    }

    @Test
    public void theInfoScreenRebuiltWhenTheScreenTurnsHoldsOneCatalogAndItsRecommendations() throws Exception {
        ActivityController<AudioInfoActivity> screen = Robolectric.buildActivity(AudioInfoActivity.class,
                new Intent(app(), AudioInfoActivity.class).putExtra("audio_id", 3001L)).setup();
        waitFor(() -> row(screen.get().findViewById(R.id.fragment_audio_info_recyclerView), "第2集") != null);
        // recreate destroys the activity and builds it again, as a rotation does, and the fragment
        // manager restores the fragments it held.
        AudioInfoActivity turned = screen.recreate().get();
        waitFor(() -> row(turned.findViewById(R.id.fragment_audio_info_recyclerView), "第2集") != null);
        // Exactly two fragments must sit in the container after the rebuild. replace in initInfo
        // clears the container before the new catalog goes in, so the pairs do not pile up.
        assertEquals(2, turned.getSupportFragmentManager().getFragments().stream()
                .filter(shown -> shown.getId() == R.id.audio_info_container).count());
        click(turned, R.id.audio_info_tab_recommend);
        settle();
        // The recommendation tab must still switch to a filled list after the rebuild.
        assertNotNull(row(turned.findViewById(R.id.public_recycleview), "山门外的灯（有声）"));
    }

    @Test
    public void aChapterThatCannotPlaySaysSo() throws Exception {
        // The exact URL the player requests for this chapter. Registering an IOException for it
        // makes setting that data source throw.
        String url = "http://127.0.0.1:" + backend.port() + "/audio/3002002.wav";
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreadable"));
        AudioInfoActivity info = open(AudioInfoActivity.class, new Intent().putExtra("audio_id", 3002L));
        waitFor(() -> row(info.findViewById(R.id.fragment_audio_info_recyclerView), "第2集") != null);
        click(row(info.findViewById(R.id.fragment_audio_info_recyclerView), "第2集"));
        AudioAiActivity player = next(info);
        // Waits for the manager to record the error. The screen then shows the retry tip and
        // leaves play on 播放, so another tap retries.
        waitFor(() -> manager().isIsPlayerError());
        settle();
        assertEquals(0, manager().isPlayer);
        assertEquals("播放失败，点播放重试", text(player, R.id.audio_ai_tip));
        assertEquals("播放", text(player, R.id.audio_ai_play));
    }

    @Test
    public void speedAndSleepTimer() throws Exception {
        // Forty minutes of media, longer than the 15-minute timer, so only the timer can stop
        // playback in this test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40 * 60_000, 0));
        AudioInfoActivity info = open(AudioInfoActivity.class, new Intent().putExtra("audio_id", 3002L));
        waitFor(() -> row(info.findViewById(R.id.fragment_audio_info_recyclerView), "第1集") != null);
        // audio_info_play starts the catalog's first chapter, which is checked as 3002001 below.
        click(info, R.id.audio_info_play);
        AudioAiActivity player = next(info);
        waitFor(() -> playing(3002001));

        click(player, R.id.audio_ai_speed);
        click(dialogRow("1.5x"));
        // The manager keeps the speed as the string "1.5", while the player is given the float
        // 1.5.
        assertEquals("1.5", manager().speed);
        assertEquals(1.5f, StarrySky.with().getPlaybackSpeed(), 0f);
        assertEquals("播放速度 1.5x", text(player, R.id.audio_ai_speed));

        // A timer turned off while playing leaves the progress running.
        click(player, R.id.audio_ai_timer);
        // The timer is set and then turned off before it can fire.
        click(dialogRow("15分钟"));
        click(player, R.id.audio_ai_timer);
        click(dialogRow("不开启"));
        String time = text(player, R.id.audio_ai_time);
        // Three seconds with the timer off must still move the time text, showing that cancelling
        // the timer did not stop the progress updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(time, text(player, R.id.audio_ai_time));

        click(player, R.id.audio_ai_timer);
        click(dialogRow("15分钟"));
        assertEquals("定时关闭 15分钟", text(player, R.id.audio_ai_timer));
        // After 14 minutes the chapter still plays. One more minute and 2 s then crosses the
        // 15-minute mark, so the timer pauses playback and its label returns to 定时关闭.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(playing(3002001));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(2));
        assertEquals(0, manager().isPlayer);
        assertFalse(StarrySky.with().isPlaying());
        assertEquals("定时关闭", text(player, R.id.audio_ai_timer));
    }

    @Test
    public void downloadChosenChaptersThenPlayThemFromTheDevice() throws Exception {
        // Only audio_id is set, because the download screen loads its own catalog by that id.
        Audio audio = new Audio();
        audio.audio_id = 3001;
        AudioDownActivity down = open(AudioDownActivity.class, new Intent().putExtra("audio", audio));
        waitFor(() -> row(down.findViewById(R.id.audio_catalog_down_recyclerView), "第1集") != null);
        click(down, R.id.audio_catalog_down_anthology);
        click(dialogRow("51-60"));
        settle();
        // The select-all box toggles: all 10 chapters of 51-60, then none, then all 10 again.
        click(down, R.id.audio_catalog_down_checkBox_layout);
        assertEquals("已选10集", text(down, R.id.audio_catalog_down_num));
        assertEquals("取消全选", text(down, R.id.audio_catalog_down_allChoose));
        click(down, R.id.audio_catalog_down_checkBox_layout);
        assertEquals("已选0集", text(down, R.id.audio_catalog_down_num));
        click(down, R.id.audio_catalog_down_checkBox_layout);
        // Tapping a row while all are selected deselects just that chapter, leaving 9.
        click(row(down.findViewById(R.id.audio_catalog_down_recyclerView), "第51集"));
        assertEquals("已选9集", text(down, R.id.audio_catalog_down_num));

        click(down, R.id.audio_catalog_down_text);
        // The downloaded count reaches 9 only once every chosen chapter has been saved.
        waitFor(() -> "已下载9集".equals(text(down, R.id.audio_catalog_down_yetsize)));
        // isExistAudioLocal returns the stored path for a downloaded chapter and null otherwise.
        // Chapter 60 was chosen, chapter 51 was not.
        assertTrue(FileManager.isExistAudioLocal(3001, 3001060) != null);
        assertTrue(FileManager.isExistAudioLocal(3001, 3001051) == null);

        // The player takes a downloaded chapter from the device.
        audio.name = "夜航船（有声）";
        // Starts the manager directly on a downloaded chapter. The song URL must equal the local
        // path, so the file on the device is played rather than the server copy.
        manager().setAudioPlayerStatus(true, audio, 3001060, null);
        waitFor(() -> playing(3001060));
        assertEquals(FileManager.isExistAudioLocal(3001, 3001060), StarrySky.with().getNowPlayingSongInfo().songUrl);
    }

    /** Opens the listening screen as the reader's listen button does. */
    private static AudioAiActivity listenFromReader(long bookId, long chapterId, String pageText) {
        // Builds a chapter carrying only its ids and hands it to AiBeanManager with the page text.
        // The player itself is given only the book and its current listen chapter.
        BookChapter chapter = new BookChapter();
        chapter.book_id = bookId;
        chapter.chapter_id = chapterId;
        AiBeanManager.getInstance().setBookChapterContent(chapter, pageText);
        Book book = new Book();
        book.book_id = bookId;
        book.name = "山门外的灯";
        book.setCurrent_listen_chapter_id(chapterId);
        return open(AudioAiActivity.class, new Intent().putExtra("book", book));
    }

    @Test
    public void readerListenButtonReadsTheChapterAloud() throws Exception {
        AudioAiActivity player = listenFromReader(1001, 100101, "少年每天添油。一添就是三年！");
        // Waits for the chapter list and a TextToSpeech instance. The shadow engine never
        // initializes by itself, so onInit is fired by hand.
        waitFor(() -> manager().bookChapterList != null && ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Steps the looper one task at a time and stops as soon as anything is spoken, so the
        // pause below lands mid-chapter.
        while (tts.getSpokenTextList().isEmpty()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Only the first sentence is spoken so far: the page text is read one sentence per
        // utterance.
        assertEquals("少年每天添油。", tts.getLastSpokenText());
        assertEquals("山门外的灯", text(player, R.id.audio_ai_title));
        assertEquals("第一章 灯", text(player, R.id.audio_ai_chapter));

        // Paused mid-sentence, it goes on from that sentence, in the voice chosen meanwhile.
        player.findViewById(R.id.audio_ai_play).performClick();
        // The tap goes straight to performClick, without click's settle, so the pause lands before
        // another sentence is queued.
        assertEquals(0, manager().isPlayer);
        assertTrue(tts.isStopped());
        settle();
        // Still one utterance after settling, so the pause queued nothing.
        assertEquals(1, tts.getSpokenTextList().size());
        click(player, R.id.audio_ai_voice);
        click(dialogRow("低沉"));
        // The 低沉 choice is stored as the voice value "0.7".
        assertEquals("0.7", manager().voice);
        click(player, R.id.audio_ai_play);

        // The page's text a sentence at a time, then the next chapters' text from the server, to
        // the book's end.
        waitFor(() -> manager().bookCurrentChapter.chapter_id == 100103 && manager().isPreview() && manager().isPlayer == 0);
        List<String> spoken = tts.getSpokenTextList();
        // Resuming repeats the paused sentence at index 1, and the page's second sentence follows
        // at index 2.
        assertEquals("少年每天添油。", spoken.get(1));
        assertEquals("一添就是三年！", spoken.get(2));
        JSONObject second = new JSONObject(call("/chapter/text", "book_id", "1001", "chapter_id", "100102"));
        // The next chapter's text is fetched from /chapter/text the same way, and its first line
        // must be the next utterance.
        assertEquals(second.getString("content").split("\n")[0], spoken.get(3));
        // The last chapter is locked: its free opening is read, and the screen says so.
        assertEquals("姑娘说她见过师父。", spoken.get(spoken.size() - 1));
        // The last utterance is the locked chapter's free opening. The manager is in preview mode
        // and the tip asks the user to unlock the chapter.
        assertTrue(manager().isPreview());
        assertEquals("本集需解锁后收听", text(player, R.id.audio_ai_tip));

        // The reader's close on its listening bar stops it.
        manager().onCancel(false);
        // onCancel(false) also hides the listening bar that the reader shows.
        assertFalse(manager().isShowAudioStatusLayout());
    }
}

package com.allarix.oms.app.mm.mh.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.model.Downoption;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.activity.BaseOptionActivity;
import com.allarix.oms.app.mm.mh.ui.read.manager.ChapterManager;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloading a book's chapters from the current one on: the next 10, the next 50, or all the
 * rest. Each chapter's text goes to the download folder; locked chapters are left out. The
 * download is kept as a Downoption for the download manager.
 */
public class BookDownDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_book_down_bg_layout)
    LinearLayout bookDownBgLayout;
    @BindView(R.id.dialog_book_down_list_layout)
    RelativeLayout bookDownListLayout;
    @BindView(R.id.dialog_book_down_list)
    ListView bookDownList;

    private Book book;
    private BookChapter chapter;
    private List<Downoption> downoptions = new ArrayList<>();

    public interface OnGetDownOptions {
        void onOptions(List<Downoption> downoptions);
    }

    public BookDownDialogFragment() {
    }

    public BookDownDialogFragment(FragmentActivity activity, Book book, BookChapter chapter, List<Downoption> downoptions) {
        super(Gravity.BOTTOM, activity);
        this.book = book;
        this.chapter = chapter;
        this.downoptions = downoptions;
    }

    /**
     * The choices from chapter on: 10, 50 and all the rest, as far as there are chapters.
     */
    public static void getDownBookChapters(Activity activity, Book book, BookChapter chapter, OnGetDownOptions listener) {
        // This reads the reader's currently loaded chapter list, so the choices follow whichever
        // book ChapterManager holds now.
        List<BookChapter> list = ChapterManager.getInstance().mChapterList;
        // A null chapter, or one not in the list (indexOf gives -1), starts from the first
        // chapter.
        int start = chapter == null ? 0 : Math.max(0, list.indexOf(chapter));
        // rest includes the current chapter. For example, 120 chapters starting at index 30 gives
        // a rest of 90.
        int rest = list.size() - start;
        List<Downoption> options = new ArrayList<>();
        // Candidates are tried in rising order. One is dropped if it runs past the end or is not
        // larger than the last one kept. A rest of 90 gives 10, 50, 90. A rest of 50 gives 10 and
        // 50, and the 50 is labelled as the rest. A rest of 8 gives only 8. A rest of 0 gives
        // none.
        for (int num : new int[]{10, 50, rest}) {
            if (num <= 0 || num > rest || !options.isEmpty() && options.get(options.size() - 1).down_num >= num) {
                continue;
            }
            Downoption option = new Downoption();
            option.book_id = book.book_id;
            option.bookname = book.name;
            option.cover = book.cover;
            option.description = book.description;
            option.down_num = num;
            option.s_chapter = list.get(start).chapter_id;
            option.start_order = start;
            // end_order is inclusive: start 30 with num 10 covers 30 to 39.
            option.end_order = start + num - 1;
            option.label = num == rest ? LanguageUtil.getString(activity, R.string.BookDownDialog_rest) + " (" + num + ")"
                    : String.format(LanguageUtil.getString(activity, R.string.BookDownDialog_next), num);
            // For example, book 7 from 30 to 39 gives the file name 7_30_39.
            option.file_name = book.book_id + "_" + option.start_order + "_" + option.end_order;
            options.add(option);
        }
        // This is called synchronously, with an empty list when no chapters remain.
        listener.onOptions(options);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_book_down;
    }

    @Override
    public void initView() {
        List<String> labels = new ArrayList<>();
        for (Downoption option : downoptions) {
            labels.add(option.label);
        }
        bookDownList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, labels));
        // Positions line up with downoptions because the labels were built from it in the same
        // order.
        bookDownList.setOnItemClickListener((parent, view, position, id) -> {
            download(downoptions.get(position));
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }

    /**
     * Fetches each free or bought chapter of the option in turn into the download folder.
     */
    private void download(Downoption option) {
        // The request chain runs on after the dialog is dismissed, so it holds the Activity rather
        // than this fragment.
        Activity host = activity;
        List<BookChapter> list = new ArrayList<>();
        // The range is clipped to the list's current size. Chapters whose is_preview is not 0 are
        // left out.
        for (int i = option.start_order; i <= option.end_order && i < ChapterManager.getInstance().mChapterList.size(); i++) {
            BookChapter c = ChapterManager.getInstance().mChapterList.get(i);
            if (c.is_preview == 0) {
                list.add(c);
            }
        }
        option.downTime = System.currentTimeMillis();
        option.downoption_date = option.downTime;
        MyToash.ToashSuccess(host, LanguageUtil.getString(host, R.string.BookDownDialog_start));
        downloadNext(host, option, list, 0);
    }

    /**
     * Chapters are fetched one at a time: the next request starts only from the previous one's
     * callback. An index past the end finishes the download.
     */
    private static void downloadNext(Activity host, Downoption option, List<BookChapter> list, int index) {
        // The option is saved and reported even if some chapters failed. down_cunrrent_num counts
        // only the files actually written.
        if (index >= list.size()) {
            option.isdown = true;
            ObjectBoxUtils.addData(option, Downoption.class);
            MyToash.ToashSuccess(host, String.format(LanguageUtil.getString(host, R.string.BookDownDialog_done), option.down_cunrrent_num));
            return;
        }
        BookChapter c = list.get(index);
        ReaderParams params = new ReaderParams(host);
        params.putExtraParams("book_id", c.book_id);
        params.putExtraParams("chapter_id", c.chapter_id);
        HttpUtils.getInstance().sendRequestRequestParams(host, "/chapter/text", params.generateParamsJson(), "prefer_error_msg", new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // A response without content writes an empty file.
                    byte[] text = new JSONObject(response).optString("content").getBytes(StandardCharsets.UTF_8);
                    File file = new File(FileManager.getBookDownloadTxtPath(c));
                    // The folder may not exist yet for this book.
                    FileManager.createDirectory(file.getParent());
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(text);
                    }
                    option.down_cunrrent_num++;
                    option.download_bytes += text.length;
                } catch (Exception e) {
                    MyToash.Log("book_down", e.toString());
                }
                // A failed write, like a failed request below, skips only this chapter; the chain
                // always moves on to the next one.
                downloadNext(host, option, list, index + 1);
            }

            @Override
            public void onErrorResponse(String error) {
                downloadNext(host, option, list, index + 1);
            }
        });
    }

    @OnClick(R.id.dialog_book_down_manger)
    public void onBookDownDialog(View view) {
        startActivity(new Intent(activity, BaseOptionActivity.class)
                .putExtra("title", LanguageUtil.getString(activity, R.string.BookInfoActivity_down_manger))
                .putExtra("OPTION", 6));
        dismissAllowingStateLoss();
    }
}

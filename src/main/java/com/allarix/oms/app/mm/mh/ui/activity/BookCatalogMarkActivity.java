package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.eventbus.BookCatalogMarkRefresh;
import com.allarix.oms.app.mm.mh.eventbus.RefreshPageFactoryChapter;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.model.BookMarkBean;
import com.allarix.oms.app.mm.mh.ui.read.manager.ChapterManager;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A book's catalog and bookmarks (extras "book", "isFromBookRead"). A chapter or bookmark opens
 * there: in the open reader, or a new one; a long press removes a bookmark.
 */
public class BookCatalogMarkActivity extends BaseActivity {

    private Book book;
    private boolean isFromBookRead;
    private boolean showMarks;
    private final List<BookChapter> chapters = new ArrayList<>();
    private final List<BookMarkBean> marks = new ArrayList<>();
    private ListView listView;
    private TextView emptyView, catalogTab, markTab;
    /**
     * One adapter serves both lists, switched by showMarks, so showMarks must be set before
     * notifyDataSetChanged is called.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return showMarks ? marks.size() : chapters.size();
        }

        @Override
        public Object getItem(int position) {
            return showMarks ? marks.get(position) : chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView; otherwise a new one is made.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            // 14dp in pixels, e.g. density 3.0 gives 42px on every side.
            int pad = (int) (14 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            if (showMarks) {
                BookMarkBean mark = marks.get(position);
                view.setText(mark.getTitle() + "\n" + mark.getContent());
                view.setTextColor(ContextCompat.getColor(activity, R.color.black_1b));
            } else {
                BookChapter chapter = chapters.get(position);
                // A chapter with is_preview 1 gets a trailing symbol after its title.
                view.setText(chapter.chapter_title + (chapter.is_preview == 1 ? "  \uD83D\uDD12" : ""));
                // The chapter whose id equals the book's current_chapter_id is drawn in the main
                // colour.
                view.setTextColor(ContextCompat.getColor(activity, chapter.chapter_id == book.current_chapter_id ? R.color.main_color : R.color.black_1b));
            }
            return view;
        }
    };

    @Override
    public int initContentView() {
        showTopBar = true;
        return R.layout.activity_book_catalog_mark;
    }

    @Override
    public void initView() {
        // The "book" extra is required; its name, id and current chapter are read throughout.
        book = (Book) getIntent().getSerializableExtra("book");
        isFromBookRead = getIntent().getBooleanExtra("isFromBookRead", false);
        topBarTitle.setText(book.name);
        listView = findViewById(R.id.activity_book_catalog_list);
        emptyView = findViewById(R.id.activity_book_catalog_empty);
        catalogTab = findViewById(R.id.activity_book_catalog_tab);
        markTab = findViewById(R.id.activity_book_mark_tab);
        listView.setAdapter(adapter);
        catalogTab.setOnClickListener(v -> showTab(false));
        markTab.setOnClickListener(v -> showTab(true));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (showMarks) {
                BookMarkBean mark = marks.get(position);
                // A bookmark is resolved through ChapterManager's chapters; when nothing comes
                // back for its chapter id, the tap does nothing.
                BookChapter chapter = ChapterManager.getInstance().getChapter(mark.getChapter_id());
                if (chapter != null) {
                    // The bookmark's position travels on the chapter object handed to open().
                    chapter.PagePos = mark.getCoordinate();
                    open(chapter);
                }
            } else {
                open(chapters.get(position));
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // In the catalog a long press is not consumed, so it does nothing here.
            if (!showMarks) {
                return false;
            }
            // Removed from the list and from the store; showTab(true) then reloads and re-sorts
            // the marks from the store.
            ObjectBoxUtils.deleteData(marks.remove(position), BookMarkBean.class);
            showTab(true);
            return true;
        });
    }

    @Override
    public void initData() {
        // ChapterManager's chapter list is reused only if it belongs to this book and is not
        // empty; otherwise the catalog is fetched.
        if (ChapterManager.getInstance().baseBook != null && ChapterManager.getInstance().baseBook.book_id == book.book_id
                && !ChapterManager.getInstance().mChapterList.isEmpty()) {
            chapters.addAll(ChapterManager.getInstance().mChapterList);
            showTab(false);
        } else {
            ChapterManager.downChapter(activity, book.book_id, new ChapterManager.DownChapter() {
                @Override
                public void success(List<BookChapter> bookChapterList) {
                    chapters.addAll(bookChapterList);
                    showTab(false);
                }

                @Override
                public void fail() {
                    // On failure the catalog still shows, empty, with the read-page error text.
                    showTab(false);
                }
            });
        }
    }

    @Override
    public void initInfo(String json) {
    }

    /**
     * Marks are reloaded from the store on every switch to that tab; chapters are loaded only
     * once, in initData.
     */
    private void showTab(boolean marksTab) {
        showMarks = marksTab;
        if (marksTab) {
            marks.clear();
            for (BookMarkBean mark : ObjectBoxUtils.getAllData(BookMarkBean.class)) {
                if (mark.getBook_id() == book.book_id) {
                    marks.add(mark);
                }
            }
            // Order comes from BookMarkBean's own comparison.
            Collections.sort(marks);
        }
        catalogTab.setTextColor(ContextCompat.getColor(activity, marksTab ? R.color.gray_9 : R.color.main_color));
        markTab.setTextColor(ContextCompat.getColor(activity, marksTab ? R.color.main_color : R.color.gray_9));
        // Counted after showMarks is set, so it measures the list about to be shown.
        boolean empty = adapter.getCount() == 0;
        emptyView.setText(LanguageUtil.getString(activity, marksTab ? R.string.BookCatalogMarkActivity_no_marks : R.string.read_page_error));
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * The open reader goes to chapter; from the info page a reader opens there.
     */
    private void open(BookChapter chapter) {
        // Opened from the reader: that reader is told the chapter (with an empty list and null)
        // and this page closes. Otherwise a reader opens at the chapter.
        if (isFromBookRead) {
            ChapterManager.getInstance().mCurrentChapter = chapter;
            EventBus.getDefault().post(new RefreshPageFactoryChapter(chapter, new ArrayList<>(), null));
            finish();
        } else {
            book.current_chapter_id = chapter.chapter_id;
            ChapterManager.getInstance().openBook(activity, book, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BookCatalogMarkRefresh event) {
        // Only isFinish is acted on here.
        if (event.isFinish) {
            finish();
        }
    }

    @Override
    public void onThemeChanged() {
    }
}

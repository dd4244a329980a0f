package com.allarix.oms.app.mm.mh.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.eventbus.RefreshBookInfo;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.InfoBook;
import com.allarix.oms.app.mm.mh.model.InfoBookItem;
import com.allarix.oms.app.mm.mh.ui.read.manager.ChapterManager;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.utils.ShelfOperationUtil;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A book's info page (extra "book_id", /book/info): cover, name, author, description, its
 * catalog, add to shelf, start or go on reading.
 */
public class BookInfoActivity extends BaseActivity {

    private long bookId;
    private InfoBook infoBook;
    private TextView nameView, authorView, flagView, descriptionView, catalogView, shelfView, readView;
    private ImageView coverView;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.BookInfoActivity_title;
        return R.layout.activity_book_info;
    }

    @Override
    public void initView() {
        // Without the extra the id is 0, and the request is sent with 0.
        bookId = getIntent().getLongExtra("book_id", 0);
        coverView = findViewById(R.id.activity_book_info_cover);
        nameView = findViewById(R.id.activity_book_info_name);
        authorView = findViewById(R.id.activity_book_info_author);
        flagView = findViewById(R.id.activity_book_info_flag);
        descriptionView = findViewById(R.id.activity_book_info_description);
        catalogView = findViewById(R.id.activity_book_info_catalog);
        shelfView = findViewById(R.id.activity_book_info_add_shelf);
        readView = findViewById(R.id.activity_book_info_read);
        readView.setOnClickListener(v -> read());
        shelfView.setOnClickListener(v -> addShelf());
        catalogView.setOnClickListener(v -> {
            // Until the info arrives the catalog does nothing, since book() reads infoBook.
            if (infoBook != null) {
                Intent intent = new Intent(activity, BookCatalogMarkActivity.class);
                intent.putExtra("book", book());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        readerParams.putExtraParams("book_id", bookId);
        httpUtils.sendRequestRequestParams(activity, "/book/info", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        InfoBookItem item = gson.fromJson(json, InfoBookItem.class);
        // With no book in the response, infoBook stays null, so reading, the shelf and the catalog
        // all do nothing.
        if (item == null || item.getBook() == null) {
            return;
        }
        infoBook = item.getBook();
        nameView.setText(infoBook.name);
        authorView.setText(infoBook.author);
        flagView.setText(infoBook.flag);
        descriptionView.setText(infoBook.description);
        catalogView.setText(LanguageUtil.getString(activity, R.string.BookInfoActivity_catalog) + " · " + infoBook.total_chapter);
        if (!TextUtils.isEmpty(infoBook.cover)) {
            MyGlide.GlideImageNoSize(activity, infoBook.cover, coverView);
        }
        showShelf(infoBook.is_collect);
    }

    private void showShelf(int isCollect) {
        shelfView.setText(LanguageUtil.getString(activity, isCollect == 1 ? R.string.BookInfoActivity_in_shelf : R.string.BookInfoActivity_jiarushujia));
        // Disabled once in the shelf, so it can't be added twice.
        shelfView.setEnabled(isCollect != 1);
    }

    /**
     * The book as kept on this device (with where it was left), else as the page shows it.
     */
    private Book book() {
        // The stored copy keeps where reading stopped; the page's fields then overwrite its name,
        // author, cover, description, chapter count and shelf state. Needs infoBook to be
        // non-null.
        Book book = ObjectBoxUtils.getBook(bookId);
        if (book == null) {
            book = new Book();
            book.book_id = bookId;
        }
        book.name = infoBook.name;
        book.author = infoBook.author;
        book.cover = infoBook.cover;
        book.description = infoBook.description;
        book.total_chapters = infoBook.total_chapter;
        book.is_collect = infoBook.is_collect;
        return book;
    }

    private void read() {
        if (infoBook != null) {
            ChapterManager.getInstance().openBook(activity, book(), 0);
        }
    }

    private void addShelf() {
        // Goes on only when LoginUtils.goToLogin returns true.
        if (infoBook == null || !LoginUtils.goToLogin(activity)) {
            return;
        }
        ShelfOperationUtil.addBeanIntoShelf(activity, 0, String.valueOf(bookId), true, false, result -> {
            // Only result 0 marks the book as shelved; any other result leaves the button as it
            // was.
            if (result == 0) {
                infoBook.is_collect = 1;
                showShelf(1);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshBookInfo event) {
        // Shelf changes for other books are ignored.
        if (infoBook != null && event.book != null && event.book.book_id == bookId) {
            infoBook.is_collect = event.book.is_collect;
            showShelf(infoBook.is_collect);
        }
    }

    @Override
    public void onThemeChanged() {
    }
}

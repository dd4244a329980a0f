/*
 * Loads an online book's chapters from per-chapter text files, using the chapter list held by the
 * ChapterManager singleton. refreshChapterList installs a page-change listener that preloads
 * neighbouring chapters and updates the skip progress, then opens a chapter if none is open.
 * saveRecord, when needSaveRecord is set, copies the current chapter into the book entity, stores
 * it through ObjectBox, posts a shelf refresh event and publishes the chapter back to
 * ChapterManager.
 */
package com.allarix.oms.app.mm.mh.ui.read.page;

import com.allarix.oms.app.mm.mh.eventbus.RefreshShelfCurrent;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.ui.read.activity.ReadActivity;
import com.allarix.oms.app.mm.mh.ui.read.manager.ChapterManager;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 在线小说页面加载处理器
 */

public class NetPageLoader extends PageLoader {

    public NetPageLoader(ReadActivity context, PageView pageView, Book collBook) {
        super(context, pageView, collBook);
    }

    @Override
    protected boolean isLocalBookTxtExist(BookChapter chapter) {
        return FileManager.isExistLocalBookTxtPath( chapter);
    }
    @Override
    void setPageLordInterface(PageLordInterFace pageLordInterFace) {
        super.setPageLordInterface(pageLordInterFace);
    }
    @Override
    boolean hasNextPage(boolean isNormallyTurnPages) {
        return super.hasNextPage(isNormallyTurnPages);
    }
    @Override
    boolean hasPrePage(boolean isNormallyTurnPages) {
        return super.hasPrePage(isNormallyTurnPages);
    }

    @Override
    public BufferedReader getChapterReader(BookChapter chapter) throws Exception {
        // Opening throws if the chapter path has no file, so callers of getChapterReader must
        // handle the exception and close the returned reader.
        FileReader fileReader = new FileReader(chapter.getChapter_path());
        return new BufferedReader(fileReader);
    }

    @Override
    public void openChapter(BookChapter bookChapter) {
        // The chapter is stored and mChapterList reloaded from ChapterManager before skipping, so
        // the id is resolved against the current shared list.
        this.bookChapter = bookChapter;
        mChapterList = ChapterManager.getInstance().mChapterList;
        skipToChapter(bookChapter.chapter_id);
    }

    @Override
    public void refreshChapterList(boolean isFirstOpen) {
        MyToash.Log("read_open","refreshChapterList");
        // A first open leaves needSaveRecord as it is, so saveRecord persists nothing unless a
        // later refresh or other code sets it.
        if (!isFirstOpen) {
            needSaveRecord = true;
        }

        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void requestChapters(List<BookChapter> requestChapters) {

            }

            @Override
            public void onChapterChange(BookChapter bookChapter) {
                // Each chapter change preloads the chapters on both sides and moves the skip
                // progress to the new chapter.
                preLoadLastAndNextChapter();
                pageView.setSkipProgress(bookChapter);
            }

            @Override
            public void onCategoryFinish(List<BookChapter> chapters) {

            }

            @Override
            public void onPageCountChange(int count) {

            }

            @Override
            public void onPageChange(long pos) {

            }
        });
        // A chapter is opened only when none is open yet, so repeated refreshes keep the current
        // position.
        if (!isChapterOpen()) {
            openChapter();
        }
        pageView.getBookCompleteChapter();
    }


    @Override
    public void saveRecord() {
        super.saveRecord();
        // bookChapter must already be set, normally by openChapter, because its id and display
        // order are copied into the book.
        if (needSaveRecord) {
            mCollBook.is_read = 1;
            mCollBook.isRecommend = false;
            mCollBook.current_chapter_id = bookChapter.chapter_id;
            mCollBook.current_chapter_displayOrder = bookChapter.display_order ;
            ObjectBoxUtils.addData(mCollBook, Book.class);
            EventBus.getDefault().post(new RefreshShelfCurrent(0,mCollBook));
            saveCurrentChapterPos();

            ChapterManager.getInstance().mCurrentChapter = bookChapter;
        }
    }
}

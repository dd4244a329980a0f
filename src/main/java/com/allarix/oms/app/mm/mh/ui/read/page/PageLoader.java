package com.allarix.oms.app.mm.mh.ui.read.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.model.BookMarkBean;
import com.allarix.oms.app.mm.mh.ui.read.activity.ReadActivity;
import com.allarix.oms.app.mm.mh.ui.read.manager.ChapterManager;
import com.allarix.oms.app.mm.mh.ui.read.manager.ReadSettingManager;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;

import java.io.BufferedReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lays a chapter's text out in pages for the PageView and draws them: title, lines, the chapter's
 * end page (comments, reward, ticket), a locked chapter's purchase buttons, the header and footer
 * (chapter, page, time, battery). Keeps the current chapter and its neighbours' pages so page turns
 * cross chapters.
 */
public abstract class PageLoader {

    /**
     * The reader that owns this loader (seek bar, chapter list completion).
     */
    public ReadActivity pageView;
    protected PageView mPageView;
    public Book mCollBook;
    /**
     * This is ChapterManager's own list, set in the constructor, so catalog refreshes reach it.
     */
    public List<BookChapter> mChapterList;
    public BookChapter bookChapter;
    public TxtPage mCurPage;
    public List<TxtPage> mCurPageList;
    public List<TxtPage> mPrePageList;
    public List<TxtPage> mNextPageList;
    public boolean needSaveRecord;
    protected OnPageChangeListener mPageChangeListener;
    private PageLordInterFace pageLordInterFace;
    /**
     * The bookmark to open at, 0 for none; used by the first chapter opened.
     */
    long markId;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textSize, titleSize, lineSpace, titleSpace, marginWidth, marginHeight;
    private int displayWidth, displayHeight, visibleWidth, visibleHeight;
    /**
     * isClose is set only by closeBook and never cleared. After it, skipToChapter and every load
     * callback do nothing.
     */
    private boolean isChapterOpen, isClose, nightMode;
    private BookChapter preChapterLoaded, nextChapterLoaded;
    /**
     * Where to open once the view has a size.
     */
    private int pendingStart;
    /**
     * Saved before a turn so a cancelled turn goes back to it.
     */
    private BookChapter cancelChapter;
    private TxtPage cancelPage;
    private List<TxtPage> cancelPrePages, cancelCurPages, cancelNextPages;
    /**
     * These hold the rects of the buttons last drawn, for touch handling. drawPage empties them
     * first, so a page without buttons has none.
     */
    final RectF[] endButtons = {new RectF(), new RectF(), new RectF()};
    final RectF[] purchaseButtons = {new RectF(), new RectF()};
    int adHeight, adReadHeight, adTopOffset;

    public PageLoader(ReadActivity activity, PageView pageView, Book book) {
        this.pageView = activity;
        this.mPageView = pageView;
        this.mCollBook = book;
        this.mChapterList = ChapterManager.getInstance().mChapterList;
        this.bookChapter = ChapterManager.getInstance().mCurrentChapter;
        // The manager's current chapter may belong to another book. In that case the book's own
        // current chapter is looked up, which is null when it is not in the list.
        if (bookChapter == null || bookChapter.book_id != book.book_id) {
            bookChapter = ChapterManager.getInstance().getChapter(book.current_chapter_id);
        }
        nightMode = BWNApplication.applicationContext.isUseNightMode();
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        setUpTextParams();
    }

    public interface OnPageChangeListener {
        void requestChapters(List<BookChapter> requestChapters);

        void onChapterChange(BookChapter bookChapter);

        void onCategoryFinish(List<BookChapter> chapters);

        void onPageCountChange(int count);

        void onPageChange(long pos);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    void setPageLordInterface(PageLordInterFace pageLordInterFace) {
        this.pageLordInterFace = pageLordInterFace;
    }

    protected abstract boolean isLocalBookTxtExist(BookChapter chapter);

    public abstract BufferedReader getChapterReader(BookChapter chapter) throws Exception;

    public abstract void openChapter(BookChapter bookChapter);

    public abstract void refreshChapterList(boolean isFirstOpen);

    private int px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, mPageView.getResources().getDisplayMetrics());
    }

    private void setUpTextParams() {
        // E.g. 18sp at a scaled density of 3 is 54px, so the title is 66px, lineSpace 27,
        // titleSpace 54, margins 48 and 84.
        textSize = px(ReadSettingManager.getInstance().getTextSize());
        titleSize = textSize + px(4);
        lineSpace = textSize / 2;
        titleSpace = textSize;
        marginWidth = px(16);
        marginHeight = px(28);
        textPaint.setTextSize(textSize);
        titlePaint.setTextSize(titleSize);
        tipPaint.setTextSize(px(12));
        buttonPaint.setTextSize(px(14));
        buttonPaint.setTextAlign(Paint.Align.CENTER);
        applyColors();
    }

    private PageStyle style() {
        return nightMode ? PageStyle.NIGHT : ReadSettingManager.getInstance().getPageStyle();
    }

    private void applyColors() {
        int font = ContextCompat.getColor(mPageView.getContext(), style().getFontColor());
        textPaint.setColor(font);
        titlePaint.setColor(font);
        tipPaint.setColor(font);
        // Header and footer text is drawn at 160 of 255 alpha.
        tipPaint.setAlpha(160);
    }

    public int getBgColor() {
        return ContextCompat.getColor(mPageView.getContext(), style().getBgColor());
    }

    /**
     * The view's size: pages are laid out again for it.
     */
    void prepareDisplay(int width, int height) {
        displayWidth = width;
        displayHeight = height;
        visibleWidth = width - marginWidth * 2;
        visibleHeight = height - marginHeight * 2;
        // Lays out again when a chapter is open, or when nothing has been laid out yet, e.g. an
        // open waiting for the size.
        if (bookChapter != null && (isChapterOpen || mCurPageList == null)) {
            relayout();
        }
    }

    /**
     * Lays the open chapters out again (text size, screen) and stays at the same text offset.
     */
    void relayout() {
        // Before the first size there is no width to lay out against.
        if (visibleWidth <= 0 || bookChapter == null) {
            return;
        }
        // Keeps the text offset, not the page index, so after a size change the reader lands on
        // the page holding the same text.
        int start = mCurPage != null ? mCurPage.start : pendingStart;
        // The neighbours were laid out for the old size, so they are dropped and load again.
        mPrePageList = null;
        mNextPageList = null;
        preChapterLoaded = null;
        nextChapterLoaded = null;
        skipToChapter(bookChapter.chapter_id, start);
    }

    public void setTextSize(int textSize) {
        ReadSettingManager.getInstance().setTextSize(textSize);
        setUpTextParams();
        relayout();
    }

    public void setPageStyle(PageStyle pageStyle) {
        ReadSettingManager.getInstance().setPageStyle(pageStyle);
        applyColors();
        mPageView.drawCurPage(false);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        applyColors();
        mPageView.drawCurPage(false);
    }

    public void initAD(int adHeight, int readHeight, int adTopOffset) {
        this.adHeight = adHeight;
        this.adReadHeight = readHeight;
        this.adTopOffset = adTopOffset;
    }

    /**
     * False also once the reader dropped the laid-out pages (to lay them out without ad pages).
     */
    public boolean isChapterOpen() {
        return isChapterOpen && mCurPageList != null;
    }

    /**
     * Opens the current chapter: at the bookmark given to the reader, else where it was left;
     * pages dropped by the reader are laid out again at the page shown.
     */
    public void openChapter() {
        // The pages were dropped but the page shown is known, so they are laid out again at its
        // offset.
        if (mCurPage != null && mCurPageList == null) {
            relayout();
            return;
        }
        if (bookChapter == null && !mChapterList.isEmpty()) {
            bookChapter = mChapterList.get(0);
        }
        if (bookChapter == null) {
            return;
        }
        int start = bookChapter.PagePos;
        if (markId > 0) {
            BookMarkBean mark = ObjectBoxUtils.getBookMarkBean(markId);
            if (mark != null && mark.getChapter_id() == bookChapter.chapter_id) {
                start = mark.getCoordinate();
            }
            // A bookmark is used once, and cleared even when it belongs to another chapter.
            markId = 0;
        }
        skipToChapter(bookChapter.chapter_id, start);
    }

    /**
     * Opens chapterId where it was left (its saved page position).
     */
    public void skipToChapter(long chapterId) {
        BookChapter chapter = findChapter(chapterId);
        skipToChapter(chapterId, chapter == null ? 0 : chapter.PagePos);
    }

    /**
     * Makes chapterId current, at the page holding text offset start (its end for -2), once its
     * text is on disk; its neighbours load after.
     */
    private void skipToChapter(long chapterId, int start) {
        BookChapter chapter = findChapter(chapterId);
        if (chapter == null || isClose) {
            return;
        }
        bookChapter = chapter;
        // Without a size only the offset is kept. prepareDisplay opens it once the view is
        // measured.
        if (visibleWidth <= 0) {
            pendingStart = start;
            return;
        }
        // Cleared before the fetch, so turns fail and isChapterOpen is false while the text loads.
        mCurPageList = null;
        mCurPage = null;
        ChapterManager.notfindChapter(chapter, isOpen -> {
            // Drops the result when the loader closed or another chapter was made current in the
            // meantime.
            if (isClose || bookChapter != chapter) {
                return;
            }
            mCurPageList = isOpen ? loadPages(chapter) : errorPages(chapter);
            int position = 0;
            // -2 opens at the last page. 0 or any other negative value opens at the first; a
            // positive offset goes through getReadPosition.
            if (start == -2) {
                position = mCurPageList.size() - 1;
            } else if (start > 0) {
                position = ChapterManager.getInstance().getReadPosition(start, mCurPageList);
            }
            mCurPage = mCurPageList.get(position);
            isChapterOpen = isOpen;
            ChapterManager.getInstance().mCurrentChapter = chapter;
            mPageView.drawCurPage(false);
            if (mPageChangeListener != null) {
                mPageChangeListener.onChapterChange(chapter);
                mPageChangeListener.onPageCountChange(mCurPageList.size());
            }
        });
    }

    private BookChapter findChapter(long chapterId) {
        for (BookChapter chapter : mChapterList) {
            if (chapter.chapter_id == chapterId) {
                return chapter;
            }
        }
        return null;
    }

    public boolean skipPreChapter() {
        if (bookChapter == null || findChapter(bookChapter.last_chapter) == null) {
            return false;
        }
        skipToChapter(bookChapter.last_chapter, 0);
        return true;
    }

    public boolean skipNextChapter() {
        if (bookChapter == null || findChapter(bookChapter.next_chapter) == null) {
            return false;
        }
        skipToChapter(bookChapter.next_chapter, 0);
        return true;
    }

    /**
     * Loads the pages of the previous and next chapters so turns cross into them.
     */
    public void preLoadLastAndNextChapter() {
        loadLastAndNextData(true, true);
    }

    public void loadLastAndNextData(boolean next, boolean pre) {
        if (bookChapter == null) {
            return;
        }
        BookChapter current = bookChapter;
        if (next) {
            BookChapter chapter = findChapter(current.next_chapter);
            // Reloads when nothing is loaded, the list is empty, or it was loaded for another
            // chapter.
            if (chapter != null && (mNextPageList == null || mNextPageList.isEmpty() || nextChapterLoaded != chapter)) {
                ChapterManager.notfindChapter(chapter, isOpen -> {
                    // The result is kept only if the current chapter has not moved while it
                    // loaded.
                    if (!isClose && bookChapter == current) {
                        mNextPageList = isOpen ? loadPages(chapter) : errorPages(chapter);
                        nextChapterLoaded = chapter;
                    }
                });
            }
        }
        if (pre) {
            BookChapter chapter = findChapter(current.last_chapter);
            if (chapter != null && (mPrePageList == null || mPrePageList.isEmpty() || preChapterLoaded != chapter)) {
                ChapterManager.notfindChapter(chapter, isOpen -> {
                    if (!isClose && bookChapter == current) {
                        mPrePageList = isOpen ? loadPages(chapter) : errorPages(chapter);
                        preChapterLoaded = chapter;
                    }
                });
            }
        }
    }

    /**
     * Called before every turn attempt, including ones that then return false.
     */
    private void keepForCancel() {
        cancelChapter = bookChapter;
        cancelPage = mCurPage;
        cancelPrePages = mPrePageList;
        cancelCurPages = mCurPageList;
        cancelNextPages = mNextPageList;
    }

    /**
     * Turns to the previous page, into the previous chapter's last page at a chapter's start.
     * False when there is none (or it is not loaded yet).
     */
    boolean hasPrePage(boolean isNormallyTurnPages) {
        if (mCurPage == null || mCurPageList == null) {
            return false;
        }
        keepForCancel();
        // Relies on position equalling the page's index in mCurPageList. loadPages renumbers after
        // inserting ad pages to keep this true.
        if (mCurPage.position > 0) {
            mCurPage = mCurPageList.get(mCurPage.position - 1);
            return true;
        }
        BookChapter pre = findChapter(bookChapter.last_chapter);
        // The neighbour is not ready, so loading starts and this turn is refused; a later turn can
        // go through.
        if (pre == null || mPrePageList == null || mPrePageList.isEmpty() || preChapterLoaded != pre) {
            if (pre != null) {
                loadLastAndNextData(false, true);
            }
            return false;
        }
        // The chapter being left becomes the next list, so turning straight back needs no reload.
        // The new previous chapter loads later.
        mNextPageList = mCurPageList;
        nextChapterLoaded = bookChapter;
        mCurPageList = mPrePageList;
        mPrePageList = null;
        bookChapter = pre;
        mCurPage = mCurPageList.get(mCurPageList.size() - 1);
        chapterChanged();
        return true;
    }

    /**
     * Turns to the next page, into the next chapter's first page at a chapter's end. False at the
     * book's end (or while the next chapter is still loading).
     */
    boolean hasNextPage(boolean isNormallyTurnPages) {
        if (mCurPage == null || mCurPageList == null) {
            return false;
        }
        keepForCancel();
        if (mCurPage.position < mCurPageList.size() - 1) {
            mCurPage = mCurPageList.get(mCurPage.position + 1);
            return true;
        }
        BookChapter next = findChapter(bookChapter.next_chapter);
        if (next == null || mNextPageList == null || mNextPageList.isEmpty() || nextChapterLoaded != next) {
            if (next != null) {
                loadLastAndNextData(true, false);
            }
            return false;
        }
        mPrePageList = mCurPageList;
        preChapterLoaded = bookChapter;
        mCurPageList = mNextPageList;
        mNextPageList = null;
        bookChapter = next;
        mCurPage = mCurPageList.get(0);
        chapterChanged();
        return true;
    }

    /**
     * True when a turn forward finds no page: the book's last page.
     */
    public boolean isBookEnd() {
        // next_chapter 0 is the end marker downChapter sets on the catalog's last chapter.
        return mCurPage != null && mCurPageList != null && mCurPage.position == mCurPageList.size() - 1
                && bookChapter != null && bookChapter.next_chapter == 0;
    }

    private void chapterChanged() {
        ChapterManager.getInstance().mCurrentChapter = bookChapter;
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(bookChapter);
        }
    }

    /**
     * A turn given up half way: back to the page it started from.
     */
    void pageCancel() {
        if (cancelPage == null) {
            return;
        }
        // Compared before restoring, so onChapterChange fires only when the turn had crossed a
        // chapter.
        boolean chapterBack = cancelChapter != bookChapter;
        bookChapter = cancelChapter;
        mCurPage = cancelPage;
        mPrePageList = cancelPrePages;
        mCurPageList = cancelCurPages;
        mNextPageList = cancelNextPages;
        cancelPage = null;
        if (chapterBack) {
            chapterChanged();
        }
    }

    /**
     * Keeps where the reader is: the book's chapter and the page's text offset in its chapter.
     */
    public void saveRecord() {
        if (bookChapter == null) {
            return;
        }
        mCollBook.current_chapter_id = bookChapter.chapter_id;
        mCollBook.current_chapter_displayOrder = bookChapter.display_order;
        // The offset is saved only when the page shown belongs to this chapter.
        if (mCurPage != null && mCurPage.chapterId == bookChapter.chapter_id) {
            bookChapter.PagePos = mCurPage.start;
        }
    }

    /**
     * Stores the current chapter with its page position.
     */
    public void saveCurrentChapterPos() {
        if (bookChapter != null) {
            if (mCurPage != null && mCurPage.chapterId == bookChapter.chapter_id) {
                bookChapter.PagePos = mCurPage.start;
            }
            ObjectBoxUtils.addData(bookChapter, BookChapter.class);
        }
    }

    public void closeBook() {
        isClose = true;
        isChapterOpen = false;
        mCurPageList = null;
        mPrePageList = null;
        mNextPageList = null;
    }

    /**
     * The chapter's text in pages: its title first, each paragraph indented; the last page also
     * carries the chapter's end buttons. While the reader shows the centre ad, an ad page follows
     * every getReadAdCenterPage pages of text.
     */
    private List<TxtPage> loadPages(BookChapter chapter) {
        StringBuilder text = new StringBuilder();
        // Any read failure gives the single error page instead.
        try (BufferedReader reader = getChapterReader(chapter)) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (Exception e) {
            return errorPages(chapter);
        }
        List<TxtPage> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int titleLines = 0;
        float height = visibleHeight;
        int pageStart = 0;
        for (String t : breakLines(chapter.chapter_title == null ? "" : chapter.chapter_title, titlePaint)) {
            lines.add(t);
            titleLines++;
            // Each title line takes titleSize + lineSpace, and titleSpace is taken once after the
            // title.
            height -= titleSize + lineSpace;
        }
        height -= titleSpace;
        int offset = 0;
        String all = text.toString();
        for (String paragraph : all.split("\n")) {
            int paragraphStart = offset;
            // Offsets count characters of the joined text, '\n' included, measured before the
            // paragraph is trimmed.
            offset += paragraph.length() + 1;
            paragraph = paragraph.trim();
            if (paragraph.isEmpty()) {
                continue;
            }
            int consumed = 0;
            for (String l : breakLines("\u3000\u3000" + paragraph, textPaint)) {
                // A new page starts once less than one text line's height is left.
                if (height < textSize) {
                    pages.add(page(chapter, pages.size(), lines, titleLines, pageStart));
                    lines = new ArrayList<>();
                    titleLines = 0;
                    height = visibleHeight;
                    // The start is approximate: consumed includes the two indent characters, hence
                    // - 2. E.g. a paragraph at offset 100 whose first line held 22 characters
                    // continues at 120.
                    pageStart = paragraphStart + Math.max(0, consumed - 2);
                }
                lines.add(l);
                consumed += l.length();
                height -= textSize + lineSpace;
            }
            height -= lineSpace;
        }
        // An empty chapter still gets one page.
        if (!lines.isEmpty() || pages.isEmpty()) {
            pages.add(page(chapter, pages.size(), lines, titleLines, pageStart));
        }
        TxtPage last = pages.get(pages.size() - 1);
        last.isAuthorPage = true;
        // The end buttons need three line heights plus three button-text heights, e.g. 3 * 81 + 3
        // * 42 = 369px. With less room left they move to an extra empty page starting at the
        // text's length.
        if (height < (textSize + lineSpace) * 3 + buttonPaint.getTextSize() * 3) {
            pages.add(page(chapter, pages.size(), new ArrayList<>(), 0, all.length()));
            last.isAuthorPage = false;
            pages.get(pages.size() - 1).isAuthorPage = true;
        }
        if (adHeight > 0 && !pageView.isCloseAd && Constant.getIsReadCenterAd(pageView)) {
            int every = Constant.getReadAdCenterPage(pageView);
            // Stepping every + 1 skips over the ad just inserted. E.g. every 3 with 7 text pages
            // puts ads at 3 and 7: three text pages, ad, three text pages, ad, the last page. With
            // i <= size, an ad can also end the list.
            for (int i = every; i <= pages.size(); i += every + 1) {
                // An ad page takes the start of the page before it.
                TxtPage ad = page(chapter, i, new ArrayList<>(), 0, pages.get(i - 1).start);
                ad.pageStyle = Constant.PAGE_STYLE_AD_PAGE;
                pages.add(i, ad);
            }
            // Renumbered only when ads were inserted. Otherwise page() already gave each page its
            // index.
            for (int i = 0; i < pages.size(); i++) {
                pages.get(i).position = i;
            }
        }
        return pages;
    }

    private TxtPage page(BookChapter chapter, int position, List<String> lines, int titleLines, int start) {
        TxtPage page = new TxtPage();
        page.position = position;
        page.chapterId = chapter.chapter_id;
        page.title = chapter.chapter_title;
        page.lines = lines;
        page.titleLines = titleLines;
        page.start = start;
        return page;
    }

    /**
     * One placeholder page for a chapter whose text can't be had.
     */
    private List<TxtPage> errorPages(BookChapter chapter) {
        List<TxtPage> pages = new ArrayList<>();
        TxtPage page = page(chapter, 0, new ArrayList<>(), 0, 0);
        // drawPage checks for this same 4 to draw the error text.
        page.pageStyle = 4;
        pages.add(page);
        return pages;
    }

    private List<String> breakLines(String paragraph, Paint paint) {
        List<String> out = new ArrayList<>();
        // The width and each count are at least 1, so every pass takes a character and the loop
        // ends even on a tiny view.
        int width = Math.max(visibleWidth, 1);
        while (!paragraph.isEmpty()) {
            int count = paint.breakText(paragraph, true, width, null);
            if (count <= 0) {
                count = 1;
            }
            out.add(paragraph.substring(0, count));
            paragraph = paragraph.substring(count);
        }
        return out;
    }

    /**
     * Draws the current page on bitmap.
     */
    void drawPage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(getBgColor());
        TxtPage page = mCurPage;
        if (page == null) {
            String tip = LanguageUtil.getString(mPageView.getContext(), R.string.read_page_loading);
            canvas.drawText(tip, (displayWidth - tipPaint.measureText(tip)) / 2, displayHeight / 2f, tipPaint);
            return;
        }
        for (RectF button : endButtons) {
            button.setEmpty();
        }
        for (RectF button : purchaseButtons) {
            button.setEmpty();
        }
        float tipTop = marginHeight / 2f + tipPaint.getTextSize() / 2;
        canvas.drawText(page.title == null ? "" : page.title, marginWidth, tipTop, tipPaint);
        float bottom = displayHeight - marginHeight / 3f;
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        // Clamped to 0..100, and shown as 0 without addPageViewUtils.
        int level = mPageView.addPageViewUtils != null ? Math.max(0, Math.min(100, mPageView.addPageViewUtils.battery)) : 0;
        canvas.drawText(time + "  " + level + "%", marginWidth, bottom, tipPaint);
        if (mCurPageList != null) {
            String pos = (page.position + 1) + "/" + mCurPageList.size();
            canvas.drawText(pos, displayWidth - marginWidth - tipPaint.measureText(pos), bottom, tipPaint);
        }
        float y = marginHeight;
        // An ad page draws the ad and a single button into purchaseButtons[1]; purchaseButtons[0]
        // stays empty.
        if (page.pageStyle == Constant.PAGE_STYLE_AD_PAGE) {
            mPageView.addPageViewUtils.drawAd(canvas);
            drawButtons(canvas, adTopOffset + adHeight, new RectF[]{purchaseButtons[1]}, new String[]{String.format(
                    LanguageUtil.getString(mPageView.getContext(), R.string.read_page_ad_video), ShareUitls.getInt(mPageView.getContext(), "USE_AD_VIDEO_TIME", 0))});
            return;
        }
        if (page.pageStyle == 4) {
            String tip = LanguageUtil.getString(mPageView.getContext(), R.string.read_page_error);
            canvas.drawText(tip, (displayWidth - textPaint.measureText(tip)) / 2, displayHeight / 2f, textPaint);
            return;
        }
        for (int i = 0; i < page.lines.size(); i++) {
            boolean title = i < page.titleLines;
            Paint paint = title ? titlePaint : textPaint;
            y += (title ? titleSize : textSize);
            canvas.drawText(page.lines.get(i), marginWidth, y, paint);
            y += lineSpace;
            if (i == page.titleLines - 1) {
                y += titleSpace;
            }
        }
        BookChapter counted = mPageView.addPageViewUtils == null ? null : mPageView.addPageViewUtils.rewardChapter;
        // The counts shown come from addPageViewUtils.rewardChapter when it is this page's
        // chapter, else from the list.
        BookChapter chapter = counted != null && counted.chapter_id == page.chapterId ? counted : findChapter(page.chapterId);
        if (page.isAuthorPage && chapter != null) {
            // is_preview 1 gets the buy and video buttons in purchaseButtons. Any other value gets
            // the three end buttons.
            if (chapter.is_preview == 1) {
                drawButtons(canvas, y, purchaseButtons, new String[]{
                        LanguageUtil.getString(mPageView.getContext(), R.string.read_page_buy) + " " + (chapter.chapter_price == null ? "" : chapter.chapter_price),
                        LanguageUtil.getString(mPageView.getContext(), R.string.read_page_video)});
            } else {
                drawButtons(canvas, y, endButtons, new String[]{
                        LanguageUtil.getString(mPageView.getContext(), R.string.read_page_comment) + " " + count(chapter.comment_num),
                        LanguageUtil.getString(mPageView.getContext(), R.string.read_page_reward) + " " + count(chapter.reward_num),
                        LanguageUtil.getString(mPageView.getContext(), R.string.read_page_ticket) + " " + count(chapter.ticket_num)});
            }
        }
    }

    private static String count(String num) {
        return TextUtils.isEmpty(num) ? "0" : num;
    }

    private void drawButtons(Canvas canvas, float top, RectF[] rects, String[] labels) {
        float gap = textSize / 2f;
        // E.g. visibleWidth 984 with textSize 54 gives a gap of 27, so three labels are each (984
        // - 54) / 3 = 310 wide.
        float width = (visibleWidth - gap * (labels.length - 1)) / labels.length;
        float height = buttonPaint.getTextSize() * 2.4f;
        top += textSize * 2;
        int font = ContextCompat.getColor(mPageView.getContext(), style().getFontColor());
        for (int i = 0; i < labels.length; i++) {
            float left = marginWidth + i * (width + gap);
            rects[i].set(left, top, left + width, top + height);
            buttonPaint.setStyle(Paint.Style.STROKE);
            buttonPaint.setColor(font);
            canvas.drawRoundRect(rects[i], height / 2, height / 2, buttonPaint);
            buttonPaint.setStyle(Paint.Style.FILL);
            // Adding a third of the text size lowers the baseline so the label sits about centred
            // in the button.
            canvas.drawText(labels[i], rects[i].centerX(), rects[i].centerY() + buttonPaint.getTextSize() / 3, buttonPaint);
        }
    }

    /**
     * The text line at y on the current page, for a long press; null when none.
     */
    String lineAt(float y) {
        if (mCurPage == null || mCurPage.lines == null) {
            return null;
        }
        float top = marginHeight;
        for (int i = 0; i < mCurPage.lines.size(); i++) {
            boolean title = i < mCurPage.titleLines;
            // This must follow drawPage's spacing, including titleSpace after the last title line.
            // Change one and change the other.
            float h = (title ? titleSize : textSize) + lineSpace + (i == mCurPage.titleLines - 1 ? titleSpace : 0);
            if (y >= top && y < top + h) {
                // The indent's ideographic spaces are removed from the returned line.
                return mCurPage.lines.get(i).replace("\u3000", "").trim();
            }
            top += h;
        }
        return null;
    }
}

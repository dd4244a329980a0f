package com.allarix.oms.app.mm.mh.ui.read.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.ui.read.activity.ReadActivity;
import com.allarix.oms.app.mm.mh.ui.read.dialog.AutoProgress;
import com.allarix.oms.app.mm.mh.ui.read.manager.ChapterManager;
import com.allarix.oms.app.mm.mh.ui.read.manager.ReadSettingManager;
import com.allarix.oms.app.mm.mh.ui.read.page.PageStyle;
import com.allarix.oms.app.mm.mh.ui.read.page.TxtPage;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The scroll page mode: chapters as one vertical list, an item a paragraph (the title first, the
 * chapter's end buttons last); the previous and next chapters join at either end.
 */
public class ReadBookVerAdapter extends RecyclerView.Adapter<ReadBookVerAdapter.ViewHolder> {

    private final Book baseBook;
    private final ReadActivity activity;
    private final List<TxtPage> list;
    private final RelativeLayout topLayout;
    private TextView topTitle;
    public int mPageHeight;
    public BookChapter currentBookChapter;
    public TxtPage currentTxtPage;
    private TouchListener touchListener;
    private ReadSettingManager config;
    private boolean nightMode;
    private boolean loading;
    /**
     * Auto-read in scroll mode: message 0 scrolls a step and queues the next.
     */
    @SuppressLint("HandlerLeak")
    public Handler autoHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The loop stops once auto-read stops or the recycler view is gone, because no next
            // message is queued then.
            if (msg.what == 0 && activity.recyclerView != null && AutoProgress.getInstance().isStarted()) {
                // getAutoSpeed is in pixels per tick. A speed of 3 at one tick per 30 ms moves the
                // view 100 px per second.
                activity.recyclerView.scrollBy(0, ReadSettingManager.getInstance().getAutoSpeed());
                if (!activity.recyclerView.canScrollVertically(1)) {
                    // At the bottom, the next chapter is appended. The loading flag keeps the
                    // repeated ticks from starting a second load.
                    getLoadDown(false, false, true);
                }
                sendEmptyMessageDelayed(0, 30);
            }
        }
    };

    public interface TouchListener {
        void onComment(int position, BookChapter bookChapter);

        void onTicket(int position, BookChapter bookChapter);

        void onReward(int position, BookChapter bookChapter);

        void purchase(int type, int position, BookChapter bookChapter);

        void lookVideo();
    }

    public ReadBookVerAdapter(Book baseBook, ReadActivity activity, int pageHeight, List<TxtPage> list, RelativeLayout topLayout) {
        this.baseBook = baseBook;
        this.activity = activity;
        this.mPageHeight = pageHeight;
        this.list = list;
        this.topLayout = topLayout;
        topTitle = new TextView(activity);
        topTitle.setGravity(Gravity.CENTER_VERTICAL);
        topTitle.setPadding(dp(16), 0, dp(16), 0);
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        topLayout.addView(topTitle, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no current chapter, chapter id 0 is used for the starting item.
        currentBookChapter = ChapterManager.getInstance().mCurrentChapter;
        // Style 4 is the same style onBindViewHolder shows as the error text.
        currentTxtPage = getNewEmptyPage(currentBookChapter == null ? 0 : currentBookChapter.chapter_id, 0, 4);
    }

    private int dp(int dp) {
        // dp(16) on a screen of density 3 gives 48 px. The cast drops any fraction.
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    public void firstSet(ReadSettingManager config) {
        this.config = config;
        // nightMode is read here and changed only through setNightMode.
        nightMode = BWNApplication.applicationContext.isUseNightMode();
        applyStyle();
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    private PageStyle style() {
        // Night mode overrides the reader's chosen page style.
        return nightMode ? PageStyle.NIGHT : ReadSettingManager.getInstance().getPageStyle();
    }

    private void applyStyle() {
        int bg = ContextCompat.getColor(activity, style().getBgColor());
        topLayout.setBackgroundColor(bg);
        topTitle.setTextColor(ContextCompat.getColor(activity, style().getFontColor()));
        // The recycler view may not exist yet, in which case only the top bar is colored.
        if (activity.recyclerView != null) {
            activity.recyclerView.setBackgroundColor(bg);
        }
    }

    public void setNightMode(boolean isScroll, boolean nightMode) {
        this.nightMode = nightMode;
        applyStyle();
        // In page mode no items are rebound here.
        if (isScroll) {
            notifyDataSetChanged();
        }
    }

    public TxtPage getNewEmptyPage(long chapterId, int position, int pageStyle) {
        TxtPage page = new TxtPage();
        page.chapterId = chapterId;
        page.position = position;
        page.pageStyle = pageStyle;
        page.lines = new ArrayList<>();
        return page;
    }

    /**
     * The chapter's items: its title, its paragraphs (start = text offset), its end.
     */
    public List<TxtPage> loadPageList(BookChapter chapter, boolean isLastOrNext) {
        List<TxtPage> pages = new ArrayList<>();
        TxtPage title = getNewEmptyPage(chapter.chapter_id, 0, 0);
        title.title = chapter.chapter_title;
        // A null title shows as an empty line but stays null in title.title.
        title.lines.add(chapter.chapter_title == null ? "" : chapter.chapter_title);
        title.titleLines = 1;
        pages.add(title);
        int offset = 0;
        // FileReader decodes the file with the platform's default charset.
        try (BufferedReader reader = new BufferedReader(new FileReader(chapter.chapter_path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int start = offset;
                // offset counts the line's chars plus one for its line break. Lines "ab" and "cde"
                // start at offsets 0 and 3.
                offset += line.length() + 1;
                // A blank line still advances offset but gives no item.
                if (line.trim().isEmpty()) {
                    continue;
                }
                // position is the index within this chapter: the title is 0 and paragraphs start
                // at 1.
                TxtPage page = getNewEmptyPage(chapter.chapter_id, pages.size(), 0);
                page.title = chapter.chapter_title;
                // Two ideographic spaces indent each paragraph.
                page.lines.add("\u3000\u3000" + line.trim());
                page.start = start;
                pages.add(page);
            }
        } catch (Exception e) {
            // A read error keeps the items read so far and adds one error item of style 4.
            pages.add(getNewEmptyPage(chapter.chapter_id, pages.size(), 4));
        }
        TxtPage end = getNewEmptyPage(chapter.chapter_id, pages.size(), 0);
        end.title = chapter.chapter_title;
        end.isAuthorPage = true;
        // The end item's start is the chapter's length in chars, line breaks included.
        end.start = offset;
        pages.add(end);
        return pages;
    }

    /**
     * The items of page's chapter now in the list.
     */
    public List<TxtPage> getTxtPages(TxtPage page) {
        List<TxtPage> pages = new ArrayList<>();
        // Items come back in list order, title first.
        for (TxtPage p : list) {
            if (p.chapterId == page.chapterId) {
                pages.add(p);
            }
        }
        return pages;
    }

    public void initTopLayout(TxtPage page) {
        topTitle.setText(page == null || page.title == null ? "" : page.title);
    }

    /**
     * Keeps where the reader is: the book's chapter and the item's text offset.
     */
    public void saveBook(TxtPage page) {
        if (page == null) {
            return;
        }
        BookChapter chapter = ChapterManager.getInstance().getChapter(page.chapterId);
        if (chapter == null) {
            return;
        }
        // Only the item's text offset is saved, not an index into the list.
        chapter.PagePos = page.start;
        baseBook.current_chapter_id = chapter.chapter_id;
        baseBook.current_chapter_displayOrder = chapter.display_order;
        ChapterManager.getInstance().mCurrentChapter = chapter;
        ObjectBoxUtils.addData(chapter, BookChapter.class);
        ObjectBoxUtils.addData(baseBook, Book.class);
    }

    /**
     * The network is back: the current chapter loads again.
     */
    public void startTxtPageBean() {
        activity.startScrollPageMode(currentBookChapter, false, true, true);
    }

    public void updateLatsChapter(boolean isFirst, int position, boolean isScroll) {
        if (currentBookChapter != null) {
            ChapterManager.notfindChapter(ChapterManager.getInstance().getChapter(currentBookChapter.last_chapter), isOpen -> {
            });
        }
    }

    public void updateNextChapter(boolean isFirst, int position, boolean isScroll) {
        if (currentBookChapter != null) {
            ChapterManager.notfindChapter(ChapterManager.getInstance().getChapter(currentBookChapter.next_chapter), isOpen -> {
            });
        }
    }

    /**
     * The previous chapter: isSkip opens it alone, else it joins the list's top.
     */
    public void getLoadUp(boolean isSkip, boolean isTap, boolean isScroll) {
        // One chapter joins at a time. A call made while one is loading is dropped, not queued.
        if (list.isEmpty() || loading) {
            return;
        }
        BookChapter first = ChapterManager.getInstance().getChapter(isSkip ? currentBookChapter.chapter_id : list.get(0).chapterId);
        BookChapter pre = first == null ? null : ChapterManager.getInstance().getChapter(first.last_chapter);
        if (pre == null) {
            return;
        }
        if (isSkip) {
            activity.startScrollPageMode(pre, false, false, true);
            return;
        }
        // Set before notfindChapter, in case it calls back at once.
        loading = true;
        ChapterManager.notfindChapter(pre, isOpen -> {
            loading = false;
            // The result is dropped if the list's first chapter changed in the meantime, so pages
            // never join next to the wrong chapter.
            if (!isOpen || !list.isEmpty() && list.get(0).chapterId != first.chapter_id) {
                return;
            }
            List<TxtPage> pages = loadPageList(pre, true);
            // Inserting at 0 shifts every adapter position by pages.size(). Each item's own
            // position is counted within its chapter, so those stay valid.
            list.addAll(0, pages);
            notifyItemRangeInserted(0, pages.size());
        });
    }

    /**
     * The next chapter: isSkip opens it alone, else it joins the list's end; at the book's end
     * the end recommendations open.
     */
    public void getLoadDown(boolean isSkip, boolean isTap, boolean isScroll) {
        if (list.isEmpty() || loading) {
            return;
        }
        BookChapter last = ChapterManager.getInstance().getChapter(isSkip ? currentBookChapter.chapter_id : list.get(list.size() - 1).chapterId);
        if (last == null) {
            return;
        }
        BookChapter next = ChapterManager.getInstance().getChapter(last.next_chapter);
        if (next == null) {
            // Only a next_chapter of 0, and only when appending, opens the end page. Any other
            // missing chapter just stops here.
            if (last.next_chapter == 0 && !isSkip) {
                activity.openEndActivity(false);
            }
            return;
        }
        if (isSkip) {
            activity.startScrollPageMode(next, false, false, true);
            return;
        }
        loading = true;
        ChapterManager.notfindChapter(next, isOpen -> {
            loading = false;
            // The result is dropped if the last chapter in the list changed while loading.
            if (!isOpen || !list.isEmpty() && list.get(list.size() - 1).chapterId != last.chapter_id) {
                return;
            }
            // Taken before addAll, since it is where the new items start.
            int from = list.size();
            List<TxtPage> pages = loadPageList(next, true);
            list.addAll(pages);
            notifyItemRangeInserted(from, pages.size());
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setPadding(dp(16), dp(4), dp(16), dp(4));
        TextView text = new TextView(activity);
        layout.addView(text);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Three equal-width buttons are always created. onBindViewHolder shows them only on end
        // items.
        for (int i = 0; i < 3; i++) {
            TextView button = new TextView(activity);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, dp(10), 0, dp(10));
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(buttons);
        return new ViewHolder(layout, text, buttons);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TxtPage page = list.get(position);
        BookChapter chapter = ChapterManager.getInstance().getChapter(page.chapterId);
        int font = ContextCompat.getColor(activity, style().getFontColor());
        holder.text.setTextColor(font);
        int size = ReadSettingManager.getInstance().getTextSize();
        // Title items are 4 sp larger than text, so a text size of 14 gives 18 sp.
        holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, page.titleLines > 0 ? size + 4 : size);
        holder.text.setLineSpacing(0, 1.4f);
        if (page.pageStyle == 4) {
            holder.text.setText(LanguageUtil.getString(activity, R.string.read_page_error));
        } else {
            holder.text.setText(page.lines.isEmpty() ? "" : page.lines.get(0));
        }
        holder.text.setVisibility(page.isAuthorPage ? View.GONE : View.VISIBLE);
        // An end item hides its text. It shows the buttons only when its chapter is known, and
        // shows nothing otherwise.
        holder.buttons.setVisibility(page.isAuthorPage && chapter != null ? View.VISIBLE : View.GONE);
        if (page.isAuthorPage && chapter != null) {
            // is_preview 1 means the chapter is locked: the buttons become buy and video, and the
            // third is blank and does nothing when tapped.
            boolean locked = chapter.is_preview == 1;
            String[] labels = locked
                    ? new String[]{LanguageUtil.getString(activity, R.string.read_page_buy) + " " + chapter.chapter_price, LanguageUtil.getString(activity, R.string.read_page_video), ""}
                    : new String[]{LanguageUtil.getString(activity, R.string.read_page_comment) + " " + count(chapter.comment_num),
                    LanguageUtil.getString(activity, R.string.read_page_reward) + " " + count(chapter.reward_num),
                    LanguageUtil.getString(activity, R.string.read_page_ticket) + " " + count(chapter.ticket_num)};
            for (int i = 0; i < 3; i++) {
                TextView button = (TextView) holder.buttons.getChildAt(i);
                button.setText(labels[i]);
                button.setTextColor(font);
                final int index = i;
                // Listeners are set again on every bind, so a recycled holder never keeps an
                // earlier chapter's handlers.
                button.setOnClickListener(v -> {
                    if (touchListener == null) {
                        return;
                    }
                    if (locked) {
                        if (index == 0) {
                            touchListener.purchase(2, position, chapter);
                        } else if (index == 1) {
                            touchListener.lookVideo();
                        }
                    } else if (index == 0) {
                        touchListener.onComment(position, chapter);
                    } else if (index == 1) {
                        touchListener.onReward(position, chapter);
                    } else {
                        touchListener.onTicket(position, chapter);
                    }
                });
            }
        }
    }

    private static String count(String num) {
        // A null or empty count shows as 0.
        return num == null || num.isEmpty() ? "0" : num;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final LinearLayout buttons;

        ViewHolder(View itemView, TextView text, LinearLayout buttons) {
            super(itemView);
            this.text = text;
            this.buttons = buttons;
        }
    }
}

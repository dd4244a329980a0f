package com.allarix.oms.app.mm.mh.ui.read.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.model.BookMarkBean;
import com.allarix.oms.app.mm.mh.ui.activity.BookInfoActivity;
import com.allarix.oms.app.mm.mh.ui.read.activity.ReadActivity;
import com.allarix.oms.app.mm.mh.ui.read.adapter.ReadBookVerAdapter;
import com.allarix.oms.app.mm.mh.ui.read.manager.ChapterManager;
import com.allarix.oms.app.mm.mh.ui.read.manager.ReadSettingManager;
import com.allarix.oms.app.mm.mh.ui.read.page.PageLoader;
import com.allarix.oms.app.mm.mh.ui.read.page.TxtPage;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;

/**
 * The reader's "more" menu: bookmark the page, the book's info page.
 */
public class ReadHeadMoreDialog extends DialogFragment {

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    private ReadActivity activity;
    private Book book;
    private boolean isScroll;
    private PageLoader pageLoader;
    private ReadBookVerAdapter adapter;
    private OnDialogDismissListener listener;

    /**
     * The fragment framework re-creates dialogs through this constructor, leaving every field
     * null.
     */
    public ReadHeadMoreDialog() {
    }

    public ReadHeadMoreDialog(ReadActivity activity, Book book, ReadSettingManager config, boolean isScroll, PageLoader pageLoader,
                              ReadBookVerAdapter adapter, OnDialogDismissListener listener) {
        this.activity = activity;
        this.book = book;
        this.isScroll = isScroll;
        this.pageLoader = pageLoader;
        this.adapter = adapter;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.NormalDialogStyle);
        LinearLayout layout = new LinearLayout(requireActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
        // After such a re-creation an empty dialog is shown instead of touching the null fields.
        if (activity == null) {
            dialog.setContentView(layout);
            return dialog;
        }
        TextView mark = AutoSettingDialog.button(activity, LanguageUtil.getString(activity, R.string.read_more_mark));
        mark.setId(R.id.dialog_read_more_mark);
        mark.setOnClickListener(v -> {
            addMark();
            // dismissAllowingStateLoss still dismisses after the activity has saved its state.
            dismissAllowingStateLoss();
        });
        TextView info = AutoSettingDialog.button(activity, LanguageUtil.getString(activity, R.string.read_more_info));
        info.setId(R.id.dialog_read_more_info);
        info.setOnClickListener(v -> {
            Intent intent = new Intent(activity, BookInfoActivity.class);
            intent.putExtra("book_id", book.book_id);
            activity.startActivity(intent);
            dismissAllowingStateLoss();
        });
        layout.addView(mark);
        layout.addView(info);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // Opens in the top end corner, which is the right side in left-to-right layouts.
            dialog.getWindow().setGravity(Gravity.TOP | Gravity.END);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * A bookmark at the page's first text, kept with the book's other marks.
     */
    private void addMark() {
        // Scroll mode takes the page from the list adapter, and page mode takes it from the
        // loader. With no page, nothing is saved and no toast shows.
        TxtPage page = isScroll ? adapter.currentTxtPage : pageLoader.mCurPage;
        if (page == null) {
            return;
        }
        BookChapter chapter = ChapterManager.getInstance().getChapter(page.chapterId);
        BookMarkBean mark = new BookMarkBean();
        // The id and the add time come from separate clock reads, so they may differ by a
        // millisecond.
        mark.setMark_id(System.currentTimeMillis());
        mark.setBook_id(book.book_id);
        mark.setChapter_id(page.chapterId);
        // Falls back to the page's own title when the chapter is not known.
        mark.setTitle(chapter == null ? page.title : chapter.chapter_title);
        String text = page.getLineTexts().trim();
        // The trimmed text is cut to 40 characters, so a 100-character page keeps its first 40.
        mark.setContent(text.length() > 40 ? text.substring(0, 40) : text);
        mark.setCoordinate(page.start);
        mark.setPosition(page.position);
        mark.setAddTime(System.currentTimeMillis());
        ObjectBoxUtils.addData(mark, BookMarkBean.class);
        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.read_more_mark_added));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, after the fragment's own handling.
        if (listener != null) {
            listener.onDismiss();
        }
    }
}

package com.allarix.oms.app.mm.mh.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.eventbus.BookEndRecommendRefresh;
import com.allarix.oms.app.mm.mh.model.BaseBookComic;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookEndRecommendBean;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The page after a book's last page (extra "book", /book/end-recommend): finished or to be
 * continued, its comments, books like it. Going back returns to the reader; opening another book
 * closes the reader.
 */
public class BookEndRecommendActivity extends BaseActivity {

    private Book book;
    private final List<BaseBookComic> books = new ArrayList<>();
    private TextView titleView, descView, commentView, labelView;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return books.size();
        }

        @Override
        public Object getItem(int position) {
            return books.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            // 14dp in pixels, e.g. density 2.0 gives 28px.
            int pad = (int) (14 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setTextColor(ContextCompat.getColor(activity, R.color.black_1b));
            BaseBookComic item = books.get(position);
            view.setText(item.name + "  ·  " + item.author + "\n" + item.description);
            return view;
        }
    };

    @Override
    public int initContentView() {
        showTopBar = true;
        return R.layout.activity_book_end_recommend;
    }

    @Override
    public void initView() {
        // The "book" extra is required; its name and id are read below.
        book = (Book) getIntent().getSerializableExtra("book");
        topBarTitle.setText(book.name);
        titleView = findViewById(R.id.activity_book_end_title);
        descView = findViewById(R.id.activity_book_end_desc);
        commentView = findViewById(R.id.activity_book_end_comment);
        labelView = findViewById(R.id.activity_book_end_label);
        ListView listView = findViewById(R.id.activity_book_end_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(activity, BookInfoActivity.class);
            intent.putExtra("book_id", books.get(position).book_id);
            startActivity(intent);
            // This is posted before finish(), which posts BookEndRecommendRefresh(false, false) as
            // well, so subscribers get both, in that order.
            EventBus.getDefault().post(new BookEndRecommendRefresh(true, false));
            finish();
        });
        commentView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("current_id", book.book_id);
            // productType 0, the value the book pages here use.
            intent.putExtra("productType", 0);
            startActivity(intent);
        });
    }

    @Override
    public void initData() {
        readerParams.putExtraParams("book_id", book.book_id);
        httpUtils.sendRequestRequestParams(activity, "/book/end-recommend", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        BookEndRecommendBean bean = gson.fromJson(json, BookEndRecommendBean.class);
        // Without a parsed response the page keeps its empty views.
        if (bean == null) {
            return;
        }
        titleView.setText(bean.getTitle());
        descView.setText(bean.getDesc());
        commentView.setText(LanguageUtil.getString(activity, R.string.read_page_comment) + " " + bean.getComment_num());
        // The list and label change only when guess_like and its list are both present; otherwise
        // earlier items stay.
        if (bean.getGuess_like() != null && bean.getGuess_like().list != null) {
            labelView.setText(bean.getGuess_like().label);
            books.clear();
            books.addAll(bean.getGuess_like().list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Back to the reader, which may show this page again at the book's end.
     */
    @Override
    public void finish() {
        // Every close posts this, including the one after picking another book.
        EventBus.getDefault().post(new BookEndRecommendRefresh(false, false));
        super.finish();
    }

    @Override
    public void onThemeChanged() {
    }
}

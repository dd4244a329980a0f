/*
 * Holds either a list of Book or a single Book with an ADD code, chosen by constructor; neither
 * constructor sets flag, so it stays false unless assigned directly.
 */
package com.allarix.oms.app.mm.mh.eventbus;

import com.allarix.oms.app.mm.mh.model.Book;

import java.util.List;

/**
 * 刷新书架的bean类
 */

public class RefreshBookSelf {

    public List<Book> Books;// 如果是从数据库获取数据，则为List
    public Book Book; // 如果是在线请求一本数据，则为Book
    public boolean flag; // 是否需要更新所有书籍数据的标识
    public int ADD = -1;// 0：删除  1：添加


    public RefreshBookSelf(List<Book> Books) {
        this.Books = Books;
    }

    public RefreshBookSelf(Book Book, int add) {
        this.Book = Book;
        this.ADD = add;
    }


}

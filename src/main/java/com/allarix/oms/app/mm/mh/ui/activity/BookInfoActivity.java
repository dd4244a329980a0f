package com.allarix.oms.app.mm.mh.ui.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Info screen of a book (extra "book_id"), opened from the store, shelf, search and discovery lists.
 * Its screen belongs to issue 10 (the reader issue); until it lands this is only the class the taps open.
 */
public class BookInfoActivity extends FragmentActivity {
}

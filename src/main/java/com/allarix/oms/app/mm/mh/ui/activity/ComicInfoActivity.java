package com.allarix.oms.app.mm.mh.ui.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Info screen of a comic (extra "comic_id"), opened from the store, shelf, search and discovery lists.
 * Its screen belongs to issue 12 (the comics issue); until it lands this is only the class the taps open.
 */
public class ComicInfoActivity extends FragmentActivity {
}

package com.allarix.oms.app.mm.mh.ui.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * The comic reader. Its screen belongs to issue 12 (the comics issue); until it lands this is only
 * the class the compilation screen closes when another comic of the compilation opens.
 */
public class ComicLookActivity extends FragmentActivity {
}

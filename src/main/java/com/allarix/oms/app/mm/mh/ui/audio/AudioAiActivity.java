package com.allarix.oms.app.mm.mh.ui.audio;

import androidx.fragment.app.FragmentActivity;

/**
 * The listening screen for a novel read aloud (extra "book"). Minimal here: the reader's listen
 * button opens it; the audio issue fills it.
 */
public class AudioAiActivity extends FragmentActivity {
}

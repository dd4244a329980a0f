package com.allarix.oms.app.mm.mh.ui.read.page;

import java.util.List;

/**
 * One page of a chapter as the reader lays it out: its index in the chapter and its lines.
 * Minimal form for the read-aloud (AiBeanManager); the reader's own issue writes it in full.
 */
public class TxtPage {
    public int position;
    public List<String> lines;

    /**
     * The page's text, its lines one after another.
     */
    public String getLineTexts() {
        StringBuilder builder = new StringBuilder();
        if (lines != null) {
            for (String line : lines) {
                builder.append(line);
            }
        }
        return builder.toString();
    }
}

package com.allarix.oms.app.mm.mh.ui.read.page;

import java.util.List;

/**
 * One page of a chapter. pageStyle: 0 text, 3 an ad slot, 4 a placeholder for a chapter that could
 * not be opened (loading, error, locked). start is the offset in the chapter text of the page's
 * first character, the position saved as a chapter's PagePos.
 */
public class TxtPage {
    public int position;
    public long chapterId;
    public String title;
    public List<String> lines;
    /**
     * The first titleLines lines are the chapter title.
     */
    public int titleLines;
    public int pageStyle;
    public int start;
    public boolean isAuthorPage;

    /**
     * The page's text without its title lines, joined with no separator between lines. It is empty
     * when lines is null or when titleLines covers every line.
     */
    public String getLineTexts() {
        StringBuilder builder = new StringBuilder();
        if (lines != null) {
            for (int i = titleLines; i < lines.size(); i++) {
                builder.append(lines.get(i));
            }
        }
        return builder.toString();
    }
}

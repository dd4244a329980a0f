package com.allarix.oms.app.mm.mh.ui.read.util;

import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.ui.read.page.PageView;

/**
 * What the page shows beside the text: the battery level in its footer, the centre ad's size and
 * place, the chapter end's counts.
 */
public class AddPageViewUtils {

    private final PageView pageView;
    public int battery;
    public int adHeight, adWidth, adReadHeight, adTopOffset;
    /**
     * The chapter whose comment, reward and ticket counts its end page shows.
     */
    public BookChapter rewardChapter;

    public AddPageViewUtils(PageView pageView) {
        this.pageView = pageView;
    }

    public void updateBattery(int level) {
        if (battery != level) {
            battery = level;
            pageView.drawCurPage(true);
        }
    }

    public void setDimens(int adHeight, int adWidth, int readHeight, int adTopOffset) {
        this.adHeight = adHeight;
        this.adWidth = adWidth;
        this.adReadHeight = readHeight;
        this.adTopOffset = adTopOffset;
    }

    /**
     * The chapter end shows chapter's (new) comment, reward and ticket counts from the next draw.
     */
    public void initRewardLayout(BookChapter chapter) {
        rewardChapter = chapter;
    }
}

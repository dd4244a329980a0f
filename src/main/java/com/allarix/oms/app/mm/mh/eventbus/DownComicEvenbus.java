/*
 * Public fields with no constructor, so flag starts false, references null and Down_Size 0.
 */
package com.allarix.oms.app.mm.mh.eventbus;

import com.allarix.oms.app.mm.mh.model.Comic;
import com.allarix.oms.app.mm.mh.model.ComicChapter;

public class DownComicEvenbus {
    public boolean flag;  //true：暂停  false：下载中
    public Comic comic;
    public ComicChapter comicChapter;
    public int Down_Size;
}

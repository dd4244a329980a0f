package com.allarix.oms.app.mm.mh.ui.fragment;

import com.allarix.oms.app.mm.mh.model.Comic;
import com.allarix.oms.app.mm.mh.model.ComicChapter;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;
import com.allarix.oms.app.mm.mh.utils.cache.DownloadStorageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理：有已下载章节的漫画
 */
public class DownMangerComicFragment extends DownMangerFragment<Comic> {

    @Override
    protected List<Comic> loadDownloads() {
        List<Comic> comics = new ArrayList<>();
        for (Comic comic : ObjectBoxUtils.getAllData(Comic.class)) {
            // Lists only comics with at least one downloaded chapter. A comic whose count is 0 is
            // left out.
            if (comic.down_chapters > 0) {
                comics.add(comic);
            }
        }
        return comics;
    }

    @Override
    protected String title(Comic item) {
        return item.name;
    }

    @Override
    protected String desc(Comic item) {
        return item.down_chapters + "/" + item.total_chapters + "  " + DownloadStorageManager.formatSize(item.download_bytes);
    }

    @Override
    protected void delete(Comic item) {
        // Resets only chapters marked downloaded (downStatus 1) to 0 and saves each one. Chapters
        // with any other status are left as they are.
        for (ComicChapter chapter : ObjectBoxUtils.getComicChapterItemfData(item.comic_id)) {
            if (chapter.downStatus == 1) {
                chapter.downStatus = 0;
                ObjectBoxUtils.addData(chapter, ComicChapter.class);
            }
        }
        // The count is cleared before the comic goes to onComicDownloadRemoved, so that call
        // receives it with no downloaded chapters, along with its byte count.
        item.down_chapters = 0;
        DownloadStorageManager.onComicDownloadRemoved(activity, item, item.download_bytes);
    }
}

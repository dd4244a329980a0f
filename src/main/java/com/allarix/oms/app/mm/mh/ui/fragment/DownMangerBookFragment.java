package com.allarix.oms.app.mm.mh.ui.fragment;

import com.allarix.oms.app.mm.mh.model.Downoption;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;
import com.allarix.oms.app.mm.mh.utils.cache.DownloadStorageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理：已下载的小说章节包（Downoption）
 */
public class DownMangerBookFragment extends DownMangerFragment<Downoption> {

    @Override
    protected List<Downoption> loadDownloads() {
        // Only records with isdown set count as downloaded. Other Downoption rows stay in the
        // store but are not listed.
        List<Downoption> downs = new ArrayList<>();
        for (Downoption downoption : ObjectBoxUtils.getAllData(Downoption.class)) {
            if (downoption.isdown) {
                downs.add(downoption);
            }
        }
        return downs;
    }

    @Override
    protected String title(Downoption item) {
        return item.bookname;
    }

    @Override
    protected String desc(Downoption item) {
        return item.label + "  " + DownloadStorageManager.formatSize(item.download_bytes);
    }

    /**
     * Deletes the record, then reports its download_bytes so the stored download total shrinks by
     * the same amount.
     */
    @Override
    protected void delete(Downoption item) {
        ObjectBoxUtils.deleteData(item, Downoption.class);
        DownloadStorageManager.onBookDownloadRemoved(activity, item.download_bytes);
    }
}

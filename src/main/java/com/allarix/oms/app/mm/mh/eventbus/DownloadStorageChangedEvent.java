/*
 * Immutable pair of a total byte count and a backfill-finished flag, both final and set only in
 * the constructor.
 */
package com.allarix.oms.app.mm.mh.eventbus;

/**
 * 下载存储变更事件
 */
public class DownloadStorageChangedEvent {
    public final long totalBytes;
    public final boolean backfillFinished;

    public DownloadStorageChangedEvent(long totalBytes, boolean backfillFinished) {
        this.totalBytes = totalBytes;
        this.backfillFinished = backfillFinished;
    }
}

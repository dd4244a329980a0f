package com.allarix.oms.app.mm.mh.model;

import android.app.Activity;

import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

/**
 * The user's reading history on the server.
 */
public class ReadHistory {

    /**
     * Records that the logged-in user is reading chapterId of work id (productType 0 book, 1
     * comic, 2 audio); nothing is sent for a guest.
     */
    public static void postReadLog(Activity activity, int productType, long id, long chapterId) {
        // An id of 0 names no work, so no log is sent for it.
        if (!UserUtils.isLogin(activity) || id == 0) {
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        // Any productType other than 1 or 2 is sent as book_id.
        params.putExtraParams(productType == 1 ? "comic_id" : productType == 2 ? "audio_id" : "book_id", id);
        params.putExtraParams("chapter_id", chapterId);
        // No listener and the no-toast mode, so the result of this call is never seen.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/add-read-log", params.generateParamsJson(), "prefer_error_msg", null);
    }
}

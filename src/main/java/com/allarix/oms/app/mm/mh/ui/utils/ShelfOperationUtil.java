/*
 * Sends add-to-shelf requests for one item or a batch of items to one of three server endpoints
 * chosen by product type, and reports the outcome through an OnBackupResult callback. The list
 * overload joins the items' ids into one comma-separated string, empties the caller's list, and
 * hands off to the single-id overload with autoAdd set to true. The single-id overload checks the
 * id, the login and the network, builds the parameters and posts asynchronously. A response with
 * code 0 passes the product type to the callback. Rejected, failed or unparsable responses report
 * -1, while a response without a code field reports nothing.
 */
package com.allarix.oms.app.mm.mh.ui.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.AddShelfSuccess;
import com.allarix.oms.app.mm.mh.model.Audio;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.Comic;
import com.allarix.oms.app.mm.mh.net.OkHttp3;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.net.ResultCallback;
import com.allarix.oms.app.mm.mh.utils.InternetUtils;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ShelfOperationUtil {
    /**
     * Lazily created shared instance; the static shelf methods below do not go through it.
     */
    private static ShelfOperationUtil shelfOperationUtil;

    /**
     * Creates the instance on the first call, checking for null again inside the class lock so two
     * threads that both pass the first check still create only one.
     */
    public static ShelfOperationUtil getInstance() {
        if (shelfOperationUtil == null)
            synchronized (ShelfOperationUtil.class) {
                if (shelfOperationUtil == null)
                    shelfOperationUtil = new ShelfOperationUtil();
            }
        return shelfOperationUtil;
    }

    /**
     * 将某些item加入书架
     *
     * @param activity
     * @param productType 产品类型，0=小说，1=漫画，2=电台
     * @param id
     * @param isCheck
     * @param autoAdd
     * @param onBackupResult
     */
    public static void addBeanIntoShelf(final Activity activity, final int productType, final String id, boolean isCheck, boolean autoAdd, final OnBackupResult onBackupResult) {
        // An empty id, a logged-out user or no network ends here before any request, and -1 is
        // reported synchronously on the caller's thread.
        if (TextUtils.isEmpty(id) || !UserUtils.isLogin(activity) || !InternetUtils.internet(activity)) {
            if (onBackupResult != null) onBackupResult.onResult(-1);
            return;
        }

        // A product type other than 0, 1 or 2 leaves the path empty and adds no id parameter.
        String relativeUrl = "";
        final ReaderParams params = new ReaderParams(activity);
        switch (productType) {
            case 0:
                relativeUrl = "/user/collect-add";
                params.putExtraParams("book_id", id);
                break;
            case 1:
                relativeUrl = "/fav/add";
                params.putExtraParams("comic_id", id);
                break;
            case 2:
                relativeUrl = "/audio-fav/add";
                params.putExtraParams("audio_id", id);
                break;
        }
        params.putExtraParams("auto_add", autoAdd ? 1 : 0);
        // The flag is inverted: isCheck true sends is_cover 0, false sends 1.
        params.putExtraParams("is_cover", isCheck ? 0 : 1);

        MyToash.Log("bwhttp2", Constant.getBaseUrl() + relativeUrl + " \n  " + params.generateParamsJson());
        OkHttp3.getInstance(activity).postAsyncHttp(relativeUrl, params.generateParamsJson(), new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                MyToash.Log("bwhttp2", "add书架失败---productType" + productType);
                if (onBackupResult != null) onBackupResult.onResult(-1);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    // A response without a code field returns without calling the callback, so the
                    // caller gets no result at all.
                    if (!o.has("code")) return;
                    if (o.getInt("code") == 0) {
                        MyToash.Log("bwhttp2", "add书架成功---productType" + productType);
                        if (onBackupResult != null) onBackupResult.onResult(productType);
                        // Only user-initiated additions announce AddShelfSuccess. Batch additions
                        // always pass autoAdd true, so their comma-joined id never reaches
                        // Long.parseLong.
                        if (!autoAdd)
                            EventBus.getDefault().post(new AddShelfSuccess(productType, Long.parseLong(id)));
                    } else {
                        if (onBackupResult != null) onBackupResult.onResult(-1);
                    }
                } catch (Throwable e) {
                    if (onBackupResult != null) onBackupResult.onResult(-1);
                }
            }
        });
    }

    /**
     * 将集合加入书架
     *
     * @param activity
     * @param productType    产品类型，0=小说，1=漫画，2=电台
     * @param productBeanLit 小说、漫画或电台集合
     * @param isCheck
     * @param onBackupResult
     */
    public static void addBeanIntoShelf(final Activity activity, int productType, List<Object> productBeanLit, boolean isCheck, final OnBackupResult onBackupResult) {
        // A null or empty list reports -1 without touching the network.
        if (productBeanLit == null || productBeanLit.isEmpty()) {
            if (onBackupResult != null) onBackupResult.onResult(-1);
            return;
        }
        if (!UserUtils.isLogin(activity)) {
            // The caller's list is emptied even when the user is not logged in.
            productBeanLit.clear();
            if (onBackupResult != null) onBackupResult.onResult(-1);
            return;
        }
        // Each id gets a leading comma, and substring(1) later drops the first one: ids 12 and 34
        // give ",12,34", which is sent as "12,34".
        StringBuilder bufferIds = new StringBuilder();
        switch (productType) {
            case 0:
                // Each element must be a Book here, a Comic for type 1 and an Audio for type 2, or
                // the cast throws ClassCastException.
                for (Object bean : productBeanLit) {
                    bufferIds.append(",").append(((Book) bean).book_id);
                }
                break;
            case 1:
                for (Object bean : productBeanLit) {
                    bufferIds.append(",").append(((Comic) bean).comic_id);
                }
                break;
            case 2:
                for (Object bean : productBeanLit) {
                    bufferIds.append(",").append(((Audio) bean).audio_id);
                }
                break;
        }
        // The list is cleared before the request is sent, so it is already empty when the callback
        // runs.
        productBeanLit.clear();
        addBeanIntoShelf(activity, productType, bufferIds.substring(1), isCheck, true, onBackupResult);
    }

    public interface OnBackupResult {
        void onResult(int state);//成功时返回产品类型，失败返回-1
    }
}

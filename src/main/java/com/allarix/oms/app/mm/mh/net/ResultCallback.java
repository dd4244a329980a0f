/*
 * Receives either the failed request with its exception, or the response text.
 */
package com.allarix.oms.app.mm.mh.net;

import okhttp3.Request;

public abstract class ResultCallback<T> {
    public abstract void onFailure(Request request, Exception e);
    public abstract void onResponse(String response);

}

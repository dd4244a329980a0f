/*
 * Sends asynchronous HTTP GET and JSON POST requests through OkHttp and hands the body text, or
 * the failure, to a ResultCallback. Callers get one process-wide object from getInstance. Each
 * request method builds a fresh client through newClientBuilder, which attaches the shared disk
 * cache, and then sets that method's timeouts. POST bodies go through AESUtils before delivery.
 * The nested ipv6DNS resolver reorders resolved addresses by network type.
 */
package com.allarix.oms.app.mm.mh.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.utils.InternetUtils;
import com.allarix.oms.app.mm.mh.utils.cache.PublicCacheManager;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttp3 {

    /**
     * Stays null until the first getInstance call creates the single instance.
     */
    public static OkHttp3 mInstance;
    /**
     * Each request method overwrites this with a newly built client, so only the cache carries
     * over from one request to the next.
     */
    private OkHttpClient mOkHttpClient;
    private final Context appContext;
    /**
     * Created lazily on first use and then shared by every client built afterwards.
     */
    private Cache mCache;

    private static final String TAG = "OkHttp3";

    private OkHttp3(Context aContext) {
        // Keeping the application context stops the long-lived singleton from holding a
        // shorter-lived Activity context.
        this.appContext = aContext.getApplicationContext();
    }

    public static OkHttp3 getInstance(Context aContext) {
        return getInstance(aContext, true);
    }

    /**
     * Every client uses one shared 20 MB response cache (20 * 1024 * 1024 = 20,971,520 bytes) in the
     * shared HTTP cache directory.
     */
    private OkHttpClient.Builder newClientBuilder() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Locking on this means concurrent first requests create only one Cache for the directory.
        synchronized (this) {
            if (mCache == null) {
                File httpCacheDirectory = new File(PublicCacheManager.getHttpCacheDirPath(appContext));

                mCache = new Cache(httpCacheDirectory, 20 * 1024 * 1024);
            }
        }

        builder.cache(mCache);//设置缓存

        return builder;
    }

    /**
     * Only the first call's context is used; every later call returns that same instance whatever
     * context it passes.
     */
    public static OkHttp3 getInstance(Context aContext, boolean isDebug) {
        if (mInstance == null) {
            synchronized (OkHttp3.class) {
                if (mInstance == null) {
                    mInstance = new OkHttp3(aContext);
                }
            }
        }
        return mInstance;
    }

    /**
     * Off Wi-Fi, each IPv4 address is inserted at the front and the others are appended, so [v6a,
     * v4a, v6b, v4b] becomes [v4b, v4a, v6a, v6b]. On Wi-Fi every address is inserted at the
     * front, which reverses the resolver's order.
     */
    public class ipv6DNS implements Dns {
        @Override
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            if (TextUtils.isEmpty(host)) {
                return Dns.SYSTEM.lookup(host);
            }
            try {
                List<InetAddress> newInetAddresses = new ArrayList<>();
                List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(host));
                for (InetAddress inetAddress:inetAddresses) {
                    if (InternetUtils.getNetworkState(BWNApplication.applicationContext) == ConnectivityManager.TYPE_WIFI || inetAddress instanceof Inet4Address) {
                        //WIFI网络可以优先用ipv4，否则使用ipv6
                        newInetAddresses.add(0, inetAddress);//放在第0个位置
                    } else {
                        newInetAddresses.add(inetAddress);
                    }
                }
                return newInetAddresses;
            } catch (NullPointerException e) {
                // If the lookup throws a NullPointerException, resolution falls back to OkHttp's
                // system resolver.
                return Dns.SYSTEM.lookup(host);
            }
        }
    }

    /**
     * get方法 根据url请求数据
     * @param aUrl
     * @param resultCallback
     */
    public void getAsyncHttp(String aUrl, ResultCallback resultCallback) {


        // Connect waits 60,000 ms (60 s); read and write each allow 300,000 ms (5 minutes).
        mOkHttpClient=newClientBuilder()
                .connectTimeout(60*1000, TimeUnit.MILLISECONDS)//超时时间，如网站不好连接
                .readTimeout(5*60*1000, TimeUnit.MILLISECONDS)
                .writeTimeout(5*60*1000, TimeUnit.MILLISECONDS)
                .build();
            Request.Builder requestBuilder = new Request.Builder().url(aUrl);
            requestBuilder.method("GET", null);
            final Request request = requestBuilder.build();
            // enqueue returns at once, and the callbacks below run later on OkHttp's worker
            // threads.
            mOkHttpClient.newCall(request)

                    .enqueue(new Callback() {
                    /**
                     * 该请求中的回调方法，不可更改UI，否则会报错,app直接崩
                     * @param call
                     * @param e
                     */
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if(resultCallback!=null){
                            resultCallback.onFailure(request, e);
                        }


                    }

                    /**
                     * 该请求中的回调方法，不可更改UI，否则会报错,app直接崩
                     * @param call
                     * @param response
                     * @throws IOException
                     */
                    @Override
                    public void onResponse(Call call,Response response) throws IOException {
                        if(resultCallback!=null){
                            // Any HTTP status, errors included, reaches this point, because the
                            // response code is never checked; the whole body is read into memory.
                            String string = response.body().string();
                            resultCallback.onResponse(string);
                        }

                    }
                });

            }

    //post带json参数
    public void postAsyncHttp(String aUrl, String aJson, ResultCallback resultCallback) {

        // The given path is treated as relative to Constant.getBaseUrl(), while the four-argument
        // overload uses aUrl exactly as passed.
        aUrl= Constant.getBaseUrl()+aUrl;
        postAsyncHttp( aUrl,  aJson,  resultCallback,false);
    }

    /**
     * @param aUrl               网址
     * @param aJson              请求json
     * @param resultCallback     返回数据
     * @param isLoadingShow
     */
    public void postAsyncHttp(String aUrl, String aJson, ResultCallback resultCallback, boolean isLoadingShow) {


        mOkHttpClient=newClientBuilder()
                .connectTimeout(1*60, TimeUnit.SECONDS)
                .readTimeout(1*60, TimeUnit.SECONDS)
                .writeTimeout(1*60, TimeUnit.SECONDS)
                .build();
        // The JSON string is sent as the raw body with a UTF-8 JSON content type.
        Request request = new Request.Builder()
                .url(aUrl)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), aJson))
                .build();
       mOkHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if(resultCallback!=null){
                            resultCallback.onFailure(request, e);
                        }
                    }

                    @Override
                    public void onResponse(Call call,Response response) throws IOException {
                        if(resultCallback!=null){
                            String string = response.body().string();
                            // If decryption gives a non-empty string, that string is delivered;
                            // otherwise the raw body text is passed on unchanged.
                            String s = new AESUtils().decrypt(string);//http请求数据
                            if (!TextUtils.isEmpty(s)){
                                string = s;
                            }
                            resultCallback.onResponse(string);
                        }
                    }
                });

    }

}

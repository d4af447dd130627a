/*
 * Lazily builds one shared Retrofit and caches one proxy per API interface. Each public method is
 * synchronized on the class, so concurrent first calls still build a single client. retrofit() has
 * no lock of its own and relies on being called only from those synchronized getters. Cookies live
 * only inside the client's jar, so they are lost when the process ends or when setBaseUrl discards
 * the client.
 */
package com.app.jiaoji.net;

import com.app.jiaoji.App;
import com.app.jiaoji.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The API services on one Retrofit. The base URL is the string resource base_url; the client keeps
 * the server's cookies (the session) in memory and sends them back.
 */
public class JRequest {
    /**
     * When this is null at build time, the string resource is read instead, so setBaseUrl(null)
     * returns to the default server.
     */
    private static String baseUrl;
    private static Retrofit retrofit;
    private static JiaojiApi jiaojiApi;
    private static CommentApi commentApi;

    public static synchronized JiaojiApi getJiaojiApi() {
        // A proxy created before setBaseUrl keeps its old Retrofit. Callers that hold onto it
        // still reach the old server.
        if (jiaojiApi == null) jiaojiApi = retrofit().create(JiaojiApi.class);
        return jiaojiApi;
    }

    public static synchronized CommentApi getCommentApi() {
        if (commentApi == null) commentApi = retrofit().create(CommentApi.class);
        return commentApi;
    }

    /** Points the services at another server (tests), with a new client and no cookies. */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        retrofit = null;
        jiaojiApi = null;
        commentApi = null;
    }

    private static Retrofit retrofit() {
        if (retrofit != null) return retrofit;
        if (baseUrl == null) baseUrl = App.getContext().getString(R.string.base_url);
        // A new jar comes with each client, so rebuilding starts with no session.
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new MemoryCookieJar()).build();
        // Gson parses JSON bodies. The RxJava adapter lets interface methods return Observables,
        // as listAddress does, while Call methods keep working.
        return retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static class MemoryCookieJar implements CookieJar {
        /**
         * Guarded by the jar's monitor through both synchronized methods.
         */
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                // The loop runs backwards so that remove(i) does not shift an unchecked element
                // into index i. A cookie matching in name, domain and path replaces the old one.
                for (int i = cookies.size() - 1; i >= 0; i--) {
                    Cookie old = cookies.get(i);
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) cookies.remove(i);
                }
                // The old copy is removed before this test. A received cookie whose expiry has
                // already passed therefore deletes the stored cookie and adds nothing.
                if (cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            // Expired cookies are filtered out here but stay in the list. matches checks the URL
            // against the cookie's domain, path and secure flag.
            List<Cookie> matching = new ArrayList<>();
            for (Cookie cookie : cookies) {
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) matching.add(cookie);
            }
            return matching;
        }
    }
}

/*
 * Owns the process-wide OkHttp client and Retrofit instance that service interfaces are created
 * from. getRetrofit lazily builds the client once, then a Retrofit bound to
 * APPApplication.getUrl() with Gson parsing and RxJava Observable returns. resetNetwork drops only
 * the Retrofit, so the next getRetrofit call re-reads the base URL while keeping the same client
 * and its header interceptor.
 */
package cn.talsatec.ai.http;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.http.interceptor.HeaderInterceptor;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRequests {

    public static String BASE_URL = "https://api.edu.example/";
    public static String BASE_URL_DEV = "http://192.168.0.144/";
    public static String BASE_URL_TEST = "http://test.edu.example/";
    public static String BASE_URL_PRE = "https://aiketest.edu.example/";
    public static String BASE_URL_APP_API = "https://appapi.edu.example/";
    public static List<String> serverUrlList = new LinkedList<>();

    static {
        // After class load this list holds one entry, BASE_URL_PRE; the other base URLs are not
        // added.
        serverUrlList.add(BASE_URL_PRE);
    }


    private static boolean showAllJson;
    private static Cache cache;
    private static volatile OkHttpClient okHttpClient;
    private static volatile Retrofit retrofit;

    static {
        showAllJson = false;
    }


    public static Retrofit getRetrofit() {
        if (okHttpClient == null) {
            // Double-checked locking: the volatile field and the second null check under the class
            // lock let concurrent first callers build only one client.
            synchronized (HttpRequests.class) {
                if (okHttpClient == null) {
                    okHttpClient = getOkHttpClient();
                }
            }
        }
        if (retrofit == null) {
            synchronized (HttpRequests.class) {
                if (retrofit == null) {
                    // The base URL is read only here, so a changed APPApplication URL takes effect
                    // after resetNetwork.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(APPApplication.getUrl())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .client(okHttpClient).build();
                }
            }
        }
        return retrofit;
    }

    /**
     * Not synchronized, so a caller racing with getRetrofit may still receive the old instance.
     */
    public static void resetNetwork() {
        if (retrofit != null) {
            retrofit = null;
        }
    }

    public static void cleanCache() {
        if (cache != null) {
            try {
                cache.evictAll();
            } catch (IOException e) {

            }
        }
    }


    /**
     * Connect and read timeouts come from HttpConfig, and HeaderInterceptor runs on every request
     * this client sends.
     */
    private static OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.CONNECT_TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(HttpConfig.READ_TIME_OUT_SECONDS, TimeUnit.SECONDS);
        mBuilder.addInterceptor(new HeaderInterceptor());
        return mBuilder.build();
    }
}

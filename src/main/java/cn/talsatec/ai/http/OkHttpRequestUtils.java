/*
 * Blocking GET helper on its own OkHttpClient, separate from the client in HttpRequests, so it
 * gets OkHttp's default 10-second timeouts and no HeaderInterceptor. The two shorter overloads
 * pass empty maps to the three-argument one, which returns the whole response body as a string and
 * closes the response.
 */
package cn.talsatec.ai.http;

import com.talsatec.logutil.CombineLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests with headers and query parameters
 */
public class OkHttpRequestUtils {

    private static OkHttpClient client = new OkHttpClient();

    public static String doGet(String url) throws Exception {
        return doGet(url, new HashMap<String, Object>());
    }

    public static String doGet(String url, Map<String, Object> queryParams) throws Exception {
        return doGet(url, new HashMap<String, Object>(), queryParams);
    }

    public static String doGet(String url, Map<String, Object> headers, Map<String, Object> queryParams) throws Exception {

        Request.Builder builder = new Request.Builder();
        Request build = builder.url(url).build();
        HttpUrl.Builder urlBuilder = build.url().newBuilder();
        Headers.Builder headerBuilder = build.headers().newBuilder();

        // Values must be Integer or String; any other type, a Long say, fails the String cast with
        // ClassCastException.
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            if (entry.getValue() instanceof Integer) {
                headerBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
            } else {
                headerBuilder.add(entry.getKey(), (String) entry.getValue());
            }
        }
        for (Map.Entry<String, Object> entry : queryParams.entrySet()) {

            if (entry.getValue() instanceof Integer) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            } else {
                urlBuilder.addQueryParameter(entry.getKey(), (String) entry.getValue());
            }
        }
        builder.url(urlBuilder.build()).headers(headerBuilder.build());
        CombineLog.d("reqlog", builder.build().toString());

        // execute() blocks, so callers must stay off the Android main thread; any HTTP status
        // returns the body text, and only I/O failures throw.
        try (Response response = client.newCall(builder.build()).execute()) {
            return response.body().string();
        }
    }

}

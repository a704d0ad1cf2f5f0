/*
 * Passes each request on, and when the request carried a Cache-Control header, rewrites the reply
 * so it can be cached for 3500 seconds. A network IOException becomes a synthetic status 200 reply
 * whose JSON HttpResult holds error code 10001 and the failure text, which also becomes the status
 * message.
 */
package cn.talsatec.ai.http.interceptor;

import android.text.TextUtils;

import cn.talsatec.ai.http.result.HttpResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络缓存拦截器
 */

public class NetCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) {
        try {
            Response originalResponse = chain.proceed(chain.request());

            // Only the presence of a non-empty Cache-Control header on the request is checked, not
            // its value: a request that sends no-cache still gets a reply marked max-age=3500.
            // header replaces any Cache-Control the server sent instead of adding a second one.
            if (!  TextUtils.isEmpty(chain.request().header("Cache-Control"))) {
                return originalResponse.newBuilder()
                        .removeHeader("pragma")
                        .header("Cache-Control","max-age=3500")
                        .build();
            }

            return originalResponse;
        } catch (IOException e) {
            String errMsg = e.getMessage();
            if (errMsg == null) {
                errMsg = e.toString();
            }
            if (e.getClass().getSimpleName().contains("SocketTimeout")) {
                // A timeout swaps the raw exception text for a fixed user-facing message. Other
                // failures keep the exception message, or its toString when the message is null.
                errMsg = "连接超时，请检查网络";
            }
            ResponseBody body;

            Gson gson = new Gson();
            HttpResult httpResult = new HttpResult();
            httpResult.setErrCode("10001");
            httpResult.setErrMsg(errMsg);
            try {
                body = ResponseBody.create(MediaType.parse("application/json"), gson.toJson(httpResult).getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e1) {
                body = ResponseBody.create(MediaType.parse("application/json"), gson.toJson(httpResult).getBytes());
            }
            Response errorResponse = new Response.Builder().code(200)
                    .request(chain.request()).body(body)
                    .message(errMsg)
                    .protocol(Protocol.HTTP_1_1).build();
            return errorResponse;
        }
    }
}

/*
 * Adds the common headers to every outgoing request and turns a network IOException into a fake
 * successful reply. The fake reply has status 200 and a JSON body holding an HttpResult with error
 * code 10001 and a fixed message. Retrofit therefore treats it as a success and parses it like any
 * other envelope instead of raising the IOException.
 */
package cn.talsatec.ai.http.interceptor;

import cn.talsatec.ai.C;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.util.SPUtil;

import com.google.gson.Gson;
import com.talsatec.logutil.CombineLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) {
        Response response = null;
        String message = "";
        try {

            // An empty Accept-Encoding header stops OkHttp from requesting gzip and decoding it
            // itself. addHeader appends, so a header that the request already carries is sent
            // twice. The token is read through SPUtil on every call, so a new login takes effect
            // on the next request.
            response = chain.proceed(chain.request().newBuilder()
                    .addHeader("Accept-Encoding", "")
                    .addHeader("Authorization", SPUtil.getString(C.KEY_SP_USER_TOKEN))
                    .addHeader("version", "1.5.2")
                    .addHeader("deviceType", C.DEVICE_ANDROID)
                    .build());

            return response;
        } catch (IOException e){
            String errorText = e.getMessage() == null ? e.toString() : e.getMessage();
            // Handle network timeouts
            if (e.getClass().getSimpleName().contains("SocketTimeout")) {
                CombineLog.d("leashen","SocketTimeout " + e.getMessage());
            } else {
                CombineLog.d("leashen","IOException "+ e.getMessage() );
                // Only non-timeout failures set the status message; a timeout leaves it empty. The
                // JSON body is the same in both cases.
                message = errorText;
            }

            if (chain != null && chain.request() != null && chain.request().url() != null) {
                CombineLog.d("leashen","request url " + chain.request().url().toString() );
            }
            ResponseBody body;
            String errMsg = "网络开小差";
            Gson gson = new Gson();
            HttpResult httpResult = new HttpResult();
            httpResult.setErrCode("10001");
            httpResult.setErrMsg(errMsg);
            try {
                body = ResponseBody.create(MediaType.parse("application/json"), gson.toJson(httpResult).getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e1) {
                // The UTF-8 branch above is the normal path; this fallback encodes with the
                // platform default charset.
                body = ResponseBody.create(MediaType.parse("application/json"), gson.toJson(httpResult).getBytes());
            }
            // OkHttp needs a request, protocol, code and non-null message to build a Response,
            // which is why the original request and an empty-or-error message are supplied.
            Response errorResponse = new Response.Builder().code(200)
                    .request(chain.request()).body(body)
                    .message(message)
                    .protocol(Protocol.HTTP_1_1).build();
            return errorResponse;
        }
    }
}

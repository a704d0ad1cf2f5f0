/*
 * An OkHttp interceptor that answers requests with canned JSON instead of the network. The
 * request's URL path is passed to the provider; a null answer lets the request continue down the
 * chain unchanged.
 */
package cn.talsatec.ai.http.mock;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MockInterceptor implements Interceptor {

    private MockDataProvider mDataProvider;
    public MockInterceptor(MockDataProvider mDataProvider) {
        this.mDataProvider = mDataProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String path = chain.request().url().uri().getPath();

        String requestBody = mDataProvider.provideData(path);

        // A non-null answer becomes a 200 HTTP/1.0 response whose status message and JSON body are
        // both the provider's text.
        return requestBody != null ? new Response.Builder()
                .code(200)
                .message(requestBody)
                .request(chain.request())
                .protocol(Protocol.HTTP_1_0)
                .body(ResponseBody.create(MediaType.parse("application/json"), requestBody.getBytes()))
                .addHeader("content-type", "application/json")
                .build() : chain.proceed(chain.request());
    }
}

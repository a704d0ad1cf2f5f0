/*
 * Sends a log record as GET query parameters; the reply carries no payload, only the wrapper.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.http.result.HttpResult;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface OssService {


    @GET("/client/log/add")
    Observable<HttpResult<Void>> putOss(@QueryMap HashMap<String, Object> map);


}

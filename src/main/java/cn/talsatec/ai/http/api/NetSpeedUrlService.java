/*
 * Parameterless GET whose wrapped payload is a plain string from the speed endpoint.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.http.result.HttpResult;

import retrofit2.http.GET;

import rx.Observable;

public interface NetSpeedUrlService {

    @GET("/client/download/video/speed")
    Observable<HttpResult<String>> get();
}

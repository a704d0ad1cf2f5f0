/*
 * Fetches several system configuration entries in one GET; map entries become query parameters and
 * the reply is a list.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.SysConfig;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ConfigService {


    @GET("/client/sys/batchGetSysConfig")
    Observable<HttpResult<List<SysConfig>>> batchGetSysConfig(@QueryMap HashMap<String, Object> map);
}

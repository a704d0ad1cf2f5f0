/*
 * Declares serial-number login; @QueryMap puts each map entry in the POST URL's query string, not
 * in a form body.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.LoginModel;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AnWuService {

    /**
     * sn登录
     *
     * @return
     */
    @POST("/client/dmai/serialNoAuth")
    Observable<HttpResult<LoginModel>> snLogin(@QueryMap HashMap<String, Object> map);
}

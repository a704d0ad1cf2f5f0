/*
 * Classroom reporting calls: joining the room over HTTP, logging a video play and sending a
 * message log. Each is a GET with query parameters and a Void payload, so subscribers learn only
 * success or failure.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.http.result.HttpResult;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface NimService {

    /**
     * http 登录教室
     *
     * @param map
     * @return
     */
    @GET("/client/room/login")
    Observable<HttpResult<Void>> httpLogin(@QueryMap HashMap<String, Object> map);


    /**
     * 增加播放日志
     *
     * @param map
     * @return
     */
    @GET("/client/room/event/videoPlay")
    Observable<HttpResult<Void>> videoPlay(@QueryMap HashMap<String, Object> map);


    /**
     * 上报消息日志
     *
     * @param map
     * @return
     */
    @GET("/client/sys/nimMsgLog")
    Observable<HttpResult<Void>> nimMsgLog(@QueryMap HashMap<String, Object> map);
}

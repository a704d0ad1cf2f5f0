/*
 * Queries video list data and game data under /client/download; each GET sends its map as query
 * parameters and returns an HttpResult Observable.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.GameData;
import cn.talsatec.ai.model.lesson.VideoListData;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface DownloadService {

    @GET("/client/download/video/list")
    Observable<HttpResult<List<VideoListData>>> getVideoList(@QueryMap HashMap<String, Object> map);

    @GET("/client/download/game")
    Observable<HttpResult<GameData>> getGameUrl(@QueryMap HashMap<String, Object> map);
}

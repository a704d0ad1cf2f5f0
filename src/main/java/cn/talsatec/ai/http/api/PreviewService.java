/*
 * Preview-stage endpoints that list preview videos and word cards and claim their rewards. All
 * five are GETs whose params map becomes the query string, reward claims included. Three reward
 * calls share PreviewVideoReward as their payload, so a change to that model affects video, card
 * and overall preview rewards together.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.preview.PreviewCard;
import cn.talsatec.ai.model.preview.PreviewVideoModel;
import cn.talsatec.ai.model.preview.PreviewVideoReward;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * A null value in any params map makes Retrofit reject the request before it is sent.
 */
public interface PreviewService {


    /**
     * 预习视频列表
     *
     * @param params
     * @return
     */
    @GET("/client/preview/videoList")
    Observable<HttpResult<List<PreviewVideoModel>>> previewVideoList(@QueryMap HashMap<String, Object> params);


    /**
     * 预习视频奖励
     *
     * @param params
     * @return
     */
    @GET("/client/preview/videoReward")
    Observable<HttpResult<PreviewVideoReward>> previewVideoReward(@QueryMap HashMap<String, Object> params);

    /**
     * 预习奖励
     *
     * @param params
     * @return
     */
    @GET("/client/preview/previewReward")
    Observable<HttpResult<PreviewVideoReward>> previewReward(@QueryMap HashMap<String, Object> params);



    /**
     * 单词卡列表
     *
     * @param params
     * @return
     */
    @GET("/client/preview/mddList")
    Observable<HttpResult<List<PreviewCard>>> previewCardList(@QueryMap HashMap<String, Object> params);


    /**
     * 单词卡奖励
     *
     * @param params
     * @return
     */
    @GET("/client/preview/mddReward")
    Observable<HttpResult<PreviewVideoReward>> previewCardMddReward(@QueryMap HashMap<String, Object> params);

}

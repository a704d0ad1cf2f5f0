/*
 * Declares Retrofit endpoints for the level lesson map, preview resources, reward claims for
 * pictures, videos, games and speaking, and two reward-amount queries. Each returns an RxJava
 * Observable of an HttpResult. The reward claims share RewardModel, and the amount queries carry a
 * bare Integer.
 */
package cn.talsatec.ai.http.apiV2;

import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.level3.LevelLessonMap;
import cn.talsatec.ai.model.level3.PreviewResModel;
import cn.talsatec.ai.model.level3.RewardModel;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * getPictureReward and getMouthReward are form-encoded POSTs, so their map entries go in the body;
 * every other method puts its map in the query string. The paths mix preview, review and lesson
 * prefixes, so a path change must be made in each method.
 */
public interface Level3Service {
    //获取课程图谱
    @GET("/client/lesson/listLessonMap")
    Observable<HttpResult<LevelLessonMap>> initLessonMap(@QueryMap HashMap<String, Object> params);

    //看一看
    @GET("/client/preview/resList")
    Observable<HttpResult<PreviewResModel>> getPreviewResList(@QueryMap HashMap<String, Object> params);

    //看一看图片奖励
    @FormUrlEncoded
    @POST("/client/preview/pictureReward")
    Observable<HttpResult<RewardModel>> getPictureReward(@FieldMap HashMap<String, Object> params);

    //看一看视频奖励
    @GET("/client/review/afterLesson/videoReward")
    Observable<HttpResult<RewardModel>> getVideoReward(@QueryMap HashMap<String, Object> params);

    //游戏奖励
    @GET("/client/preview/gameReward")
    Observable<HttpResult<RewardModel>> getGameReward(@QueryMap HashMap<String, Object> params);

    //开口奖励
    @FormUrlEncoded
    @POST("/client/review/afterLesson/mouthReward")
    Observable<HttpResult<RewardModel>> getMouthReward(@FieldMap HashMap<String, Object> params);

    //时光币里程碑弹窗
    @GET("/client/lesson/getUserSchRewardAmount")
    Observable<HttpResult<Integer>> getUserSchRewardAmount(@QueryMap HashMap<String, Object> params);

    //时光币弹窗
    @GET("/client/lesson/getUserRewardAmount")
    Observable<HttpResult<Integer>> getUserRewardAmount(@QueryMap HashMap<String, Object> params);
}

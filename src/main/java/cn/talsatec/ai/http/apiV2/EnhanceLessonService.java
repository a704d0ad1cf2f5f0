/*
 * Declares Retrofit endpoints for the lesson flow: reports, lesson resources, progress and score
 * uploads, rewards, deductions, after-lesson games, survey questions and replies, video play
 * logging, invite QR data and visitor registration. Each method returns an RxJava Observable of an
 * HttpResult. Replies typed Void carry only the envelope, so callers can judge success only from
 * its error fields. The caller's HashMap sets the parameter names, except in games, which takes
 * one lessonId, and register, which sends only a mobileSn header.
 */
package cn.talsatec.ai.http.apiV2;

import cn.talsatec.ai.bean.LessonsEvaluaBean;
import cn.talsatec.ai.bean.OptionBean;
import cn.talsatec.ai.bean.ReportSyncBean;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.model.lesson.LessonDeduction;
import cn.talsatec.ai.model.lesson.ReportModel;
import cn.talsatec.ai.model.level3.PreviewGame;
import cn.talsatec.ai.model.nativeRes.NativeModel;
import cn.talsatec.ai.model.reward.RewardConfig;
import cn.talsatec.ai.ui.activity.share.ShareBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface EnhanceLessonService {

    @GET("/client/lesson/report/get")
    Observable<HttpResult<ReportModel>> getLessonReport(@QueryMap HashMap<String, Object> params);

    @GET("/client/lesson/res/get")
    Observable<HttpResult<NativeModel>> getLessonRes(@QueryMap HashMap<String, Object> params);

    /**
     * uploadState, gameScore and gameReward are GETs that report progress to the server, so their
     * map values appear in the URL. They return Void, so no data comes back.
     */
    @GET("/client/lesson/user/uploadState")
    Observable<HttpResult<Void>> uploadState(@QueryMap HashMap<String, Object> params);

    @GET("/client/lesson/gameScore")
    Observable<HttpResult<Void>> gameScore(@QueryMap HashMap<String, Object> params);

    @GET("/client/lesson/report/sync")
    Observable<HttpResult<ReportSyncBean>> reportSync(@QueryMap HashMap<String, Object> params);

    @GET("/client/lesson/rewardCfg/get")
    Observable<HttpResult<RewardConfig>> getRewardCfg(@QueryMap HashMap<String, Object> params);

    @GET("/client/lesson/deduction")
    Observable<HttpResult<LessonDeduction>> lessonDeduction(@QueryMap HashMap<String, Object> params);

    /**
     * Form encoding puts the map entries in the request body as name=value pairs instead of in the
     * URL. Retrofit accepts FieldMap only on a FormUrlEncoded method. putReviewReward below
     * follows the same pattern.
     */
    @FormUrlEncoded
    @POST("/client/lesson/mddScore")
    Observable<HttpResult<Void>> mddScore(@FieldMap HashMap<String, Object> params);

    @GET("/client/lesson/game/luckDraw")
    Observable<HttpResult<Void>> gameReward(@QueryMap HashMap<String, Object> params);

    /**
     * This is the only method here that takes a single typed argument. The string is sent as the
     * lessonId query parameter, and the reply is a list of games.
     */
    @GET("/client/review/afterLesson/games")
    Observable<HttpResult<List<PreviewGame>>> games(@Query("lessonId") String lessonId);

    @GET("/client/survey/group/list")
    Observable<HttpResult<List<LessonsEvaluaBean>>> getEvaluateList(@QueryMap HashMap<String, Object> params);

    @GET("/client/survey/group/option/list")
    Observable<HttpResult<OptionBean>> optionList(@QueryMap HashMap<String, Object> params);

    //视频播放打点
    @GET("/client/lesson/videoPlay/log")
    Observable<HttpResult<Void>> videoPlayLog(@QueryMap HashMap<String, Object> params);

    //提交评论结果
    @FormUrlEncoded
    @POST("/client/survey/randomSurvey/reply")
    Observable<HttpResult<Void>> putReviewReward(@FieldMap HashMap<String, Object> params);

    //邀请二维码数据
    @GET("/client/invite/inviteQRCode")
    Observable<HttpResult<ShareBean>> inviteQRCode(@QueryMap HashMap<String, Object> params);

    //注册登录
    @GET("/client/visitor/register")
    Observable<HttpResult<LoginModel>> register(@Header("mobileSn") String mobileSn);
}

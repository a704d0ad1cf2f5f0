/*
 * Course content, class joining, reports, extension songs, balances and rewards, picture books,
 * review videos, packages, honor medals and score upload. Parameters reach the server two ways:
 * @Query and @QueryMap add to the URL query string, even on the POST calls listBalance, listReward
 * and getHonorReward, while @FieldMap on the @FormUrlEncoded methods sends a form body. Every
 * method returns a cold Observable, so nothing is sent until subscription. uploadPictureWork marks
 * scoreIds as already encoded, so Retrofit passes it unescaped and the caller must escape it.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.bean.ExpandBean;
import cn.talsatec.ai.bean.ExpandSongBean;
import cn.talsatec.ai.bean.ShareExpandBean;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.ChildGroupModel;
import cn.talsatec.ai.model.lesson.IntroduceModel;
import cn.talsatec.ai.model.lesson.LessonListModel;
import cn.talsatec.ai.model.lesson.LessonMapModel;
import cn.talsatec.ai.model.lesson.LessonTime;
import cn.talsatec.ai.model.lesson.ListBalanceModel;
import cn.talsatec.ai.model.lesson.ListRewardModel;
import cn.talsatec.ai.model.lesson.MainCourseModel;
import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.model.lesson.PictureRewardModel;
import cn.talsatec.ai.model.lesson.ReportModel;
import cn.talsatec.ai.model.lesson.ReviewRewardModel;
import cn.talsatec.ai.model.lesson.ReviewVideoModel;
import cn.talsatec.ai.model.lesson.UploadReviewPictureModel;
import cn.talsatec.ai.model.lesson.VideoWordModel;
import cn.talsatec.ai.model.lesson.honor.HonorDetailModel;
import cn.talsatec.ai.model.lesson.honor.HonorHomeModel;
import cn.talsatec.ai.model.pay.PagedPackageList;
import cn.talsatec.ai.model.web.ShareInfoModel;
import cn.talsatec.ai.model.webSocket.MddUploadResponseData;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface LessonService {

    /**
     * Parameterless GET; the reply's payload is parsed into MainCourseModel inside the HttpResult
     * wrapper.
     */
    @GET("/client/lesson/index")
    Observable<HttpResult<MainCourseModel>> getMainCourse();

    /**
     * Retrofit turns the Number into a string with toString, so Long 7 sends childGroupId=7 but
     * Double 7.0 sends 7.0; null omits the parameter.
     */
    @GET("/client/lesson/listLesson")
    Observable<HttpResult<LessonListModel>> listLesson(@Query("childGroupId") Number childGroupId);

    /**
     * Same conversion as listLesson; a null groupId sends the request with no groupId at all.
     */
    @GET("/client/lesson/childGroup")
    Observable<HttpResult<ChildGroupModel>> getChildGroup(@Query("groupId") Number groupId);

    /**
     * Calls the listLessonGroup endpoint and parses its payload into IntroduceModel, whatever the
     * method name suggests.
     */
    @GET("/client/lesson/listLessonGroup")
    Observable<HttpResult<IntroduceModel>> listLessonIntroduce(@Query("groupId") Number groupId);

    /**
     * The payload is read as a String, so the server's data value must be a JSON string for Gson
     * to parse it.
     */
    @GET("/client/lesson/joinClass")
    Observable<HttpResult<String>> joinClass(@QueryMap HashMap<String, Object> map);

    /**
     * Report parameters come only from the caller's map and are sent as query parameters.
     */
    @GET("/client/lesson/report")
    Observable<HttpResult<ReportModel>> getLearnReport(@QueryMap HashMap<String, Object> map);

    /**
     * The path sits under /client/survey, not /client/lesson, and the payload is parsed as
     * ShareInfoModel.
     */
    @GET("/client/survey/group/share")
    Observable<HttpResult<ShareInfoModel>> reportShare(@QueryMap HashMap<String, Object> map);

    /**
     * Group index for extension content; map entries become query parameters of this GET.
     */
    @GET("/client/expand/group/index")
    Observable<HttpResult<ExpandBean>> expandIndex(@QueryMap HashMap<String, Object> map);

    /**
     * 小拓展列表
     */
    @GET("/client/expand/part/pageList")
    Observable<HttpResult<ExpandSongBean>> pageList(@QueryMap HashMap<String, Object> map);


    /**
     * 小拓展分享
     */
    @GET("/client/expand/part/shareLink")
    Observable<HttpResult<ShareExpandBean>> linkData(@QueryMap HashMap<String, Object> map);


    /**
     * 获取余额详情
     *
     * @param map
     * @return
     */
    @POST("/client/center/listBalance")
    Observable<HttpResult<ListBalanceModel>> listBalance(@QueryMap HashMap<String, Object> map);


    /**
     * 获取奖励详情
     *
     * @param map
     * @return
     */
    @POST("/client/center/listReward")
    Observable<HttpResult<ListRewardModel>> listReward(@QueryMap HashMap<String, Object> map);


    /**
     * 定级班升级课程地图
     *
     * @param map
     * @return
     */
    @GET("/client/lesson/lessonMap")
    Observable<HttpResult<LessonMapModel>> getLessonMap(@QueryMap HashMap<String, Object> map);

    /**
     * 定级班升级挑战视频词单词
     *
     * @param map
     * @return
     */
    @GET("/client/review/getVideoWord")
    Observable<HttpResult<List<VideoWordModel>>> getVideoWord(@QueryMap HashMap<String, Object> map);


    /**
     * 定级班升级回顾奖励
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/client/review/getReviewReward")
    Observable<HttpResult<ReviewRewardModel>> getReviewReward(@FieldMap HashMap<String, Object> params);


    /**
     * 推广码接口
     *
     * @return
     */
    @GET("/client/user/promotionCode")
    Observable<HttpResult<LessonTime>> promotionCode(@QueryMap HashMap<String, Object> map);

    /**
     * 绘本
     *
     * @param map
     * @return
     */
    @GET("/client/review/getPictureBook")
    Observable<HttpResult<PictureBookModel>> getPictureBook(@QueryMap HashMap<String, Object> map);

    /**
     * 绘本 - 课后
     *
     * @param lessonId
     * @return
     */
    @GET("/client/review/afterLesson/pictureBook")
    Observable<HttpResult<PictureBookModel>> pictureBook(@Query("lessonId") String lessonId);


    /**
     * 绘本 - 课后 奖励
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/client/review/afterLesson/pictureReward")
    Observable<HttpResult<PictureRewardModel>> pictureReward(@FieldMap HashMap<String, Object> params);


    /**
     * 绘本 - 上传作品
     *
     * @param lessonId
     * @param scoreIds
     * @return
     */
    @GET("/client/review/uploadMyWork")
    Observable<HttpResult<UploadReviewPictureModel>> uploadPictureWork(@Query("lessonId") Number lessonId,
                                                                       @Query(value = "scoreIds", encoded = true) String scoreIds);

    /**
     * 课后视频列表
     *
     * @param params
     * @return
     */
    @GET("/client/review/afterLesson/videos")
    Observable<HttpResult<List<ReviewVideoModel>>> videos(@QueryMap HashMap<String, Object> params);

    /**
     * 用户套餐列表
     */
    @GET("/client/auth/package/packagePageList")
    Observable<HttpResult<PagedPackageList>> getPackageList();


    /**
     * 荣誉勋章
     */
    @GET("/client/act/achm/index")
    Observable<HttpResult<HonorHomeModel>> getHonorHome();


    /**
     * 荣誉勋章
     */
    @POST("/client/act/achm/userGetAct")
    Observable<HttpResult<Void>> getHonorReward(@QueryMap HashMap<String, Object> map);

    /**
     * 荣誉勋章详情
     */
    @GET("/client/act/achm/listByUser")
    Observable<HttpResult<HonorDetailModel>> getHonorDetail(@Query("achmGroupId") Number achmGroupId);


    /**
     * MdD数据上报
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/client/room/lesson/mddScore")
    Observable<HttpResult<MddUploadResponseData>> putMddScore(@FieldMap HashMap<String, Object> params);
}

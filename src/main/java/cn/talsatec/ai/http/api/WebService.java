/*
 * Declares Retrofit endpoints for share data, invitations, work upload and update checks, each
 * returning an RxJava Observable of an HttpResult. getShareData and getMainWeChatInvite call the
 * same path: the latter sends only the single inviteType query parameter, while the former sends
 * whatever the map holds.
 */
package cn.talsatec.ai.http.api;

import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.web.AppUpdateModel;
import cn.talsatec.ai.model.web.ShareInfoModel;
import cn.talsatec.ai.model.web.WorkIDBean;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * uploadMyWork is a POST but sends its map as query parameters, so every value travels in the URL
 * and the body is empty.
 */
public interface WebService {
    /**
     * 分享数据
     */
    @GET("/client/user/invite")
    Observable<HttpResult<ShareInfoModel>> getShareData(@QueryMap HashMap<String, Object> mHashMap);
    /**
     * 分享数据（按邀请类型）
     */
    @GET("/client/user/invite")
    Observable<HttpResult<ShareInfoModel>> getMainWeChatInvite(@Query("inviteType") int inviteType);
    /**
     * 上传作业
     */

    @POST("/client/review/uploadMyWork")
    Observable<HttpResult<WorkIDBean>> uploadMyWork(@QueryMap HashMap<String, Object> mHashMap);

    /**
     * 分享朋友圈
     */
    @GET("/client/review/shareToWeixin")
    Observable<HttpResult<ShareInfoModel>> shareToWeixin(@QueryMap HashMap<String, Object> mHashMap);

    /**
     * 拉取最新的升级信息
     */
    @GET("/client/version/get")
    Observable<HttpResult<AppUpdateModel>> getAppUpdate(@Query("version") String versionName,@Query("type")int type);
}
